package com.jalvevex.jupengyou.bean;

import java.util.List;

/**
 * All pictures of one upload batch.
 */
public class ImgBean {
    private List<ImageBeanForOrder> data;

    public ImgBean(List<ImageBeanForOrder> data) {
        this.data = data;
    }

    public List<ImageBeanForOrder> getData() {
        return data;
    }
}
