// Stand-in for GSYVideoPlayer's OrientationUtils (no registry serves the library; no sensor is read): turns the activity between portrait and landscape when its full-screen button is tapped.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;

public class OrientationUtils {
    private final Activity mActivity;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * @param player the player whose full-screen button turns the screen; the stand-in player fills
     *               its place in either orientation, so it is not changed here
     */
    public OrientationUtils(Activity activity, GSYSampleADVideoPlayer player) {
        mActivity = activity;
    }

    /**
     * Portrait goes to landscape and landscape back to portrait.
     */
    public void resolveByClick() {
        mScreenType = mScreenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mActivity.setRequestedOrientation(mScreenType);
    }

    /**
     * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE or SCREEN_ORIENTATION_PORTRAIT, as last set.
     */
    public int getScreenType() {
        return mScreenType;
    }

    /**
     * The stand-in listens to no orientation sensor, so there is no listener to release.
     */
    public void releaseListener() {
    }
}
