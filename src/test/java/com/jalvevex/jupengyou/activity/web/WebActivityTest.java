/*
 * Robolectric tests of WebActivity. Each test starts a ShopServer whose config body is usually
 * built by cfg, launches the shell with its page URLs as extras, and checks loaded URLs, AdDialog
 * starts, the snackbar, dialogs, a saved screenshot and the about timing list. await moves every
 * recorded start into started and takes out the first match, so a test can wait for one start
 * while others wait their turn. Every controller made by launch is kept so tearDown can destroy
 * it, and tearDown also stops server, so each test must set it.
 */
package com.jalvevex.jupengyou.activity.web;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.web.Dialog.AdDialog;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import stubserver.Host;
import stubserver.ShopServer;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web shell (tabs, ad popup, snackbar, screenshot, page hooks, storage permission) and
 * the about list's rules, driven through WebActivity against the stand-in config service.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Base for the page URLs used in configs and extras.
     */
    private static final String B = ShopServer.BASE + "web/";
    /**
     * Image URL that every ad popup is expected to carry.
     */
    private static final String IMG = ShopServer.BASE + "img/ad.png";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Starts that have been taken from the shadow's queue but not yet matched by await.
     */
    private final List<Intent> started = new ArrayList<>();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Set by open or directly in a test; tearDown stops it.
     */
    private ShopServer server;
    private WebActivity a;

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.destroy();
        }
        server.stop();
    }

    /**
     * The three page URLs are always present, and kv is read as key, value pairs; a repeated key
     * overwrites, so cfg("url", x) replaces the home URL.
     */
    private static String cfg(String... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("url", B + "home");
        o.addProperty("payment", B + "pay");
        o.addProperty("promotion", B + "promo");
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o.toString();
    }

    private void open(String config) {
        server = ShopServer.start(config);
        // The extras are the ones the splash passes, so the shell starts on the home page.
        a = launch(WebActivity.class, new Intent(app, WebActivity.class).putExtra("json_url", B + "home")
                .putExtra("payment", B + "pay").putExtra("promotion", B + "promo"));
    }

    private <T extends android.app.Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private static Predicate<Intent> of(Class<?> type) {
        // Intents without a component, such as the ACTION_VIEW ones, never match.
        return i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
    }

    /** Waits for a started activity that matches and takes it from the started list. */
    private Intent await(Predicate<Intent> p) {
        assertTrue(Host.idleUntil(() -> {
            // Each poll drains every pending start into the buffer, so a start that does not match
            // stays available to a later await.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            return started.stream().anyMatch(p);
        }, 5000));
        // Only the first match is removed; a second identical start stays for the next await.
        Intent i = started.stream().filter(p).findFirst().get();
        started.remove(i);
        return i;
    }

    private String loaded() {
        // The last URL passed to the web view's load call.
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // 50 ms of idling lets the click's posted work run.
        idleFor(50);
    }

    private void idleFor(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private void assertAd(String url, String page) {
        Intent ad = await(of(AdDialog.class));
        assertEquals(IMG, ad.getStringExtra("ad_image"));
        assertEquals(url, ad.getStringExtra("ad_url"));
        assertEquals(page, ad.getStringExtra("ad_pagename"));
    }

    @Test
    public void webShellLoadsHomeHidesLoadingAndAppliesConfig() {
        // The home popup, home snackbar and upgrade keys make the shell show an ad, a snackbar and
        // an upgrade dialog.
        open(cfg("popup_home_image", IMG, "popup_home_url", B + "ad", "snack_home_msg", "新品上市",
                "snack_home_btn", "去看看", "snack_home_url", B + "new", "upgrade_version", "2", "upgrade_url", B + "app.apk"));
        assertEquals(B + "home", loaded());
        assertAd(B + "ad", "home");
        // The snackbar appears after a short delay, so 500 ms of idling comes before its texts are
        // checked.
        idleFor(500);
        assertTrue(Host.texts(a).containsAll(Arrays.asList("新品上市", "去看看")));
        AlertDialog upgrade = dialog();
        assertEquals("发现新版本", text(upgrade, R.id.alertTitle));

        // onPageFinished is called by hand; the loading layout stays visible until about 1000 ms
        // later and only then hides.
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, B + "home");
        assertEquals(View.VISIBLE, a.loading_layout.getVisibility());
        idleFor(1000);
        assertEquals(View.GONE, a.loading_layout.getVisibility());
        assertFalse(a.loading.isAnimating());
        // The load time is added to the about list as seconds with three decimals, so one entry is
        // recorded, for example "1.250".
        assertEquals(1, a.mainPresenter.mainModel.list.size());
        assertTrue(a.mainPresenter.mainModel.list.get(0).matches("\\d+\\.\\d{3}"));

        upgrade.getButton(BUTTON_POSITIVE).performClick();
        // The upgrade dialog's positive button opens the upgrade URL with ACTION_VIEW.
        assertEquals(B + "app.apk", await(i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString());
    }

    @Test
    public void tabsLoadTheirPagesWithPopupsAndShowAboutAndClearCache() {
        open(cfg("popup_home_image", IMG, "popup_home_url", B + "a0", "popup_promote_image", IMG,
                "popup_promote_url", B + "a1", "popup_payment_image", IMG, "popup_payment_url", B + "a2"));
        assertAd(B + "a0", "home");
        // tab_forward loads the promotion page and tab_refresh the payment page, and each tab
        // starts its own page's ad popup.
        click(R.id.tab_forward);
        assertEquals(B + "promo", loaded());
        assertAd(B + "a1", "promotion");
        click(R.id.tab_refresh);
        assertEquals(B + "pay", loaded());
        assertAd(B + "a2", "payment");
        // A tab switch shows the progress dialog; it is dismissed so that tab_home's check sees a
        // newly shown dialog.
        assertTrue(a.progressDialog.isShowing());
        a.progressDialog.dismiss();
        click(R.id.tab_home);
        assertEquals(B + "home", loaded());
        assertAd(B + "a0", "home");
        assertTrue(a.progressDialog.isShowing());
        List<String> events = new ArrayList<>();
        // The JAnalytics log lines record each tab click with its page name.
        ShadowLog.getLogsForTag("JAnalytics").forEach(l -> events.add(l.msg));
        assertTrue(events.containsAll(Arrays.asList("event onclick_btn{click=promotion, os=android}",
                "event onclick_btn{click=payment, os=android}", "event onclick_btn{click=home, os=android}")));

        // Two history entries are pushed, so going back lands on p1.
        shadowOf(a.webView).pushEntryToHistory(B + "p1");
        shadowOf(a.webView).pushEntryToHistory(B + "p2");
        click(R.id.tab_back);
        assertEquals(B + "p1", a.webView.getUrl());

        // tab_version hides the web layout and shows the about view with the app version, the
        // Android release and the device model.
        click(R.id.tab_version);
        assertEquals(View.GONE, a.web_layout.getVisibility());
        assertTrue(Host.texts(a).containsAll(Arrays.asList("1.0", Build.VERSION.RELEASE, Build.MODEL)));

        a.progressDialog.dismiss();
        // The cache is cleared at once and the toast follows after a delay, hence the 1000 ms
        // idle.
        click(R.id.tab_clear);
        assertTrue(shadowOf(a.webView).wasClearCacheCalled());
        idleFor(1000);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adPopupTapLoadsItsUrlAndCloseCloses() {
        open(cfg("popup_home_image", IMG, "popup_home_url", B + "ad"));
        Intent ad = await(of(AdDialog.class));
        // The popup is started from the ad intent; tapping the image loads the ad URL into the
        // shell and closes the popup.
        AdDialog popup = launch(AdDialog.class, ad);
        popup.findViewById(R.id.ad_imageview).performClick();
        assertEquals(B + "ad", loaded());
        assertTrue(popup.isFinishing());

        AdDialog again = launch(AdDialog.class, ad);
        // Home is loaded first, so home still being the last URL shows that closing the popup
        // loaded nothing.
        a.webView.loadUrl(B + "home");
        again.findViewById(R.id.ad_cencel).performClick();
        assertTrue(again.isFinishing());
        assertEquals(B + "home", loaded());
    }

    @Test
    public void snackbarButtonLoadsItsUrlAndCrossDismisses() {
        open(cfg("snack_home_msg", "限时优惠", "snack_home_btn", "查看", "snack_home_url", B + "sale"));
        // The snackbar view exists only after the config reply, so the test waits for it.
        assertTrue(Host.idleUntil(() -> a.findViewById(R.id.snackbar_btn) != null, 5000));
        idleFor(500);
        assertEquals("限时优惠", ((TextView) a.findViewById(R.id.snackbar_message)).getText().toString());
        click(R.id.snackbar_btn);
        assertEquals(B + "sale", loaded());
        // Loading the snackbar URL shows the progress dialog, and the snackbar is gone about 1000
        // ms later.
        assertTrue(a.progressDialog.isShowing());
        idleFor(1000);
        assertNull(a.findViewById(R.id.snackbar_btn));

        a.progressDialog.dismiss();
        // Going home again shows the home snackbar, whose close button removes it.
        click(R.id.tab_home);
        idleFor(500);
        assertNotNull(a.findViewById(R.id.snackbar_cencel));
        click(R.id.snackbar_cencel);
        idleFor(1000);
        assertNull(a.findViewById(R.id.snackbar_cencel));
    }

    /** Robolectric 4.18.1 (legacy graphics) has no shadow for SDK 35's ImageDecoder.nCreate(fd, length, ...). */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source src) {
            // The descriptor is read as a stream with a 4096-byte buffer and handed to the
            // stream-based nCreate of ShadowImageDecoder.
            return nCreate(new FileInputStream(fd), new byte[4096], animated, src);
        }
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void longPressSaveWritesCroppedScreenshotToGallery() {
        open(cfg());
        click(R.id.tab_version);
        // A long press on the about view offers to save a screenshot.
        a.about_info_layout.performLongClick();
        Dialog save = ShadowDialog.getLatestDialog();
        assertTrue(save.isShowing());
        save.findViewById(R.id.dialog_saveimage_save).performClick();
        assertFalse(save.isShowing());
        assertTrue(Host.idleUntil(() -> "Save".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The file is saved in a folder under the files dir named by R.string.filename, and its
        // name is digits followed by .jpg.
        File[] files = new File(app.getFilesDir(), app.getString(R.string.filename)).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("\\d+\\.jpg") && files[0].length() > 0);
        Bitmap shot = BitmapFactory.decodeFile(files[0].getPath());
        Rect frame = new Rect();
        a.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The screenshot is cropped above the visible frame's top, so its height is the display
        // height minus that top; for example, 800 minus 25 gives 775.
        assertEquals(a.getWindowManager().getDefaultDisplay().getHeight() - frame.top, shot.getHeight());
        // The file is also inserted into the MediaStore images table, and the last broadcast asks
        // the media scanner to scan its path.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(files[0].getPath(), scan.getData().getPath());

        a.about_info_layout.performLongClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        // Cancel closes the save dialog.
        cancel.findViewById(R.id.dialog_saveimage_cencel).performClick();
        assertFalse(cancel.isShowing());
    }

    @Test
    public void pageHooksAlertNewWindowDownloadAndSsl() {
        open(cfg());
        boolean[] seen = new boolean[3];
        // The JsResult records whether it was confirmed; the alert shows its message in a dialog
        // and confirms the result.
        JsResult result = new JsResult(r -> seen[0] = r.getResult());
        assertTrue(shadowOf(a.webView).getWebChromeClient().onJsAlert(a.webView, B, "支付成功", result));
        assertEquals("支付成功", text(dialog(), android.R.id.message));
        assertTrue(seen[0]);

        WebView.WebViewTransport transport = a.webView.new WebViewTransport();
        // The handler sets seen[1] when the shell sends the transport message, which happens once
        // the looper idles.
        Message msg = Message.obtain(new Handler(getMainLooper(), m -> seen[1] = true), 0, transport);
        shadowOf(a.webView).getWebChromeClient().onCreateWindow(a.webView, false, true, msg);
        shadowOf(getMainLooper()).idle();
        assertTrue(seen[1]);
        WebView child = transport.getWebView();
        // The child web view's client takes over the URL and loads it into the main web view.
        assertTrue(shadowOf(child).getWebViewClient().shouldOverrideUrlLoading(child, B + "opened"));
        assertEquals(B + "opened", loaded());

        // A download opens the file's URL as a browsable ACTION_VIEW intent.
        shadowOf(a.webView).getDownloadListener().onDownloadStart(B + "f.pdf", "ua", "", "application/pdf", 1);
        Intent view = await(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(B + "f.pdf", view.getDataString());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));

        // The shell cancels on an SSL error, which the handler records in seen[2].
        shadowOf(a.webView).getWebViewClient().onReceivedSslError(a.webView, new SslErrorHandler() {
            @Override
            public void cancel() {
                seen[2] = true;
            }
        }, null);
        assertTrue(seen[2]);
    }

    @Test
    public void storagePermissionRationaleResumesAndRefusalShowsDialog() {
        open(cfg());
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The shell asks for WRITE_EXTERNAL_STORAGE through PermissionActivity.
        Intent ask = await(of(PermissionActivity.class));
        assertArrayEquals(perms, ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS"));

        // With the rationale flag set, a rationale dialog appears first; its positive button
        // starts a second PermissionActivity that makes the request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        launch(PermissionActivity.class, ask);
        AlertDialog rationale = dialog();
        assertEquals("需要存储权限", text(rationale, R.id.alertTitle));
        rationale.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        PermissionActivity request = launch(PermissionActivity.class, await(of(PermissionActivity.class)));
        assertArrayEquals(perms, shadowOf(request).getLastRequestedPermission().requestedPermissions);
        // Request code 1 with a denial shows the refusal dialog.
        request.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog refused = dialog();
        assertEquals("权限被拒绝", text(refused, R.id.alertTitle));
        assertTrue(refused.isShowing());
    }

    @Test
    public void emptyConfigReplyKeepsTheShellAsItIs() {
        open("");
        // The empty reply logs "set shop" under onMessage; after 500 ms more idling there is still
        // one such line, and the home URL is unchanged.
        assertTrue(Host.idleUntil(() -> ShadowLog.getLogsForTag("onMessage").stream().anyMatch(l -> l.msg.equals("set shop")), 5000));
        Host.idleUntil(() -> false, 500);
        assertEquals(1, ShadowLog.getLogsForTag("onMessage").stream().filter(l -> l.msg.equals("set shop")).count());
        assertEquals(B + "home", loaded());
    }

    /** The config reply comes only after the storage permission was refused. */
    @Test
    public void upgradeDialogShowsAfterRefusedPermission() throws IOException {
        CountDownLatch refused = new CountDownLatch(1);
        HttpServer config = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler blocks until the latch opens or 5 s pass, so the config reply arrives only
        // after the refusal.
        config.createContext("/", ex -> {
            try {
                refused.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] b = cfg("upgrade_version", "2", "upgrade_url", B + "app.apk").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        config.start();
        // The ShopServer is started as well so that tearDown has one to stop, while Host.proxy
        // sends the config request to the blocking server.
        server = ShopServer.start("");
        Host.proxy(config.getAddress().getPort());
        // Only json_url is passed here.
        a = launch(WebActivity.class, new Intent(app, WebActivity.class).putExtra("json_url", B + "home"));
        PermissionActivity request = launch(PermissionActivity.class, await(of(PermissionActivity.class)));
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限被拒绝", text(dialog(), R.id.alertTitle));
        dialog().getButton(BUTTON_POSITIVE).performClick();
        // The latch opens once the refusal dialog is acknowledged, which releases the reply; the
        // upgrade dialog then appears.
        refused.countDown();
        assertTrue(Host.idleUntil(() -> "发现新版本".equals(text(dialog(), R.id.alertTitle)), 5000));
        config.stop(0);
    }

    @Test
    public void aboutListKeepsLastTenTimesInSecondsDotMillis() {
        open(cfg());
        MainPresenter p = a.mainPresenter;
        // addNewTime turns milliseconds into seconds with three decimals: 5 becomes "0.005" and
        // 12345 becomes "12.345".
        p.addNewTime(5);
        p.addNewTime(12345);
        assertEquals(Arrays.asList("0.005", "12.345"), p.mainModel.list);
        // Nine more entries, from 1.020 to 9.020, make 11 in total; the oldest one, "0.005", is
        // dropped, leaving 10 entries from "12.345" to "9.020".
        for (int i = 1; i <= 9; i++) {
            p.addNewTime(i * 1000 + 20);
        }
        assertEquals(10, p.mainModel.list.size());
        assertEquals("12.345", p.mainModel.list.get(0));
        assertEquals("9.020", p.mainModel.list.get(9));
        click(R.id.tab_version);
        // The about list shows all 10 entries, and the dropped time is not among its texts.
        assertEquals(10, a.recycleview.getAdapter().getItemCount());
        List<String> shown = Host.texts(a);
        assertTrue(shown.containsAll(Arrays.asList("12.345", "1.020")) && !shown.contains("0.005"));
    }
}
