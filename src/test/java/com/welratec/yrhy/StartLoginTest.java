/*
 * Drives the app's start, login and main screens under Robolectric against the test server that
 * AppTestBase provides, checking where each path ends. Credentials saved in Arad.preferences let
 * the start screen reach MainActivity logged in. Location fixes come in through yrhy.location.*
 * system properties; each test sets them before starting the activity and clears them in finally,
 * so later tests see no fix. Login, refusal, logout and the version check are judged by started
 * intents, toasts, shown dialogs and the server's tables.
 */
package com.welratec.yrhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.welratec.arad.Arad;
import com.welratec.yourong.R;
import com.welratec.yrhy.ui.HomeFragment;
import com.welratec.yrhy.ui.LoginActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, login, logout and the version check. */
public class StartLoginTest extends AppTestBase {

    @Test
    public void startLogsInWithSavedCredentialsAndOpensMain() throws Exception {
        // Credentials are written and flushed before StartActivity is set up, because the start
        // screen reads them while it is created. Without them the run ends at login, as the next
        // test shows.
        Arad.preferences.putString(Constants.P_username, "13800000001");
        Arad.preferences.putString(Constants.P_password, "123456");
        Arad.preferences.flush();
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        Intent main = nextStarted(start);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // no location came from the stand-in service: the default position
        assertEquals(36.670976, AppHolder.getInstance().location.getLatitude(), 1e-9);
        // Member id 1 shows that the saved account was logged in against the server's member
        // table.
        assertEquals("1", AppHolder.getInstance().member.get("id"));
        MainActivity screen = open(main);
        assertFalse(screen.isFinishing());
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        // No further activity is started, so main stayed open instead of passing on to login.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void startWithLocationAndWithoutCredentialsEndsAtLogin() throws Exception {
        // The location properties must be set before setupActivity, because that is when the start
        // screen looks up its position.
        System.setProperty("yrhy.location.lat", "39.9");
        System.setProperty("yrhy.location.lng", "116.4");
        System.setProperty("yrhy.location.city", "北京市");
        System.setProperty("yrhy.location.cityCode", "131");
        try {
            StartActivity start = Robolectric.setupActivity(StartActivity.class);
            MainActivity main = open(nextStarted(start));
            // The city arrives as 北京市 but is shown without its trailing 市.
            assertEquals("北京", AppHolder.getInstance().location.getCityName());
            assertEquals("39.9", Arad.preferences.getString(Constants.P_lat, ""));
            // With no saved credentials, the main screen finishes itself and starts LoginActivity.
            assertTrue(main.isFinishing());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Clearing in finally keeps a failed assertion from leaking a location into later
            // tests, which expect none.
            System.clearProperty("yrhy.location.lat");
            System.clearProperty("yrhy.location.lng");
            System.clearProperty("yrhy.location.city");
            System.clearProperty("yrhy.location.cityCode");
        }
    }

    @Test
    public void aFixWithoutAnAddressKeepsTheSavedCity() throws Exception {
        // Only coordinates are given here, with no city or city code.
        System.setProperty("yrhy.location.lat", "36.6");
        System.setProperty("yrhy.location.lng", "117.0");
        try {
            StartActivity start = Robolectric.setupActivity(StartActivity.class);
            assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
            // The city name stays the saved one, while the latitude follows the new fix.
            assertEquals("济南", AppHolder.getInstance().location.getCityName());
            assertEquals(36.6, AppHolder.getInstance().location.getLatitude(), 1e-9);
        } finally {
            System.clearProperty("yrhy.location.lat");
            System.clearProperty("yrhy.location.lng");
        }
    }

    @Test
    public void loginOpensMainAndSavesTheAccount() throws Exception {
        LoginActivity login = login("13800000001", "123456");
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", AppHolder.getInstance().merchant.get("id"));
        assertEquals("1", AppHolder.getInstance().member.get("id"));
        // Both values are saved, so a later start can log in on its own, which
        // startLogsInWithSavedCredentialsAndOpensMain relies on.
        assertEquals("13800000001", Arad.preferences.getString(Constants.P_username, ""));
        assertEquals("123456", Arad.preferences.getString(Constants.P_password, ""));
    }

    @Test
    public void loginRefusals() throws Exception {
        LoginActivity login = login("13800000001", "wrong");
        // The wrong password is sent to the server, so its refusal toast arrives asynchronously
        // and must be awaited.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // refused before any request: with the server gone, a request would toast no connection
        server.stop();
        login("13800000001", "");
        // The pause gives any request the empty password could have started time to fail. Such a
        // request would replace the expected toast with a connection error.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsCredentialsAndOpensLogin() throws Exception {
        MainActivity main = loggedInMain();
        click(main, R.id.logoutBtn);
        // The default "x" differs from the expected empty string, so this only passes if the key
        // is present and empty, not missing.
        assertEquals("", Arad.preferences.getString(Constants.P_username, "x"));
        // The default is true, so only a stored false passes.
        assertFalse(Arad.preferences.getBoolean(Constants.P_autologin, true));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionCheckShowsTheUpdateDialogOnlyForAHigherVersion() throws Exception {
        loggedInMain();
        // apkUrl being set shows the version answer was handled. With the server's version
        // unchanged, no update dialog may have appeared.
        waitFor(() -> AppHolder.getInstance().apkUrl != null);
        assertFalse(updateDialogShown());
        // Raising the server's version to 2 before a second login makes the check find a higher
        // version and show the dialog.
        server.table("version").get(0).put("version", "2");
        loggedInMain();
        waitFor(StartLoginTest::updateDialogShown);
    }

    /**
     * ProgressDialog extends AlertDialog, so it is excluded to count only real alert dialogs and
     * not loading spinners.
     */
    private static boolean updateDialogShown() {
        return ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog));
    }
}
