/*
 * Models the recharge-card list reply: each entry is one card with an id, a title and an amount of
 * money.
 */
package com.jalvevex.jupengyou.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of user/vouchercards (225): the recharge cards on offer.
 */
public class RechargeCardBean {
    private String code;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Only the entries implement Serializable; the outer reply and its list field do not.
     */
    public static class DataEntity implements Serializable {
        private int id;
        private String title;
        private double money;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public double getMoney() {
            return money;
        }
    }
}
