package com.jalvevex.jupengyou.activity.mine;

import android.app.Activity;

/**
 * The vouchers, opened from the profile's voucher count. A placeholder.
 */
public class MyVoucherActivity extends Activity {
}
