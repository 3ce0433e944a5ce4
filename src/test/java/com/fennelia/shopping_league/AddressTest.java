/*
 * Robolectric tests drive the address list and its edit form against the stub shop server that
 * AppTest starts and reseeds. openList logs in, opens the list through the Mine tab and waits for
 * the two seeded addresses. cell forces a layout so that row views exist before a row's widgets
 * are read. The add and edit tests fill the form and save it, then hand the form's result code 333
 * back to the list with receiveResult, which makes the list reload. pick and saveAndWait both run
 * the main looper, because area loading and saving are answered through it.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennelia.shopping_league.common.bean.AddressData;
import com.fennelia.shopping_league.view.architecture.mine.activity.AddressActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.AddressEditActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.LoginActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The address list and its form (J69-J75). */
public class AddressTest extends AppTest {

    /** Opens an entry of the Mine tab from the main screen; returns the Intent it started. */
    static Intent fromMine(int entryId) {
        MainActivity main = start(MainActivity.class);
        // The Mine tab is clicked first so that its fragment's entries exist before entryId is
        // clicked.
        click(main, R.id.activity_main_mine);
        click(main, entryId);
        // Only the Intent recorded by the shadow comes back, not a running activity, so the caller
        // must build the target from it.
        return next(main);
    }

    private static AddressActivity openList() {
        login();
        // Building the list from the Mine entry's Intent starts it as that entry would, rather
        // than from a bare Intent.
        AddressActivity list = start(AddressActivity.class, fromMine(R.id.fragment_mine_address_management));
        // The list loads over the network, and the seeded user has two addresses; tests that index
        // rows 0 and 1 depend on this wait.
        waitFor(() -> rows(list).getAdapter().getItemCount() == 2);
        return list;
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.activity_address_recyclerView);
    }

    private static View cell(Activity list, int position, int id) {
        RecyclerView rows = rows(list);
        rows.measure(0, 0);
        // Without a measure and a layout at a fixed 1080x1920 size, the RecyclerView creates no
        // view holders, and findViewHolderForAdapterPosition would return null and throw below.
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(Activity list, int position, int id) {
        return ((TextView) cell(list, position, id)).getText().toString();
    }

    /** Picks the given province, city and district in the three dialogs, once the areas have come. */
    private static void pick(AddressEditActivity edit, int... choice) {
        // The click is repeated inside waitFor because the dialog appears only once the areas have
        // loaded; an early click shows nothing and returns false.
        waitFor(() -> {
            click(edit, R.id.activity_address_edit_district_selector);
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        for (int which : choice) {
            // Each pick opens the next level's dialog, so the indexes go province, city, district
            // in order; for example, 0, 1, 1 gives the district text checked in the add test.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        }
    }

    private static void saveAndWait(AddressEditActivity edit) {
        click(edit, R.id.activity_address_edit_save);
        // Saving posts to the server, and the form finishes only when the answer arrives, so a
        // plain check would run too early.
        waitFor(edit::isFinishing);
        // The list tests pass this same code 333 back to the list as the form's result.
        assertEquals(333, shadowOf(edit).getResultCode());
    }

    @Test
    public void listShowsMyAddresses() {
        AddressActivity list = openList();
        assertEquals("王小明", text(list, 0, R.id.activity_address_item_name));
        assertEquals("13800138000", text(list, 0, R.id.activity_address_item_mobile));
        assertEquals("文三路88号", text(list, 1, R.id.activity_address_item_address));
    }

    @Test
    public void guestGetsNotLoggedIn() {
        // No login() is done, and AppTest clears the user before each test, so the list starts as
        // a guest.
        AddressActivity list = start(AddressActivity.class);
        assertEquals("未登录", lastToast());
        // A guest gets no rows at all.
        assertEquals(0, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesTheAddressHereAndOnTheServer() {
        AddressActivity list = openList();
        cell(list, 0, R.id.activity_address_item_delete).performClick();
        // The row leaves the adapter at once, before the server answers; the toast then confirms
        // the server side.
        assertEquals(1, rows(list).getAdapter().getItemCount());
        waitFor(() -> "删除成功".equals(lastToast()));

        // A fresh list reloads from the server, so seeing only the former row 1 shows that the
        // server deleted row 0.
        AddressActivity again = start(AddressActivity.class);
        waitFor(() -> rows(again).getAdapter().getItemCount() == 1);
        assertEquals("王大明", text(again, 0, R.id.activity_address_item_name));
    }

    @Test
    public void addedAddressShowsInTheList() {
        AddressActivity list = openList();
        click(list, R.id.activity_address_add);
        // The add button's Intent is kept because it is reused as the request that receiveResult
        // answers later.
        Intent form = next(list);
        AddressEditActivity edit = start(AddressEditActivity.class, form);
        type(edit, R.id.activity_address_edit_name, "李四");
        type(edit, R.id.activity_address_edit_mobile, "13900139000");
        type(edit, R.id.activity_address_edit_detail, "中山路1号");
        pick(edit, 0, 1, 1);
        // A picked district shows its three levels joined by " - ".
        assertEquals("浙江省 - 宁波市 - 鄞州区",
                ((TextView) edit.findViewById(R.id.activity_address_edit_district)).getText().toString());
        saveAndWait(edit);
        assertEquals("成功", lastToast());

        // Passing back 333 makes the list reload; the new address is appended as the third row, at
        // index 2.
        shadowOf(list).receiveResult(form, 333, null);
        waitFor(() -> rows(list).getAdapter().getItemCount() == 3);
        assertEquals("李四", text(list, 2, R.id.activity_address_item_name));
        assertEquals("中山路1号", text(list, 2, R.id.activity_address_item_address));
    }

    @Test
    public void editedAddressShowsInTheList() {
        AddressActivity list = openList();
        // The edit button of row 1 starts the form with that address, which prefills the name and
        // district checked next.
        cell(list, 1, R.id.activity_address_item_edit).performClick();
        Intent form = next(list);
        AddressEditActivity edit = start(AddressEditActivity.class, form);
        assertEquals("王大明", ((EditText) edit.findViewById(R.id.activity_address_edit_name)).getText().toString());
        assertEquals("浙江省杭州市西湖区",
                ((TextView) edit.findViewById(R.id.activity_address_edit_district)).getText().toString());
        type(edit, R.id.activity_address_edit_detail, "文二路9号");
        saveAndWait(edit);
        // The edit path gives its own success toast, which differs from the add path's "成功".
        assertEquals("修改成功", lastToast());

        shadowOf(list).receiveResult(form, 333, null);
        waitFor(() -> "文二路9号".equals(text(list, 1, R.id.activity_address_item_address)));
        // The count stays 2 after the reload, so the edit replaced the address instead of adding
        // one.
        assertEquals(2, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void eachFormCheckGivesItsToast() {
        login();
        AddressEditActivity edit = start(AddressEditActivity.class);
        // Each save stops at the first check that fails, in the order name, mobile present, mobile
        // format, district, detail; every step fills one more field.
        click(edit, R.id.activity_address_edit_save);
        assertEquals("请输入收货人姓名", lastToast());
        type(edit, R.id.activity_address_edit_name, "李四");
        click(edit, R.id.activity_address_edit_save);
        assertEquals("请输入手机号", lastToast());
        // Seven digits fail the format check, while the eleven digits below pass it.
        type(edit, R.id.activity_address_edit_mobile, "1390013");
        click(edit, R.id.activity_address_edit_save);
        assertEquals("请输入正确的手机号", lastToast());
        type(edit, R.id.activity_address_edit_mobile, "13900139000");
        click(edit, R.id.activity_address_edit_save);
        assertEquals("请选择所在地区", lastToast());
        pick(edit, 1, 0, 0);
        click(edit, R.id.activity_address_edit_save);
        assertEquals("请输入详细地址", lastToast());
        // A failed check keeps the form open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void expiredTokenClearsTheUserAndOpensLogin() {
        // The stub server never issued this token, yet it is stored as if logged in, so only the
        // server's reply to the save can reject it.
        MyApplication.saveToken("expired");
        AddressEditActivity edit = start(AddressEditActivity.class);
        type(edit, R.id.activity_address_edit_name, "李四");
        type(edit, R.id.activity_address_edit_mobile, "13900139000");
        type(edit, R.id.activity_address_edit_detail, "中山路1号");
        pick(edit, 1, 1, 0);
        click(edit, R.id.activity_address_edit_save);
        // The rejected save clears the stored user, which is awaited before the toast and the
        // login screen are checked.
        waitFor(() -> !MyApplication.isLogin());
        assertEquals("登录已失效，请重新登录", lastToast());
        assertEquals(LoginActivity.class.getName(), next(edit).getComponent().getClassName());
    }

    @Test
    public void pickerReturnsTheTappedAddress() {
        login();
        // A plain Activity acts as the caller, so the Intent started by enterActivityForResult is
        // recorded on it and then used to build the list.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddressActivity.enterActivityForResult(caller, 10086);
        AddressActivity list = start(AddressActivity.class, next(caller));
        waitFor(() -> rows(list).getAdapter().getItemCount() == 2);
        cell(list, 1, R.id.activity_address_item_rootView).performClick();
        // In this mode, a tap on a row finishes the list with the caller's request code 10086 as
        // its result code, and puts the tapped AddressData in the "data" extra; row 1 has gId "2".
        assertTrue(list.isFinishing());
        assertEquals(10086, shadowOf(list).getResultCode());
        AddressData data = (AddressData) shadowOf(list).getResultIntent().getSerializableExtra("data");
        assertEquals("2", data.getgId());
    }
}
