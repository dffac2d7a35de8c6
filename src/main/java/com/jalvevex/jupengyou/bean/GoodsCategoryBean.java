/*
 * Models one page of goods. data holds the total record count and this page's items, each with a
 * goods id, a title, an image and a price.
 */
package com.jalvevex.jupengyou.bean;

import java.util.List;

/**
 * A page of goods (goods/newGoods, 283): the total count and this page's items.
 */
public class GoodsCategoryBean {
    private String code;
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Counts records overall, so it can differ from the number of items in this page's datas.
         */
        private int totalRecord;
        private List<DatasEntity> datas;

        public int getTotalRecord() {
            return totalRecord;
        }

        public List<DatasEntity> getDatas() {
            return datas;
        }

        public static class DatasEntity {
            private int goods_id;
            private String title;
            private String img;
            /**
             * A primitive double, so an unset price reads as 0.0, never null.
             */
            private double price;

            public int getGoods_id() {
                return goods_id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public double getPrice() {
                return price;
            }
        }
    }
}
