package com.jalvevex.jupengyou.bizz.paymanage;

import android.app.Activity;

import com.jalvevex.jupengyou.fragment.CreateOrderPayCommonFragment;

/**
 * A way to pay an order; PayImplFactory hands out one per pay type.
 */
public interface PayImpl {
    void onPay(Activity activity, String orderId, String money, String subject, CreateOrderPayCommonFragment.PayCallBack callBack);
}
