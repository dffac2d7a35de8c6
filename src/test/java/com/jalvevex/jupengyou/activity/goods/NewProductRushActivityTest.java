/*
 * Robolectric tests of NewProductRushActivity against a ShopServer that is shared by the class and
 * reset before each test. Each test starts logged in and waits for the first page of ten rows.
 * Paging is driven by reading the pull-to-refresh listener by reflection and calling its methods
 * directly, with no gesture involved. waitRows idles until both the adapter count and the laid-out
 * rows are ready. The login test builds MainActivity and LoginActivity alongside the list to see
 * each screen updated by one login.
 */
package com.jalvevex.jupengyou.activity.goods;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.activity.base.MainActivity;
import com.jalvevex.jupengyou.activity.user.LoginActivity;
import com.jalvevex.jupengyou.bean.EventBean;
import com.jalvevex.jupengyou.bean.User;
import com.jalvevex.jupengyou.network.AppClient;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Host;
import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * New products, its last-page rule and a login made from it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProductRushActivityTest {

    /**
     * Timeout in milliseconds for each Host.idleUntil wait.
     */
    private static final long WAIT = 10000;
    private static ShopServer server;
    private ActivityController<NewProductRushActivity> controller;
    private NewProductRushActivity activity;

    @BeforeClass
    public static void startServer() {
        server = ShopServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void launch() {
        server.reset();
        // The user is saved before the activity is built, so the first list request is made as a
        // logged-in user.
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication())
                .saveUser(new User("1", server.issueToken("1"), "小橙子", "", "8"));
        controller = Robolectric.buildActivity(NewProductRushActivity.class).setup();
        activity = controller.get();
        // Page one holds ten goods; every test starts from that state.
        waitRows(10);
    }

    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    @Test
    public void listsOpensDetailAndRulesAndReloads() {
        // row finds the laid-out row for the title; clicking it starts the detail with goods id
        // 101 as a String extra.
        row("有机红富士苹果").performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra(Constant.CONFIG_INTENT_ID));

        activity.findViewById(R.id.top_right_tv).performClick();
        assertEquals(NewProductRulesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A pull-up loads page two, which adds two goods, so there are 12 rows.
        listener().onPullUpToRefresh(activity.base_lv);
        waitRows(12);
        // The refresh event reloads page one, so there are 10 rows again; the next pull-up
        // reaching 12 again shows that the page counter was reset too.
        EventBus.getDefault().post(new EventBean("EVENT_REFRESH_UI", ""));
        waitRows(10);
        listener().onPullUpToRefresh(activity.base_lv);
        waitRows(12);
        // A pull-down reloads from the first page, so the list drops back to 10.
        listener().onPullDownToRefresh(activity.base_lv);
        waitRows(10);
    }

    @Test
    public void lastPageLoadsPageTwoThenStops() {
        // Page two brings only two goods, appended at positions 10 and 11.
        listener().onPullUpToRefresh(activity.base_lv);
        waitRows(12);
        assertEquals("广西百香果", activity.newGoodsBeanList.get(10).getTitle());
        assertEquals("山东冬枣", activity.newGoodsBeanList.get(11).getTitle());

        // mCallback is cleared so that a null value afterwards shows that this pull made no
        // request that set it.
        AppClient.mCallback = null;
        listener().onPullUpToRefresh(activity.base_lv);
        // Page two was short, so a further pull-up only shows the no-more-data toast.
        assertEquals("无更多数据!", ShadowToast.getTextOfLatestToast());
        assertNull(AppClient.mCallback);
        // The predicate is never true, so this just idles 300 ms to let any late reply arrive
        // before the count is checked.
        Host.idleUntil(() -> false, 300);
        assertEquals(12, activity.mIndexNewProductRushLvAdapter.getCount());
    }

    /** A login made from this screen: the profile tab and this list each get their own reply. */
    @Test
    public void loginHereFillsProfileAndList() {
        // Clearing the stored user means the login below is the one that saves a user.
        SharePreferenceUtils.getInstance(activity).clearUser();
        // MainActivity is built and kept alive so that its profile tab is there to receive the
        // login's reply.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TextView coupons = main.get().findViewById(R.id.mine_coupon_amount);
        TextView nickname = main.get().findViewById(R.id.mineloginTv);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.login_mobile_et)).setText("13800000000");
        ((EditText) login.get().findViewById(R.id.login_pwd_et)).setText("123456");
        // One login fills the profile with 3 coupons and the nickname, and the list ends with 10
        // rows.
        login.get().findViewById(R.id.login_btn).performClick();
        assertTrue(Host.idleUntil(() -> "3".equals(coupons.getText().toString()), WAIT));
        assertEquals("小橙子", nickname.getText().toString());
        waitRows(10);
        // Both controllers are destroyed here because the After method destroys only the list's
        // controller.
        login.destroy();
        main.destroy();
    }

    @SuppressWarnings("unchecked")
    private PullToRefreshBase.OnRefreshListener2<ListView> listener() {
        // The listener is held in a private field of the pull-to-refresh view, so it is read by
        // reflection to trigger paging directly.
        return ReflectionHelpers.getField(activity.base_lv, "mOnRefreshListener2");
    }

    private void waitRows(int n) {
        // The count alone does not mean the rows are on screen; row reads laid-out children, so
        // the check also waits for at least one child.
        assertTrue("rows " + n, Host.idleUntil(() -> activity.mIndexNewProductRushLvAdapter.getCount() == n
                && activity.base_lv.getRefreshableView().getChildCount() > 0, WAIT));
    }

    /** The list row showing the title, laid out as the user sees it. */
    private View row(String title) {
        // Only rows that have been laid out are searched, so a title that is scrolled out of view
        // returns null.
        ListView lv = activity.base_lv.getRefreshableView();
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView tv = lv.getChildAt(i).findViewById(R.id.item_goods_title_tv);
            if (tv != null && title.equals(tv.getText().toString())) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }
}
