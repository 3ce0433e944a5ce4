/*
 * Holds an image and an href, both read-only strings.
 */
package com.fennelia.shopping_league.common.bean;

public class StoreRecData {
    private String image;
    private String href;

    public String getImage() {
        return image;
    }

    public String getHref() {
        return href;
    }
}
