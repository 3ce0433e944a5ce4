package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fennelia.shopping_league.view.architecture.guide.SplashActivity;
import com.fennelia.shopping_league.view.base.basic.MainActivity;

import org.junit.Test;

import java.time.Duration;

/** The start: the launcher SplashActivity reaches MainActivity on its Home tab. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensMainAfterThreeSeconds() {
        SplashActivity splash = start(SplashActivity.class);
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
}
