/*
 * Checks that SplashActivity logs in again with the phone and password stored in MyApplication. A
 * good password leads to a logged-in user carrying the server's nickname. A wrong one ends logged
 * out, with the stored phone and password cleared.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;

import com.fennelia.shopping_league.view.architecture.guide.SplashActivity;
import com.fennelia.shopping_league.view.base.basic.MyApplication;

import org.junit.Test;

/** J1: the launcher logs in again with the stored phone and password. */
public class SplashLoginTest extends AppTest {

    @Test
    public void storedCredentialsLogInAgain() {
        MyApplication.saveMobile(PHONE);
        MyApplication.savePwd(PASSWORD);
        start(SplashActivity.class);
        waitFor(MyApplication::isLogin);
        assertEquals("小明", MyApplication.getNickName());
    }

    @Test
    public void rejectedLoginClearsTheStoredUser() {
        MyApplication.saveToken("old-token");
        MyApplication.saveMobile(PHONE);
        MyApplication.savePwd("changed");
        start(SplashActivity.class);
        waitFor(() -> !MyApplication.isLogin());
        assertEquals("", MyApplication.getMobile());
        assertEquals("", MyApplication.getPwd());
    }
}
