/*
 * Models one store's group of cart lines: store_id holds a whole CommodityDetailData.Store, and
 * goods lists Goods entries, each with a goods_id, a count, a SpecGroup in speci and the full
 * CommodityData in gId. All of these types, the nested ones included, are Serializable, so a group
 * can be passed whole through an Intent or Bundle. Every field has a setter, and the cart
 * presenter's manageCarts and deleteCarts both take lists of these groups.
 */
package com.fennelia.shopping_league.common.bean;

import java.io.Serializable;
import java.util.List;

public class CartsData implements Serializable {
    private CommodityDetailData.Store store_id;
    private List<Goods> goods;

    public CommodityDetailData.Store getStore_id() {
        return store_id;
    }

    public void setStore_id(CommodityDetailData.Store store_id) {
        this.store_id = store_id;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    public static class Goods implements Serializable {
        private String goods_id;
        private int count;
        private CommodityDetailData.SpecGroup speci;
        private CommodityData gId;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public int getCount() {
            return count;
        }

        /**
         * count is stored as given; nothing here rejects zero or negative quantities.
         */
        public void setCount(int count) {
            this.count = count;
        }

        public CommodityDetailData.SpecGroup getSpeci() {
            return speci;
        }

        public void setSpeci(CommodityDetailData.SpecGroup speci) {
            this.speci = speci;
        }

        public CommodityData getgId() {
            return gId;
        }

        public void setgId(CommodityData gId) {
            this.gId = gId;
        }
    }
}
