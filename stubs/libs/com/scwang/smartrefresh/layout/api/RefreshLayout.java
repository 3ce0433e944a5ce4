// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (no registry serves the library): the layout as its creators and listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /**
     * Colours of the header and footer, as colour resource ids: the first is the background, the
     * second the spinner and text colour.
     */
    void setPrimaryColorsId(int... colorIds);
}
