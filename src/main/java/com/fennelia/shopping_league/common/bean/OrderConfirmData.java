/*
 * Holds one store's order confirmation: a StoreData carrying totalPrice and freight, and goods
 * lines that each have a goods_id, count, image, name and a SpecGroup under spec.
 */
package com.fennelia.shopping_league.common.bean;

import java.util.List;

public class OrderConfirmData {
    private StoreData store;
    private List<Goods> goods;

    public StoreData getStore() {
        return store;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    /**
     * Unlike CartsData.Goods this type is not Serializable, and its spec key is spec rather than
     * speci, so the two line types can't stand in for each other.
     */
    public static class Goods {
        private String goods_id;
        private CommodityDetailData.SpecGroup spec;
        private int count;
        private String image;
        private String name;

        public String getGoods_id() {
            return goods_id;
        }

        public CommodityDetailData.SpecGroup getSpec() {
            return spec;
        }

        public int getCount() {
            return count;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
