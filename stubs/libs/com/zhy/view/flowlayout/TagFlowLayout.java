// Stand-in for the zhy flowlayout's TagFlowLayout (no registry serves the library): a FlowLayout of the views its TagAdapter makes, one a tag, with taps on them reported to its listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> mAdapter;
    private OnTagClickListener mListener;

    public interface OnTagClickListener {
        /**
         * @return whether the tap was handled
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.mLayout = null;
        }
        mAdapter = adapter;
        adapter.mLayout = this;
        showTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    void showTags() {
        removeAllViews();
        addTags(mAdapter);
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
