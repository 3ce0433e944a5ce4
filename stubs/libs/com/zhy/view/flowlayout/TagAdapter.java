// Stand-in for the zhy flowlayout's TagAdapter (no registry serves the library): makes the view of each tag in its list for a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    /** Kept by reference: notifyDataChanged() shows what the list holds then. */
    private final List<T> mData;
    /** The layout showing this adapter's tags, set by TagFlowLayout.setAdapter. */
    TagFlowLayout mLayout;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    int getCount() {
        return mData.size();
    }

    T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Makes the tags again from the list.
     */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.showTags();
        }
    }
}
