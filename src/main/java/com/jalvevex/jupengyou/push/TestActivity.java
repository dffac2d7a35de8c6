/*
 * Shows a screen with a back button, a title read from the jpush_content string resource, and the
 * jpush_content TextView injected by ButterKnife.
 */
package com.jalvevex.jupengyou.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.BaseActivity;

public class TestActivity extends BaseActivity {

    @InjectView(R.id.jpush_content)
    TextView jpush_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_msg);
        // Injection must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.inject(this);
        initBaseView();
        setBaseTitle(getResources().getString(R.string.jpush_content), View.VISIBLE);
        initBackButton(R.id.top_back_iv);
        setTranslucentStatus(R.color.main_bg);
        Intent intent = getIntent();
        if (null != intent) {
            getIntent().getExtras();
        }
    }

}
