/*
 * Plays a single fixed video full screen with the GSY player. begin hides the title bar and sets
 * the window full screen. initView sets up the source, cover image and buttons, then starts
 * playback. Activity lifecycle calls are forwarded to the player, and orientationUtils tracks
 * landscape state. That state lets the back key leave full screen first and close the page only on
 * a second press.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;

/**
 * 名称:视频播放
 */
public class VideoPlayActivity extends BaseActivity {

    private GSYSampleADVideoPlayer mPlayer;
    private OrientationUtils orientationUtils;

    public static void enterActivity(Activity activity) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void begin() {
        super.begin();
        //隐藏标题栏，设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView() {
        mPlayer = findView(R.id.activity_video_play_player);

        String source = "http://video.example/fe052cf7d6fafc739ad9e6f93361d9b7.mp4";
        // The second argument, false, is the player's cache flag, so the file is streamed without
        // being cached; the last argument is the title shown on the player.
        mPlayer.setUp(source, false, "全球换");

        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_about_video_img);
        mPlayer.setThumbImageView(imageView);

        mPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        mPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, mPlayer);
        //设置全屏按键功能
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        mPlayer.setIsTouchWiget(true);

        //设置返回按键功能
        mPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back button through the same logic as the hardware key, so
                // it also leaves landscape first.
                onBackPressed();
            }
        });

        //开始播放
        mPlayer.startPlayLogic();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player manager, not just this view, so any other GSY video is
        // stopped too.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mPlayer.getFullscreenButton().performClick();
            return;
        }
        //移除回调
        mPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
