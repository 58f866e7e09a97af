/*
 * Exercises the chain-store, clerk and member screens reached from the home page, against the test
 * server's merchants, dianyuan and members tables. Helpers open a screen from a home button, read
 * the data rows wrapped in a ListView's HeaderViewListAdapter, click buttons inside freshly built
 * row views, and fill forms. Several tests keep the list activity's ActivityController and pause
 * and stop it while a form saves. They then restart and resume it, so the list reloads on return
 * and can be checked for the new row. Assertions look both at the screen and at the server row the
 * save wrote.
 */
package com.welratec.yrhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welratec.yourong.R;
import com.welratec.yrhy.dao.LianSuoDianEditDao;
import com.welratec.yrhy.ui.DianyuanAddActivity;
import com.welratec.yrhy.ui.DianyuanListActivity;
import com.welratec.yrhy.ui.LianSuoDianEditActivity;
import com.welratec.yrhy.ui.LianSuoDianListActivity;
import com.welratec.yrhy.ui.MemberAddActivity;
import com.welratec.yrhy.ui.MemberListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Chain stores, clerks and members. */
public class StoresStaffMembersTest extends AppTestBase {

    /** Opens the screen that the home page's button starts. */
    private <T extends Activity> T fromHome(int button) throws Exception {
        // Logs in first so the home page exists. The intent the button starts is then opened as an
        // activity of type T.
        MainActivity main = loggedInMain();
        click(main, button);
        return open(nextStarted(main));
    }

    private static ListAdapter rows(Activity activity, int listId) {
        // The list's adapter is a HeaderViewListAdapter because of its header and footer views.
        // Unwrapping it gives only the data rows, so counts and positions exclude those extra
        // views. A different adapter type would throw ClassCastException here.
        return ((HeaderViewListAdapter) ((ListView) activity.findViewById(listId)).getAdapter()).getWrappedAdapter();
    }

    private static List<String> column(Activity activity, int listId, String key) {
        List<String> values = new ArrayList<>();
        ListAdapter rows = rows(activity, listId);
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row item is cast to a Map, and the key's value to a String. A missing key adds
            // a null entry.
            values.add((String) ((Map) rows.getItem(i)).get(key));
        }
        return values;
    }

    /** Clicks a button of the list's row at the position. */
    private static void clickInRow(Activity activity, int listId, int position, int button) {
        ListView list = activity.findViewById(listId);
        // Builds a fresh row view for the position, with no recycled view, and clicks the button
        // inside it, so the row need not be on screen.
        rows(activity, listId).getView(position, null, list).findViewById(button).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean filled(Activity activity, int spinnerId) {
        Spinner spinner = activity.findViewById(spinnerId);
        // A spinner counts as filled only once it has an adapter with at least one entry. Until
        // its data loads the adapter may be null, which this check also covers.
        return spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0;
    }

    @Test
    public void storeListPagesToTheLastPage() throws Exception {
        // Appends 15 copies of merchants row 4, with ids 100 to 114 and names 分店0 to 分店14, after
        // the stores already in the table.
        for (int i = 0; i < 15; i++) {
            Map<String, String> store = new LinkedHashMap<>(server.table("merchants").get(4));
            store.put("id", String.valueOf(100 + i));
            store.put("name", "分店" + i);
            server.table("merchants").add(store);
        }
        LianSuoDianListActivity list = fromHome(R.id.m_dianpu);
        // The first page holds 15 rows. With the 2 stores already listed, the 17 stores leave 2
        // for the next page.
        waitFor(() -> rows(list, R.id.liansuodian_listView).getCount() == 15);
        ListView view = list.findViewById(R.id.liansuodian_listView);
        // Position 16 of the wrapping adapter is the footer: one view before the 15 data rows, and
        // the footer after them.
        TextView footer = (TextView) ((ViewGroup) view.getAdapter().getView(16, null, view)).getChildAt(0);
        assertEquals("查看更多", footer.getText().toString());
        int shown = shownFrom(view, 5);
        assertTrue(shown > 0);
        footer.performClick();
        waitFor(() -> rows(list, R.id.liansuodian_listView).getCount() == 17);
        assertEquals(shown, firstShown(view)); // the next page leaves the list where it was
        // Index 16 is the last of 17 rows. 分店14 was appended last, so it ends page 2.
        assertEquals("分店14", column(list, R.id.liansuodian_listView, "name").get(16));
        // After a second page of only 2 rows, the same footer view reports that there is no more
        // data.
        assertEquals("没有更多数据了", footer.getText().toString());
        // a delete reloads page 1, and the list can load on again
        clickInRow(list, R.id.liansuodian_listView, 0, R.id.deleteBtn);
        // 16 stores remain after the delete. Reloading from page 1 shows a full 15 again, and one
        // more comes with the next page.
        waitFor(() -> rows(list, R.id.liansuodian_listView).getCount() == 15);
        assertEquals("查看更多", footer.getText().toString());
        footer.performClick();
        waitFor(() -> rows(list, R.id.liansuodian_listView).getCount() == 16);
    }

    private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
        // Returns the first row whose key equals value, or null. The result is the server table's
        // own map, so later changes through it or by the server show in both places.
        return rows.stream().filter(r -> value.equals(r.get(key))).findFirst().orElse(null);
    }

    @Test
    public void addedStoreIsListedOnReturn() throws Exception {
        MainActivity main = loggedInMain();
        click(main, R.id.m_dianpu);
        ActivityController<LianSuoDianListActivity> controller =
                Robolectric.buildActivity(LianSuoDianListActivity.class, nextStarted(main)).setup();
        LianSuoDianListActivity list = controller.get();
        waitFor(() -> rows(list, R.id.liansuodian_listView).getCount() == 2);
        click(list, R.id.toolbar_rightbtn);
        Intent intent = nextStarted(list);
        // No store id in the intent puts the form in add mode rather than edit mode.
        assertNull(intent.getStringExtra("lianSuoDianId"));
        LianSuoDianEditActivity form = open(intent);
        // The second type spinner and third area spinner load asynchronously. The saved category
        // and district come from their selections, as the assertions below show.
        waitFor(() -> filled(form, R.id.type_spinner_2) && filled(form, R.id.area_spinner_3));
        assertEquals("", text(form, R.id.merchant_name));
        type(form, R.id.merchant_name, "有容小馆（高新店）");
        type(form, R.id.merchant_username, "13800000009");
        type(form, R.id.merchant_mobile, "0531-88880009");
        type(form, R.id.merchant_address, "济南市历下区工业南路9号");
        type(form, R.id.merchant_zheKou, "9.2");
        type(form, R.id.merchant_yuanGongBianHao, "YR0009");
        // Pausing and stopping the list before the save lets restart replay the return to it.
        controller.pause().stop();
        // Clearing toasts makes the wait below match the save's toast, not an earlier one.
        ShadowToast.reset();
        click(form, R.id.save_btn);
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> store = find(server.table("merchants"), "name", "有容小馆（高新店）");
        // The new store's parent is merchant 1, the logged-in account.
        assertEquals("1", store.get("parentId"));
        assertEquals("13800000009", store.get("username"));
        assertEquals("0531-88880009", store.get("phone"));
        assertEquals("9.2", store.get("discount"));
        assertEquals("YR0009", store.get("merchantNo"));
        // No spinner was changed, so these area and category values come from each spinner's
        // initial selection.
        assertEquals("山东省/济南市/历下区/1/101", store.get("province") + "/" + store.get("city") + "/"
                + store.get("district") + "/" + store.get("category1") + "/" + store.get("category2"));
        // Restarting and resuming the list reloads it, which is how the third store appears.
        controller.restart().start().resume();
        waitFor(() -> rows(list, R.id.liansuodian_listView).getCount() == 3);
        assertTrue(column(list, R.id.liansuodian_listView, "name").contains("有容小馆（高新店）"));
    }

    @Test
    public void editedStoreKeepsItsSavedChoices() throws Exception {
        // store is the server's row itself. The edits below change what the edit form loads, and
        // the save's result is read back from the same map.
        Map<String, String> store = find(server.table("merchants"), "id", "5");
        store.put("province", "江苏省");
        store.put("city", "苏州市");
        store.put("district", "吴中区");
        store.put("category1", "3");
        store.put("category2", "302");
        LianSuoDianListActivity list = fromHome(R.id.m_dianpu);
        waitFor(() -> rows(list, R.id.liansuodian_listView).getCount() == 2);
        // Row 0 is store 5, as the intent's lianSuoDianId extra confirms.
        clickInRow(list, R.id.liansuodian_listView, 0, R.id.editBtn);
        Intent intent = nextStarted(list);
        assertEquals("5", intent.getStringExtra("lianSuoDianId"));
        LianSuoDianEditActivity form = open(intent);
        Spinner district = form.findViewById(R.id.area_spinner_3);
        // The district and second category are selected only after their spinners load, so the
        // wait covers both.
        waitFor(() -> "吴中区".equals(district.getSelectedItem()) && "302".equals(text(form, R.id.merchant_type_2)));
        assertEquals("有容小馆（历城店）", text(form, R.id.merchant_name));
        assertEquals("YR0005", text(form, R.id.merchant_yuanGongBianHao));
        type(form, R.id.merchant_name, "有容小馆（花园路店）");
        type(form, R.id.merchant_zheKou, "7.5");
        ShadowToast.reset();
        click(form, R.id.save_btn);
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Fields that were not typed over, such as the phone, keep their stored values through the
        // save.
        assertEquals("有容小馆（花园路店）/7.5/0531-88880005", store.get("name") + "/" + store.get("discount") + "/"
                + store.get("phone"));
        // The saved region and category choices survive the edit unchanged.
        assertEquals("江苏省/苏州市/吴中区/3/302", store.get("province") + "/" + store.get("city") + "/"
                + store.get("district") + "/" + store.get("category1") + "/" + store.get("category2"));
    }

    @Test
    public void deletedStoreLeavesServerAndList() throws Exception {
        LianSuoDianListActivity list = fromHome(R.id.m_dianpu);
        waitFor(() -> rows(list, R.id.liansuodian_listView).getCount() == 2);
        // Row 1 is store 6. Deleting it removes it from the server table, and the list reloads to
        // one row.
        clickInRow(list, R.id.liansuodian_listView, 1, R.id.deleteBtn);
        waitFor(() -> rows(list, R.id.liansuodian_listView).getCount() == 1);
        assertNull(find(server.table("merchants"), "id", "6"));
        assertEquals("[有容小馆（历城店）]", column(list, R.id.liansuodian_listView, "name").toString());
        // the dao reports the delete's answer
        LianSuoDianEditDao dao = new LianSuoDianEditDao(list);
        dao.setLianSuoDianId("5");
        dao.requestDeleteLianSuoDian();
        waitFor(() -> "1".equals(dao.getSuccess()));
    }

    /** Fills the person form (clerk or member) and saves it. */
    private static void savePerson(Activity form, String mobile, String name) {
        // The clerk and member forms share these field ids, so one helper fills both.
        type(form, R.id.form_mobile, mobile);
        type(form, R.id.form_name, name);
        // The female choice is stored as 女 in the server row, as the clerk and member tests check.
        form.findViewById(R.id.form_sex_female).performClick();
        type(form, R.id.form_birthday, "1998-08-08");
        click(form, R.id.save_btn);
    }

    /** Opens the list from home, adds a person through its add button, returns to it, calls row 0; gives the list. */
    private <T extends Activity> T addPersonAndCall(int button, Class<T> type, int listId, String mobile)
            throws Exception {
        MainActivity main = loggedInMain();
        click(main, button);
        ActivityController<T> controller = Robolectric.buildActivity(type, nextStarted(main)).setup();
        T list = controller.get();
        // Two people are listed before the add.
        waitFor(() -> rows(list, listId).getCount() == 2);
        click(list, R.id.toolbar_rightbtn);
        Activity form = open(nextStarted(list));
        // Pausing and stopping the list while the form is open matches leaving the list for the
        // form.
        controller.pause().stop();
        savePerson(form, mobile, "孙七");
        // The form finishes itself only after a successful save.
        waitFor(form::isFinishing);
        controller.restart().start().resume();
        // The list reloads on resume and now holds the added person as a third row.
        waitFor(() -> rows(list, listId).getCount() == 3);
        assertTrue(column(list, listId, "name").contains("孙七"));
        assertTrue(column(list, listId, "username").contains(mobile));
        // Row 0's edit button starts a call intent. The caller reads it from the returned list.
        clickInRow(list, listId, 0, R.id.editBtn);
        return list;
    }

    @Test
    public void addedClerkIsListedAndCalled() throws Exception {
        Intent call = shadowOf(addPersonAndCall(R.id.m_dianyuan, DianyuanListActivity.class, R.id.dianyuan_listView,
                "13700000009")).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Row 0 is an existing clerk, not the one just added, so the call goes to that clerk's
        // number.
        assertEquals("tel:13700000001", call.getDataString());
        Map<String, String> clerk = find(server.table("dianyuan"), "username", "13700000009");
        // The new clerk belongs to merchant 1, the logged-in store.
        assertEquals("1/女/1998-08-08", clerk.get("merchantId") + "/" + clerk.get("sex") + "/" + clerk.get("birthday"));
    }

    @Test
    public void addedMemberIsListedAndCalled() throws Exception {
        MemberListActivity list = addPersonAndCall(R.id.m_member, MemberListActivity.class, R.id.member_listView,
                "13900000009");
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        Map<String, String> member = find(server.table("members"), "username", "13900000009");
        assertEquals("女/1998-08-08", member.get("gender") + "/" + member.get("birthday"));
        rowPictureGoesWithItsPath(list.findViewById(R.id.member_listView), R.id.memberImage, "url");
    }

    @Test
    public void refusalsLeaveTheFormsOpen() throws Exception {
        loggedInMain();
        // The add screen is set up directly rather than through the list.
        DianyuanAddActivity clerk = Robolectric.setupActivity(DianyuanAddActivity.class);
        savePerson(clerk, "13700000001", "王五");
        // 13700000001 already exists among the clerks, so the server refuses the save and the form
        // stays open.
        waitFor(() -> "该店员已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(clerk.isFinishing());
        MemberAddActivity member = Robolectric.setupActivity(MemberAddActivity.class);
        savePerson(member, "1390000", "周八");
        // A seven-digit mobile is refused before any request, so the toast is already there
        // without waiting.
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(member.isFinishing());
        // a store without a name is refused in the server's words
        int stores = server.table("merchants").size();
        LianSuoDianEditActivity form = Robolectric.setupActivity(LianSuoDianEditActivity.class);
        waitFor(() -> filled(form, R.id.area_spinner_3));
        ((Spinner) form.findViewById(R.id.area_spinner_1)).setSelection(2); // 江苏省: 南京市 has no districts
        // Waits for both the city reload and the emptied district spinner, so the save runs
        // against the new province's data.
        waitFor(() -> "南京市".equals(((Spinner) form.findViewById(R.id.area_spinner_2)).getSelectedItem())
                && !filled(form, R.id.area_spinner_3));
        click(form, R.id.save_btn);
        waitFor(() -> "店铺名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(stores, server.table("merchants").size());
    }
}
