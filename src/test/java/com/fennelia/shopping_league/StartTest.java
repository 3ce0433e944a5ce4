/*
 * Follows the app from its launcher. SplashActivity waits about three seconds, then opens
 * MainActivity, or GuideActivity when the stored isStartFirst flag is true. Its skip button opens
 * MainActivity at once. The waits are driven by idling Robolectric's main looper for set
 * durations, and each test writes isStartFirst first to pick the path. Other tests check that each
 * of the five bottom tabs shows only its own fragment, that back must be pressed twice to leave
 * MainActivity, and that the guide's enter button appears only on its last page and clears the
 * flag.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.fennelia.shopping_league.view.architecture.guide.GuideActivity;
import com.fennelia.shopping_league.view.architecture.guide.SplashActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start: the launcher SplashActivity reaches MainActivity on its Home tab. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensMainAfterThreeSeconds() {
        // A returning user: the guide was seen on the first start.
        SPUtils.getInstance().put("isStartFirst", false);
        SplashActivity splash = start(SplashActivity.class);
        // At 2900 ms nothing has been started yet. Another 200 ms passes the three-second mark, so
        // the intent must exist by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = next(splash);
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        MainActivity main = start(MainActivity.class, intent);
        assertTrue(main.findViewById(R.id.activity_main_home).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("mFragmentHome").isVisible());
        assertFalse(main.isFinishing());
    }

    @Test
    public void skipOpensMainAtOnce() {
        SPUtils.getInstance().put("isStartFirst", false);
        SplashActivity splash = start(SplashActivity.class);
        click(splash, R.id.activity_splash_pass);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        // The queued switch was removed: no second start after the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(next(splash));
    }

    @Test
    public void backDuringTheWaitOpensNothing() {
        SPUtils.getInstance().put("isStartFirst", false);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Back during the wait, followed by a full teardown, must drop the pending switch, so
        // idling past the delay starts nothing.
        splash.onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(next(splash));
    }

    @Test
    public void tabsShowTheirFragmentAndHideTheOthers() {
        MainActivity main = start(MainActivity.class);
        int[] tabs = {R.id.activity_main_home, R.id.activity_main_sift, R.id.activity_main_classify,
                R.id.activity_main_carts, R.id.activity_main_mine};
        String[] tags = {"mFragmentHome", "mFragmentSift", "mFragmentClassify", "mFragmentCarts", "mFragmentMine"};
        // Tabs are clicked from last to first, so Home, which is selected at start, is checked
        // only after the test has switched away and back.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            for (int j = 0; j < tabs.length; j++) {
                Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tags[j]);
                assertEquals(i == j, main.findViewById(tabs[j]).isSelected());
                // A tab's fragment may not exist before its tab is first shown, so a missing
                // fragment counts as not visible.
                assertEquals(i == j, fragment != null && fragment.isVisible());
            }
        }
    }

    @Test
    public void backTwiceExitsMain() {
        MainActivity main = start(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only warns with a toast; the second, sent right after, finishes
        // MainActivity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void guidePagesToItsEnterButtonWhichOpensMain() {
        // The first start opens the guide after the wait.
        SPUtils.getInstance().put("isStartFirst", true);
        SplashActivity splash = start(SplashActivity.class);
        // 3100 ms passes the three-second wait. The GuideActivity intent that the splash started
        // is then used to start the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        GuideActivity guide = start(GuideActivity.class, started(splash, GuideActivity.class));
        ViewPager pager = guide.findViewById(R.id.activity_guide_viewPager);
        View enter = guide.findViewById(R.id.activity_guide_enter);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        // Page 3 is the last of four pages, and only there does the enter button become visible.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, enter.getVisibility());

        enter.performClick();
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
        // The read defaults to true, so it can return false only if entering actually stored
        // false.
        assertFalse(SPUtils.getInstance().getBoolean("isStartFirst", true));
        assertTrue(guide.isFinishing());
    }
}
