/*
 * Checks the Mine tab of MainActivity: the header shown from stored values, the profile loaded
 * after, the own-store entry, and where each entry leads for a guest and for a user. openMine
 * builds a fully set up MainActivity and switches to Mine; each test destroys that controller at
 * the end. The tap helper clicks an entry and asserts the class of the screen started, then
 * returns the intent so extras can be read.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fennelia.shopping_league.view.architecture.mine.activity.AboutQQHActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.AddressActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.CollectionActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.LoginActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.RegisterActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.SettingActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.StoreActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.WalletActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;
import com.fennelia.shopping_league.view.order.activity.LogisticsActivity;
import com.fennelia.shopping_league.view.order.activity.OrdersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J43, J45-J54: the Mine tab's header, profile and entries. */
public class MineTest extends AppTest {

    /** MainActivity on its Mine tab; destroy it at the end so that Mine leaves EventBus. */
    static ActivityController<MainActivity> openMine() {
        // A controller instead of start, so the test can destroy the activity itself; setup takes
        // it through create, start and resume.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.activity_main_mine);
        return main;
    }

    private static String nickName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.fragment_mine_nickName)).getText().toString();
    }

    private static Intent tap(MainActivity main, int id, Class<?> expected) {
        click(main, id);
        Intent intent = next(main);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The message of the most recent alert dialog, as shown.
     */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void showsTheStoredHeaderLoadsTheProfileAndOpensTheOwnStore() {
        login();
        // The stored nickname is shown at once; the profile answer later replaces it.
        MyApplication.saveNickName("旧昵称");
        ActivityController<MainActivity> main = openMine();
        assertEquals("旧昵称", nickName(main.get()));
        waitFor(() -> "小明".equals(MyApplication.getNickName()));
        assertEquals("王小明", SPUtils.getInstance().getString("name"));
        // The own-store id comes from the loaded profile.
        assertEquals("2", tap(main.get(), R.id.fragment_mine_my_store, StoreActivity.class).getStringExtra("storeId"));
        main.destroy();
    }

    @Test
    public void aRejectedProfileToastsAndLeavesNoStore() {
        // A token the server rejects, with no login made.
        MyApplication.saveToken("expired");
        ActivityController<MainActivity> main = openMine();
        waitFor(() -> "请先登录".equals(lastToast()));
        click(main.get(), R.id.fragment_mine_my_store);
        // With the profile refused, the store entry only toasts.
        assertEquals("未拥有店铺", lastToast());
        main.destroy();
    }

    @Test
    public void anotherAccountWhoseProfileFailsHasNoStore() {
        login();
        ActivityController<MainActivity> main = openMine();
        waitFor(() -> "小明".equals(MyApplication.getNickName()));
        tap(main.get(), R.id.fragment_mine_my_store, StoreActivity.class);
        SettingActivity setting = start(SettingActivity.class);
        // Logging out from settings ends the first account before the second one registers.
        click(setting, R.id.activity_setting_logout);
        waitFor(setting::isFinishing);

        // A new account registers and logs in; the server refuses its profile.
        String phone = "13900139000";
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.activity_register_mobile, phone);
        click(register, R.id.activity_register_captcha_get);
        // Wait until the server has issued a code for this phone, then type it back in.
        waitFor(() -> server.lastCode(phone) != null);
        type(register, R.id.activity_register_captcha, server.lastCode(phone));
        type(register, R.id.activity_register_pwd, PASSWORD);
        type(register, R.id.activity_register_pwd_repeat, PASSWORD);
        click(register, R.id.activity_register_register);
        waitFor(register::isFinishing);
        // Only the next profile request fails, so the login itself succeeds and the profile load
        // after it does not.
        server.failNext("getMyinformation");
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.activity_login_mobile, phone);
        type(login, R.id.activity_login_password, PASSWORD);
        click(login, R.id.activity_login_login);
        waitFor(() -> "服务器繁忙".equals(lastToast()));
        click(main.get(), R.id.fragment_mine_my_store);
        // No screen starts: the first account's store is not kept for the second.
        assertNull(next(main.get()));
        assertEquals("未拥有店铺", lastToast());
        main.destroy();
    }

    @Test
    public void aGuestIsSentToLogin() {
        ActivityController<MainActivity> main = openMine();
        assertEquals("点击登录", nickName(main.get()));
        // Every listed entry needs a login; a guest is sent to the login screen by each.
        int[] entries = {R.id.fragment_mine_nickName, R.id.fragment_mine_order_form, R.id.fragment_mine_no_pay,
                R.id.fragment_mine_no_sent, R.id.fragment_mine_no_receive, R.id.fragment_mine_no_evaluate,
                R.id.fragment_mine_after_sale, R.id.fragment_mine_address_management,
                R.id.fragment_mine_my_collection, R.id.fragment_mine_my_store};
        for (int id : entries) {
            tap(main.get(), id, LoginActivity.class);
        }
        main.destroy();
    }

    @Test
    public void aUserOpensEachEntry() {
        login();
        ActivityController<MainActivity> main = openMine();
        MainActivity a = main.get();
        // Each order entry passes its own index extra, 30000 to 30003.
        assertEquals(30000, tap(a, R.id.fragment_mine_order_form, OrdersActivity.class).getIntExtra("index", 0));
        assertEquals(30001, tap(a, R.id.fragment_mine_no_pay, OrdersActivity.class).getIntExtra("index", 0));
        assertEquals(30002, tap(a, R.id.fragment_mine_no_sent, OrdersActivity.class).getIntExtra("index", 0));
        assertEquals(30003, tap(a, R.id.fragment_mine_no_receive, OrdersActivity.class).getIntExtra("index", 0));
        tap(a, R.id.fragment_mine_address_management, AddressActivity.class);
        tap(a, R.id.fragment_mine_my_collection, CollectionActivity.class);
        tap(a, R.id.fragment_mine_wallet, WalletActivity.class);
        tap(a, R.id.fragment_mine_about_qqh, AboutQQHActivity.class);
        tap(a, R.id.fragment_mine_settings, SettingActivity.class);
        // The logistics entry passes a fixed logistic code.
        assertEquals("215261257658",
                tap(a, R.id.fragment_mine_logistics, LogisticsActivity.class).getStringExtra("logisticCode"));
        // These two entries open a dialog instead of a screen.
        click(a, R.id.fragment_mine_no_evaluate);
        assertEquals("此功能正在开发中，敬请期待", dialogMessage());
        click(a, R.id.fragment_mine_after_sale);
        assertEquals("功能开发中，如有任何疑问，请联系客服QQ：1234567890", dialogMessage());
        main.destroy();
    }
}
