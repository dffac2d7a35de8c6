package com.jalvevex.jupengyou.activity.order;

import android.app.Activity;

/**
 * The buy-now order, opened by the goods detail's popup with the item, attributes and price. A placeholder.
 */
public class OrderImmediateActivity extends Activity {
}
