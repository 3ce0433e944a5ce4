// Stand-in for the youth Banner 1.x's Transformer (no registry serves the library): the page animations a banner can be given.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    /** Pages slide side by side, as the ViewPager moves them on its own. */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // The pager's own sliding is the default animation, so nothing is added to it.
        }
    }
}
