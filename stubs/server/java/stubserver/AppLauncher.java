// Starts the app itself on this machine: StartActivity under Robolectric (the Android host here), against the
// stand-in server named by -Dyrhy.server, following each screen it opens and printing the screen it reaches.
// -Dyrhy.username / -Dyrhy.password save credentials first, as a user who logged in before would have them.
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welratec.arad.Arad;
import com.welratec.yrhy.StartActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        if (System.getProperty("yrhy.username") != null) {
            Arad.preferences.putString(Constants.P_username, System.getProperty("yrhy.username"));
            Arad.preferences.putString(Constants.P_password, System.getProperty("yrhy.password", ""));
            Arad.preferences.flush();
        }
        System.out.println("server: " + Constants.URL);
        Activity screen = Robolectric.setupActivity(StartActivity.class);
        System.out.println("screen: " + screen.getClass().getName());
        long quietUntil = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < quietUntil) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("screen: " + type.getName());
                quietUntil = System.currentTimeMillis() + 5000;
            }
            Thread.sleep(20);
        }
        System.out.println("reached: " + screen.getClass().getName());
    }
}
