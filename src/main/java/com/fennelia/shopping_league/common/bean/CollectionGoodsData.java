package com.fennelia.shopping_league.common.bean;

public class CollectionGoodsData {
    // the collected goods, which the server sends under the key "address"
    private CommodityData address;

    public CommodityData getCommodity() {
        return address;
    }
}
