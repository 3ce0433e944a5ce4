/*
 * Covers the register screen: requesting an SMS code and its countdown, the order of the local
 * form checks, a code refused by the server, and the link back to login. Registration is confirmed
 * on the server, by logging in with the new phone and password.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.fennelia.shopping_league.view.architecture.mine.activity.LoginActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.RegisterActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;

import org.junit.Test;

import java.time.Duration;

/** J57-J59: registering with an SMS code, and back to login. */
public class RegisterTest extends AppTest {
    /**
     * A number with no account on the server when each test starts.
     */
    private static final String NEW_PHONE = "13900139000";

    @Test
    public void registersWithAnSmsCodeAndThenLogsIn() {
        RegisterActivity register = start(RegisterActivity.class);
        TextView get = register.findViewById(R.id.activity_register_captcha_get);
        type(register, R.id.activity_register_mobile, NEW_PHONE);
        click(register, R.id.activity_register_captcha_get);
        waitFor(() -> server.lastCode(NEW_PHONE) != null);
        String code = server.lastCode(NEW_PHONE);
        // While the countdown runs, the button label ends with the seconds suffix.
        assertTrue(get.getText().toString().endsWith("秒"));
        // Ignored while the countdown runs: no second code replaces the first.
        click(register, R.id.activity_register_captcha_get);
        // Idling the main looper 61 s lets the countdown run out and restore the idle label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", get.getText().toString());

        type(register, R.id.activity_register_captcha, code);
        type(register, R.id.activity_register_nickName, "新用户");
        type(register, R.id.activity_register_pwd, "abc123");
        type(register, R.id.activity_register_pwd_repeat, "abc123");
        click(register, R.id.activity_register_register);
        waitFor(register::isFinishing);
        // Registering leaves the user logged out; the account exists only on the server.
        assertFalse(MyApplication.isLogin());
        assertNotNull(server.login(NEW_PHONE, "abc123"));
    }

    @Test
    public void formChecksAndAWrongCodeToast() {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.activity_register_mobile, NEW_PHONE);
        // Each submit stops at the first failing field, with a toast and before any request. The
        // order is code, password, repeat, then mismatch.
        click(register, R.id.activity_register_register);
        assertEquals("请输入验证码", lastToast());
        type(register, R.id.activity_register_captcha, "000000");
        click(register, R.id.activity_register_register);
        assertEquals("请输入密码", lastToast());
        type(register, R.id.activity_register_pwd, "abc123");
        click(register, R.id.activity_register_register);
        assertEquals("请再次输入密码", lastToast());
        type(register, R.id.activity_register_pwd_repeat, "abc124");
        click(register, R.id.activity_register_register);
        assertEquals("两次输入的密码不一致", lastToast());
        // No code was sent to this phone, so any code is wrong.
        type(register, R.id.activity_register_pwd_repeat, "abc123");
        click(register, R.id.activity_register_register);
        // With the form valid the request goes out; after the refusal the screen stays open and no
        // account exists.
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(register.isFinishing());
        assertNull(server.login(NEW_PHONE, "abc123"));
    }

    @Test
    public void backToLogin() {
        RegisterActivity register = start(RegisterActivity.class);
        click(register, R.id.activity_register_login);
        // The login link starts login and finishes register.
        assertEquals(LoginActivity.class.getName(), next(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
    }
}
