/*
 * Checks the settings screen: which screen each entry opens, the shown version and service
 * message, and that logging out clears the stored user and updates the Mine tab. nextScreen clicks
 * an entry and returns the class name of the intent it started. The change-password entry is
 * checked twice, before and after login, because it opens LoginActivity for a guest and
 * ChangePwdActivity for a logged-in user.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fennelia.shopping_league.view.architecture.mine.activity.ChangePwdActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.ForgetPwdActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.LoginActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.SettingActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J64-J68: the settings screen. */
public class SettingTest extends AppTest {

    private static String nextScreen(SettingActivity setting, int id) {
        click(setting, id);
        return next(setting).getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreensAndTheVersionShows() {
        SettingActivity setting = start(SettingActivity.class);
        assertEquals("1.5", ((TextView) setting.findViewById(R.id.activity_setting_version)).getText().toString());
        assertEquals(ForgetPwdActivity.class.getName(), nextScreen(setting, R.id.activity_setting_forget_pwd));
        assertEquals(LoginActivity.class.getName(), nextScreen(setting, R.id.activity_setting_change_pwd));
        login();
        assertEquals(ChangePwdActivity.class.getName(), nextScreen(setting, R.id.activity_setting_change_pwd));
        click(setting, R.id.activity_setting_service);
        // The service entry shows an alert dialog, whose message is read through Robolectric's
        // record of the latest dialog.
        assertEquals("客服QQ：123456789", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void logoutClearsTheUserAndTellsMine() {
        login();
        MyApplication.saveNickName("小明");
        // The Mine tab is opened before logout so the test can watch that live view react to it;
        // main is destroyed at the end.
        ActivityController<MainActivity> main = MineTest.openMine();
        TextView nickName = main.get().findViewById(R.id.fragment_mine_nickName);
        assertEquals("小明", nickName.getText().toString());
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.activity_setting_logout);
        // The stored user is checked only after the settings screen has finished, which waitFor
        // polls for.
        waitFor(setting::isFinishing);
        assertFalse(MyApplication.isLogin());
        assertEquals("", MyApplication.getPwd());
        // The nickname on the still-open Mine tab changes back to the guest text without the tab
        // being reopened.
        assertEquals("点击登录", nickName.getText().toString());
        main.destroy();
    }
}
