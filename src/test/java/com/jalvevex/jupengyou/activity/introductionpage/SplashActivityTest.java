/*
 * Robolectric tests that launch SplashActivity through Host.launch and check where it leads. Each
 * test starts a ShopServer whose config reply is the body given to splash. A web config is saved
 * to preferences and opens WebActivity with the three URLs. An empty reply switches to
 * MainActivity after 2 seconds. A reply that is not HTTP leaves the splash showing. tearDown stops
 * the server unless a test has already stopped it and set the field to null.
 */
package com.jalvevex.jupengyou.activity.introductionpage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalvevex.jupengyou.activity.base.MainActivity;
import com.jalvevex.jupengyou.activity.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import stubserver.Host;
import stubserver.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash and its rules: a web config opens the web shell, an empty one the shop after 2 s,
 * a failed one leaves the splash up.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Base for the web URLs placed in the config and expected in the extras and preferences.
     */
    private static final String W = ShopServer.BASE + "web/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One server per test, because each test needs its own config body; it is null after a manual
     * stop so tearDown skips it.
     */
    private ShopServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private Activity splash(String config) {
        server = ShopServer.start(config);
        return Host.launch(new Intent(app, SplashActivity.class));
    }

    @Test
    public void webConfigIsSavedAndOpensWebShell() {
        // The config keys url, payment and promotion come back as the extras json_url, payment and
        // promotion, and under the same names in the "web_url" preferences.
        splash("{\"url\":\"" + W + "home\",\"payment\":\"" + W + "pay\",\"promotion\":\"" + W + "promo\"}");
        // The start happens after the asynchronous config reply, so the test waits up to 5000 ms
        // for it.
        assertTrue(Host.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(W + "home", web.getStringExtra("json_url"));
        assertEquals(W + "pay", web.getStringExtra("payment"));
        assertEquals(W + "promo", web.getStringExtra("promotion"));
        SharedPreferences saved = app.getSharedPreferences("web_url", Context.MODE_PRIVATE);
        assertEquals(W + "home", saved.getString("json_url", null));
        assertEquals(W + "pay", saved.getString("payment", null));
        assertEquals(W + "promo", saved.getString("promotion", null));
    }

    @Test
    public void emptyConfigOpensShopAfterTwoSecondsFailedConfigStays() throws Exception {
        // An empty body carries no web URLs, which sends the splash to the shop.
        Activity s = splash("");
        // the empty reply schedules the 2 s switch
        assertTrue(Host.idleUntil(() -> shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() > 0, 5000));
        // Nothing has started at 1900 ms, and MainActivity has started by 2100 ms, which brackets
        // the 2 s delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Once the shop starts, the splash finishes.
        assertTrue(s.isFinishing());

        // failed: the proxy answers no HTTP (a refused port would make OkHttp retry directly, off this machine)
        server.stop();
        server = null;
        // Port 0 with a backlog of 1 on loopback gives one free local port for a single
        // connection.
        try (ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket c = proxy.accept(); InputStream in = c.getInputStream()) {
                    // The request is read and answered with bytes that are not an HTTP status
                    // line, so the client's config call fails.
                    in.read(new byte[4096]);
                    c.getOutputStream().write("?\r\n\r\n".getBytes());
                    // The connection is drained until the client closes it, which ends the thread.
                    while (in.read() >= 0) {
                        // until OkHttp gives up
                    }
                } catch (Exception ignored) {
                    // test ends
                }
            }).start();
            // The proxy system properties route the app's HTTP through this socket.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            Activity failed = Host.launch(new Intent(app, SplashActivity.class));
            // The onConnectError log shows that the failure reached the app's error path.
            assertTrue(Host.idleUntil(() -> !ShadowLog.getLogsForTag("onConnectError").isEmpty(), 5000));
            // Idling 3 s goes past the 2 s switch, so an empty started list shows that nothing was
            // scheduled.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(app).getNextStartedActivity());
            assertFalse(failed.isFinishing());
        } finally {
            // The properties are cleared in finally so later tests do not send traffic to a closed
            // port.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
