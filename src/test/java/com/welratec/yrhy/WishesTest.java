/*
 * Tests the wish screens. These are MyWishActivity's taken and open lists, chosen by its type
 * extra; WishInfoViewActivity for replying to a wish or calling about it; the WishInfoActivity
 * form with voice input and type boxes; the WishActivity hub; WishRankingActivity's support counts
 * and sharing; and the QR image that MyWishAdapter draws. The helpers read rows out of the
 * HeaderViewListAdapter behind each ListView, and they tolerate a list whose adapter is not yet
 * set. Tests edit the wishes table before acting and read wishes and wishJoins afterwards.
 */
package com.welratec.yrhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welratec.yourong.R;
import com.welratec.yrhy.adapter.MyWishAdapter;
import com.welratec.yrhy.ui.MyWishActivity;
import com.welratec.yrhy.ui.WishActivity;
import com.welratec.yrhy.ui.WishInfoActivity;
import com.welratec.yrhy.ui.WishInfoViewActivity;
import com.welratec.yrhy.ui.WishRankingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Wish lists, wish detail, making a wish, the wish hub, the ranking and the QR code. */
public class WishesTest extends AppTestBase {

    private static Intent wishList(String type) {
        // Type 0 opens the open wishes and type 1 the wishes this store took, as the tests below
        // use them.
        return new Intent(RuntimeEnvironment.getApplication(), MyWishActivity.class).putExtra("type", type);
    }

    private static ListAdapter rows(Activity a, int listId) {
        ListAdapter adapter = ((ListView) a.findViewById(listId)).getAdapter();
        // Returns null before the list has an adapter. count turns that into 0, so waits can poll
        // from the start.
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static int count(Activity a, int listId) {
        ListAdapter rows = rows(a, listId);
        return rows == null ? 0 : rows.getCount();
    }

    private static View row(Activity a, int listId, int position) {
        // The position counts data rows only, since rows unwraps the header adapter.
        return rows(a, listId).getView(position, null, a.findViewById(listId));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void wishListsShowTakenAndOpenWishes() throws Exception {
        MainActivity main = loggedInMain();
        // Setting merchantId before the list loads marks wish 2 as taken by store 1, the logged-in
        // store.
        server.table("wishes").get(1).put("merchantId", "1"); // wish 2: taken by this store
        click(main, R.id.m_wish);
        MyWishActivity taken = open(nextStarted(main));
        waitFor(() -> count(taken, R.id.my_wish_listView) == 1);
        View wish = row(taken, R.id.my_wish_listView, 0);
        assertEquals("找一家安静的咖啡馆看书", text(wish, R.id.wish_content));
        // Taken wishes hide the take button.
        assertEquals(View.GONE, wish.findViewById(R.id.qiang_btn).getVisibility());
        click(taken, R.id.mywish_no_get);
        Intent intent = nextStarted(taken);
        assertEquals("0", intent.getStringExtra("type"));
        assertTrue(taken.isFinishing());
        // open wishes of this store's type (1): wish 3 asks for type 8, wish 2 is taken
        MyWishActivity open = open(intent);
        waitFor(() -> count(open, R.id.my_wish_listView) == 1);
        wish = row(open, R.id.my_wish_listView, 0);
        assertEquals("想吃正宗的九转大肠", text(wish, R.id.wish_content));
        // Open wishes show the take button.
        assertEquals(View.VISIBLE, wish.findViewById(R.id.qiang_btn).getVisibility());
        click(open, R.id.mywish_get);
        // From the open list, the taken tab starts the list again with type 1.
        assertEquals("1", nextStarted(open).getStringExtra("type"));
    }

    @Test
    public void takingAWishStoresTheReplyAndShowsThePhone() throws Exception {
        loggedInMain();
        MyWishActivity open = open(wishList("0"));
        // With wish 2 untaken in this test, two open wishes match this store's type.
        waitFor(() -> count(open, R.id.my_wish_listView) == 2);
        row(open, R.id.my_wish_listView, 0).findViewById(R.id.qiang_btn).performClick();
        Intent intent = nextStarted(open);
        assertEquals("0", intent.getStringExtra("type"));
        WishInfoViewActivity info = open(intent);
        waitFor(() -> text(info.getWindow().getDecorView(), R.id.wish_name).equals("心愿内容：想吃正宗的九转大肠"));
        // Before the wish is taken, the call button is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.call_phone).getVisibility());
        ((EditText) info.findViewById(R.id.merchant_reply)).setText("欢迎到店品尝");
        click(info, R.id.submit_button);
        // Success is reported in an alert whose message is matched, not in a toast.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "提交成功！".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
        // Submitting the reply assigns wish 1, the first row of the table, to merchant 1.
        assertEquals("1", server.table("wishes").get(0).get("merchantId"));

        MyWishActivity taken = open(wishList("1"));
        waitFor(() -> count(taken, R.id.my_wish_listView) == 1);
        row(taken, R.id.my_wish_listView, 0).findViewById(R.id.wishImage).performClick();
        intent = nextStarted(taken);
        assertEquals("1", intent.getStringExtra("type"));
        WishInfoViewActivity mine = open(intent);
        EditText reply = mine.findViewById(R.id.merchant_reply);
        // The stored reply is loaded into the field asynchronously, so the check waits for it.
        waitFor(() -> reply.getText().toString().equals("欢迎到店品尝"));
        // On a wish this store has taken, the submit button hides and the call button shows.
        assertEquals(View.GONE, mine.findViewById(R.id.submit_button).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.call_phone).getVisibility());
        click(mine, R.id.call_phone);
        Intent dial = shadowOf(mine).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number, unlike the ACTION_CALL the clerk and
        // member lists start.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // a wish this store has not taken: no phone, no reply
        WishInfoViewActivity other = open(new Intent(RuntimeEnvironment.getApplication(), WishInfoViewActivity.class)
                .putExtra("type", "1").putExtra("wishId", "2"));
        waitFor(() -> text(other.getWindow().getDecorView(), R.id.wish_name).equals("心愿内容：找一家安静的咖啡馆看书"));
        assertEquals(View.GONE, other.findViewById(R.id.call_phone).getVisibility());
        assertEquals("", ((EditText) other.findViewById(R.id.merchant_reply)).getText().toString());
        rowPictureGoesWithItsPath(taken.findViewById(R.id.my_wish_listView), R.id.wishImage, "url");
    }

    @Test
    public void spokenWishWithTypesIsSentAndListedAsOpen() throws Exception {
        loggedInMain();
        WishInfoActivity form = Robolectric.setupActivity(WishInfoActivity.class);
        ((EditText) form.findViewById(R.id.wish_name)).setText("旧的文字");
        click(form, R.id.voice);
        Dialog speech = ShadowDialog.getLatestDialog();
        // The speech dialog's first content view holds an EditText at child 0 and a button at
        // child 1. The button copies the typed words into the form.
        ViewGroup words = (ViewGroup) ((ViewGroup) speech.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) words.getChildAt(0)).setText("想找一家好吃的火锅店");
        words.getChildAt(1).performClick();
        assertEquals("想找一家好吃的火锅店", ((EditText) form.findViewById(R.id.wish_name)).getText().toString());
        ((CheckBox) form.findViewById(R.id.merchant_type_3)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.merchant_type_1)).setChecked(true);
        click(form, R.id.send_btn);
        Intent next = nextStarted(form);
        assertEquals(WishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("许愿成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The new wish is the fourth row, at index 3, after the three existing wishes.
        assertEquals("31", server.table("wishes").get(3).get("merchantType"));

        MyWishActivity open = open(wishList("0"));
        // The new wish is open and matches this store's type, so it is listed third among the open
        // wishes.
        waitFor(() -> count(open, R.id.my_wish_listView) == 3);
        assertEquals("想找一家好吃的火锅店", text(row(open, R.id.my_wish_listView, 2), R.id.wish_content));
    }

    @Test
    public void wishHubOpensTheFormAndTheRanking() throws Exception {
        // The hub is opened without logging in: its two buttons only start other screens.
        WishActivity hub = Robolectric.setupActivity(WishActivity.class);
        click(hub, R.id.wish_make);
        assertEquals(WishInfoActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
        click(hub, R.id.wish_ranking);
        assertEquals(WishRankingActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
    }

    @Test
    public void rankingFollowsSupportAndSharesTheDownloadAddress() throws Exception {
        loggedInMain();
        waitFor(() -> AppHolder.getInstance().shareUrl != null);
        WishRankingActivity ranking = Robolectric.setupActivity(WishRankingActivity.class);
        int list = R.id.wish_ranking_listView;
        // All three wishes are ranked.
        waitFor(() -> count(ranking, list) == 3);
        assertEquals("找一家安静的咖啡馆看书", text(row(ranking, list, 0), R.id.wish_ranking_item_content));
        assertEquals("愿力：2", text(row(ranking, list, 0), R.id.wish_ranking_item_count));
        assertEquals("愿力：1", text(row(ranking, list, 1), R.id.wish_ranking_item_count));
        // Supporting row 1 raises its count from 1 to 2, which ties it with row 0.
        row(ranking, list, 1).findViewById(R.id.wish_ranking_item_join).performClick();
        // ties keep the stored order, so wish 1 now leads
        waitFor(() -> text(row(ranking, list, 0), R.id.wish_ranking_item_content).equals("想吃正宗的九转大肠"));
        assertEquals("愿力：2", text(row(ranking, list, 0), R.id.wish_ranking_item_count));
        // Exactly one support by member 1 is stored.
        assertEquals(1, server.table("wishJoins").stream().filter(j -> j.get("memberId").equals("1")).count());

        click(ranking, R.id.toolbar_rightbtn);
        Intent chooser = shadowOf(ranking).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // As on the welfare detail, the shared text ends in the server's page/about.html.
        assertEquals("有容会员 下载地址:" + server.baseUrl() + "page/about.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void qrImageReadsBackAsItsContent() throws Exception {
        Activity activity = Robolectric.setupActivity(WishActivity.class);
        MyWishAdapter adapter = new MyWishAdapter(activity, new ArrayList<>(), false, "0");
        ImageView image = new ImageView(activity);
        // Empty content leaves the image without a drawable.
        adapter.createQRImage(image, "", 200, 200);
        assertNull(image.getDrawable());
        String content = "wish_3 想吃正宗的九转大肠";
        adapter.createQRImage(image, content, 200, 200);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Reads all 200 by 200 pixels and decodes them with ZXing. This checks that the image is a
        // readable QR code of the text, not only that a bitmap exists.
        int[] pixels = new int[200 * 200];
        bitmap.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
        assertEquals(content, new QRCodeReader().decode(binary).getText());
    }
}
