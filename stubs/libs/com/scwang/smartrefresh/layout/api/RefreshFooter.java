// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (no registry serves the library): the view shown below the content while more is loading.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Resolved colours: background first, then the foreground. */
    void setPrimaryColors(int... colors);
}
