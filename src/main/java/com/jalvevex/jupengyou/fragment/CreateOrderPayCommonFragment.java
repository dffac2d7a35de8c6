package com.jalvevex.jupengyou.fragment;

import android.support.v4.app.Fragment;

/**
 * Holds the callback that a payment calls once the order is paid.
 */
public class CreateOrderPayCommonFragment extends Fragment {

    public interface PayCallBack {
        void onPaySuccess();
    }
}
