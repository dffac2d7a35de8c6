/*
 * Models the goods detail reply: one item with its title, labels, rating, monthly sales, prices,
 * points, stock, a main image, banner images and a description. Every field is read only through
 * its getter.
 */
package com.jalvevex.jupengyou.bean;

/**
 * Reply of goods/detail (235). images holds the banner URLs separated by single spaces.
 */
public class GoodsListDetailBean {
    private String code;
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String title;
        private String feature_labels;
        /**
         * mark, price, points and market_price are primitive doubles, so an unset value reads as
         * 0.0, never null.
         */
        private double mark;
        private int monthly_sales;
        private double price;
        private double points;
        private double market_price;
        private String img;
        /**
         * All banner URLs in one string, separated by single spaces, so splitting on a space gives
         * one URL per page; for example "a.jpg b.jpg" gives two. img is a separate single image.
         */
        private String images;
        private String description;
        /**
         * Stock left for this item; as an int it reads 0 when unset.
         */
        private int rest_num;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getFeature_labels() {
            return feature_labels;
        }

        public double getMark() {
            return mark;
        }

        public int getMonthly_sales() {
            return monthly_sales;
        }

        public double getPrice() {
            return price;
        }

        public double getPoints() {
            return points;
        }

        public double getMarket_price() {
            return market_price;
        }

        public String getImg() {
            return img;
        }

        public String getImages() {
            return images;
        }

        public String getDescription() {
            return description;
        }

        public int getRest_num() {
            return rest_num;
        }
    }
}
