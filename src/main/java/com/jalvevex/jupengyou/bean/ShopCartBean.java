/*
 * Describes a cart line as the order screens take it. DatasEntity gets all nine values through its
 * constructor and exposes only the price.
 */
package com.jalvevex.jupengyou.bean;

import java.io.Serializable;

/**
 * A cart line as the order screens take it.
 */
public class ShopCartBean {

    public static class DataEntity {

        /**
         * Serializable, so a single line can go through Java serialization; the enclosing
         * DataEntity and ShopCartBean are not.
         */
        public static class DatasEntity implements Serializable {
            private int cart_id;
            private String title;
            private double price;
            private int count;
            private int goods_id;
            private String img;
            private double mark;
            private double points;
            private String speces;

            /**
             * Arguments follow field order. The three ints (cart_id, count, goods_id) and the
             * three doubles (price, mark, points) can be swapped without a compile error, so
             * callers must keep this order.
             */
            public DatasEntity(int cart_id, String title, double price, int count, int goods_id, String img,
                               double mark, double points, String speces) {
                this.cart_id = cart_id;
                this.title = title;
                this.price = price;
                this.count = count;
                this.goods_id = goods_id;
                this.img = img;
                this.mark = mark;
                this.points = points;
                this.speces = speces;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
