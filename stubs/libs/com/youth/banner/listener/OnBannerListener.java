// Stand-in for the youth Banner 1.x's OnBannerListener (no registry serves the library): told which page was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * @param position index of the tapped image in the list given to Banner.setImages
     */
    void OnBannerClick(int position);
}
