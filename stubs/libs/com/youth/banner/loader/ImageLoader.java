// Stand-in for the youth Banner 1.x's ImageLoader (no registry serves the library): puts one of the banner's images into the page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * @param path one element of the list given to Banner.setImages, as it was given
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
