/*
 * Robolectric tests for the merchant-side screens: profile editing, pictures, location, the
 * preview, scanning and the discount calculator. They run against the test server's tables.
 * editScreen reaches the profile editor through the logged-in main screen and waits until its pick
 * lists are filled. Checks read the server rows back through stored, which returns the table's own
 * map. A save is therefore visible in a map fetched earlier, and some checks rely on this. Scans
 * are fed as QR bitmaps generated with ZXing.
 */
package com.welratec.yrhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welratec.yourong.R;
import com.welratec.yrhy.ui.LianSuoDianEditActivity;
import com.welratec.yrhy.ui.MerchantImageActivity;
import com.welratec.yrhy.ui.MerchantInfoActivity;
import com.welratec.yrhy.ui.MerchantInfoEditActivity;
import com.welratec.yrhy.ui.MerchantLocationActivity;
import com.welratec.yrhy.ui.ScanningActivity;
import com.welratec.yrhy.ui.ZheKouActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** Merchant profile, pictures, location, preview, scanning and discount. */
public class MerchantProfileTest extends AppTestBase {

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the map held in the table itself, not a copy, so later saves show up in it. get()
     * throws if no merchant has the id.
     */
    private Map<String, String> stored(String id) {
        return server.table("merchants").stream().filter(m -> m.get("id").equals(id)).findFirst().get();
    }

    private MerchantInfoEditActivity editScreen() throws Exception {
        MainActivity main = loggedInMain();
        click(main, R.id.m_vip);
        MerchantInfoEditActivity edit = open(nextStarted(main));
        Spinner district = edit.findViewById(R.id.area_spinner_3);
        Spinner subType = edit.findViewById(R.id.type_spinner_2);
        // Both pick lists load asynchronously; until they have entries, their saved selections
        // cannot be restored.
        waitFor(() -> district.getCount() > 0 && subType.getCount() > 0);
        return edit;
    }

    /** Clicks, then waits for the toast that follows. */
    private static String toastAfter(Activity a, int id) throws InterruptedException {
        // Resetting first keeps a toast from an earlier step from being taken for the one this
        // click produces.
        ShadowToast.reset();
        click(a, id);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void editProfileFillsPickListsAndSaves() throws Exception {
        // Changes the stored area and categories before the screen opens, so the screen must
        // restore choices that differ from its defaults.
        Map<String, String> seeded = stored("1");
        seeded.put("province", "江苏省");
        seeded.put("city", "苏州市");
        seeded.put("district", "吴中区");
        seeded.put("category1", "3");
        seeded.put("category2", "302");
        MerchantInfoEditActivity edit = editScreen();
        assertEquals("有容小馆", text(edit, R.id.merchant_name));
        assertEquals("8.8", text(edit, R.id.merchant_zheKou));
        Spinner province = edit.findViewById(R.id.area_spinner_1);
        Spinner city = edit.findViewById(R.id.area_spinner_2);
        Spinner district = edit.findViewById(R.id.area_spinner_3);
        Spinner type = edit.findViewById(R.id.type_spinner_1);
        Spinner subType = edit.findViewById(R.id.type_spinner_2);
        // the saved choices are selected again, so saving a new phone alone keeps them
        waitFor(() -> "吴中区".equals(district.getSelectedItem()) && "302".equals(text(edit, R.id.merchant_type_2)));
        assertEquals("江苏省/苏州市/3", province.getSelectedItem() + "/" + city.getSelectedItem() + "/"
                + text(edit, R.id.merchant_type_1));
        set(edit, R.id.merchant_mobile, "0512-66660001");
        assertEquals("保存成功", toastAfter(edit, R.id.save_btn));
        // seeded is the table's own map, so it shows the saved values. Area and categories come
        // back unchanged and only the phone is new.
        assertEquals("江苏省/苏州市/吴中区/3/302/0512-66660001", seeded.get("province") + "/" + seeded.get("city") + "/"
                + seeded.get("district") + "/" + seeded.get("category1") + "/" + seeded.get("category2") + "/"
                + seeded.get("phone"));
        // Choosing a province reloads cities and then districts, so the test waits for the
        // district before reading the city.
        province.setSelection(1); // 北京市 -> its city -> its districts
        waitFor(() -> "东城区".equals(district.getSelectedItem()));
        assertEquals("北京市", city.getSelectedItem());
        // Position 7 is the eighth type, 运动健身; its sub-types load after the selection. Position 1,
        // 游泳馆, has code 802.
        type.setSelection(7); // 运动健身 -> 健身房, 游泳馆
        waitFor(() -> "游泳馆".equals(subType.getItemAtPosition(1)));
        subType.setSelection(1);
        waitFor(() -> "802".equals(text(edit, R.id.merchant_type_2)));
        set(edit, R.id.merchant_name, "有容健身");
        set(edit, R.id.merchant_zheKou, "7.5");
        assertEquals("保存成功", toastAfter(edit, R.id.save_btn));
        Map<String, String> saved = stored("1");
        assertEquals("有容健身", saved.get("name"));
        assertEquals("7.5", saved.get("discount"));
        assertEquals("北京市", saved.get("province"));
        assertEquals("东城区", saved.get("district"));
        assertEquals("8", saved.get("category1"));
        assertEquals("802", saved.get("category2"));
        // A successful save also refreshes the merchant cached in AppHolder.
        assertEquals("有容健身", AppHolder.getInstance().merchant.get("name"));
        assertEquals("802", AppHolder.getInstance().merchant.get("category2"));
        // 南京市 has no districts, so the district list empties and the save stores an empty
        // district, giving the trailing "/".
        province.setSelection(2); // 江苏省: its first city, 南京市, has no districts
        waitFor(() -> "南京市".equals(city.getSelectedItem()) && district.getCount() == 0);
        assertEquals("保存成功", toastAfter(edit, R.id.save_btn));
        assertEquals("江苏省/南京市/", saved.get("province") + "/" + saved.get("city") + "/" + saved.get("district"));
    }

    /** Taps the picture, takes the gallery in Crop's dialog and returns a picture as the system would. */
    private static void pick(MerchantImageActivity screen, int id, int color) throws Exception {
        click(screen, id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Crop's gallery choice must start an ACTION_GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // A 300x300 bitmap filled with one colour makes the upload recognisable later by its
        // pixels.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The colour is part of the URI so each pick registers a different stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + color);
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        ShadowToast.reset();
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        // Waits for the toast that the upload ends with, success or refusal.
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    /**
     * Reads the uploaded file back from the image base URL joined with the stored relative path.
     */
    private static byte[] served(String path) throws Exception {
        try (InputStream in = new URL(Constants.IMAGE_URL + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void picturesAreUploadedForTheMerchantAndForAChainStore() throws Exception {
        MerchantInfoEditActivity edit = editScreen();
        click(edit, R.id.image_btn);
        MerchantImageActivity screen = open(nextStarted(edit));
        pick(screen, R.id.merchant_logo, 0xffff0000);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.merchant_image, 0xff00ff00);
        Map<String, String> saved = stored("1");
        // the screen opened again shows both
        MerchantImageActivity again = Robolectric.setupActivity(MerchantImageActivity.class);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Picasso delivers in delayed batches
            return ((ImageView) again.findViewById(R.id.merchant_logo)).getDrawable() != null
                    && ((ImageView) again.findViewById(R.id.merchant_image)).getDrawable() != null;
        });
        // Uploads are stored with a relative path whose file name starts with the picture's role,
        // logo_ or image_.
        assertTrue(saved.get("image").startsWith("upload/logo_"));
        assertTrue(saved.get("images").startsWith("upload/image_"));
        // served back under IMAGE_URL as the picture Crop made: 200 x 200, red
        byte[] bytes = served(saved.get("image"));
        Bitmap logo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The 300x300 red source comes back 200 px wide. A pixel near the corner still has red
        // above 200 and green below 50.
        assertEquals(200, logo.getWidth());
        assertTrue(Color.red(logo.getPixel(5, 5)) > 200 && Color.green(logo.getPixel(5, 5)) < 50);
        // from a chain store's edit screen the pictures go to that store
        Intent intent = new Intent(edit, LianSuoDianEditActivity.class).putExtra("lianSuoDianId", "5");
        // Built with the lianSuoDianId extra so the picture screen it opens uploads for store 5.
        LianSuoDianEditActivity store = Robolectric.buildActivity(LianSuoDianEditActivity.class, intent).setup().get();
        click(store, R.id.image_btn);
        MerchantImageActivity storeScreen = open(nextStarted(store));
        pick(storeScreen, R.id.merchant_image, 0xff0000ff);
        assertTrue(stored("5").get("images").startsWith("upload/image_"));
        // Merchant 1's main picture is unchanged, so the store's upload did not write to the
        // merchant.
        assertEquals(saved.get("images"), stored("1").get("images"));
        // the server's refusal is shown, here for a store deleted meanwhile
        server.table("merchants").remove(stored("5"));
        pick(storeScreen, R.id.merchant_logo, 0xff0000ff);
        assertEquals("请先保存店铺信息", ShadowToast.getTextOfLatestToast());
        // a chain store not saved yet has no id to upload for
        LianSuoDianEditActivity unsaved = Robolectric.setupActivity(LianSuoDianEditActivity.class);
        click(unsaved, R.id.image_btn);
        // A chain store without an id is refused on the tap itself, with a different message from
        // the server's.
        assertEquals("请先保存连锁店", toastAfter(open(nextStarted(unsaved)), R.id.merchant_logo));
    }

    @Test
    public void locationSetThereIsSentByTheNextSave() throws Exception {
        MerchantInfoEditActivity edit = editScreen();
        click(edit, R.id.location_btn);
        MerchantLocationActivity location = open(nextStarted(edit));
        set(location, R.id.location_latitude, "91");
        assertEquals("请输入正确的经纬度", toastAfter(location, R.id.save_btn));
        assertFalse(location.isFinishing());
        set(location, R.id.location_latitude, "39.9");
        set(location, R.id.location_longitude, "116.4");
        click(location, R.id.save_btn);
        // Valid coordinates close the location screen, but nothing is stored until the edit screen
        // saves.
        assertTrue(location.isFinishing());
        assertEquals("保存成功", toastAfter(edit, R.id.save_btn));
        assertEquals("39.9", stored("1").get("latitude"));
        assertEquals("116.4", stored("1").get("longitude"));
    }

    @Test
    public void previewShowsInfoAndWelfareAndJoins() throws Exception {
        MerchantInfoEditActivity edit = editScreen();
        edit.findViewById(R.id.toolbar_rightbtn).performClick();
        Intent intent = nextStarted(edit);
        // The preview opens MerchantInfoActivity for the edited merchant's id, "1".
        assertEquals("1", intent.getStringExtra("merchantId"));
        MerchantInfoActivity preview = open(intent);
        waitFor(() -> text(preview, R.id.merchant_info_name).length() > 0);
        assertEquals("有容小馆", text(preview, R.id.merchant_info_name));
        assertTrue(text(preview, R.id.merchant_info_detail).contains("折扣：8.8"));
        ListView welfare = preview.findViewById(R.id.merchant_info_welfare_list);
        assertEquals(1, welfare.getCount());
        assertEquals("免费咖啡一杯", ((Map) welfare.getItemAtPosition(0)).get("name"));
        int memberships = server.table("memberships").size();
        // The first join adds one membership row; the second is answered with the already-member
        // message.
        assertEquals("入会成功", toastAfter(preview, R.id.merchant_info_join));
        assertEquals(memberships + 1, server.table("memberships").size());
        assertEquals("您已是该店会员", toastAfter(preview, R.id.merchant_info_join));
    }

    private static Bitmap qr(String text) throws Exception {
        // Encodes the text as a 240x240 QR matrix. Each module becomes a black or white pixel, in
        // row-major order at index y*240+x.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                pixels[y * 240 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }

    private static String dialogAfterScan(ScanningActivity scan, String text) throws Exception {
        // Remembers the current dialog so the wait ends only when a new one appears, since
        // consecutive scans each raise a dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        scan.decodeImage(qr(text));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void scanRedeemsAWelfareCodeOnce() throws Exception {
        // A claim with state "0" is unused; the scan below is expected to set it to "1" in this
        // same map.
        Map<String, String> claim = new LinkedHashMap<>();
        claim.put("code", "12345678");
        claim.put("merchantId", "1");
        claim.put("welfareId", "1");
        claim.put("memberMobile", "13900000001");
        claim.put("memberName", "张三");
        claim.put("state", "0");
        server.table("claims").add(claim);
        MainActivity main = loggedInMain();
        click(main, R.id.yrhy_saomiao);
        ScanningActivity scan = open(nextStarted(main));
        // The "w_" prefix marks a welfare code; the rest is looked up among the claims.
        assertEquals("验证成功：免费咖啡一杯（张三 13900000001）", dialogAfterScan(scan, "w_12345678"));
        assertEquals("1", claim.get("state"));
        assertEquals("该福利已使用", dialogAfterScan(scan, "w_12345678"));
        assertEquals("无效的福利码", dialogAfterScan(scan, "w_87654321"));
        ShadowToast.reset();
        // Text without a recognised prefix only toasts, immediately after decodeImage, and starts
        // no activity.
        scan.decodeImage(qr("hello"));
        assertEquals("您扫描的二维码无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void scanOfAMemberCodeOpensTheDiscountCalculator() throws Exception {
        MainActivity main = loggedInMain();
        click(main, R.id.yrhy_saomiao);
        ScanningActivity scan = open(nextStarted(main));
        // The "m_" prefix marks a member code; the scanner finishes and opens the discount
        // calculator.
        scan.decodeImage(qr("m_13900000001"));
        assertTrue(scan.isFinishing());
        ZheKouActivity zheKou = open(nextStarted(scan));
        // The calculator opens with merchant 1's discount, 8.8, filled in.
        assertEquals("8.8", text(zheKou, R.id.huiYuanZheKou));
        click(zheKou, R.id.save_btn); // no amount yet
        assertEquals("请输入正确的金额和折扣", ShadowToast.getTextOfLatestToast());
        set(zheKou, R.id.liansuodianName, "200");
        set(zheKou, R.id.huiYuanZheKou, "8.5");
        click(zheKou, R.id.save_btn);
        // 200 at a discount of 8.5 gives 200 × 8.5 / 10 = 170, shown with two decimals as 170.00.
        assertEquals("170.00", text(zheKou, R.id.yingFuJinE));
    }
}
