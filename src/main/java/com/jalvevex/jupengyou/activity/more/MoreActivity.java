package com.jalvevex.jupengyou.activity.more;

import android.app.Activity;

/**
 * The settings, opened from the profile for request 145. A placeholder.
 */
public class MoreActivity extends Activity {
}
