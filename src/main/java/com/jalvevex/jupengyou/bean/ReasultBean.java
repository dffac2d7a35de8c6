package com.jalvevex.jupengyou.bean;

/**
 * The common reply: a code ("000" is success) and a plain string data.
 */
public class ReasultBean {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
