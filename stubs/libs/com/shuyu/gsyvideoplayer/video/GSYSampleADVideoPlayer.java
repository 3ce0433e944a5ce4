// Stand-in for GSYVideoPlayer's GSYSampleADVideoPlayer (no registry serves the library; no video renderer is rebuilt): a black panel with the cover, the title, a back and a full-screen button, that takes the video's address and plays nothing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GSYSampleADVideoPlayer extends FrameLayout {
    private final FrameLayout mThumb;
    private final TextView mTitle;
    private final TextView mBack;
    private final TextView mFullscreen;

    public GSYSampleADVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYSampleADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        mThumb = new FrameLayout(context);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Back and title start hidden; the screen shows them.
        mBack = newButton(context, "返回", padding);
        mBack.setVisibility(GONE);
        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setPadding(padding, padding, padding, padding);
        mTitle.setVisibility(GONE);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        mFullscreen = newButton(context, "全屏", padding);
        addView(mFullscreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    private static TextView newButton(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(padding, padding, padding, padding);
        button.setClickable(true);
        return button;
    }

    /**
     * Shows the title. Nothing is played, so the address and the cache choice are not kept.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        mTitle.setText(title);
    }

    /**
     * The cover, shown in place of the video.
     */
    public void setThumbImageView(View view) {
        mThumb.removeAllViews();
        mThumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitle;
    }

    public View getBackButton() {
        return mBack;
    }

    public View getFullscreenButton() {
        return mFullscreen;
    }

    /**
     * Swipes would seek and set volume and brightness; with nothing playing there is nothing for
     * them to change.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    /**
     * Nothing is played: the cover stays.
     */
    public void startPlayLogic() {
    }

    public void onVideoPause() {
    }

    public void onVideoResume() {
    }

    /**
     * The stand-in plays nothing and so reports nothing: the callback is not kept.
     */
    public void setVideoAllCallBack(Object callBack) {
    }
}
