package com.jalvevex.jupengyou.bean;

/**
 * A new count for one cart line.
 */
public class CountBean {
    private int cartId;
    private int num;

    public int getCartId() {
        return cartId;
    }

    public int getNum() {
        return num;
    }
}
