/*
 * Robolectric tests of two screens opened from the mine page, built on AppTest and AddressTest
 * helpers. The wallet entry must yield an intent for WalletActivity that starts without finishing.
 * The About screen's play control must lead to VideoPlayActivity. The test then drives that
 * activity's player through full screen and back.
 */
package com.fennelia.shopping_league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.fennelia.shopping_league.view.architecture.mine.activity.AboutQQHActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.VideoPlayActivity;
import com.fennelia.shopping_league.view.architecture.mine.activity.WalletActivity;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The wallet and About screens (J83, J84). */
public class AboutWalletTest extends AppTest {

    @Test
    public void walletOpensFromMine() {
        // The intent is checked by target class before it is started.
        Intent intent = AddressTest.fromMine(R.id.fragment_mine_wallet);
        assertEquals(WalletActivity.class.getName(), intent.getComponent().getClassName());
        WalletActivity wallet = start(WalletActivity.class, intent);
        assertFalse(wallet.isFinishing());
    }

    @Test
    public void aboutPlaysTheIntroductionVideo() {
        AboutQQHActivity about = start(AboutQQHActivity.class, AddressTest.fromMine(R.id.fragment_mine_about_qqh));
        click(about, R.id.activity_about_qqh_play);
        Intent intent = next(about);
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());

        // A controller is kept here so the activity's lifecycle can be run to the end after the
        // checks.
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        VideoPlayActivity video = controller.get();
        GSYSampleADVideoPlayer player = video.findViewById(R.id.activity_video_play_player);
        assertEquals("全球换", player.getTitleTextView().getText().toString());
        assertEquals(View.VISIBLE, player.getBackButton().getVisibility());

        // Full screen turns the screen; back first turns it back, then closes.
        player.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        // The first back from full screen only restores portrait and leaves the activity open.
        player.getBackButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertFalse(video.isFinishing());
        // The second back, now in portrait, finishes the activity.
        player.getBackButton().performClick();
        assertTrue(video.isFinishing());
        controller.pause().stop().destroy();
    }
}
