/*
 * Holds one entrance entry with title, href, mark_id and image as strings, and is Serializable so
 * it can be passed whole in an Intent or Bundle.
 */
package com.fennelia.shopping_league.common.bean;

import java.io.Serializable;

public class EntranceData implements Serializable {
    private String title;
    private String href;
    private String mark_id;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getHref() {
        return href;
    }

    public String getMark_id() {
        return mark_id;
    }

    public String getImage() {
        return image;
    }
}
