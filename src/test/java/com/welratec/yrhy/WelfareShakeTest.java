/*
 * Covers the welfare screens: the joined and not-joined welfare lists, the welfare detail screen
 * for applying and for viewing counts, and shaking with its result screens for claiming or giving
 * up. Row helpers build list rows through the ListView's own adapter, offset by the header views,
 * so text and buttons inside rows can be read or clicked. A shake is simulated by sending two
 * accelerometer events through Robolectric's SensorManager shadow, after making sure an
 * accelerometer is registered. Outcomes are checked on started intents, toasts, dialogs and the
 * server's participations and claims tables.
 */
package com.welratec.yrhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.welratec.yrhy.ui.DuihuakuangActivity;
import com.welratec.yrhy.ui.MyNotGetWelfareActivity;
import com.welratec.yrhy.ui.MyWelfareActivity;
import com.welratec.yrhy.ui.ShakeActivity;
import com.welratec.yrhy.ui.ShakeResultActivity;
import com.welratec.yrhy.ui.WelfareInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** My welfare, welfare detail, shake, and claiming or giving up a shaken welfare. */
public class WelfareShakeTest extends AppTestBase {

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.my_welfare_listView);
    }

    /** Builds row i of the list as the list would and returns its view. */
    private static View row(Activity a, int i) {
        ListView list = list(a);
        // The list's adapter counts header views first, so data row i sits at i plus the header
        // count.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** The names the welfare list's rows show. */
    private static String names(Activity a) {
        ListView list = list(a);
        StringBuilder names = new StringBuilder();
        // Only data rows are counted: header and footer views are subtracted from the adapter's
        // count.
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        for (int i = 0; i < rows; i++) {
            // Each name is followed by a semicolon, so two rows read "a;b;". An empty list reads
            // as an empty string, which the waits use to detect the first load.
            names.append(((TextView) row(a, i).findViewById(R.id.mywelfare_list_item_name)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void myWelfareListsJoinedThenNotJoined() throws Exception {
        MainActivity main = loggedInMain();
        click(main, R.id.m_welfare);
        MyWelfareActivity joined = open(nextStarted(main));
        waitFor(() -> !names(joined).isEmpty());
        assertEquals("免费咖啡一杯;", names(joined));
        assertEquals("圈人（已参与）", ((TextView) joined.findViewById(R.id.toolbar_title)).getText().toString());
        // The not-joined tab starts a new MyWelfareActivity with type 0 and finishes this one,
        // instead of switching in place.
        click(joined, R.id.mywelfare_no_received);
        Intent next = shadowOf(joined).getNextStartedActivity();
        assertEquals("0", next.getStringExtra("type"));
        assertTrue(joined.isFinishing());
        MyWelfareActivity notJoined = open(next);
        waitFor(() -> !names(notJoined).isEmpty());
        assertEquals("满100减20;生日蛋糕一份;", names(notJoined));
        // the other screen switches its one list in place
        MyNotGetWelfareActivity inPlace = Robolectric.setupActivity(MyNotGetWelfareActivity.class);
        // MyNotGetWelfareActivity starts on the not-joined list.
        waitFor(() -> names(inPlace).startsWith("满100减20"));
        click(inPlace, R.id.mywelfare_have_received);
        waitFor(() -> names(inPlace).equals("免费咖啡一杯;"));
        // Switching tabs on this screen starts no activity.
        assertNull(shadowOf(inPlace).getNextStartedActivity());
        // a row of the joined list opens as joined
        row(inPlace, 0).findViewById(R.id.apply_btn).performClick();
        // Type 1 marks the detail as opened from the joined list.
        assertEquals("1", shadowOf(inPlace).getNextStartedActivity().getStringExtra("type"));
        rowPictureGoesWithItsPath(list(inPlace), R.id.mywelfare_list_item_img, "url");
    }

    @Test
    public void welfareDetailAppliesCountsAndShares() throws Exception {
        MainActivity main = loggedInMain();
        // The share text checked at the end is built from shareUrl, which arrives after login, so
        // it is awaited first.
        waitFor(() -> AppHolder.getInstance().shareUrl != null);
        click(main, R.id.m_welfare);
        MyWelfareActivity joined = open(nextStarted(main));
        waitFor(() -> !names(joined).isEmpty());
        click(joined, R.id.mywelfare_no_received);
        MyWelfareActivity notJoined = open(shadowOf(joined).getNextStartedActivity());
        waitFor(() -> !names(notJoined).isEmpty());
        // not joined: the apply form for "满100减20" (welfare 2, 50 shares, 5 taken by store 2)
        row(notJoined, 0).findViewById(R.id.apply_btn).performClick();
        Intent detail = shadowOf(notJoined).getNextStartedActivity();
        assertEquals("0", detail.getStringExtra("type"));
        WelfareInfoActivity apply = open(detail);
        waitFor(() -> "满100减20".equals(((TextView) apply.findViewById(R.id.welfare_name)).getText().toString()));
        // In apply mode the counts block is hidden.
        assertEquals(View.GONE, apply.findViewById(R.id.welfare_count_ll).getVisibility());
        // 50 shares less the 5 taken by store 2 leaves 45.
        assertEquals("福利数量：45份", ((TextView) apply.findViewById(R.id.welfare_number)).getText().toString());
        ((EditText) apply.findViewById(R.id.welfare_apply_num)).setText("6");
        // Applying for 6 shares ends in a result alert, told apart from the progress dialog by its
        // type.
        click(apply, R.id.apply_btn);
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)));
        // The apply adds a third participations row, at index 2, for merchant 1.
        Map<String, String> joinedRow = server.table("participations").get(2);
        assertEquals("1", joinedRow.get("merchantId"));
        assertEquals("2", joinedRow.get("welfareId"));
        assertEquals("6", joinedRow.get("welfareQuantity"));
        // joined: the counts the server keeps, reached through the row's picture
        MyWelfareActivity joinedNow = Robolectric.setupActivity(MyWelfareActivity.class);
        // The newly joined welfare is listed after the one that was already joined.
        waitFor(() -> names(joinedNow).equals("免费咖啡一杯;满100减20;"));
        row(joinedNow, 1).findViewById(R.id.mywelfare_list_item_img).performClick();
        WelfareInfoActivity counts = open(shadowOf(joinedNow).getNextStartedActivity());
        // Both the applied and the remaining counts read 6, for the 6 shares just taken.
        waitFor(() -> "福利数量：6份".equals(
                ((TextView) counts.findViewById(R.id.welfare_shenqing_num)).getText().toString()));
        // Viewing mode hides the apply block.
        assertEquals(View.GONE, counts.findViewById(R.id.welfare_apply).getVisibility());
        assertEquals("剩余数量：6份", ((TextView) counts.findViewById(R.id.sheng_yu_shu)).getText().toString());
        click(counts, R.id.toolbar_rightbtn);
        Intent chooser = shadowOf(counts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends in the server's page/about.html, so it depends on shareUrl having
        // loaded.
        assertEquals("有容会员 下载地址:" + server.baseUrl() + "page/about.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the shake screen with an accelerometer present. */
    private ShakeActivity shakeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added only when none is registered, so a second call in the same
        // test adds no duplicate.
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        return Robolectric.setupActivity(ShakeActivity.class);
    }

    /** Shakes the device: the phone at rest, then jerked sideways 80 ms later. */
    private static void shakeDevice() throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The first reading has gravity on z only, with the device at rest.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.8f}).build());
        // Real time passes between the two readings. The jump of 30 on x and 20 on y within 80 ms
        // is what the test counts on to register as a shake.
        Thread.sleep(80);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{30f, 20f, 9.8f}).build());
    }

    /** Logs in, shakes, and returns the started result screen's intent. */
    private Intent shakeToWin() throws Exception {
        loggedInMain();
        ShakeActivity shake = shakeScreen();
        LinearLayoutForListView offer = (LinearLayoutForListView) shake.findViewById(R.id.welfare_listView);
        // Exactly one welfare is on offer before the shake.
        waitFor(() -> offer.getChildCount() == 1);
        assertEquals("免费咖啡一杯", ((TextView) offer.findViewById(R.id.shake_welfare_item_name)).getText().toString());
        shakeDevice();
        Intent result = nextStarted(shake);
        // The shake screen finishes itself when it starts the result screen.
        assertTrue(shake.isFinishing());
        return result;
    }

    @Test
    public void shakeWinsTheWelfareOnOfferOrToastsNoWin() throws Exception {
        Intent result = shakeToWin();
        assertEquals(ShakeResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1", result.getStringExtra("welfareId"));
        assertEquals("免费咖啡一杯", result.getStringExtra("welfareName"));
        // isWinning "1" marks a win.
        assertEquals("1", result.getStringExtra("isWinning"));
        // nothing left to hand out: no win, the server's message
        server.table("participations").get(0).put("welfareQuantity", "0");
        ShakeActivity shake = shakeScreen();
        shakeDevice();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无可摇的福利", ShadowToast.getTextOfLatestToast());
        // A miss starts nothing, and the shake screen stays.
        assertNull(shadowOf(shake).getNextStartedActivity());
    }

    @Test
    public void resultScreensClaimOrGiveUpAndReturnToShake() throws Exception {
        Intent result = shakeToWin();
        ShakeResultActivity claim = open(result);
        assertEquals("免费咖啡一杯", ((TextView) claim.findViewById(R.id.welfare_name)).getText().toString());
        ((EditText) claim.findViewById(R.id.member_mobile)).setText("13900000009");
        ((EditText) claim.findViewById(R.id.liansuodianName)).setText("王小二");
        click(claim, R.id.welfare_save);
        // Saving a claim returns to the shake screen.
        Intent again = nextStarted(claim);
        assertEquals(ShakeActivity.class.getName(), again.getComponent().getClassName());
        Map<String, String> stored = server.table("claims").get(0);
        assertEquals("1", stored.get("welfareId"));
        assertEquals("13900000009", stored.get("memberMobile"));
        assertEquals("王小二", stored.get("memberName"));
        // The toast carries the code the server generated for this claim, read back from the
        // stored row.
        assertEquals("领取成功，福利码：" + stored.get("code"), ShadowToast.getTextOfLatestToast());
        // the dialog form of the same screen: a claim for another member, then a give-up
        DuihuakuangActivity other = open(new Intent(result).setClass(claim, DuihuakuangActivity.class));
        ((EditText) other.findViewById(R.id.member_mobile)).setText("13900000008");
        ((EditText) other.findViewById(R.id.liansuodianName)).setText("李小三");
        click(other, R.id.welfare_save);
        assertEquals(ShakeActivity.class.getName(), nextStarted(other).getComponent().getClassName());
        assertEquals("1", server.table("claims").get(1).get("welfareId"));
        assertEquals("李小三", server.table("claims").get(1).get("memberName"));
        DuihuakuangActivity giveUp = open(new Intent(result).setClass(claim, DuihuakuangActivity.class));
        click(giveUp, R.id.welfare_giveup);
        nextStarted(giveUp);
        assertEquals("已放弃该福利", ShadowToast.getTextOfLatestToast());
        // Giving up stores no claim, so the table still holds only the two claims made above.
        assertEquals(2, server.table("claims").size());
    }
}
