/*
 * Holds one goods item as carried in CommodityListData, RecommendData and CartsData.Goods
 * (goods_id, image, name, float price and out_price, volume, rank_type tags, postage, source and
 * stock), and is Serializable so that CartsData.Goods, which holds it in gId, can itself be
 * serialized.
 */
package com.fennelia.shopping_league.common.bean;

import java.io.Serializable;
import java.util.List;

public class CommodityData implements Serializable {
    private String goods_id;
    private String image;
    private String name;
    /**
     * A float keeps about seven significant digits; at 1000000 the gap between neighbouring floats
     * is 0.0625, so a price that large can no longer hold exact cents.
     */
    private float price;
    private float out_price;
    private int volume;
    private List<String> rank_type;
    private float postage;
    private String source;
    private int stock;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOut_price() {
        return out_price;
    }

    public void setOut_price(float out_price) {
        this.out_price = out_price;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public List<String> getRank_type() {
        return rank_type;
    }

    public void setPostage(float postage) {
        this.postage = postage;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
