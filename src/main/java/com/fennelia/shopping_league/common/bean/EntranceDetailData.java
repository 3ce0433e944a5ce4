/*
 * Holds one goods entry with goods_id, mem_id, image, name, float out_price and price, rank_type
 * tags and scope; unlike CommodityData it carries mem_id and scope, has no setters and is not
 * Serializable, so it can't be put into an Intent as is.
 */
package com.fennelia.shopping_league.common.bean;

import java.util.List;

public class EntranceDetailData {
    private String goods_id;
    private String mem_id;
    private String image;
    private String name;
    private float out_price;
    private float price;
    private List<String> rank_type;
    private String scope;

    public String getGoods_id() {
        return goods_id;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public float getOut_price() {
        return out_price;
    }

    public float getPrice() {
        return price;
    }

    public List<String> getRank_type() {
        return rank_type;
    }

    public String getScope() {
        return scope;
    }
}
