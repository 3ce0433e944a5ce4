/*
 * Clips the drawing to a circle: onDraw rebuilds the path from the current size and padding on
 * each draw, clips the canvas to it, lets ImageView draw, then restores the canvas.
 */
package com.fennelia.shopping_league.view.base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn clipped to the largest circle centred in its padded area.
 */
public class CircleImageView extends ImageView {
    /**
     * Reused and reset on each draw, so drawing allocates no new Path.
     */
    private final Path mClipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        mClipPath.reset();
        // For a 200x100 content area with left and top padding 10, the centre is (110, 60) and the
        // radius is 50.
        mClipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        // Restoring to the saved count keeps the clip from reaching anything drawn after this
        // view.
        int count = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }
}
