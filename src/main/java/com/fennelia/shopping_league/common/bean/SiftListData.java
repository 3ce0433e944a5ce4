/*
 * Holds a title, imageUrl and link, plus internalOpen, a primitive boolean with no setter that
 * reads false when nothing fills it.
 */
package com.fennelia.shopping_league.common.bean;

public class SiftListData {
    private String title;
    private String imageUrl;
    private String link;
    private boolean internalOpen;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public boolean isInternalOpen() {
        return internalOpen;
    }
}
