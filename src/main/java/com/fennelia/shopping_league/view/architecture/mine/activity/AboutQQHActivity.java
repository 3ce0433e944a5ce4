/*
 * Shows the about screen; its play button opens VideoPlayActivity, and there is no other action.
 */
package com.fennelia.shopping_league.view.architecture.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.view.base.basic.BaseActivity;

public class AboutQQHActivity extends BaseActivity {
    private ImageButton mPlay;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_about_qqh;
    }

    public static void enterAboutQQHActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AboutQQHActivity.class));
    }

    @Override
    protected void initView() {
        mPlay = findView(R.id.activity_about_qqh_play);
        mPlay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Only mPlay is registered with this listener, so the video opens without checking the
        // view id.
        VideoPlayActivity.enterActivity(this);
    }
}
