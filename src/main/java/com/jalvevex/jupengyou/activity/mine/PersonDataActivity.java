package com.jalvevex.jupengyou.activity.mine;

import android.app.Activity;

/**
 * The personal data, opened from the profile's avatar. A placeholder.
 */
public class PersonDataActivity extends Activity {
}
