/*
 * Shows an image popup as its own activity, fed by three string extras read in onCreate. The
 * ad_image value is loaded into the image view with Glide. Tapping the image posts a SetWebviewUrl
 * carrying ad_url on the default EventBus and closes the popup, while tapping the cancel view only
 * closes it. When the activity is destroyed, Glide's disk cache is cleared on a new thread.
 */
package com.jalvevex.jupengyou.activity.web.Dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.web.EventBus.SetWebviewUrl;

import de.greenrobot.event.EventBus;

public class AdDialog extends Activity {

    ImageView ad_imageview;
    ImageView cencel;
    String ad_url = "";
    String ad_image = "";
    String ad_pagename = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad);
        // getStringExtra returns null for a missing extra, so these reads can replace the ""
        // defaults with null.
        ad_url = getIntent().getStringExtra("ad_url");
        ad_image = getIntent().getStringExtra("ad_image");
        ad_pagename = getIntent().getStringExtra("ad_pagename");

        Log.d("ad_image","activity ad_image = "+ad_image);


        ad_imageview = (ImageView)findViewById(R.id.ad_imageview);

        // Glide loads asynchronously and returns at once; DiskCacheStrategy.RESULT caches the
        // fit-centered result rather than the source image.
        try {
            Glide.with(this) //得到调用图片加载的context
                    .load(ad_image) //指定待加载的图片资源
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(ad_imageview);//指定imageView 控件
        }catch (Exception e){

        }

        ad_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any subscriber registered on the default bus for SetWebviewUrl receives ad_url;
                // finish() then closes the popup right after posting.
                SetWebviewUrl webviewUrl_url = new SetWebviewUrl();
                webviewUrl_url.setUrl(ad_url);
                EventBus.getDefault().post(webviewUrl_url);
                finish();
            }
        });

        cencel = (ImageView)findViewById(R.id.ad_cencel);
        cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // clearDiskCache must not run on the main thread, hence the new thread; it wipes Glide's
        // whole disk cache, not only this popup's image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(AdDialog.this).clearDiskCache();
            }
        }).start();

    }
}
