package com.jalvevex.jupengyou.bean;

/**
 * Customer service reply; data is the phone number to dial.
 */
public class KefuBean {
    private String code;
    private String data;

    public String getData() {
        return data;
    }
}
