/*
 * Store detail payload returned by ApiService.getStoreInfo. It holds the StoreData, a fans count
 * and a nested Goods object of three int counts named all, newest and heat. Gson fills every field
 * by name, and the getters and setters only pass values through.
 */
package com.fennelia.shopping_league.common.bean;

import java.io.Serializable;

public class StoreInfoData implements Serializable {
    private StoreData store;
    /**
     * A plain int, so a missing fans key reads as 0.
     */
    private int fans;
    private Goods goods;

    public StoreData getStore() {
        return store;
    }

    public void setStore(StoreData store) {
        this.store = store;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    /**
     * Goods is a non-static inner class, so each instance keeps a hidden reference to an enclosing
     * StoreInfoData; its counts likewise default to 0 when absent.
     */
    class Goods implements Serializable {
        private int all;
        private int newest;
        private int heat;

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public int getNewest() {
            return newest;
        }

        public void setNewest(int newest) {
            this.newest = newest;
        }

        public int getHeat() {
            return heat;
        }

        public void setHeat(int heat) {
            this.heat = heat;
        }
    }
}
