/*
 * Tests LoginActivity's password login against a ShopServer shared by the class and reset before
 * each test. submit types the mobile and password and clicks login. A matching pair saves the user
 * and finishes with result 136, while a wrong password shows the server's message and saves
 * nothing.
 */
package com.jalvevex.jupengyou.activity.user;

import android.widget.EditText;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.bean.User;
import com.jalvevex.jupengyou.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Host.idleUntil;

/**
 * Password login (286) and its refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static ShopServer server;
    private ActivityController<LoginActivity> controller;

    @BeforeClass
    public static void startServer() {
        server = ShopServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Each test starts from the same server state.
        server.reset();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private LoginActivity submit(String mobile, String password) {
        LoginActivity a = controller.get();
        ((EditText) a.findViewById(R.id.login_mobile_et)).setText(mobile);
        ((EditText) a.findViewById(R.id.login_pwd_et)).setText(password);
        a.findViewById(R.id.login_btn).performClick();
        return a;
    }

    @Test
    public void loginStoresUserAndReturns136() {
        LoginActivity a = submit("13800000000", "123456");
        // The login reply is asynchronous, so the test waits up to 5000 ms for the screen to
        // finish.
        assertTrue(idleUntil(a::isFinishing, 5000));
        assertEquals(136, shadowOf(a).getResultCode());
        User u = SharePreferenceUtils.getInstance(a).getUser();
        assertEquals("1", u.getmId());
        assertEquals("小橙子", u.getmNick());
        assertEquals("8", u.getmFreight());
        // The saved token is the one the server issued, 32 characters long.
        assertEquals(32, u.getmToken().length());
    }

    @Test
    public void refusalToastsServerMessage() {
        // Same mobile, wrong password.
        LoginActivity a = submit("13800000000", "654321");
        assertTrue(idleUntil(() -> ShadowToast.getLatestToast() != null, 5000));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Robolectric gives each test a new application, so a null user shows that this refusal
        // saved nothing.
        assertNull(SharePreferenceUtils.getInstance(a).getUser());
    }
}
