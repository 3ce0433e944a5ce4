/*
 * Holds one order's detail: order_snap lines, username, phone and address, create_time, order_no,
 * freight, price, courier, courier_no and an int status. OrdersData.Order reuses OrderGoods for
 * its own order_snap, so the list and the detail share one line shape. The outer class is not
 * Serializable while OrderGoods and its spec are, so single lines can be passed in an Intent or
 * Bundle but the whole detail cannot.
 */
package com.fennelia.shopping_league.common.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailData {
    private List<OrderGoods> order_snap;
    private String username;
    private String phone;
    private String address;
    private String create_time;
    private String order_no;
    /**
     * freight and price are strings, unlike the float prices elsewhere, so they must be parsed
     * before any arithmetic, and Float.parseFloat throws NumberFormatException on non-numeric
     * text.
     */
    private String freight;
    private String price;
    private String courier_no;
    private String courier;
    private int status;

    public List<OrderGoods> getOrder_snap() {
        return order_snap;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getFreight() {
        return freight;
    }

    public String getPrice() {
        return price;
    }

    public String getCourier_no() {
        return courier_no;
    }

    public String getCourier() {
        return courier;
    }

    public int getStatus() {
        return status;
    }

    public static class OrderGoods implements Serializable {
        private String goods_id;
        /**
         * count is a String here, while CartsData.Goods and OrderConfirmData.Goods keep it as an
         * int.
         */
        private String count;
        private OrderDetailSpec speci;
        private String image;
        private String name;
        private float totalPrice;

        public String getGoods_id() {
            return goods_id;
        }

        public String getCount() {
            return count;
        }

        public OrderDetailSpec getSpeci() {
            return speci;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        /**
         * Has the same fields as CommodityDetailData.SpecGroup but is a separate read-only type,
         * so a change to one does not carry over to the other.
         */
        public static class OrderDetailSpec implements Serializable {
            private String code;
            private String image;
            private String name;
            private float price;
            private int stock;

            public String getCode() {
                return code;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public float getPrice() {
                return price;
            }

            public int getStock() {
                return stock;
            }
        }
    }
}
