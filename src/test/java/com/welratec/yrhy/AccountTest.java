/*
 * Drives account flows on real screens under Robolectric against the per-test server from
 * AppTestBase. Each test types into views, clicks, and waits for the resulting toast or started
 * intent. It then checks both what the screens show and what the server's tables hold. Tests
 * follow screens by taking the next started intent and opening it themselves, since Robolectric
 * records started activities instead of launching them.
 */
package com.welratec.yrhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.MerchantInfoDao;
import com.welratec.yrhy.ui.FindPasswordStepOneActivity;
import com.welratec.yrhy.ui.FindPasswordStepThreeActivity;
import com.welratec.yrhy.ui.FindPasswordStepTwoActivity;
import com.welratec.yrhy.ui.LoginActivity;
import com.welratec.yrhy.ui.MyCollectionActivity;
import com.welratec.yrhy.ui.MyWelfareActivity;
import com.welratec.yrhy.ui.MyWishActivity;
import com.welratec.yrhy.ui.PersonalInformationActivity;
import com.welratec.yrhy.ui.RegisterActivity;
import com.welratec.yrhy.ui.RegisterStepTwoActivity;
import com.welratec.yrhy.ui.SettingActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Registration, password reset, personal centre and settings. */
public class AccountTest extends AppTestBase {

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks and waits for the toast the click leads to. */
    private static String toastAfter(Activity activity, int id) throws InterruptedException {
        // The toast record is cleared first, so the wait ends on a toast raised by this click and
        // not an earlier one; if the click leads to several toasts, the text of whichever is
        // latest when the wait ends is returned.
        ShadowToast.reset();
        click(activity, id);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static LoginActivity loginScreen() {
        return Robolectric.setupActivity(LoginActivity.class);
    }

    /**
     * Compares only the target class name; extras and flags are not checked.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void registerChecksTheCodeAndPasswordsThenLogsInTheNewAccount() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.login_register);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertOpens(RegisterActivity.class, next);
        RegisterActivity register = open(next);
        // An empty number and then the seed account's number are each refused with a toast.
        assertEquals("手机号不能为空", toastAfter(register, R.id.register_obtain_code));
        type(register, R.id.register_name, "13800000001");
        assertEquals("该手机号已注册", toastAfter(register, R.id.register_obtain_code));
        Button codeButton = register.findViewById(R.id.register_obtain_code);
        // Three seconds after the refused request the button shows its idle label and is enabled,
        // so a refusal leaves no countdown running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
        type(register, R.id.register_name, "13800000009");
        assertEquals("验证码已发送", toastAfter(register, R.id.register_obtain_code));
        // An accepted request disables the button and starts a countdown; 61 seconds of looper
        // time bring back the idle label.
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().startsWith("剩余"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeButton.getText().toString());
        String code = server.lastCodeFor("13800000009");
        // Picks a code that is surely wrong: 222222 when the real one is 111111, otherwise 111111.
        type(register, R.id.register_code, code.equals("111111") ? "222222" : "111111");
        assertEquals("验证码不正确", toastAfter(register, R.id.register_submit));
        // A wrong code keeps the user on this screen.
        assertNull(shadowOf(register).getNextStartedActivity());
        type(register, R.id.register_code, code);
        click(register, R.id.register_submit);
        next = shadowOf(register).getNextStartedActivity();
        assertOpens(RegisterStepTwoActivity.class, next);

        RegisterStepTwoActivity two = open(next);
        type(two, R.id.register_password, "abc123");
        type(two, R.id.register_password_again, "abc124");
        assertEquals("两次密码不一致", toastAfter(two, R.id.register_submit));
        type(two, R.id.register_password_again, "abc123");
        click(two, R.id.register_submit);
        // Uses nextStarted, which runs the looper until some screen is started, unlike the direct
        // getNextStartedActivity calls above.
        assertOpens(MainActivity.class, nextStarted(two));
        // get() throws if no merchant row has the new username, which fails the test.
        Map<String, String> account = server.table("merchants").stream()
                .filter(m -> "13800000009".equals(m.get("username"))).findFirst().get();
        // The server stores the MD5 hex of the password, and case is ignored in the compare.
        assertTrue(MD5.GetMD5Code("abc123").equalsIgnoreCase(account.get("password")));
        assertEquals(account.get("id"), AppHolder.getInstance().member.get("id"));
        assertEquals(account.get("id"), AppHolder.getInstance().merchant.get("id"));
        // A fresh MainActivity is not finishing right after setup.
        assertFalse(open(new Intent(two, MainActivity.class)).isFinishing());
    }

    @Test
    public void resetPasswordByCodeThenLogInWithTheNewOne() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.login_forget);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertOpens(FindPasswordStepOneActivity.class, next);
        FindPasswordStepOneActivity one = open(next);
        assertEquals("手机号不能为空", toastAfter(one, R.id.find_pw1_btn));
        // A seven-digit number is rejected as malformed.
        type(one, R.id.find_pw1_edit_txt, "1380000");
        assertEquals("手机号不正确", toastAfter(one, R.id.find_pw1_btn));
        type(one, R.id.find_pw1_edit_txt, "13800000001");
        click(one, R.id.find_pw1_btn);
        next = nextStarted(one);
        assertOpens(FindPasswordStepTwoActivity.class, next);
        String code = server.lastCodeFor("13800000001");
        // The code stored by the server for this number is also passed to step two as the code
        // extra.
        assertEquals(code, next.getStringExtra("code"));

        FindPasswordStepTwoActivity two = open(next);
        type(two, R.id.find_pw2_edit_txt, code.equals("111111") ? "222222" : "111111");
        assertEquals("验证码不对", toastAfter(two, R.id.find_pw2_btn));
        type(two, R.id.find_pw2_edit_txt, code);
        click(two, R.id.find_pw2_btn);
        next = shadowOf(two).getNextStartedActivity();
        assertOpens(FindPasswordStepThreeActivity.class, next);

        FindPasswordStepThreeActivity three = open(next);
        type(three, R.id.find_pw3_edit_txt, "654321");
        type(three, R.id.find_pw3_newpw, "654321");
        assertEquals("密码重置成功", toastAfter(three, R.id.find_pw3_btn));
        // get(0) is taken to be the seed account 13800000001, whose password was just reset.
        assertTrue(MD5.GetMD5Code("654321").equalsIgnoreCase(server.table("merchants").get(0).get("password")));

        login = login("13800000001", "654321");
        assertOpens(MainActivity.class, nextStarted(login));
    }

    /** Logs the seed account in through LoginActivity and keeps MainActivity's controller. */
    private ActivityController<MainActivity> loggedInMainController() throws Exception {
        return Robolectric.buildActivity(MainActivity.class, nextStarted(login("13800000001", "123456"))).setup();
    }

    @Test
    public void personalCentreShowsAndEditsTheAccountAndOpensItsLists() throws Exception {
        ActivityController<MainActivity> controller = loggedInMainController();
        MainActivity main = controller.get();
        click(main, R.id.main_tab_user);
        // The user tab shows the seed account's name and mobile number.
        assertEquals("有容小馆", text(main, R.id.memer_name));
        assertEquals("手机号：13800000001", text(main, R.id.member_mobile));

        click(main, R.id.user_info);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertOpens(PersonalInformationActivity.class, next);
        PersonalInformationActivity info = open(next);
        type(info, R.id.form_name, "王小二");
        ((RadioButton) info.findViewById(R.id.form_sex_female)).setChecked(true);
        type(info, R.id.form_birthday, "1990-02-03");
        // Saving shows a toast and finishes the form; the server row then holds the edits, with
        // the female radio stored as 女.
        assertEquals("保存成功", toastAfter(info, R.id.save_btn));
        assertTrue(info.isFinishing());
        Map<String, String> stored = server.table("merchants").get(0);
        assertEquals("王小二", stored.get("name"));
        assertEquals("女", stored.get("gender"));
        assertEquals("1990-02-03", stored.get("birthday"));
        // Pausing, stopping, restarting and resuming MainActivity, then idling the looper so
        // replies arrive, must show the edited name, the way a return from the form reaches it.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("王小二", text(main, R.id.memer_name));

        click(main, R.id.my_welfare);
        assertOpens(MyWelfareActivity.class, shadowOf(main).getNextStartedActivity());
        click(main, R.id.my_wish);
        assertOpens(MyWishActivity.class, shadowOf(main).getNextStartedActivity());
        // the collection lists the stores the account has joined
        new MerchantInfoDao(main).requestMemberJoinMerchant("2");
        // Waits until the memberships table has three rows, the count the join request is expected
        // to reach.
        waitFor(() -> server.table("memberships").size() == 3);
        click(main, R.id.my_collection);
        next = shadowOf(main).getNextStartedActivity();
        assertOpens(MyCollectionActivity.class, next);
        ListView list = ((MyCollectionActivity) open(next)).findViewById(R.id.collection_listView);
        // Waits for exactly one row, then checks its name field.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("泉城咖啡", ((Map) list.getAdapter().getItem(0)).get("name"));

        // logged out, the entries lead to login
        click(main, R.id.logoutBtn);
        // Logout opens the login screen, and each entry then leads there too instead of to its own
        // screen.
        assertOpens(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        for (int id : new int[] {R.id.user_info, R.id.my_welfare, R.id.my_wish, R.id.my_collection}) {
            click(main, id);
            assertOpens(LoginActivity.class, shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void settingsAreSavedAndReadOnTheNextStart() throws Exception {
        MainActivity main = loggedInMainController().get();
        click(main, R.id.user_setting);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertOpens(SettingActivity.class, next);
        SettingActivity setting = open(next);
        CheckBox wifi = setting.findViewById(R.id.setting_wifi);
        CheckBox push = setting.findViewById(R.id.setting_push);
        assertFalse(wifi.isChecked());
        assertTrue(push.isChecked());
        // performClick toggles each box and fires onCheckedChanged, so both settings are stored at
        // once.
        wifi.performClick();
        push.performClick();
        assertTrue(Arad.preferences.getBoolean(Constants.P_wifi, false));
        assertFalse(Arad.preferences.getBoolean(Constants.P_push, true));
        // AppHolder follows the click at once, not only on the next start.
        assertFalse(AppHolder.getInstance().isPush);
        // the test device is not on WIFI, so images are held back
        assertTrue(AppHolder.getInstance().isOnlyShowInWifi);

        // a new start: a fresh AppHolder, filled by StartActivity from the saved settings
        Field instance = AppHolder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // StartActivity alone must restore both flags from the saved preferences.
        Robolectric.setupActivity(StartActivity.class);
        assertFalse(AppHolder.getInstance().isPush);
        assertTrue(AppHolder.getInstance().isOnlyShowInWifi);
        // A new settings screen shows the saved states, not the defaults.
        setting = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(((CheckBox) setting.findViewById(R.id.setting_wifi)).isChecked());
        assertFalse(((CheckBox) setting.findViewById(R.id.setting_push)).isChecked());
    }
}
