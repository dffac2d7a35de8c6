package com.jalvevex.jupengyou.bean;

/**
 * Reply of one picture upload: data is the address of the stored picture.
 */
public class ImageBeanForOrder {
    private String code;
    private String data;

    public String getData() {
        return data;
    }
}
