package com.welratec.yrhy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welratec.yourong.R;
import com.welratec.yrhy.ui.LoginActivity;
import com.welratec.yrhy.utils.Constants;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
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

    /** Types the account into a new login screen and taps login; returns that screen. */
    protected static LoginActivity login(String username, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        click(login, R.id.login_btn);
        return login;
    }

    /** Logs in as the seeded store and returns the main screen the login opens. */
    protected static MainActivity loggedInMain() throws Exception {
        return open(nextStarted(login("13800000001", "123456")));
    }

    /** Lays the list out 300 px high and returns its first shown position. */
    protected static int firstShown(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
        return list.getFirstVisiblePosition();
    }

    /** Lays the list out 300 px high with the row at position on top; returns its first shown position. */
    protected static int shownFrom(ListView list, int position) {
        firstShown(list); // so that no change of size brings back the last place
        list.setSelection(position);
        return firstShown(list);
    }

    /** Row 0 gets a picture at key, then loses it: once bound again, no row may still show one. */
    @SuppressWarnings("unchecked")
    protected static void rowPictureGoesWithItsPath(ListView list, int imageId, String key) throws Exception {
        File png = File.createTempFile("row", ".png");
        png.deleteOnExit();
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Constants.IMAGE_URL = "file://";
        ListAdapter adapter = list.getAdapter();
        BaseAdapter rows = (BaseAdapter) (adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
        Map<String, Object> row = (Map<String, Object>) rows.getItem(0);
        row.put(key, png.getPath());
        rows.notifyDataSetChanged();
        waitFor(() -> picturesShown(list, imageId) > 0);
        row.put(key, "");
        rows.notifyDataSetChanged();
        waitFor(() -> picturesShown(list, imageId) == 0);
    }

    private static int picturesShown(ListView list, int imageId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Picasso delivers in delayed batches
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView image = list.getChildAt(i).findViewById(imageId);
            shown += image != null && image.getDrawable() != null ? 1 : 0;
        }
        return shown;
    }
}
