// Stand-in for SmartRefreshLayout 1.x's MaterialHeader (no registry serves the library): a round spinner shown above the content while it is pulled or refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar mProgress;

    public MaterialHeader(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * density);
        setPadding(0, padding, 0, padding);
        // The library's header draws its own animated circular progress; this stub wraps a plain
        // indeterminate ProgressBar instead.
        mProgress = new ProgressBar(context);
        int size = (int) (40 * density);
        addView(mProgress, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        Drawable spinner = mProgress.getIndeterminateDrawable();
        if (colors.length > 1 && spinner != null) {
            spinner.mutate().setColorFilter(colors[1], PorterDuff.Mode.SRC_IN);
        }
    }
}
