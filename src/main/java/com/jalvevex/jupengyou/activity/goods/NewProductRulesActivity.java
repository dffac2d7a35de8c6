package com.jalvevex.jupengyou.activity.goods;

import android.app.Activity;

/**
 * The new products' rules, opened by the title bar's right text. A placeholder.
 */
public class NewProductRulesActivity extends Activity {
}
