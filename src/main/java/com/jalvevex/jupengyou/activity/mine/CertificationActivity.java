package com.jalvevex.jupengyou.activity.mine;

import android.app.Activity;

/**
 * The real-name certification form, opened from the profile and by the certification status. A placeholder.
 */
public class CertificationActivity extends Activity {
}
