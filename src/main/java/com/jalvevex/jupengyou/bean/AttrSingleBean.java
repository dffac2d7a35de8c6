package com.jalvevex.jupengyou.bean;

import java.util.List;

/**
 * Reply of goods/speces (267): the attributes of one goods item with their prices.
 */
public class AttrSingleBean {
    private String code;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String title;
        private Double price;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Double getPrice() {
            return price;
        }
    }
}
