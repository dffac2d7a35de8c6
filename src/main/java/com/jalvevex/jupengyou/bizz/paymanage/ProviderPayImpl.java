package com.jalvevex.jupengyou.bizz.paymanage;

import android.app.Activity;

import billing.PayProvider;

import com.jalvevex.jupengyou.bean.EventBean;
import com.jalvevex.jupengyou.fragment.CreateOrderPayCommonFragment;

import de.greenrobot.event.EventBus;

/**
 * Pays through the payment provider on one channel ("alipay" or "wechat"). Paid calls
 * onPaySuccess; unpaid posts EVENT_PAY_ERROR with the provider's reason.
 */
public class ProviderPayImpl implements PayImpl {
    private String mChannel;

    public ProviderPayImpl(String channel) {
        mChannel = channel;
    }

    @Override
    public void onPay(Activity activity, String orderId, String money, String subject, final CreateOrderPayCommonFragment.PayCallBack callBack) {
        PayProvider.pay(mChannel, orderId, money, subject, new PayProvider.Listener() {
            @Override
            public void onPaid() {
                callBack.onPaySuccess();
            }

            @Override
            public void onUnpaid(String reason) {
                EventBus.getDefault().post(new EventBean("EVENT_PAY_ERROR", reason));
            }
        });
    }
}
