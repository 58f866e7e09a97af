package com.welratec.yrhy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welratec.yrhy.utils.Constants;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Each test gets a fresh stand-in server on a free port and a fresh AppHolder. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        Constants.URL = server.baseUrl() + "yrhy/";
        Constants.MEMBER_URL = server.baseUrl() + "member/";
        Constants.IMAGE_URL = server.baseUrl() + "images/";
        Field instance = AppHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // ButterKnife re-enables clicks through the main looper, which a test may end before
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where the replies arrive, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Clicks the view, then lets ButterKnife take the next click. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another screen and returns that intent. */
    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
