package com.jalvevex.jupengyou.activity.my_return_goods;

import android.app.Activity;

/**
 * The returned goods, opened from the profile. A placeholder.
 */
public class MyReturnGoodsMenuActivity extends Activity {
}
