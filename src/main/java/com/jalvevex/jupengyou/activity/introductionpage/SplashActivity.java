/*
 * Launch screen that asks a server which screen to open next. onCreate reads the app's version
 * code and calls getjson, which sends the OS and version to API.URL plus a fixed tag through
 * OkHttpUtil. An empty reply leads to init, which queues a handler message; either message reaches
 * goHome, which opens MainActivity after two seconds. A non-empty reply is parsed as UrlData, and
 * its url, payment and promotion values are saved to the web_url preferences and passed as extras
 * to WebActivity. A connection error is only logged, so neither screen is started.
 */
package com.jalvevex.jupengyou.activity.introductionpage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.MainActivity;
import com.jalvevex.jupengyou.activity.web.EventBus.UrlData;
import com.jalvevex.jupengyou.activity.web.Util.API;
import com.jalvevex.jupengyou.activity.web.Util.OkHttpUtil;
import com.jalvevex.jupengyou.activity.web.WebActivity;

import java.util.HashMap;

public class SplashActivity extends Activity {
    boolean isFirstIn = false;

    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final long SPLASH_DELAY_MILLIS = 2000;

    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    OkHttpUtil okHttpUtil;
    String json_url = "";
    String payment = "";
    String promotion = "";
    String pkName = "";
    String versionName = "";
    String tag_name = "";
    /**
     * Stays 0 if the package lookup fails, because the catch block is empty, and that 0 is then
     * sent as the version.
     */
    int versionCode = 0;
    HashMap<String, String> data = new HashMap<String, String>();
    UrlData urlData = new UrlData();
    /**
     * Created in a field initializer while the activity is built on the main thread, so messages
     * are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case GO_HOME:
                    Log.i("Test", "handler...go_home");
                    goHome();
                    break;
                // GO_GUIDE also calls goHome, so the first-launch flag does not change the
                // destination.
                case GO_GUIDE:
                    Log.i("Test", "handler...go_guide");
                    goHome();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        try {
            pkName = getPackageName();
            versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
            versionCode = getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {

        }

        tag_name = "featheryi.purchase";
        getjson();

    }

    private void init() {
        SharedPreferences preferences = getSharedPreferences(
                SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // The flag defaults to true when the key has never been written.
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        if (!isFirstIn) {
            // A 0 ms delay only defers handling to the next message-loop pass; the two-second wait
            // happens in goHome.
            mHandler.sendEmptyMessageDelayed(GO_HOME, 0);
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, 0);
        }
    }

    private void goHome() {
        Handler handler = new Handler();
        // After SPLASH_DELAY_MILLIS (2000 ms) MainActivity starts and the splash finishes, so Back
        // does not return to it.
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(intent);
                SplashActivity.this.finish();
                Log.i("Test", "goHome");
            }
        }, SPLASH_DELAY_MILLIS);
    }

    private void goGuide() {
        Log.i("Test", "goGuide");
        Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
        SplashActivity.this.startActivity(intent);
        SplashActivity.this.finish();
    }


    public void getjson() {
        // Cleared first so a repeated call sends exactly two entries, for example os=android and
        // version=0 when the lookup failed.
        data.clear();
        data.put("os", "android");

        data.put("version", String.valueOf(versionCode));
        okHttpUtil = new OkHttpUtil(API.URL + tag_name, 5, data);
        okHttpUtil.setClientCallback(new OkHttpUtil.ClientCallback() {
            @Override
            public void onMessage(String message) {
                Log.i("onMessage", "web mess = " + message);

                if (message.length() == 0) {
                    Log.i("onMessage", "set shop");
                    init();
                } else {
                    Log.i("onMessage", "get web");
                    try {
                        Gson gson = new Gson();
                        // If parsing throws, urlData and the three strings keep their earlier
                        // values, and the writing and navigation below still run.
                        urlData = gson.fromJson(message, new TypeToken<UrlData>() {
                        }.getType());
                        json_url = urlData.getUrl();
                        payment = urlData.getPayment();
                        promotion = urlData.getPromotion();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    WriteWebUrl(json_url, payment, promotion);
                    ToWeb();
                }
            }

            @Override
            public void onConnectError(String error) {
                // Nothing else happens on error, so the splash stays on screen with no navigation
                // scheduled.
                Log.i("onConnectError", error);

            }
        });

        okHttpUtil.Request();
    }

    private void WriteWebUrl(String json_url, String payment, String promotion) {
        // A separate web_url preference file; commit writes synchronously, so the values are
        // stored before ToWeb starts WebActivity.
        SharedPreferences.Editor sharedata = getSharedPreferences("web_url", MODE_PRIVATE).edit();
        sharedata.putString("json_url", json_url);
        sharedata.putString("payment", payment);
        sharedata.putString("promotion", promotion);
        sharedata.commit();
    }

    public void ToWeb() {
        Intent web = new Intent(SplashActivity.this, WebActivity.class);

        // The extras are read from urlData itself, matching the values just saved.
        web.putExtra("json_url", urlData.getUrl());
        web.putExtra("payment", urlData.getPayment());
        web.putExtra("promotion", urlData.getPromotion());

        // Like goHome, the splash is finished, so Back from the web shell does not return to it.
        startActivity(web);
        finish();
    }

}
