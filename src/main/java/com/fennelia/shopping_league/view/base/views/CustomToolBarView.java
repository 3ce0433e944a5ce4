/*
 * Builds a title bar from XML attributes: a back button that finishes the hosting Activity, a
 * title and a bottom divider line. The constructor inflates the layout, reads the styleable
 * attributes once, and applies each one only when it differs from its unset default. The public
 * setters change the title afterwards.
 */
package com.fennelia.shopping_league.view.base.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelia.shopping_league.R;

/**
 * 自定义title bar
 * <p>
 * 1.背景
 * 2.返回按钮和标题文字
 * 3.点击事件
 */

public class CustomToolBarView extends RelativeLayout {
    private ImageButton mBack;
    private TextView tvTitle;
    private TextView mLine;

    private String titleString;
    private int titleColor;
    private float titleSize;
    private int bgColor;
    private boolean isBtnBackHide;
    private boolean isHideLine;
    private int mBtnIcon;
    private boolean isBackBlack;

    public CustomToolBarView(Context context) {
        this(context, null);
    }

    public CustomToolBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolBarView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(final Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.custom_view_base_tool_bar, this);
        mBack = findViewById(R.id.activity_base_tool_bar_back);
        tvTitle = findViewById(R.id.activity_base_tool_bar_title);
        mLine = findViewById(R.id.custom_view_base_tool_bar_line);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBarView, defStyleAttr, 0);
        titleString = typedArray.getString(R.styleable.CustomToolBarView_t7_titleText);
        // Color 0 counts as unset here and for bgColor, so a fully transparent color given in XML
        // is never applied.
        titleColor = typedArray.getColor(R.styleable.CustomToolBarView_t5_titleColor, 0);
        // A default of -1 marks an absent size, so only a positive pixel size is applied below.
        titleSize = typedArray.getDimension(R.styleable.CustomToolBarView_t6_titleSize, -1);
        bgColor = typedArray.getColor(R.styleable.CustomToolBarView_t0_bgColor, 0);
        isBtnBackHide = typedArray.getBoolean(R.styleable.CustomToolBarView_t2_backHide, false);
        isHideLine = typedArray.getBoolean(R.styleable.CustomToolBarView_t4_hideLine, false);
        mBtnIcon = typedArray.getResourceId(R.styleable.CustomToolBarView_t3_backIcon, 0);
        // The black arrow is the default when the attribute is absent.
        isBackBlack = typedArray.getBoolean(R.styleable.CustomToolBarView_t1_backBlack, true);
        // Recycled only after all reads; the TypedArray must not be touched afterwards.
        typedArray.recycle();

        //设置标题字体大小
        if (titleSize > 0) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        //设置标题
        tvTitle.setText(titleString == null ? "" : titleString);
        //设置标题字体颜色
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);
        }
        //control the visibility of Button Back
        mBack.setVisibility(!isBtnBackHide ? VISIBLE : INVISIBLE);
        //set the icon of BackButton
        mBack.setImageResource(isBackBlack ? R.drawable.ic_back_black : R.drawable.ic_back_white);
        //BackButton click to return to the last Activity
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap closes the screen only when the view was created with an Activity
                // context; otherwise it does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        //set the background of ToolBar if a color is set
        if (bgColor != 0) {
            setBackgroundColor(bgColor);
        }
        //replace the icon of Button Back if a resource id is set
        if (mBtnIcon != 0) {
            // A custom icon overrides the black or white arrow chosen above because it is set
            // later.
            mBack.setImageResource(mBtnIcon);
        }
        //hide the line of ToolBar
        if (isHideLine) {
            mLine.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题文本
     */
    public void setTitleText(String text) {
        tvTitle.setText(text == null ? "" : text);
    }

    /**
     * 设置标题字体颜色
     */
    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * 设置标题字体大小，默认sp为单位
     */
    public void setTitleTextSize(float sp) {
        // This setTextSize overload takes sp, unlike the pixel size applied from the XML
        // attribute.
        tvTitle.setTextSize(sp);
    }

    /**
     * Converts sp to pixels with the display's metrics and truncates the result; at a scaled
     * density of 2.0, 15 sp gives 30 px.
     */
    public static int sp2px(Context context, float spVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, context.getResources().getDisplayMetrics());
    }
}
