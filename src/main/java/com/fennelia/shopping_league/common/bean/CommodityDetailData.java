/*
 * Holds the full detail of one goods item: the fields CommodityData also has, plus mem_store_id,
 * banner and content lists, the spec data, the store and focus. Specs come in two shapes: each
 * Speci pairs a name with SpeciDetail name-and-code entries, while each entry of speci_details is
 * a SpecGroup with its own code, price, name, image and stock. SpecGroup is reused by CartsData
 * and OrderConfirmData, and Store by CartsData and OrdersData, so changing their fields changes
 * those types too.
 */
package com.fennelia.shopping_league.common.bean;

import java.io.Serializable;
import java.util.List;

public class CommodityDetailData implements Serializable {
    private String goods_id;
    private int mem_store_id;
    private String name;
    private String image;
    private float price;
    private float out_price;
    private int volume;
    private String source;
    private float postage;
    private int stock;
    private List<String> rank_type;
    private List<String> banner;
    private List<String> content;
    private List<Speci> speci;
    private List<SpecGroup> speci_details;
    private Store store;
    /**
     * focus is the only field with a setter, so it is the one value code can change on a loaded
     * detail.
     */
    private int focus;

    public String getGoods_id() {
        return goods_id;
    }

    public int getMem_store_id() {
        return mem_store_id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public float getPrice() {
        return price;
    }

    public float getOut_price() {
        return out_price;
    }

    public int getVolume() {
        return volume;
    }

    public String getSource() {
        return source;
    }

    public float getPostage() {
        return postage;
    }

    public int getStock() {
        return stock;
    }

    public List<String> getRank_type() {
        return rank_type;
    }

    public List<String> getBanner() {
        return banner;
    }

    public List<String> getContent() {
        return content;
    }

    public List<Speci> getSpeci() {
        return speci;
    }

    public List<SpecGroup> getSpeci_details() {
        return speci_details;
    }

    public Store getStore() {
        return store;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    /**
     * price and stock here belong to this group, apart from the item-wide price and stock on the
     * outer class; it stays Serializable because CartsData.Goods serializes it.
     */
    public static class SpecGroup implements Serializable {
        private String code;
        private float price;
        private String name;
        private String image;
        private int stock;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }

    /**
     * Read-only grouping in which name labels the list and speciName holds the SpeciDetail entries
     * under it.
     */
    public static class Speci implements Serializable {
        private String name;
        private List<SpeciDetail> speciName;

        public String getName() {
            return name;
        }

        public List<SpeciDetail> getSpeciName() {
            return speciName;
        }
    }

    public static class SpeciDetail implements Serializable {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Reused as store_id in CartsData and OrdersData.Order, which are both Serializable, so Store
     * and its StoreService list must stay Serializable too; each service entry carries only an
     * account string.
     */
    public static class Store implements Serializable {
        private int mem_id;
        private String name;
        private List<StoreService> service;

        public int getMem_id() {
            return mem_id;
        }

        public String getName() {
            return name;
        }

        public List<StoreService> getService() {
            return service;
        }
    }

    public static class StoreService implements Serializable {
        private String account;

        public String getAccount() {
            return account;
        }
    }
}
