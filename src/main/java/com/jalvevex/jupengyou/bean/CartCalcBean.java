package com.jalvevex.jupengyou.bean;

/**
 * The voucher chosen for an order.
 */
public class CartCalcBean {
    private Double voucherMoney;
    private int voucherId;

    public Double getVoucherMoney() {
        return voucherMoney;
    }

    public int getVoucherId() {
        return voucherId;
    }
}
