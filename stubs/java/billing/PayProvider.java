package billing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the payment provider behind the app's Alipay ("alipay") and WeChat ("wechat")
 * payments, a billing service that is not rebuilt: no money moves. Every payment is answered
 * unpaid ("未支付") on the main looper; only a test's own call to {@link #setPaidForTest} makes
 * it answer paid.
 */
public class PayProvider {

    /** The provider's answer to one payment. */
    public interface Listener {
        void onPaid();

        void onUnpaid(String reason);
    }

    private static volatile boolean paidForTest;

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void pay(String channel, String orderId, String money, String subject, final Listener l) {
        Log.i("PayProvider", channel + " order " + orderId + " money " + money + " " + subject);
        final boolean paid = paidForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    l.onPaid();
                } else {
                    l.onUnpaid("未支付");
                }
            }
        });
    }
}
