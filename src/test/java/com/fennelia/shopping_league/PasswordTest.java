/*
 * Drives the forgot-password and change-password screens, then checks which password the server
 * accepts. requestCode types a phone, presses get-code and reads back the code the server issued;
 * each flow types that code as a user would. A successful change also logs out and opens login,
 * and this is observed on the Mine tab opened beforehand.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fennelia.shopping_league.view.architecture.mine.activity.ChangePwdActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.ForgetPwdActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.LoginActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** J60-J63: a forgotten password reset with an SMS code, and a password change. */
public class PasswordTest extends AppTest {

    /** Types the phone, asks for the code and waits for the server to have sent it. */
    private static String requestCode(Activity activity, int mobile, int get, String phone) {
        type(activity, mobile, phone);
        click(activity, get);
        // Sending is asynchronous; the wait ends once the server holds a code for the phone.
        waitFor(() -> server.lastCode(phone) != null);
        return server.lastCode(phone);
    }

    @Test
    public void aForgottenPasswordIsResetWithACode() {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        String code = requestCode(forget, R.id.activity_forget_pwd_mobile, R.id.activity_forget_pwd_captcha_get, PHONE);
        type(forget, R.id.activity_forget_pwd_captcha, code);
        type(forget, R.id.activity_forget_pwd_pwd, "654321");
        type(forget, R.id.activity_forget_pwd_pwd_repeat, "654321");
        click(forget, R.id.activity_forget_pwd_ensure);
        waitFor(forget::isFinishing);
        assertEquals("修改成功", lastToast());
        // server.login is non-null only for a matching password: the new one works and the old one
        // no longer does.
        assertNotNull(server.login(PHONE, "654321"));
        assertNull(server.login(PHONE, PASSWORD));
    }

    @Test
    public void aRefusedCodeToastsAndStopsTheCountdown() {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        type(forget, R.id.activity_forget_pwd_mobile, "13900139000");
        click(forget, R.id.activity_forget_pwd_captcha_get);
        // This number has no account, so no code is sent. The label returns to its idle text, with
        // no countdown left running.
        waitFor(() -> "该手机号未注册".equals(lastToast()));
        assertEquals("获取验证码", ((TextView) forget.findViewById(R.id.activity_forget_pwd_captcha_get)).getText().toString());
    }

    @Test
    public void aChangedPasswordLogsOutAndOpensLogin() {
        login();
        // Mine is opened before the change so the logout event can be seen redrawing it; its
        // controller is destroyed at the end.
        ActivityController<MainActivity> main = MineTest.openMine();
        ChangePwdActivity change = start(ChangePwdActivity.class);
        String code = requestCode(change, R.id.activity_change_pwd_mobile, R.id.activity_change_pwd_captcha_get, PHONE);
        type(change, R.id.activity_change_pwd_captcha, code);
        type(change, R.id.activity_change_pwd_old, PASSWORD);
        type(change, R.id.activity_change_pwd_new, "654321");
        type(change, R.id.activity_change_pwd_repeat, "654321");
        click(change, R.id.activity_change_pwd_ensure);
        waitFor(change::isFinishing);
        assertFalse(MyApplication.isLogin());
        // A successful change logs out locally and starts login next.
        assertEquals(LoginActivity.class.getName(), next(change).getComponent().getClassName());
        // Event 1002 redraws Mine as a guest's.
        assertEquals("点击登录",
                ((TextView) main.get().findViewById(R.id.fragment_mine_nickName)).getText().toString());
        assertNotNull(server.login(PHONE, "654321"));
        assertNull(server.login(PHONE, PASSWORD));
        main.destroy();
    }

    @Test
    public void aChangeNeedsTheRightOldPassword() {
        login();
        ChangePwdActivity change = start(ChangePwdActivity.class);
        type(change, R.id.activity_change_pwd_mobile, PHONE);
        type(change, R.id.activity_change_pwd_captcha, "123456");
        click(change, R.id.activity_change_pwd_ensure);
        // The old password is still empty, so the local check toasts at once and no request is
        // sent.
        assertEquals("请输入原密码", lastToast());
        type(change, R.id.activity_change_pwd_old, "wrong");
        type(change, R.id.activity_change_pwd_new, "654321");
        type(change, R.id.activity_change_pwd_repeat, "654321");
        click(change, R.id.activity_change_pwd_ensure);
        // A wrong old password needs the server's answer; the user stays logged in and the stored
        // password is unchanged.
        waitFor(() -> "原密码错误".equals(lastToast()));
        assertTrue(MyApplication.isLogin());
        assertNotNull(server.login(PHONE, PASSWORD));
    }
}
