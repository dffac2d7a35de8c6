package com.jalvevex.jupengyou.bizz.paymanage;

/**
 * Picks the payment for a pay type: 5474 Alipay, 5475 WeChat; any other type has none.
 */
public class PayImplFactory {
    private static PayImplFactory sInstance = new PayImplFactory();
    private PayImpl mAliPay = new ProviderPayImpl("alipay");
    private PayImpl mWxPay = new ProviderPayImpl("wechat");

    public static PayImplFactory getInstance() {
        return sInstance;
    }

    public PayImpl getPayImpl(int type) {
        switch (type) {
            case 5474:
                return mAliPay;
            case 5475:
                return mWxPay;
            default:
                return null;
        }
    }
}
