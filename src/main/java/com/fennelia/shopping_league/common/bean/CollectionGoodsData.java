package com.fennelia.shopping_league.common.bean;

public class CollectionGoodsData {
    private CommodityData address;

    public CommodityData getAddress() {
        return address;
    }
}
