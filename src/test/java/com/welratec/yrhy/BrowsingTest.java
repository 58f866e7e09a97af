/*
 * Robolectric tests that drive the browsing screens against a test server whose tables
 * ("merchants", "cards") each test seeds and then inspects. Every test builds or opens activities
 * and waits with waitFor for the asynchronous loads. It then checks list rows, toolbar titles,
 * started intents and toasts. The helpers rows and column turn a ListView's adapter into row maps
 * and then into one column of values. footer lays a list out so that its footer view exists, and
 * pullDown plays a drag gesture on it. Tests that need a member session call login first.
 */
package com.welratec.yrhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.arad.http.INetResult;
import com.welratec.yourong.R;
import com.welratec.yourong.ui.find.RecommedCardActivity;
import com.welratec.yourong.ui.find.ZoomActivity;
import com.welratec.yourong.ui.home.CardListActivity;
import com.welratec.yrhy.dao.MerchantListDao;
import com.welratec.yrhy.dao.SearchDao;
import com.welratec.yrhy.dao.SettingDao;
import com.welratec.yrhy.ui.MerchantInfoActivity;
import com.welratec.yrhy.ui.MerchantListActivity;
import com.welratec.yrhy.ui.MerchantTypeListActivity;
import com.welratec.yrhy.ui.MyCollectionActivity;
import com.welratec.yrhy.ui.SearchActivity;
import com.welratec.yrhy.ui.UserLogoActivity;
import com.welratec.yrhy.ui.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Merchant types, merchant list, search, member cards, the web page, the IDao4Home daos. */
public class BrowsingTest extends AppTestBase {

    /**
     * Signs in as the member with this phone and password, passing the result of the base login to
     * nextStarted.
     */
    private void login() throws Exception {
        nextStarted(login("13800000001", "123456"));
    }

    /** The merchant rows the list shows, once it shows at least min of them. */
    private static List<Map> rows(ListView list, int min) throws InterruptedException {
        // The adapter count includes header and footer views, so they are subtracted before
        // comparing with min. For example, 15 merchants plus one footer give a count of 16 but
        // only 15 rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount()
                - list.getHeaderViewsCount() - list.getFooterViewsCount() >= min);
        List<Map> rows = new ArrayList<>();
        // Only items that are Maps are kept, which skips header and footer entries that the
        // adapter also reports. The returned list can therefore be shorter than getCount().
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Map) {
                rows.add((Map) list.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    /**
     * Returns one value per row, in row order, so lists of different rows can be compared
     * positionally; a row without the key contributes null.
     */
    private static List<Object> column(List<Map> rows, String key) {
        List<Object> values = new ArrayList<>();
        rows.forEach(r -> values.add(r.get(key)));
        return values;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Builds the intent on the application context so that open can start the screen without an
     * existing activity.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void typesOpenTheCategoryCardsAndTheSubCategoryList() throws Exception {
        login();
        MerchantTypeListActivity types = Robolectric.setupActivity(MerchantTypeListActivity.class);
        LinearLayout typeRows = types.findViewById(R.id.type_linearLayout);
        waitFor(() -> typeRows.getChildCount() > 0);
        // Eight top-level types are expected; AppHolder.shopType is later expected to hold eight
        // as well.
        assertEquals(8, typeRows.getChildCount());
        View food = typeRows.getChildAt(0);
        assertEquals("美食", ((TextView) food.findViewById(R.id.type_name)).getText().toString());
        food.findViewById(R.id.ll_type).performClick();
        CardListActivity cards = open(shadowOf(types).getNextStartedActivity());
        assertEquals("美食", title(cards));
        // the card merchants of 美食 only (大明湖健身 is 运动健身)
        List<Map> cardRows = rows(cards.findViewById(R.id.card_listView), 1);
        // The five card rows all carry category1 "1", so the category screen filters by the tapped
        // type's first-level category.
        assertEquals(List.of("1", "1", "1", "1", "1"), column(cardRows, "category1"));
        GridView grid = food.findViewById(R.id.type_gridView);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 of the type's three-item grid is the coffee sub-category, which opens a
        // MerchantListActivity titled with that sub-category.
        grid.performItemClick(null, 1, 1);
        MerchantListActivity list = open(shadowOf(types).getNextStartedActivity());
        assertEquals("咖啡", title(list));
        assertEquals(List.of("泉城咖啡"), column(rows(list.findViewById(R.id.merchant_listView), 1), "name"));
    }

    private static View footer(ListView list) {
        // ListView creates no child views until it is measured and laid out. The 100000 px height
        // is large enough for every row and the footer to get a child. The last child is then the
        // footer wrapper, and its first child is the footer's own view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        return ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
    }

    private static void pullDown(View list) {
        // Down at y=10, a move to y=300 after 50 ms, then up after 100 ms: a 290 px downward drag
        // from the top, which the list treats as pull-to-refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 300, 0));
    }

    @Test
    public void merchantListPagesByCategoryRefreshesAndOpensInfoAndSearch() throws Exception {
        login();
        // Copies the coffee merchant at index 1 sixteen times, with ids 100 to 115 and names 咖啡0
        // to 咖啡15. Together with the seeded one this makes 17, so with pages of 15 the second page
        // holds 2.
        for (int i = 0; i < 16; i++) { // 17 coffee shops: two pages of 15
            Map<String, String> m = new LinkedHashMap<>(server.table("merchants").get(1));
            m.put("id", String.valueOf(100 + i));
            m.put("name", "咖啡" + i);
            server.table("merchants").add(m);
        }
        MerchantListActivity list = open(intent(MerchantListActivity.class)
                .putExtra("category", "咖啡").putExtra("title", "咖啡"));
        ListView listView = list.findViewById(R.id.merchant_listView);
        assertEquals(15, rows(listView, 1).size());
        // Opening the list also fills AppHolder's sort options (3), shop types (8) and areas, in
        // the background, so these are polled rather than read at once.
        waitFor(() -> AppHolder.getInstance().sort.size() == 3);
        assertEquals(8, AppHolder.getInstance().shopType.size());
        assertEquals("济南市", AppHolder.getInstance().area.get(0).getName());
        TextView more = (TextView) footer(listView);
        int shown = shownFrom(listView, 5);
        assertTrue(shown > 0);
        // Tapping the footer requests page two; 17 distinct merchantIds afterwards show the pages
        // neither overlap nor repeat.
        more.performClick();
        List<Map> all = rows(listView, 17);
        assertEquals(shown, firstShown(listView)); // the next page leaves the list where it was
        assertEquals(17, all.size());
        assertEquals(17, column(all, "merchantId").stream().distinct().count());
        assertTrue(column(all, "category2").stream().allMatch("102"::equals));
        // Once the last page is in, the footer text switches to the no-more-data message.
        assertEquals("没有更多数据了", more.getText().toString());
        // Scrolls to the top and lays out again so the pull gesture lands on a list that is at its
        // first row.
        listView.setSelection(0);
        footer(listView);
        pullDown(listView);
        // A refresh reloads from page one, dropping back to 15 rows, and resets the footer text to
        // 查看更多.
        assertEquals(15, rows(listView, 15).size());
        waitFor(() -> "查看更多".equals(more.getText().toString()));
        // a row opens the merchant; the search button opens SearchActivity
        footer(listView);
        listView.getChildAt(2).findViewById(R.id.merchant_list_item).performClick();
        Intent info = shadowOf(list).getNextStartedActivity();
        assertEquals(MerchantInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("100", info.getStringExtra("merchantId"));
        click(list, R.id.toolbar_rightbtn);
        assertEquals(SearchActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChangedLocationListsItsCityOnce() throws Exception {
        // Marks the location as changed to 北京 before the list opens, so the list asks for that
        // city's merchants.
        AppHolder.getInstance().location.setCityName("北京");
        AppHolder.getInstance().location.setChanged(true);
        MerchantListActivity list = open(intent(MerchantListActivity.class).putExtra("category", "鲁菜"));
        ListView listView = list.findViewById(R.id.merchant_listView);
        rows(listView, 1);
        // Waits past the first load so that a second, duplicate load would have time to show up in
        // the next check.
        Thread.sleep(300);
        assertEquals(List.of("京味烤鸭"), column(rows(listView, 1), "name"));
        // Listing the changed city clears the changed flag, which keeps it from being listed
        // again.
        assertFalse(AppHolder.getInstance().location.isChanged());
        rowPictureGoesWithItsPath(listView, R.id.merchant_list_item_img, "imageLogo");
        // a city set on the dao is asked for instead of the located one
        MerchantListDao dao = new MerchantListDao(list);
        // With a city set on the dao, 济南 is requested and the 北京 merchant is absent.
        dao.setCity("济南");
        dao.requestMerchantList();
        waitFor(() -> !dao.getMerchantList().isEmpty());
        assertFalse(column(dao.getMerchantList(), "name").contains("京味烤鸭"));
    }

    @Test
    public void searchListsTheMerchantsMatchingTheKeywords() throws Exception {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        // An empty keyword only raises a toast; the second click with 鲁菜 returns three matches in
        // server order.
        click(search, R.id.search_btn);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_keywords)).setText("鲁菜");
        click(search, R.id.search_btn);
        assertEquals(List.of("有容小馆", "有容小馆（历城店）", "有容小馆（市中店）"),
                column(rows(search.findViewById(R.id.merchant_listView), 1), "name"));
        assertEquals("搜索", title(search));
    }

    /** Picks a picture for the card side through Crop, as the system picker answers. */
    private static void pick(UserLogoActivity screen, int side) throws Exception {
        // The side view opens Crop's choice dialog; item 0 starts the picker that is answered
        // below.
        click(screen, side);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The URI carries the side's view id, so the front and back pictures are registered under
        // different URIs.
        Uri uri = Uri.parse("content://media/external/images/" + side);
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Answers the pending request with RESULT_OK and the URI; the screen reads the 100x60 PNG
        // through the shadow content resolver.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void memberCardUploadsThenShowsReadOnlyZoomsAndIsRecommended() throws Exception {
        login();
        UserLogoActivity add = Robolectric.setupActivity(UserLogoActivity.class);
        fill(add, R.id.edit_title, "泉城书店会员卡");
        fill(add, R.id.edit_card_mark, "银卡");
        pick(add, R.id.add_card_img_z);
        pick(add, R.id.add_card_img_f);
        // With a mark but no card number the upload is refused. Clearing the mark and giving a
        // number succeeds, so the number is required and the mark is not.
        click(add, R.id.add_card_btn); // no code
        assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
        fill(add, R.id.edit_card_mark, "");
        fill(add, R.id.edit_cardNum, "66660002");
        click(add, R.id.add_card_btn);
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Index 1 is the card just uploaded, stored for member 1 with both pictures saved under
        // upload/.
        Map<String, String> card = server.table("cards").get(1);
        assertEquals("1", card.get("memberId"));
        assertEquals("66660002", card.get("code"));
        assertTrue(card.get("front").startsWith("upload/") && card.get("side").startsWith("upload/"));
        UserLogoActivity noSide = Robolectric.setupActivity(UserLogoActivity.class);
        fill(noSide, R.id.edit_title, "卡");
        fill(noSide, R.id.edit_cardNum, "1");
        pick(noSide, R.id.add_card_img_z);
        // A cancelled picker leaves the back picture unset, so saving is refused and the card
        // table keeps its two rows.
        click(noSide, R.id.add_card_img_f); // the picker for the back is cancelled
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(noSide).receiveResult(shadowOf(noSide).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        click(noSide, R.id.add_card_btn);
        assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.table("cards").size());

        // isAdd false with a cardId opens the saved card in view mode. The number is loaded
        // asynchronously and shown disabled.
        UserLogoActivity view = open(intent(UserLogoActivity.class).putExtra("isAdd", false)
                .putExtra("cardId", card.get("id")));
        EditText code = view.findViewById(R.id.edit_cardNum);
        waitFor(() -> "66660002".equals(code.getText().toString()));
        assertFalse(code.isEnabled());
        assertEquals("会员卡", title(view));
        // In view mode, tapping the back picture opens ZoomActivity with the stored back path
        // instead of the picker.
        click(view, R.id.add_card_img_f);
        Intent zoom = shadowOf(view).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(card.get("side"), zoom.getStringExtra("path"));
        click(view, R.id.add_card_recommended);
        RecommedCardActivity recommend = open(shadowOf(view).getNextStartedActivity());
        assertEquals("泉城书店会员卡", ((TextView) recommend.findViewById(R.id.recommend_title)).getText().toString());
        click(recommend, R.id.recommend_share_btn);
        // The started intent wraps the share intent in EXTRA_INTENT; the wrapped ACTION_SEND text
        // carries the card number.
        Intent share = shadowOf(recommend).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("卡号：66660002"));
    }

    @Test
    public void webLoadsTheUrlUnderTheTitle() throws Exception {
        String url = server.baseUrl() + "page/about.html";
        WebActivity web = open(intent(WebActivity.class).putExtra("url", url).putExtra("title", "关于我们"));
        // The WebView's last loaded URL must be exactly the url extra, and the title extra becomes
        // the toolbar title.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.setting_webview)).getLastLoadedUrl());
        assertEquals("关于我们", title(web));
    }

    @Test
    public void homeDaosListTheMerchantsTheMemberJoined() throws Exception {
        login();
        MerchantInfoActivity info = open(intent(MerchantInfoActivity.class).putExtra("merchantId", "2"));
        // Joining merchant 2 makes it the member's only collection entry, named 泉城咖啡.
        click(info, R.id.merchant_info_join);
        waitFor(() -> "入会成功".equals(ShadowToast.getTextOfLatestToast()));
        MyCollectionActivity collection = Robolectric.setupActivity(MyCollectionActivity.class);
        assertEquals(List.of("泉城咖啡"), column(rows(collection.findViewById(R.id.collection_listView), 1), "name"));
        // A one-element array serves as a counter that the anonymous callback can increment; each
        // dao's request adds one on success.
        int[] done = new int[1];
        INetResult result = new INetResult() {
            public void onRequestSuccess(int requestCode) { done[0]++; }
            public void onRequestFaild(String errorNo, String errorMessage) { }
            public void onNoConnect() { }
            // Returns null for every url.
            public String checkCache(String url) { return null; }
            public void saveCache(String url, String content, int requestCode) { }
        };
        SearchDao search = new SearchDao(result);
        SettingDao setting = new SettingDao(result);
        search.requestLogin();
        setting.requestLogin();
        // Both requests have succeeded once the counter reaches 2; each dao then lists just
        // merchant "2", the one joined above.
        waitFor(() -> done[0] == 2);
        assertEquals(List.of("2"), column(new ArrayList<>(search.getMerchantList()), "merchantId"));
        assertEquals(List.of("2"), column(new ArrayList<>(setting.getMerchantList()), "merchantId"));
    }
}
