/*
 * Logs in through the login screen and checks what follows: the stored credentials, the header of
 * a Mine tab opened beforehand, the form's checks in their order, and the two links to other
 * screens. Each field check shows its toast before any request is sent; only a complete form
 * reaches the server.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fennelia.shopping_league.view.architecture.mine.activity.ForgetPwdActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.LoginActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.RegisterActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** J55-J56: logging in with phone and password, and the links to register and forgot password. */
public class LoginTest extends AppTest {

    @Test
    public void loginStoresTheUserTellsMineAndCloses() {
        // Clearing the stored email first means the later wait can only pass once the profile
        // reload stores it again.
        SPUtils.getInstance().remove("email");
        // Mine is opened before logging in, so its header must change in place.
        ActivityController<MainActivity> main = MineTest.openMine();
        TextView nickName = main.get().findViewById(R.id.fragment_mine_nickName);
        assertEquals("点击登录", nickName.getText().toString());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.activity_login_mobile, PHONE);
        type(login, R.id.activity_login_password, PASSWORD);
        click(login, R.id.activity_login_login);
        // The screen finishing is the sign of a successful login.
        waitFor(login::isFinishing);
        assertTrue(MyApplication.isLogin());
        assertEquals(PHONE, MyApplication.getMobile());
        assertEquals(PASSWORD, MyApplication.getPwd());
        // Event 1001 redraws Mine's header and reloads the profile.
        assertEquals("小明", nickName.getText().toString());
        waitFor(() -> "xiaoming@example.com".equals(SPUtils.getInstance().getString("email")));
        // Destroyed so that Mine stops receiving events in later tests.
        main.destroy();
    }

    @Test
    public void formChecksAndAWrongPasswordToast() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.activity_login_login);
        assertEquals("请输入手机号", lastToast());
        // Eleven digits are not enough; this number still fails the format check.
        type(login, R.id.activity_login_mobile, "12345678901");
        click(login, R.id.activity_login_login);
        assertEquals("请输入正确的手机号", lastToast());
        type(login, R.id.activity_login_mobile, PHONE);
        click(login, R.id.activity_login_login);
        assertEquals("请输入密码", lastToast());
        // A well-formed form with a wrong password reaches the server, which rejects it; the user
        // stays logged out and the screen open.
        type(login, R.id.activity_login_password, "wrong");
        click(login, R.id.activity_login_login);
        waitFor(() -> "账号或密码错误".equals(lastToast()));
        assertFalse(MyApplication.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void opensRegisterAndForgotPassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.activity_login_register);
        // Both links only start their screens; neither needs input.
        assertEquals(RegisterActivity.class.getName(), next(login).getComponent().getClassName());
        click(login, R.id.activity_login_forget);
        assertEquals(ForgetPwdActivity.class.getName(), next(login).getComponent().getClassName());
    }
}
