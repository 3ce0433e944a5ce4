/*
 * Home-screen payload that ApiService.getHomeData returns inside a BaseObjectEntity. It holds five
 * lists, each filled by the Gson converter from the JSON key with the same name as the field.
 */
package com.fennelia.shopping_league.common.bean;

import java.util.List;

public class HomeData {
    /**
     * A list stays null when the response omits its key, while an empty JSON array gives an empty
     * list.
     */
    private List<BannerData> banner;
    /**
     * newest and heat share the element type CommodityData and differ only in the key they are
     * read from.
     */
    private List<CommodityData> newest;
    private List<CommodityData> heat;
    private List<StoreRecData> store;
    private List<EntranceData> entrance;

    public List<BannerData> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerData> banner) {
        this.banner = banner;
    }

    public List<CommodityData> getNewest() {
        return newest;
    }

    public void setNewest(List<CommodityData> newest) {
        this.newest = newest;
    }

    public List<CommodityData> getHeat() {
        return heat;
    }

    public void setHeat(List<CommodityData> heat) {
        this.heat = heat;
    }

    public List<StoreRecData> getStore() {
        return store;
    }

    public void setStore(List<StoreRecData> store) {
        this.store = store;
    }

    public List<EntranceData> getEntrance() {
        return entrance;
    }

    public void setEntrance(List<EntranceData> entrance) {
        this.entrance = entrance;
    }
}
