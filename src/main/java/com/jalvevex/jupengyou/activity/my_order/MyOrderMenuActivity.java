package com.jalvevex.jupengyou.activity.my_order;

import android.app.Activity;

/**
 * The orders, opened from the profile for request 145. A placeholder.
 */
public class MyOrderMenuActivity extends Activity {
}
