/*
 * Tests the recharge card list and the recharge screen's payment, with user 1 stored under a
 * freshly issued token before each test. The list test opens RechargeActivity with the chosen card
 * as an extra. The pay tests build RechargeActivity with a 50 card and let PayProvider's test flag
 * decide whether payment succeeds. end clears that flag and destroys ctl, so every test must
 * assign ctl.
 */
package com.jalvevex.jupengyou.pay;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.activity.recharge.MembershipGradeActivity;
import com.jalvevex.jupengyou.bean.RechargeCardBean;
import com.jalvevex.jupengyou.bean.User;
import com.jalvevex.jupengyou.network.AppClient;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import billing.PayProvider;
import stubserver.Host;
import stubserver.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge cards list and the recharge screen's pay flow, logged in as user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    private static ShopServer server;
    private Application app;
    private String token;
    /**
     * A wildcard type because tests assign either MembershipGradeActivity or RechargeActivity.
     */
    private ActivityController<? extends Activity> ctl;

    @BeforeClass
    public static void up() {
        server = ShopServer.start();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Before
    public void login() {
        server.reset();
        app = getApplication();
        token = server.issueToken("1");
        SharePreferenceUtils.getInstance(app).saveUser(new User("1", token, "小橙子", ShopServer.BASE + "img/avatar.png", "8"));
    }

    @After
    public void end() {
        // The flag is static, so a paid state would otherwise leak into the next test.
        PayProvider.setPaidForTest(false);
        ctl.destroy();
    }

    private RechargeActivity recharge() {
        // The card comes from Gson with id 1 and money 50. The list test reads the same extra back
        // with getSerializableExtra.
        Intent i = new Intent(app, RechargeActivity.class).putExtra(Constant.CONFIG_INTENT_RECHARGE_MONEY,
                new Gson().fromJson("{\"id\":1,\"title\":\"50元充值卡\",\"money\":50}", RechargeCardBean.DataEntity.class));
        ctl = Robolectric.buildActivity(RechargeActivity.class, i).setup();
        return (RechargeActivity) ctl.get();
    }

    private void click(int id) {
        ctl.get().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns null unless the latest dialog is still showing, so a dismissed "未支付" cannot end the
     * second wait early.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : (TextView) d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }

    @Test
    public void cardsOpenRecharge() {
        ctl = Robolectric.buildActivity(MembershipGradeActivity.class).setup();
        ListView lv = ctl.get().findViewById(R.id.membership_lv);
        assertTrue(Host.idleUntil(() -> Host.texts(ctl.get()).contains("200元充值卡"), 5000));
        assertTrue(Host.texts(ctl.get()).contains("¥100.0"));
        // Position 1 is the second card, so the extra must carry id 2 and money 100, shown as
        // "¥100.0".
        lv.performItemClick(null, 1, 1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        RechargeCardBean.DataEntity card = (RechargeCardBean.DataEntity) next.getSerializableExtra(Constant.CONFIG_INTENT_RECHARGE_MONEY);
        assertEquals(2, card.getId());
        assertEquals(100, card.getMoney(), 0);
    }

    @Test
    public void unpaidShowsFailureForBothPayTypes() {
        RechargeActivity a = recharge();
        assertTrue(Host.texts(a).contains("50.0"));
        // The first payment logs as alipay. Tapping recharge_wx_rl switches the next one to
        // wechat.
        click(R.id.recharge_confirm_btn);
        assertTrue(Host.idleUntil(() -> "未支付".equals(dialogText()), 5000));
        ShadowDialog.getLatestDialog().dismiss();
        click(R.id.recharge_wx_rl);
        click(R.id.recharge_confirm_btn);
        assertTrue(Host.idleUntil(() -> "未支付".equals(dialogText()), 5000));
        List<String> pays = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PayProvider")) {
            // Order numbers differ on each run, so the digits after CZ are removed before
            // comparing.
            pays.add(item.msg.replaceAll("CZ\\d+", "CZ"));
        }
        assertEquals(Arrays.asList("alipay order CZ money 50.0 支付", "wechat order CZ money 50.0 支付"), pays);
        assertFalse(a.isFinishing());
    }

    @Test
    public void paidConfirmsChargeAndReturns144() {
        PayProvider.setPaidForTest(true);
        RechargeActivity a = recharge();
        click(R.id.recharge_confirm_btn);
        assertTrue(Host.idleUntil(() -> "充值成功!".equals(dialogText()), 5000));
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing the success dialog leads to result 144 and finish, and the idle lets that run
        // before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals(144, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        List<String> info = new ArrayList<>();
        // Type 219 is the user-info reply. User 1's balance shows as 100.00 in the profile test,
        // so 150.00 is that balance plus the 50 card.
        AppClient.getUserInfo("1", token, (r, t) -> info.add(t + r));
        assertTrue(Host.idleUntil(() -> !info.isEmpty(), 5000));
        assertTrue(info.get(0), info.get(0).startsWith("219") && info.get(0).contains("\"money\":\"150.00\""));
    }
}
