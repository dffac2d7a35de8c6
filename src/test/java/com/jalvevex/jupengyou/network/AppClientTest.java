/*
 * Tests the static AppClient calls, which pass each reply to a callback along with an integer type
 * chosen by the reply's code or by how the call failed. rec records each result and type in
 * arrival order, and await blocks until a given number of callbacks have arrived, so the calls run
 * one at a time. Before each test, Host.proxy points the client back at ShopServer's port, because
 * one test redirects it to its own HttpServer. The upload test also checks the image files the
 * client saves and how many callbacks a batch upload makes.
 */
package com.jalvevex.jupengyou.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.activity.interfaces.GetBeanCallBack;
import com.jalvevex.jupengyou.activity.interfaces.GetResultCallBack;
import com.jalvevex.jupengyou.bean.ImgBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Host;
import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/**
 * AppClient's GET, POST and upload calls against the stand-in server: reply routing by code.
 */
@RunWith(RobolectricTestRunner.class)
public class AppClientTest {
    private static ShopServer server;
    private static String port;
    /**
     * Filled in the same order as results, so index i of both lists belongs to one reply. JUnit
     * makes a new instance for each test, which starts both lists empty.
     */
    private final List<String> results = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private final GetResultCallBack rec = (r, t) -> {
        results.add(r);
        types.add(t);
    };

    @BeforeClass
    public static void up() {
        server = ShopServer.start();
        // Read once, after ShopServer.start, and passed back to Host.proxy in reset before every
        // test.
        port = System.getProperty("http.proxyPort");
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Before
    public void reset() {
        server.reset();
        Host.proxy(port);
    }

    /**
     * It counts callbacks only, so each test waits after every call to keep types in call order.
     */
    private void await(int n) {
        assertTrue(Host.idleUntil(() -> types.size() >= n, 5000));
    }

    /**
     * The map for postWithOutCheck, with the same mobile number the checked login calls use.
     */
    private static Map<String, String> login(String password) {
        Map<String, String> m = new HashMap<>();
        m.put("mobile", "13800000000");
        m.put("password", password);
        return m;
    }

    @Test
    public void getRoutesByCode() {
        // A good reply gives 287. A rejected token gives 405, with the error body passed through
        // as the result.
        AppClient.getKefuPhone(rec);
        await(1);
        AppClient.getVoucherCardInfo("1", "bad", rec);
        await(2);
        // getWithOutCheck replies only through the static mCallback, so it is set first. It
        // returns the caller's type 225 even for the error body, and that body matches the checked
        // call's result.
        AppClient.mCallback = rec;
        AppClient.getWithOutCheck(String.format(AppClient.API_GET_VOUCHERCARDS_INFO, "1", "bad"), 225);
        await(3);
        assertEquals(Arrays.asList(287, 405, 225), types);
        assertTrue(results.get(0).contains("400-800-8000"));
        assertTrue(results.get(1).contains("登录已失效"));
        assertEquals(results.get(1), results.get(2));
    }

    @Test
    public void postRoutesByCode() {
        // A good login gives 286 and a token, a wrong password gives 405, and the unchecked post
        // passes 7 through with the same body.
        AppClient.postPasswordLogin("13800000000", "123456", rec);
        await(1);
        AppClient.postPasswordLogin("13800000000", "654321", rec);
        await(2);
        AppClient.mCallback = rec;
        AppClient.postWithOutCheck(AppClient.API_POST_LOGIN_BY_PASSWORD_INFO, login("654321"), 7);
        await(3);
        assertEquals(Arrays.asList(286, 405, 7), types);
        assertTrue(results.get(0).contains("\"token\""));
        assertTrue(results.get(1).contains("手机号或密码错误"));
        assertEquals(results.get(1), results.get(2));
    }

    /** A proxy that answers {@code {}} data, then (broken) cuts its replies short. */
    @Test
    public void emptyObjectAndFailures() throws IOException {
        // A one-element array so the handler lambda can change it. asked keeps each request's
        // query string in order.
        boolean[] broken = {false};
        List<String> asked = new ArrayList<>();
        HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getQuery());
            byte[] b = "{\"code\":\"000\",\"data\":{}}".getBytes();
            // When broken, the header announces 9 more bytes than are written, so the body ends
            // short and the client treats it as a failure, type 404.
            ex.sendResponseHeaders(200, b.length + (broken[0] ? 9 : 0));
            ex.getResponseBody().write(b);
            ex.close();
        });
        own.start();
        Host.proxy(own.getAddress().getPort());
        // With an empty data object, the checked login still reports 286 but its result holds ""
        // as data. The unchecked post gets the raw body.
        AppClient.postPasswordLogin("13800000000", "123456", rec);
        await(1);
        AppClient.postWithOutCheck(AppClient.API_POST_LOGIN_BY_PASSWORD_INFO, login("123456"), 7);
        await(2);
        AppClient.getGoodsCategoryFanxianList(1, 10, "5", "1", rec);
        await(3);
        // The third request shows that the category list sends its query parameters in this order.
        assertEquals("pageNo=1&pageSize=10&category_id=5&fanxian=1", asked.get(2));
        broken[0] = true;
        AppClient.getKefuPhone(rec);
        await(4);
        AppClient.postPasswordLogin("13800000000", "123456", rec);
        await(5);
        own.stop(0);
        assertEquals(Arrays.asList(286, 7, 258, 404, 404), types);
        assertEquals("{\"code\":\"000\",\"data\":\"\"}", results.get(0));
        assertEquals("{\"code\":\"000\",\"data\":{}}", results.get(1));
    }

    @Test
    public void uploads() throws IOException {
        Context ctx = getApplication();
        String token = server.issueToken("1");
        String a = photo(ctx, "a.jpg", Bitmap.CompressFormat.JPEG);
        String b = photo(ctx, "b.png", Bitmap.CompressFormat.PNG);
        AppClient.postUploadPicture("1", token, a, "goods", ctx, rec);
        await(1);
        AppClient.postUploadAvator("1", token, b, ctx, rec);
        await(2);
        assertEquals(Arrays.asList(269, 221), types);
        assertTrue(results.get(0).contains(ShopServer.BASE + "files/"));
        assertTrue(results.get(1).contains(ShopServer.BASE + "files/"));

        List<ImgBean> beans = new ArrayList<>();
        List<Integer> beanTypes = new ArrayList<>();
        // A batch reports once, with an ImgBean holding one entry per path and the type
        // REQUEST_TYPE_UPLOAD_PICS.
        new AppClient().uploadImgs("1", token, Arrays.asList(a, b), "goods", ctx, (bean, t) -> {
            beans.add(bean);
            beanTypes.add(t);
        });
        assertTrue(Host.idleUntil(() -> !beans.isEmpty() && beans.get(0).getData().size() == 2, 5000));
        assertEquals(Arrays.asList(Constant.REQUEST_TYPE_UPLOAD_PICS), beanTypes);
        assertTrue(beans.get(0).getData().get(1).getData().startsWith(ShopServer.BASE + "files/"));
        // The client keeps its copies in files/Download. The check for two files and a 200-pixel
        // width, against 800-pixel sources, shows the images are scaled down before upload.
        File[] saved = new File(ctx.getFilesDir(), "Download").listFiles();
        assertEquals(2, saved.length);
        assertEquals(200, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        // the same client again: a refused batch ends once, empty, and the next batch waits for both
        List<Integer> sizes = new ArrayList<>();
        AppClient client = new AppClient();
        GetBeanCallBack<ImgBean> count = (bean, t) -> sizes.add(bean.getData().size());
        client.uploadImgs("1", token, Arrays.asList(a, b), "goods", ctx, count);
        assertTrue(Host.idleUntil(() -> sizes.size() == 1, 5000));
        // The rejected batch reports once with zero entries, and the next batch on the same client
        // still waits for both images.
        client.uploadImgs("1", "bad", Arrays.asList(a, b), "goods", ctx, count);
        assertTrue(Host.idleUntil(() -> sizes.size() == 2, 5000));
        client.uploadImgs("1", token, Arrays.asList(a, b), "goods", ctx, count);
        assertTrue(Host.idleUntil(() -> sizes.size() == 3, 5000));
        // Idles 300 ms more, so any late extra callback would show in sizes before the check.
        Host.idleUntil(() -> false, 300);
        assertEquals(Arrays.asList(2, 0, 2), sizes);
    }

    /**
     * Writes a blank 800×800 bitmap at quality 90 to the cache directory and checks that it
     * decodes at full width. A smaller width later can then come only from the client.
     */
    private static String photo(Context ctx, String name, Bitmap.CompressFormat format) throws IOException {
        File f = new File(ctx.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(format, 90, out);
        }
        assertEquals(800, BitmapFactory.decodeFile(f.getPath()).getWidth());
        return f.getPath();
    }
}
