package com.jalvevex.jupengyou.bean;

import java.util.List;

/**
 * Reply of goods/getRestNum (266): the stock left of each asked goods id.
 */
public class GoodsResetNumberBean {
    private String code;
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int goods_id;
        private int rest_num;

        public int getRest_num() {
            return rest_num;
        }
    }
}
