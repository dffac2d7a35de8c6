package com.jalvevex.jupengyou.activity.address;

import android.app.Activity;

/**
 * The address list, opened from the profile's address entry. A placeholder: nothing more is needed to open it.
 */
public class MyAddressActivity extends Activity {
}
