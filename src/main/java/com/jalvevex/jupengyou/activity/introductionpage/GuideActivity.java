package com.jalvevex.jupengyou.activity.introductionpage;

import android.app.Activity;

/**
 * The guide pages, named by the splash's goGuide. A placeholder.
 */
public class GuideActivity extends Activity {
}
