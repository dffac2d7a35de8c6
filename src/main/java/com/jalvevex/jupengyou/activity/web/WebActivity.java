/*
 * Hosts a web shell in which one WebView shows a home, promotion or payment page chosen from a
 * bottom tab row, next to an about panel with app and device details. onCreate reads the three
 * page URLs from intent extras and the app version, then init builds the views and posts the home
 * URL. getjson then asks the server for config, which replaces those URLs, posts popup and
 * snackbar data, and may raise an upgrade dialog whose buttons both end the process. Page loads
 * and popups travel as EventBus events back to this activity's own onEventMainThread handlers.
 * Load time runs from startTime, set when a load begins, to endTime, set in onPageFinished, and
 * goes to the presenter; one shared progressDialog field is shown by the tabs and dismissed by
 * onPageFinished.
 */
package com.jalvevex.jupengyou.activity.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mmga.metroloading.MetroLoadingView;
import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.web.Dialog.AdDialog;
import com.jalvevex.jupengyou.activity.web.Dialog.SaveImageDialog;
import com.jalvevex.jupengyou.activity.web.EventBus.SetUrlEventBus;
import com.jalvevex.jupengyou.activity.web.EventBus.SetWebviewUrl;
import com.jalvevex.jupengyou.activity.web.EventBus.UrlData;
import com.jalvevex.jupengyou.activity.web.EventBus.saveImageEventbus;
import com.jalvevex.jupengyou.activity.web.Util.API;
import com.jalvevex.jupengyou.activity.web.Util.OkHttpUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for the tab row, so every tab id is handled in onClick below.
 */
public class WebActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Handler on the main looper, used to end the cache-clear step after a fixed one-second delay.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());

    WebView webView;
    TextView back, forward, refresh, version,clear,home,app_version,mobile_version,phone_model;
    OkHttpUtil okHttpUtil;
    /**
     * Request parameters for getjson; the map is cleared and refilled on every call, so only os
     * and version are ever sent.
     */
    HashMap<String, String> data = new HashMap<>();

    String pkName="";
    String versionName="";
    /**
     * Appended to API.URL to form the config request address; it is set in onCreate before init
     * reaches getjson.
     */
    String tag_name="";
    /**
     * Stays 0 if the package lookup fails, and then any upgrade_version above 0 brings up the
     * upgrade dialog.
     */
    int versionCode = 0;
    /**
     * startTime is set when a load begins (init, tab taps, snackbar button, new windows) and
     * endTime when a page finishes; ReadTime turns the pair into one load time.
     */
    long startTime=0, endTime=0;
    /**
     * Home URL; it starts as the intent extra and is replaced by the config reply, and the new
     * value only takes effect on the next home tap.
     */
    String json_url = "";
    /**
     * Payment and promotion page URLs, filled the same way as json_url and loaded by the refresh
     * and forward tabs respectively.
     */
    String payment = "";
    String promotion = "";

    /**
     * Ties the storage permission request in checkPremission to the cases matched in the
     * premission callbacks.
     */
    public static final int REQUEST_CODE_PERMISSION = 100;
    public static final int REQUEST_CODE_SETTING = 300;

    /**
     * Shared by init, showProcessDialog, the clear tab and onPageFinished; showProcessDialog
     * replaces it with a new dialog each time, and the others act on whichever dialog it holds at
     * that moment.
     */
    ProgressDialog progressDialog;
    LinearLayout about_layout,about_info_layout,loading_layout,all_layout;
    CoordinatorLayout web_layout;
    RecyclerView recycleview;
    /**
     * Also receives each measured load time and takes and saves screenshots for the save-image
     * event.
     */
    MainPresenter mainPresenter;
    LinearLayoutManager layoutManager;
    MetroLoadingView loading;
    /**
     * Upgrade dialog, kept so newVersion can show the same dialog again instead of building a
     * second one.
     */
    AlertDialog MyAlertDialog;
    /**
     * Popup, snackbar and upgrade data from the last config reply; a reply that fails to parse
     * leaves the previous value in place.
     */
    UrlData urlData = new UrlData();

    /**
     * External storage write access is the only permission requested.
     */
    String[] PremissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Result handler for checkPremission; a grant needs no follow-up, and a denial only shows an
     * informing dialog that closes with its button.
     */
    private PermissionListener premission = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode){
                case  REQUEST_CODE_PERMISSION:
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode){
                case  REQUEST_CODE_PERMISSION:
                    // its own dialog: MyAlertDialog is the upgrade dialog that newVersion shows again
                    AlertDialog failedDialog=new AlertDialog.Builder(WebActivity.this)
                            .setTitle(R.string.dialog_premission_failed_title)
                            .setMessage(R.string.dialog_premission_failed_message)
                            .setPositiveButton(R.string.dialog_premission_failed_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                    failedDialog.setCanceledOnTouchOutside(false);
                    break;
            }
        }
    };

    /**
     * Called when the permission library decides a rationale is due; the request continues only
     * after the user presses OK.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AlertDialog rationaleDialog=new AlertDialog.Builder(WebActivity.this)
                    .setTitle(R.string.dialog_premission_rationale_title)
                    .setMessage(R.string.dialog_premission_rationale_message)
                    .setPositiveButton(R.string.dialog_premission_rationale_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Continues the paused permission request once the rationale has been
                            // read.
                            rationale.resume();
                        }
                    })
                    .show();
            // Outside taps are ignored, so the rationale cannot be skipped by a stray tap.
            rationaleDialog.setCanceledOnTouchOutside(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        /**
         * get intent and version info
         */
        Intent intent = getIntent();
        // getStringExtra gives null for an absent extra, so a field stays null until the config
        // reply replaces it.
        json_url = intent.getStringExtra("json_url");
        payment = intent.getStringExtra("payment");
        promotion =  intent.getStringExtra("promotion");

        // If the package lookup throws, versionName stays empty and versionCode stays 0.
        try{
            pkName = this.getPackageName();
            versionName =   getPackageManager().getPackageInfo(pkName,0).versionName;
            versionCode =   getPackageManager().getPackageInfo(pkName,0).versionCode;
        }catch (Exception e){
        }
        tag_name="featheryi.purchase";

        /**
         * start presenter
         */
        mainPresenter=new MainPresenter(this);
        /**
         * ask premission
         */
        checkPremission();
        // The permission request does not block: init runs at once, whatever the user later
        // answers.
        init();


    }

    /**
     * Builds the whole screen, starts the first load and the config request; the registration
     * check below makes every call after the first return at once.
     */
    public void init(){
        // the shell is set up once: an empty config reply (set shop) leaves it as it is
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }

        /**
         * set eventbus register
         */
        EventBus.getDefault().register(this);

        NotificationManagerCompat.from(this).areNotificationsEnabled();

        /**
         * init loading dialog
         */
        progressDialog = new ProgressDialog(this);
        // Default dialog used by the clear tab and dismissed by onPageFinished; it cannot be
        // closed by the user, only by code.
        progressDialog.setMessage("请稍候");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        /**
         * init flash loading
         */
        loading = (MetroLoadingView)findViewById(R.id.metroloading);

        // The animation runs until the delayed task in onPageFinished stops it, one second after
        // the first page finishes.
        loading.start();

        // Starts timing the first page load, which onPageFinished closes.
        startTime = System.currentTimeMillis();

        /**
         * init about
         */

        about_layout = (LinearLayout) findViewById(R.id.about_layout);
        // The about panel starts hidden; only the version tab shows it, and every other tab hides
        // it again.
        about_layout.setVisibility(View.GONE);

        about_info_layout = (LinearLayout) findViewById(R.id.about_info_layout);
        // A long press on the about info opens the save-image dialog, as the whole layout and the
        // WebView also do below.
        about_info_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SaveImageDialog saveImageDialog= new SaveImageDialog(WebActivity.this);
                saveImageDialog.show();
                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling can still run.
                return false;
            }
        });

        app_version = (TextView)findViewById(R.id.about_app_version);
        app_version.setText(versionName);

        mobile_version = (TextView)findViewById(R.id.about_mobile_version);
        mobile_version.setText(Build.VERSION.RELEASE);

        phone_model = (TextView)findViewById(R.id.about_phone_model);
        phone_model.setText(Build.MODEL);

        /**
         * init loading page
         */
        loading_layout = (LinearLayout) findViewById(R.id.loading_layout);
        // The loading cover stays until the first page finishes; onPageFinished checks this
        // visibility so that it hides the cover only once.
        loading_layout.setVisibility(View.VISIBLE);

        /**
         * init about adapter
         */

        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycleview=(RecyclerView)findViewById(R.id.about_recyclerview);

        recycleview.setNestedScrollingEnabled(false);
        recycleview.setLayoutManager(layoutManager);
        // The adapter lives in the presenter, which is why onCreate creates mainPresenter before
        // calling init.
        recycleview.setAdapter(mainPresenter.aboutAdapter);

        /**
         * init showing all the page
         */

        all_layout = (LinearLayout) findViewById(R.id.all_layout);
        all_layout.setVisibility(View.VISIBLE);
        all_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SaveImageDialog saveImageDialog= new SaveImageDialog(WebActivity.this);
                saveImageDialog.show();
                return false;
            }
        });

        /**
         * show web layout
         */

        web_layout = (CoordinatorLayout) findViewById(R.id.web_layout);
        web_layout.setVisibility(View.VISIBLE);

        /**
         * init webview
         */

        webView = (WebView)findViewById(R.id.webview);

        //允許Javascript　window.open 開新視窗
        webView.getSettings().setSupportMultipleWindows(true);

        webView.getSettings().setUseWideViewPort(true);    //將圖片調整到適合webview的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // With no cache every load goes to the network, which is why the clear tab has little
        // cached content to remove.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置 缓存模式

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持多窗口

        // 开启 DOM storage API 功能
        webView.getSettings().setDomStorageEnabled(true);

        //custom web viewclient and chromeclient
        webView.setWebViewClient(new MyWebViewClient());
        // MyWebChromeClient turns page alerts into native dialogs and routes window.open targets
        // into this WebView.
        webView.setWebChromeClient(new MyWebChromeClient());

        // 设置可以访问文件
        webView.getSettings().setAllowFileAccess(true);

        //go back in history on any key press
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half is handled, so one press steps back once; with no history
                // the key passes on to default handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        //support for downloading files from web pages
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are handed to whichever app opens the URL rather than being saved by
                // the WebView.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory
                        (
                                Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app opens this kind of link
                    e.printStackTrace();
                }
            }
        });

        /**
         * long click dialog
         */
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SaveImageDialog saveImageDialog= new SaveImageDialog(WebActivity.this);
                saveImageDialog.show();
                return false;
            }
        });
        /**
         *
         * init tab
         */
        home= (TextView)findViewById(R.id.tab_home);
        home.setOnClickListener(this);
        back= (TextView)findViewById(R.id.tab_back);
        back.setOnClickListener(this);
        forward= (TextView)findViewById(R.id.tab_forward);
        forward.setOnClickListener(this);
        refresh= (TextView)findViewById(R.id.tab_refresh);
        refresh.setOnClickListener(this);
        version= (TextView)findViewById(R.id.tab_version);
        version.setOnClickListener(this);
        clear= (TextView)findViewById(R.id.tab_clear);
        clear.setOnClickListener(this);

        /**
         * init homepage and get json
         */
        SetWebviewUrl Seturl = new SetWebviewUrl();
        // Posting rather than calling loadUrl sends the first load through
        // onEventMainThread(SetWebviewUrl); it is delivered only because register ran above.
        Seturl.setUrl(json_url);
        EventBus.getDefault().post(Seturl);
        // The config request starts after the first load is queued, so the first page uses the
        // intent URL and the reply only changes later taps.
        getjson();
    }

    /**
     * Keeps all navigation inside this WebView, stops pages with certificate errors, and ends each
     * load's timing and spinners.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops loading a page whose certificate has an error instead of
            // proceeding.
            handler.cancel();
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Calls the page's callObjFunction and passes its result to alert, which onJsAlert
            // shows as a native dialog; this happens after every page finish.
            view.loadUrl("javascript:alert(callObjFunction())");
            Log.i("WEBACTIVITY","onPageFinished");

            // Dismisses whatever dialog the shared field holds; a load started without showing a
            // dialog simply skips this.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
                Log.i("WEBACTIVITY","onPageFinished dismiss");
            }

            // True only until the delayed task below first runs, so the cover hides once; a second
            // finish within that second queues another run, which repeats the same hide.
            if(loading_layout.getVisibility()==View.VISIBLE) {
                // onPageFinished runs on the UI thread, so this Handler binds to the main looper.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading_layout.setVisibility(View.GONE);
                        all_layout.setVisibility(View.VISIBLE);

                        if (loading.isAnimating()) {
                            loading.stop();
                            Log.i("WEBACTIVITY","onPageFinished stoploading");
                        }
                    }
                }, 1000);
            }
            // endTime is set on every finish, but startTime only resets when a new load starts, so
            // a second finish without a new start, such as after a redirect, is measured from the
            // same start.
            endTime = System.currentTimeMillis();

            ReadTime();
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView itself load every link in place.
            return false;
        }



    }
    /**
     * Replaces the shared progressDialog with a fresh one and shows it; onPageFinished dismisses
     * it. Each tab that starts a load calls this right after starting it.
     */
    public void showProcessDialog(){
        progressDialog = new ProgressDialog(WebActivity.this);
        progressDialog.setMessage("请稍候");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    @Override
    public void onClick(View view) {
        // Tabs that load a page post two events: SetWebviewUrl loads the page and SetUrlEventBus
        // shows that page's popup and snackbar, both handled below on the main thread.
        int id=view.getId();
        switch (id){
            case R.id.tab_home:
                web_layout.setVisibility(View.VISIBLE);
                about_layout.setVisibility(View.GONE);

                SetWebviewUrl Seturl = new SetWebviewUrl();
                Seturl.setUrl(json_url);
                EventBus.getDefault().post(Seturl);

                SetUrlEventBus tab_home = new SetUrlEventBus();
                tab_home.setPagename("home");
                tab_home.setPopup_image(urlData.getPopup_home_image());
                tab_home.setPopup_url(urlData.getPopup_home_url());
                tab_home.setSnackbar_msg(urlData.getSnack_home_msg());
                tab_home.setSnackbar_btn(urlData.getSnack_home_btn());
                tab_home.setSnackbar_url(urlData.getSnack_home_url());
                EventBus.getDefault().post(tab_home);

                showProcessDialog();

                // Timing restarts for the home page load.
                startTime = System.currentTimeMillis();

                // Each tab tap is counted as an onclick_btn event keyed by page name and platform.
                CountEvent home_event = new CountEvent("onclick_btn");
                home_event.addKeyValue("click","home");
                home_event.addKeyValue("os","android");
                JAnalyticsInterface.onEvent(this, home_event);
                break;
            case  R.id.tab_back:
                web_layout.setVisibility(View.VISIBLE);
                about_layout.setVisibility(View.GONE);

                // The dialog is shown only when there is history to go back to, since otherwise no
                // page finish would come to dismiss it.
                if(webView.canGoBack()){
                    webView.goBack();
                    showProcessDialog();
                }
                // startTime resets even when nothing loads, so the next page finish is then
                // measured from this tap.
                startTime = System.currentTimeMillis();
                break;
            case  R.id.tab_forward:
                web_layout.setVisibility(View.VISIBLE);
                about_layout.setVisibility(View.GONE);

                 // Assignment, not declaration: Seturl was declared in the home case and all cases
                 // of the switch share one scope. The forward tab opens the promotion URL instead
                 // of moving forward in history.
                 Seturl = new SetWebviewUrl();
                Seturl.setUrl(promotion);
                EventBus.getDefault().post(Seturl);


                SetUrlEventBus tab_forward = new SetUrlEventBus();
                tab_forward.setPagename("promotion");
                tab_forward.setPopup_image(urlData.getPopup_promote_image());
                tab_forward.setPopup_url(urlData.getPopup_promote_url());
                tab_forward.setSnackbar_msg(urlData.getSnack_promote_msg());
                tab_forward.setSnackbar_btn(urlData.getSnack_promote_btn());
                tab_forward.setSnackbar_url(urlData.getSnack_promote_url());
                EventBus.getDefault().post(tab_forward);
                showProcessDialog();
                startTime = System.currentTimeMillis();

                CountEvent promotion_event = new CountEvent("onclick_btn");
                promotion_event.addKeyValue("click","promotion");
                promotion_event.addKeyValue("os","android");
                JAnalyticsInterface.onEvent(this, promotion_event);
                break;
            case  R.id.tab_refresh:
                web_layout.setVisibility(View.VISIBLE);
                about_layout.setVisibility(View.GONE);


                // The refresh tab loads the payment URL instead of reloading the current page.
                Seturl = new SetWebviewUrl();
                Seturl.setUrl(payment);
                EventBus.getDefault().post(Seturl);

                SetUrlEventBus tab_refresh = new SetUrlEventBus();
                tab_refresh.setPagename("payment");
                tab_refresh.setPopup_image(urlData.getPopup_payment_image());
                tab_refresh.setPopup_url(urlData.getPopup_payment_url());
                tab_refresh.setSnackbar_msg(urlData.getSnack_payment_msg());
                tab_refresh.setSnackbar_btn(urlData.getSnack_payment_btn());
                tab_refresh.setSnackbar_url(urlData.getSnack_payment_url());
                EventBus.getDefault().post(tab_refresh);
                showProcessDialog();
                startTime = System.currentTimeMillis();

                CountEvent payment_event = new CountEvent("onclick_btn");
                payment_event.addKeyValue("click","payment");
                payment_event.addKeyValue("os","android");
                JAnalyticsInterface.onEvent(this, payment_event);

                break;
            // Only swaps panels; no load, timing or dialog is started.
            case  R.id.tab_version:
                web_layout.setVisibility(View.GONE);
                about_layout.setVisibility(View.VISIBLE);

                break;

            case R.id.tab_clear:
                // The true argument also clears the disk files, not only the memory cache.
                webView.clearCache(true);// 清除缓存
                // The dialog covers a fixed one-second pause rather than waiting on the clear
                // itself.
                if(!progressDialog.isShowing()){
                    progressDialog.show();
                }
                // Runs on the main looper, so the dismiss and the toast happen on the UI thread
                // after 1000 ms.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        Toast.makeText(WebActivity.this,R.string.clear,Toast.LENGTH_LONG).show();

                    }
                }, 1000);
                break;
        }

    }


    /**
     * EventBus calls this on the main thread for every SetWebviewUrl post; init and the home,
     * forward and refresh tabs are the posters.
     */
    public void onEventMainThread(SetWebviewUrl Seturl){
        webView.loadUrl(Seturl.getUrl());
    }

    /**
     * The ad popup opens only when both image and link are set, the snackbar only when message,
     * button text and link are all set; for example an image with an empty link shows no popup,
     * while the snackbar is still decided on its own fields.
     */
    public void onEventMainThread(SetUrlEventBus Seturl){
        boolean check = (!Seturl.getPopup_image().equals("")) & (!Seturl.getPopup_url().equals(""));
        if(check!=false){
            Log.d("ad_image","pass ad_image = "+Seturl.getPopup_image());
            // AdDialog is started as an activity, receiving the image, link and page name as
            // extras.
            Intent ad_intent = new Intent(WebActivity.this, AdDialog.class);
            ad_intent.putExtra("ad_image",Seturl.getPopup_image());
            ad_intent.putExtra("ad_url",Seturl.getPopup_url());
            ad_intent.putExtra("ad_pagename",Seturl.getPagename());
            startActivity(ad_intent);
        }
        if(!Seturl.getSnackbar_msg().equals("")&&!Seturl.getSnackbar_btn().equals("")&&!Seturl.getSnackbar_url().equals("")) {
            showSnackbar(Seturl.getSnackbar_msg(), Seturl.getSnackbar_btn(), Seturl.getSnackbar_url(),Seturl.getPagename());
        }
    }
    /**
     * Screenshot and save run on a new thread, keeping the work off the UI thread that delivered
     * the event.
     */
    public void onEventMainThread(saveImageEventbus save){
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainPresenter.saveImageToGallery(WebActivity.this,mainPresenter.getScreenShot());
            }
        }).start();
    }

    @SuppressLint("LongLogTag")
    private void syncCookie(Context ctx, String url)
    {
        try
        {
            Log.d("Nat: webView.syncCookie.url", url);
            CookieSyncManager.createInstance(ctx);
            CookieManager cookieManager = CookieManager.getInstance(); // the singleton cookie manager
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie(); // remove old session cookie
            cookieManager.removeAllCookie();
            String oldCookie = cookieManager.getCookie(url);
            if(oldCookie != null)
            {
                Log.d("Nat: webView.syncCookieOutter.oldCookie", oldCookie);
            }
            String _cookieInfo =   String.format("JSESSIONID=%s", "INPUT YOUR JSESSIONID STRING") +
                    String.format(";domain=%s",  "INPUT YOUR DOMAIN STRING") +
                    String.format(";path=%s",  "INPUT YOUR PATH STRING");
            cookieManager.setCookie(url, _cookieInfo);
            CookieSyncManager.getInstance().sync();
            String newCookie = cookieManager.getCookie(url);
            if(newCookie != null)
            {
                Log.d("Nat: webView.syncCookie.newCookie", newCookie);
            }
        }
        catch (Exception e)
        {
            Log.e("Nat: webView.syncCookie failed", e.toString());
        }
    }

    /**
     * Turns the two stamps into one duration for the presenter; if either is still 0 it sends 0,
     * and for example startTime 1000 with endTime 3500 sends 2500 ms.
     */
    public void ReadTime(){
        long elapseTime = 0;
        if(startTime!=0&&endTime!=0){
            elapseTime = endTime-startTime;
        }

        mainPresenter.addNewTime(elapseTime);
    }

    public long gettime(){
        return System.currentTimeMillis();
    }
    /**
     * Builds an indefinite snackbar over web_layout from a custom layout, wiring its close icon
     * and its button, which loads snackbar_url. runOnUiThread lets it be called from any thread.
     */
    public void showSnackbar(final String snackbar_message, final String snackbar_btn, final String snackbar_url, final String snackbar_pagename){
        Log.d("snackbar","showSnackbar");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text is empty because the visible content is the inflated layout;
                // LENGTH_INDEFINITE keeps it until a tap dismisses it.
                final  Snackbar snackbar=  Snackbar.make(web_layout, "", Snackbar.LENGTH_INDEFINITE);
                SnackbarAddView(snackbar,R.layout.snackbar_addview,0);

                View snackbar_view = snackbar.getView();
                // Padding is cleared so the custom layout fills the snackbar edge to edge.
                snackbar_view.setPadding(0,0,0,0);

                if (null != snackbar_view) {

                    ((ImageView)snackbar_view.findViewById(R.id.snackbar_cencel)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            snackbar.dismiss();
                        }
                    });
                    ((TextView)snackbar_view.findViewById(R.id.snackbar_message)).setText(snackbar_message);
                    ((TextView)snackbar_view.findViewById(R.id.snackbar_btn)).setText(snackbar_btn);
                    ((TextView)snackbar_view.findViewById(R.id.snackbar_btn)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CountEvent snack_event = new CountEvent("onclick_snack");
                            snack_event.addKeyValue("click",snackbar_pagename);
                            snack_event.addKeyValue("os","android");
                            JAnalyticsInterface.onEvent(WebActivity.this, snack_event);
                            // The link loads in the main WebView, with timing and the progress
                            // dialog restarted as a tab tap does.
                            webView.loadUrl(snackbar_url);
                            startTime = System.currentTimeMillis();
                            showProcessDialog();
                            snackbar.dismiss();
                        }
                    });
                }
                snackbar.show();
            }
        });
    }

    /**
     * Inflates layoutId and inserts it into the snackbar's own layout at position index; index 0
     * puts it ahead of the views already inside.
     */
    public static void SnackbarAddView(Snackbar snackbar,int layoutId,int index) {
        View snackbarview = snackbar.getView();
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbarview;
        // Inflated without a parent, so the layout params come from p below rather than from the
        // XML root.
        View add_view = LayoutInflater.from(snackbarview.getContext()).inflate(layoutId, null);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(

                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        p.gravity= Gravity.CENTER_VERTICAL;
        snackbarLayout.addView(add_view, index,p);
    }

    /**
     * Sends os and the numeric versionCode to API.URL plus tag_name and handles the reply in the
     * callback set below.
     */
    public void getjson() {
        data.clear();
        data.put("os","android");
        data.put("version", String.valueOf(versionCode));

        okHttpUtil = new OkHttpUtil(API.URL + tag_name, 5, data );
        okHttpUtil.setClientCallback(new OkHttpUtil.ClientCallback() {
            @Override
            public void onMessage(String mess) {
                Log.i("onMessage","web mess = "+mess);
                // An empty reply keeps the intent URLs; init then returns at once, since this
                // activity is already registered.
                if(mess.length()==0){
                    Log.i("onMessage","set shop");
                    init();
                }else{
                    Log.i("onMessage","get web");
                    try {
                        Gson gson = new Gson();
                        // If parsing throws, the catch keeps the old urlData and URLs, and the
                        // code below still posts the home popup from them.
                        urlData = gson.fromJson(mess,new TypeToken<UrlData>() {}.getType());

                        // These replace the tab URLs but nothing reloads here; the current page
                        // stays until the next tab tap.
                        json_url = urlData.getUrl();
                        payment = urlData.getPayment();
                        promotion = urlData.getPromotion();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Home popup and snackbar for the first page, since init posted only its URL.
                    SetUrlEventBus tab_home = new SetUrlEventBus();
                    tab_home.setPagename("home");
                    tab_home.setPopup_image(urlData.getPopup_home_image());
                    tab_home.setPopup_url(urlData.getPopup_home_url());
                    tab_home.setSnackbar_msg(urlData.getSnack_home_msg());
                    tab_home.setSnackbar_btn(urlData.getSnack_home_btn());
                    tab_home.setSnackbar_url(urlData.getSnack_home_url());
                    EventBus.getDefault().post(tab_home);

                    //check version
                    if((!urlData.getUpgrade_version().equals(""))&(!urlData.getUpgrade_url().equals(""))){
                        // The upgrade needs both fields set and a server version above this app's;
                        // for example upgrade_version 12 against versionCode 10 shows the dialog,
                        // while 10 against 10 does not.
                        if(Integer.parseInt(urlData.getUpgrade_version())>versionCode){
                            newVersion();
                        }
                    }
                }
            }

            @Override
            public void onConnectError(String error) {
                // Connection errors are only logged; the page keeps the intent URLs and no popup
                // or upgrade dialog appears.
                Log.i("onConnectError",error);
            }
        });
        // The request starts only after the callback is in place, so no reply can arrive
        // unhandled.
        okHttpUtil.Request();


    }

    /**
     * Turns page alerts into native dialogs and sends window.open targets into the main WebView.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Only the first comma-separated part is logged; the dialog gets the whole message.
            String[] n=message.split(",");
            Log.d("LogTag","message="+message+"n[0].toString()"+n[0].toString());
            showDialog(message);
            // Confirming at once lets the page's script continue without waiting for the user, and
            // returning true keeps the WebView from showing its own alert.
            result.confirm();
            return true;
        }

        // 新窗口的链接在主WebView中打开
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The child view is never added to the layout; it only catches the new window's first
            // URL and hands it to the main webView.
            WebView childView = new WebView(WebActivity.this);
            childView.setWebViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads the URL in the main view and restarts timing; returning true stops the
                    // child from loading it.
                    webView.loadUrl(url);
                    startTime = System.currentTimeMillis();
                    return true;
                }
            });
            WebSettings webSettings = childView.getSettings();
            webSettings.setJavaScriptEnabled(true);// 支持与JS交互
            webView.getSettings().setUseWideViewPort(true);    //将图片调整到适合webview的大小
            webView.getSettings().setLoadWithOverviewMode(true);
            // The same client object, so alerts and further windows from the child come back
            // through these methods.
            childView.setWebChromeClient(this);// 新窗口沿用当前的WebChromeClient

            // Handing the child to the transport and sending the message completes the window
            // creation; returning true reports that a window was made.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(childView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        /**
         * Plain message dialog whose single button only closes it; it is shown for every alert,
         * including the one onPageFinished triggers.
         */
        public void showDialog(String result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(WebActivity.this);
            builder.setMessage(result);
            builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Shows the upgrade dialog at most once at a time: a showing dialog is left alone, and an
     * existing hidden one is shown again instead of a new one being built. Both buttons end the
     * process, the positive one after opening upgrade_url.
     */
    public void newVersion(){

        if(MyAlertDialog!=null){
            if(!MyAlertDialog.isShowing()){
                MyAlertDialog.dismiss();
                MyAlertDialog.show();
            }
        }else {
            MyAlertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_newVersion_title)
                    .setMessage(R.string.dialog_newVersion_message)
                    .setPositiveButton(R.string.dialog_newVersion_check, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CountEvent upgrade_event = new CountEvent("onclick_upgrade");
                            upgrade_event.addKeyValue("os","android");
                            JAnalyticsInterface.onEvent(WebActivity.this, upgrade_event);

                            Intent ie = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(urlData.getUpgrade_url()));
                            startActivity(ie);
                            // The process ends right after the URL is handed to a viewer app, so
                            // the app cannot be used again until relaunched.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
                    .setNeutralButton(R.string.dialog_saveimage_cencel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
                    .show();
            // Outside taps are ignored; setCancelable is left at its default.
            MyAlertDialog.setCanceledOnTouchOutside(false);
        }
    }
    /**
     * Requests storage write access through AndPermission, with premission receiving the result
     * and mRationaleListener called when a rationale should be shown.
     */
    public void checkPremission(){
        Log.i("Premission","checkPremission");
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION)
                .permission(PremissionList)
                .callback(premission)
                .rationale(mRationaleListener)
                .start();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){

        }
    }

    /*
    * 统计分析
    * */
    @Override
    public void onStart() {
        super.onStart();
        // Start and end are reported under the same canonical class name so the analytics can pair
        // them for each visible period.
        JAnalyticsInterface.onPageStart(this, this.getClass().getCanonicalName());
    }

    @Override
    public void onStop() {
        super.onStop();
        JAnalyticsInterface.onPageEnd(this, this.getClass().getCanonicalName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JAnalyticsInterface.stopCrashHandler(this);
        // Unregistering stops EventBus from calling the handlers of a destroyed activity; a new
        // instance registers again in its own init.
        EventBus.getDefault().unregister(this);

        // Glide requires clearDiskCache to run off the main thread, hence the separate thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(WebActivity.this).clearDiskCache();
            }
        }).start();
    }
}
