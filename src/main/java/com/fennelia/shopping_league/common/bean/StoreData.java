/*
 * Holds one store: totalPrice and FreightData as carried in OrderConfirmData, plus mem_id, name,
 * image, des, scope, address, create_time, shopkeeper and phone.
 */
package com.fennelia.shopping_league.common.bean;

import java.io.Serializable;

/**
 * Serializable, so FreightData must be Serializable too, or writing an instance whose freight is
 * set throws NotSerializableException.
 */
public class StoreData implements Serializable {
    private float totalPrice;
    private FreightData freight;
    /**
     * mem_id is an int, like Store.mem_id in CommodityDetailData.
     */
    private int mem_id;
    private String name;
    private String image;
    private String des;
    private String scope;
    private String address;
    private String create_time;
    private String shopkeeper;
    private String phone;

    public float getTotalPrice() {
        return totalPrice;
    }

    public FreightData getFreight() {
        return freight;
    }

    public int getMem_id() {
        return mem_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getDes() {
        return des;
    }

    public String getScope() {
        return scope;
    }

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getShopkeeper() {
        return shopkeeper;
    }

    public String getPhone() {
        return phone;
    }
}
