// Stand-in for SmartRefreshLayout 1.x's RefreshHeader (no registry serves the library): the view shown above the content while it is pulled or refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Resolved colours: background first, then the foreground. */
    void setPrimaryColors(int... colors);
}
