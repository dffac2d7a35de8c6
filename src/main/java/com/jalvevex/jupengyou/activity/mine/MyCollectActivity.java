package com.jalvevex.jupengyou.activity.mine;

import android.app.Activity;

/**
 * The collected goods, opened from the profile's collection entry. A placeholder.
 */
public class MyCollectActivity extends Activity {
}
