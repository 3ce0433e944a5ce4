/*
 * Holds a list of orders under data; each Order carries its Store in store_id, order_snap lines of
 * OrderDetailData.OrderGoods, a goods_id, name and image, order_no, courier and courier_no, a
 * float price and an int status.
 */
package com.fennelia.shopping_league.common.bean;

import java.io.Serializable;
import java.util.List;

public class OrdersData {
    private List<Order> data;

    public List<Order> getData() {
        return data;
    }

    /**
     * Serializable, so Store and OrderGoods must stay Serializable too, or passing an Order in an
     * Intent or Bundle throws NotSerializableException.
     */
    public static class Order implements Serializable {
        private CommodityDetailData.Store store_id;
        private List<OrderDetailData.OrderGoods> order_snap;
        private String goods_id;
        private String name;
        private String image;
        private String order_no;
        private String courier_no;
        private String courier;
        /**
         * price is a float here, while OrderDetailData keeps its price as a String.
         */
        private float price;
        private int status;

        public CommodityDetailData.Store getStore_id() {
            return store_id;
        }

        public List<OrderDetailData.OrderGoods> getOrder_snap() {
            return order_snap;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getCourier_no() {
            return courier_no;
        }

        public String getCourier() {
            return courier;
        }

        public float getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }
    }
}
