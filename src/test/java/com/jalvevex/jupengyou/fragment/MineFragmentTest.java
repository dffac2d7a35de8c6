/*
 * Robolectric tests for MainActivity's profile fragment, run against one ShopServer that the class
 * starts once and resets before each test. Whether the fragment counts as logged in depends on the
 * User stored through SharePreferenceUtils, so a test stores or changes that user and then calls
 * launch. launch builds the activity and finds the fragment in main_container. The helpers click a
 * view and idle the main looper, then check the next activity started for a result or the latest
 * dialog. tearDown destroys the controller, so every test must call launch.
 */
package com.jalvevex.jupengyou.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.address.MyAddressActivity;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.activity.base.MainActivity;
import com.jalvevex.jupengyou.activity.mine.CertificationActivity;
import com.jalvevex.jupengyou.activity.mine.MyCollectActivity;
import com.jalvevex.jupengyou.activity.mine.MyVoucherActivity;
import com.jalvevex.jupengyou.activity.mine.PersonDataActivity;
import com.jalvevex.jupengyou.activity.more.MoreActivity;
import com.jalvevex.jupengyou.activity.my_order.MyOrderMenuActivity;
import com.jalvevex.jupengyou.activity.my_return_goods.MyReturnGoodsMenuActivity;
import com.jalvevex.jupengyou.activity.recharge.MembershipGradeActivity;
import com.jalvevex.jupengyou.activity.user.LoginActivity;
import com.jalvevex.jupengyou.bean.EventBean;
import com.jalvevex.jupengyou.bean.User;
import com.jalvevex.jupengyou.util.SharePreferenceUtils;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Host.idleUntil;

/**
 * The profile tab in MainActivity, its entries and the certification status (274).
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Built on ShopServer.BASE; the refresh test expects Constant.CURRENT_AVATAR to equal this URL
     * once the profile fills.
     */
    private static final String AVATAR = ShopServer.BASE + "img/avatar.png";
    /**
     * Shared by every test in the class; setUp resets it so data a test changed does not carry
     * over.
     */
    private static ShopServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private MineFragment mine;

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
        server.reset();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private String login(String token) {
        return login("1", token);
    }

    /**
     * Saves a user with a fixed name and avatar, and returns the token so a call can be nested in
     * another. The last field starts as "0", and the refresh test expects getmFreight to read "8"
     * after the profile fills.
     */
    private String login(String id, String token) {
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication())
                .saveUser(new User(id, token, "小橙子", AVATAR, "0"));
        return token;
    }

    private void launch() {
        // setup() takes the activity to resumed, and the cast fails unless main_container holds a
        // MineFragment.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        mine = (MineFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * The coupon amount shows "0" until server data arrives, so reading "3" marks the profile as
     * filled. Waits at most 5000 ms.
     */
    private void awaitFilled() {
        assertTrue(idleUntil(() -> "3".equals(text(mine.mine_coupon_amount)), 5000));
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /** Clicks and idles, so ButterKnife's debouncing listener is enabled again for the next click. */
    private void click(int id) {
        mine.view.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Robolectric reports -1 for a plain startActivity. A request started from a fragment carries
     * the fragment's index in its upper 16 bits, so 134 can arrive as 65536 + 134 = 65670, and
     * masking with 0xffff gives 134 back. -1 is kept as is, because masking it would give 65535.
     */
    private void assertStarted(Class<?> screen, int request) {
        IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(screen.getName(), r.intent.getComponent().getClassName());
        assertEquals(request, r.requestCode == -1 ? -1 : r.requestCode & 0xffff);
    }

    /**
     * Dismisses the dialog after reading it, so it is not left showing over later clicks.
     */
    private void assertDialog(String title, String message) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, text((TextView) d.findViewById(R.id.alertTitle)));
        assertEquals(message, text((TextView) d.findViewById(android.R.id.message)));
        d.dismiss();
    }

    @Test
    public void profileFillsOnRefreshAndBlacklistClears() {
        launch();
        assertEquals("立即登录", text(mine.mineloginTv));
        assertEquals("¥ 0.00（0积分）", text(mine.mine_balance_amount));
        // The user is stored after launch, so nothing fills until the refresh event is posted.
        login(server.issueToken("1"));
        EventBus.getDefault().post(new EventBean("EVENT_REFRESH_UI", ""));
        awaitFilled();
        assertEquals("小橙子", text(mine.mineloginTv));
        assertEquals("¥100.00 (300积分)", text(mine.mine_balance_amount));
        assertEquals(AVATAR, Constant.CURRENT_AVATAR);
        assertEquals("8", SharePreferenceUtils.getInstance(main).getUser().getmFreight());
        // Called directly. It must clear the stored user and reset the name and coupon views to
        // their logged-out values.
        mine.hasjoinBlacklist();
        assertNull(SharePreferenceUtils.getInstance(main).getUser());
        assertEquals("立即登录", text(mine.mineloginTv));
        assertEquals("0", text(mine.mine_coupon_amount));
    }

    /** User 2 has no avatar, which the server sends as an empty object. */
    @Test
    public void tabShownBeforeItsViewFillsWithEmptyAvatar() {
        login("2", server.issueToken("2"));
        launch();
        MineFragment tab = new MineFragment();
        // as a pager does: the tab is marked visible before it is added
        tab.setUserVisibleHint(true);
        // commitNow adds the tab at once. Its view is created after the visible hint was already
        // set, and the name it must reach, "大橘子", comes from the server for user 2, not from the
        // stored name.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, tab).commitNow();
        assertTrue(idleUntil(() -> "大橘子".equals(text(tab.mineloginTv)), 5000));
        assertEquals("¥20.00 (50积分)", text(tab.mine_balance_amount));
        assertEquals("", Constant.CURRENT_AVATAR);
    }

    @Test
    public void wrongTokenLeavesPlaceholders() {
        // "bad" was never issued, so the server rejects it and AppClient logs the rejection. The
        // test waits for that log line.
        login("bad");
        launch();
        assertTrue(idleUntil(() -> ShadowLog.getLogsForTag("AppClient").stream()
                .anyMatch(l -> l.msg.contains("登录已失效")), 5000));
        assertEquals("立即登录", text(mine.mineloginTv));
        assertEquals("0", text(mine.mine_coupon_amount));
        // With a rejected token the balance stays blank, unlike the "¥ 0.00（0积分）" a logged-out
        // launch shows. The stored user is also kept.
        assertEquals("", text(mine.mine_balance_amount));
        assertNotNull(SharePreferenceUtils.getInstance(main).getUser());
    }

    @Test
    public void entriesOpenTheirScreens() {
        login(server.issueToken("1"));
        launch();
        awaitFilled();
        // ids, screens and requests are matched by index, and -1 means the screen was started
        // without a request code.
        int[] ids = {R.id.mine_coupon_linear, R.id.mine_balance_linear, R.id.imageView,
                R.id.rl_mine3_address, R.id.rl_mine5_order, R.id.rl_mine5_my_return_goods, R.id.rl_mine6_collect,
                R.id.rl_mine7_setting_info};
        Class<?>[] screens = {MyVoucherActivity.class, MembershipGradeActivity.class,
                PersonDataActivity.class, MyAddressActivity.class, MyOrderMenuActivity.class,
                MyReturnGoodsMenuActivity.class, MyCollectActivity.class, MoreActivity.class};
        int[] requests = {-1, 134, -1, -1, 145, -1, -1, 145};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertStarted(screens[i], requests[i]);
        }
    }

    @Test
    public void loggedOutEntriesAskLoginAndResult136ShowsUser() {
        launch();
        // Logged out, each of these entries opens LoginActivity without a request code. The
        // settings entry still opens MoreActivity with 145.
        int[] ids = {R.id.mine_coupon_linear, R.id.mine_balance_linear, R.id.rl_mine2_recommend, R.id.imageView,
                R.id.rl_mine3_address, R.id.rl_mine5_order, R.id.rl_mine5_my_return_goods, R.id.rl_mine6_collect};
        for (int id : ids) {
            click(id);
            assertStarted(LoginActivity.class, -1);
        }
        click(R.id.rl_mine7_setting_info);
        assertStarted(MoreActivity.class, 145);
        click(R.id.mineloginTv);
        // The intent is peeked before assertStarted consumes it, because receiveResult needs the
        // intent that was started.
        Intent loginIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertStarted(LoginActivity.class, 133);
        // The user is stored before result 136 arrives, and the name shows without idling, so it
        // is read from the stored user.
        login("t");
        shadowOf(main).receiveResult(loginIntent, 136, null);
        assertEquals("小橙子", text(mine.mineloginTv));
    }

    @Test
    public void certificationEntryAsksStatusOfStoredUser() {
        // The same button gives a pending-review dialog for user 1 and a rejection for user 2,
        // without a relaunch. With a rejected token it opens CertificationActivity instead.
        login(server.issueToken("1"));
        launch();
        awaitFilled();
        click(R.id.rl_mine2_recommend);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        assertDialog("实名认证", "资料已提交，请耐心等待审核");

        // Without this reset, the dismissed first dialog is still the latest one and would end the
        // next wait at once.
        ShadowDialog.reset();
        login("2", server.issueToken("2"));
        click(R.id.rl_mine2_recommend);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000));
        assertDialog("认证未通过", "身份证照片不清晰，请重新提交");

        login("bad");
        click(R.id.rl_mine2_recommend);
        // No dialog appears for a rejected token, so the wait is on the started activity instead.
        assertTrue(idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null, 5000));
        assertStarted(CertificationActivity.class, -1);
    }
}
