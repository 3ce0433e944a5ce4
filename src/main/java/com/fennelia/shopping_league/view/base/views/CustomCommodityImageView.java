/*
 * Builds a ViewPager and a "current/total" label in code, then keeps them in step. setImageList
 * copies the given urls into imageList, makes one Glide-loaded page for each and installs a new
 * adapter. The label reads imageList's size, both from the page-change listener and from direct
 * calls after every reset. onMeasure turns any height that is not exact into a square.
 */
package com.fennelia.shopping_league.view.base.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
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
 * 商品详情头部图片
 * <p>
 * The goods' images in a ViewPager, one page each, with "current/total" in the bottom right
 * corner. Unless its height is fixed the view is square.
 */
public class CustomCommodityImageView extends FrameLayout {
    private Context mContext;
    private ViewPager mViewPager;
    private TextView mIndicator;
    /**
     * The view's own copy of the urls; the label's total comes from its size.
     */
    private List<String> imageList;

    public CustomCommodityImageView(@NonNull Context context) {
        this(context, null);
    }

    public CustomCommodityImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCommodityImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        imageList = new ArrayList<>();
        mViewPager = new ViewPager(mContext);
        // A view built in code has no id until it is given one, and the view system uses the id to
        // save and restore the pager's state.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new TextView(mContext);
        mIndicator.setTextColor(Color.WHITE);
        mIndicator.setBackgroundColor(0x80000000);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        // Six dp across and three dp high; at a density of 2 that is 12 px and 6 px.
        mIndicator.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        params.setMargins(padding, padding, padding, padding);
        addView(mIndicator, params);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The list is still empty here, so this call hides the label.
        showIndicator(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height is honoured; otherwise the height becomes the width, so a width of
        // 1080 px gives a 1080 by 1080 view.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Replaces the images and goes back to the first one. A null list shows none.
     */
    public void setImageList(List<String> list) {
        // Copying into imageList means later changes to the caller's list do not alter the total
        // shown.
        imageList.clear();
        if (list != null) {
            imageList.addAll(list);
        }
        // Every page is created and starts loading at once, rather than as it is reached.
        List<View> pages = new ArrayList<>();
        for (String image : imageList) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideApp.with(mContext).load(image).into(imageView);
            pages.add(imageView);
        }
        // The new adapter starts at the first page, and the listener may not fire for that page,
        // so the label is set directly.
        mViewPager.setAdapter(new GuidePagerAdapter(pages));
        showIndicator(0);
    }

    private void showIndicator(int position) {
        // With no images the label is GONE, so it takes no space.
        if (imageList.isEmpty()) {
            mIndicator.setVisibility(GONE);
        } else {
            mIndicator.setVisibility(VISIBLE);
            mIndicator.setText((position + 1) + "/" + imageList.size());
        }
    }
}
