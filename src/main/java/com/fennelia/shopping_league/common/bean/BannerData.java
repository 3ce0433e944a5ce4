/*
 * Holds a banner's image and href; only the image has a setter, so code can swap the picture but
 * not the href.
 */
package com.fennelia.shopping_league.common.bean;

public class BannerData {
    private String image;
    private String href;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHref() {
        return href;
    }
}
