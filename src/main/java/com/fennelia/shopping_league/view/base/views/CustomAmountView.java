package com.fennelia.shopping_league.view.base.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;

/**
 * 数量选择器
 * <p>
 * A minus button, the count and a plus button, built in code. The count starts at 1 and never
 * goes below 1; it has no upper bound. Each tap that changes it reports the new count, boxed as an
 * Integer, to the amount listener with this view and position 0. setAmount reports nothing.
 */
public class CustomAmountView extends LinearLayout implements View.OnClickListener {
    private static final int MIN_AMOUNT = 1;

    private TextView mMinus, mCount, mPlus;
    private int amount = MIN_AMOUNT;
    private OnInnerViewClickListener mAmountListener;

    public CustomAmountView(Context context) {
        this(context, null);
    }

    public CustomAmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Enabled buttons are dark, a disabled one (minus at the lower bound) is light grey.
        ColorStateList buttonColors = new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{Color.LTGRAY, Color.DKGRAY});
        mMinus = createText(context, "-", 28);
        mMinus.setTextColor(buttonColors);
        mCount = createText(context, String.valueOf(amount), 36);
        mCount.setTextColor(Color.BLACK);
        mPlus = createText(context, "+", 28);
        mPlus.setTextColor(buttonColors);
        addView(mMinus);
        addView(mCount);
        addView(mPlus);
        mMinus.setOnClickListener(this);
        mPlus.setOnClickListener(this);
        showAmount();
    }

    private TextView createText(Context context, String text, int widthDp) {
        TextView textView = new TextView(context);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp,
                getResources().getDisplayMetrics());
        textView.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(text);
        return textView;
    }

    @Override
    public void onClick(View view) {
        if (view == mMinus) {
            if (amount <= MIN_AMOUNT) {
                return;
            }
            amount--;
        } else if (view == mPlus) {
            amount++;
        } else {
            return;
        }
        showAmount();
        if (mAmountListener != null) {
            mAmountListener.onInnerClick(this, amount, 0);
        }
    }

    private void showAmount() {
        mCount.setText(String.valueOf(amount));
        mMinus.setEnabled(amount > MIN_AMOUNT);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
        showAmount();
    }

    public void setAmountListener(OnInnerViewClickListener listener) {
        this.mAmountListener = listener;
    }
}
