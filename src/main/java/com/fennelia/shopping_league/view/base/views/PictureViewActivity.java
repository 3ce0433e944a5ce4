/*
 * Opens from enterPictureViewActivity, which puts the url list and the start index in the Intent.
 * onCreate reads both back, falling back to an empty list and index 0. It then builds a black
 * FrameLayout holding a ViewPager and a label, with one FIT_CENTER page for each url. The label
 * text comes from showIndicator, called both from the page-change listener and once after the
 * first page is set.
 */
package com.fennelia.shopping_league.view.base.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelia.shopping_league.view.GlideApp;
import com.fennelia.shopping_league.view.architecture.guide.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 * <p>
 * Shows the images full screen on black, one page each, starting at the given position, with
 * "current/total" at the bottom. A tap on an image closes the screen. Its views are built in code.
 */
public class PictureViewActivity extends AppCompatActivity {
    /**
     * Intent extra keys; enterPictureViewActivity writes them and onCreate reads them back, so the
     * two must match.
     */
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";

    private ArrayList<String> images;
    private TextView mIndicator;

    public static void enterPictureViewActivity(Activity activity, ArrayList<String> images, int position) {
        Intent intent = new Intent(activity, PictureViewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // A missing extra becomes an empty list, so the page loop and showIndicator need no null
        // checks.
        if (images == null) {
            images = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        // A pager built in code needs an id for the view system to save and restore its state.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(this);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Keeps the label 24 dp above the bottom edge.
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        root.addView(mIndicator, params);
        setContentView(root);

        List<View> pages = new ArrayList<>();
        for (String image : images) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page closes the screen on a tap.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            GlideApp.with(this).load(image).into(imageView);
            pages.add(imageView);
        }
        viewPager.setAdapter(new GuidePagerAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // false skips the scroll animation. ViewPager clamps an index outside the pages, so
        // position 7 with three images opens page 2.
        viewPager.setCurrentItem(position, false);
        // Reading getCurrentItem uses the clamped index, so the example above shows "3/3". For
        // index 0 no page changes, so the listener would leave the label blank.
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // With no images the label stays empty rather than showing "1/0".
        mIndicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
