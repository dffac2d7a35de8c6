/*
 * Robolectric tests that drive GoodsDetailActivity against a ShopServer that is started once for
 * the class and reset before each test. Before every test, launch saves a logged-in user whose
 * token the server issued. It then opens goods 101 and waits until the name text is filled, which
 * shows the detail reply was bound. Tests that need another goods or another reply take the
 * current controller down before starting a new one, so the After method finds a live controller
 * to destroy. The click helper drains the main looper so a click's posted work has run before the
 * asserts, and openPopup reads the activity's private pop field by reflection.
 */
package com.jalvevex.jupengyou.activity.goods;

import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Instrumentation.ActivityMonitor;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.activity.order.OrderImmediateActivity;
import com.jalvevex.jupengyou.bean.EventBean;
import com.jalvevex.jupengyou.bean.User;
import com.jalvevex.jupengyou.network.AppClient;
import com.jalvevex.jupengyou.util.SharePreferenceUtils;
import com.sun.net.httpserver.HttpServer;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.Host;
import stubserver.ShopServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods detail of goods 101 (favourite, cart, buy now, customer service), its two tab pages for
 * three goods, and the rules of its count, popup and favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * Timeout in milliseconds for each Host.idleUntil wait on an asynchronous reply or image load.
     */
    private static final long WAIT = 10000;
    /**
     * Static so one server serves the whole class; launch resets it so no test sees another's
     * favourites or cart.
     */
    private static ShopServer server;
    private ActivityController<GoodsDetailActivity> controller;
    private GoodsDetailActivity activity;
    private User user;
    /**
     * Holds "action:msg" strings from onEvent; it fills only in a test that registers this object
     * with EventBus.
     */
    private final List<String> events = new ArrayList<>();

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
        // Reset comes first and the token is issued afterwards, so the token belongs to the
        // cleared server state.
        server.reset();
        user = new User("1", server.issueToken("1"), "小橙子", "", "8");
        // Saved before the activity is built, so the user is already in preferences when the
        // screen starts and makes its requests.
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        open("101");
    }

    /** Opens the detail of the goods as the new products list does. */
    private void open(String goodsId) {
        start(goodsId);
        // The name is filled only after the detail reply is bound, so the later asserts never read
        // a half-filled screen.
        assertTrue(Host.idleUntil(() -> activity.item_name_tv.getText().length() > 0, WAIT));
    }

    private void start(String goodsId) {
        // The goods id travels as a String extra under CONFIG_INTENT_ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra(Constant.CONFIG_INTENT_ID, goodsId);
        // setup drives create, start, resume and visible, so click listeners are attached and
        // views are laid out.
        controller = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup();
        activity = controller.get();
    }

    private void reopen(String goodsId) {
        // The old screen is destroyed first, so the fragment manager and the pop field belong only
        // to the new one.
        controller.pause().stop().destroy();
        open(goodsId);
    }

    @After
    public void destroy() {
        controller.pause().stop().destroy();
        // Unregistering runs after every test, but only customerServiceAndGoToCart registers this
        // object.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This EventBus finds subscribers by the public method name onEvent, so the name and the
     * access must stay as they are.
     */
    public void onEvent(EventBean bean) {
        events.add(bean.getAction() + ":" + bean.getMsg());
    }

    @Test
    public void showsDetailAndKeepsCountWithinStock() {
        // Host.texts collects the screen's texts, so a containment check does not depend on layout
        // order.
        List<String> texts = Host.texts(activity);
        for (String t : new String[]{"有机红富士苹果", "新品 包邮", "4.5分", "月售100单", "优惠价", "39.9 (399积分)",
                "专柜价¥59.8", "¥8", "商品详情", "评价"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        assertEquals(4.5f, activity.item_ratingbar.getRating(), 0.01);
        // Goods 101 has two banner pictures; favouriteStateAddAndCancel checks the same count
        // after a refresh.
        assertEquals(2, bannerPages());

        // Starting from 1, four taps reach 5 and the fifth is refused with the shortage toast,
        // which shows the stock of 101 is 5.
        for (int i = 0; i < 5; i++) {
            click(activity.item_add_iv);
        }
        assertEquals("5", activity.item_count_tv.getText().toString());
        assertEquals("商品剩余不足", ShadowToast.getTextOfLatestToast());
        // Four taps bring 5 back to 1; the fifth is refused with the toast, so the count never
        // drops below 1.
        for (int i = 0; i < 5; i++) {
            click(activity.item_delete_iv);
        }
        assertEquals("1", activity.item_count_tv.getText().toString());
        assertEquals("数量为1不能再减少", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsShowDescriptionPicturesAndOwnReviews() {
        // The reviews are compared as the text of key-sorted maps, so each row reads content first
        // and then nickname.
        assertTabs("有机红富士苹果，产地直发，新鲜到家。", "[{content=苹果很脆很甜, nickname=小橙子}, {content=包装完好，发货快, nickname=大橘子}]");
        reopen("102");
        assertTabs("赣南脐橙，产地直发，新鲜到家。", "[{content=脐橙汁多，孩子爱吃, nickname=阿柚}, {content=个头均匀，会回购, nickname=小橙子}]");
        reopen("103");
        // Goods 103 has no reviews, so an adapter with no items prints as "[]".
        assertTabs("云南蓝莓，产地直发，新鲜到家。", "[]");
    }

    private void assertTabs(String description, String reviews) {
        // Page 0 is the description fragment and page 1 the review fragment, in the order the
        // fragment manager lists them.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        GAFrag ga = (GAFrag) pages.get(0);
        GCFrag gc = (GCFrag) pages.get(1);
        assertEquals(description, ga.goods_des_tv.getText().toString());
        // The linear layout holds three children, and children 1 and 2 are pictures; each check
        // waits for its drawable because pictures load asynchronously.
        assertEquals(3, ga.goods_des_linear.getChildCount());
        for (int i = 1; i < 3; i++) {
            ImageView picture = (ImageView) ga.goods_des_linear.getChildAt(i);
            assertTrue(Host.idleUntil(() -> picture.getDrawable() != null, WAIT));
        }
        List<Object> rows = new ArrayList<>();
        // The review adapter is set only when the review reply arrives, so the loop waits for it
        // instead of reading a null adapter.
        assertTrue(Host.idleUntil(() -> gc.review_lv.getAdapter() != null, WAIT));
        for (int i = 0; i < gc.review_lv.getAdapter().getCount(); i++) {
            // A TreeMap sorts the keys, so toString gives a stable order whatever map the adapter
            // returns.
            rows.add(new TreeMap<>((Map<?, ?>) gc.review_lv.getAdapter().getItem(i)));
        }
        assertEquals(reviews, rows.toString());
    }

    @Test
    public void favouriteStateAddAndCancel() {
        boolean[] added = {false};
        // The favourite is added directly through AppClient, outside the screen, so the screen
        // learns of it only after a refresh.
        AppClient.postAddMyFavourites("1", user.getmToken(), "101", (r, t) -> added[0] = true);
        assertTrue(Host.idleUntil(() -> added[0], WAIT));
        // The refresh event makes the screen ask again; the icon turning red shows that it read
        // the new favourite state.
        EventBus.getDefault().post(new EventBean("EVENT_REFRESH_UI", ""));
        assertTrue(Host.idleUntil(() -> icon() == R.drawable.icon_collect_red, WAIT));
        // After the refresh the banner still has two pages, so reloading did not add a second set
        // of pictures.
        assertEquals(2, bannerPages());

        // Each tap toggles the favourite: red goes to black with the cancel toast, and a second
        // tap goes back to red with the success toast.
        click(activity.findViewById(R.id.top_collect_rl));
        assertTrue(Host.idleUntil(() -> icon() == R.drawable.icon_collect_black, WAIT));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.top_collect_rl));
        assertTrue(Host.idleUntil(() -> icon() == R.drawable.icon_collect_red, WAIT));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    /** A detail reply without data, then a goods with no detail whose favourite state is asked. */
    @Test
    public void missingDetailLeavesScreenAndFavouriteStateStillAnswers() throws IOException {
        // Port 0 picks a free port; every path answers code 000 with null data.
        HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", ex -> {
            byte[] b = "{\"code\":\"000\",\"data\":null}".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        own.start();
        // The current proxy port is kept so that the finally block can route requests back to
        // ShopServer for the rest of this test.
        String port = System.getProperty("http.proxyPort");
        // Host.proxy points the app's HTTP proxy at this server's port, so the detail request gets
        // the null-data reply.
        Host.proxy(own.getAddress().getPort());
        try {
            controller.pause().stop().destroy();
            start("101");
            // A reply with null data ends in the parse-error toast rather than a filled screen.
            assertTrue(Host.idleUntil(() -> "数据解析异常!".equals(ShadowToast.getTextOfLatestToast()), WAIT));
        } finally {
            Host.proxy(port);
            own.stop(0);
        }

        controller.pause().stop().destroy();
        // The server has no detail for goods 999, so start is used instead of open and the test
        // waits for the dialog that appears.
        start("999");
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null, WAIT));
        EventBus.getDefault().post(new EventBean("EVENT_REFRESH_UI", ""));
        // The TTLS log line ending in 0 shows that the favourite-state request still got an answer
        // for a goods that has no detail.
        assertTrue(Host.idleUntil(() -> ShadowLog.getLogsForTag("TTLS").stream().anyMatch(l -> l.msg.equals("是否收藏0")), WAIT));
        // The name stays empty because no detail was bound.
        assertEquals("", activity.item_name_tv.getText().toString());
    }

    @Test
    public void addToCartWithinStockThenPastStockRefetches() {
        // openPopup waits for "库存5件", which is the stock of 101, and checks that the count starts
        // at 1.
        PopupWindow pop = openPopup(R.id.bottom_addto_shopcar_linear);
        // From 1, four taps reach 5 and the fifth is refused with "数量超出范围啦~~".
        for (int i = 0; i < 5; i++) {
            click(find(pop, "+"));
        }
        assertEquals("5", text(pop, R.id.attr_count_tv));
        assertEquals("数量超出范围啦~~", ShadowToast.getTextOfLatestToast());
        // Confirming adds all 5 to the cart and closes the popup; the test waits for it to close
        // before checking the toast.
        click(pop.getContentView().findViewById(R.id.attr_confirm_btn));
        assertTrue(Host.idleUntil(() -> !pop.isShowing(), WAIT));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());

        // With 5 already in the cart, a second confirm goes past the stock; the screen fetches the
        // detail again, and its stock line and count then read 5.
        click(openPopup(R.id.bottom_addto_shopcar_linear).getContentView().findViewById(R.id.attr_confirm_btn));
        assertTrue(Host.idleUntil(() -> "库存还剩5份".equals(activity.detail_stock_tv.getText().toString()), WAIT));
        assertEquals("5", activity.item_count_tv.getText().toString());
    }

    @Test
    public void soldOutAttributeRefused() {
        PopupWindow pop = openPopup(R.id.bottom_addto_shopcar_linear);
        // For goods 101 the gift-box attribute has no stock, so the stock line becomes "库存0件" and
        // the count drops to 0.
        click(find(pop, "礼盒装"));
        assertTrue(Host.idleUntil(() -> "库存0件".equals(text(pop, R.id.attr_stock_tv)), WAIT));
        assertEquals("0", text(pop, R.id.attr_count_tv));
        // Confirming a count of 0 is refused with the sold-out toast, and the popup stays open for
        // another choice.
        click(pop.getContentView().findViewById(R.id.attr_confirm_btn));
        assertEquals("抱歉,此组合商品已售罄!请重新商品属性", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
    }

    @Test
    public void buyNowOpensOrderWithChosenAttribute() {
        // Goods 102 opens on its default attribute with stock 6; buyNow's gift-box choice has
        // stock 3.
        reopen("102");
        List<String> sent = buyNow(null);
        sent.addAll(buyNow("礼盒装"));
        // Each entry reads title, count, spec and then the sent attribute; the default attribute
        // is 标准装 with id 1021, and the gift box has id 1022.
        assertEquals("[赣南脐橙 x1 标准装 [1021:标准装], 赣南脐橙 x1 礼盒装 [1022:礼盒装]]", sent.toString());
    }

    /** Confirms the buy-now popup, with the attribute chosen first when one is given. */
    private List<String> buyNow(String attribute) {
        // The buy-now popup of 102 opens on the default attribute, so the stock line reads 6.
        PopupWindow pop = openPopup(R.id.bottom_buy_now_tv, "库存6件");
        if (attribute != null) {
            click(find(pop, attribute));
            // The stock line switching to 3 shows the gift-box attribute is now the chosen one.
            assertTrue(Host.idleUntil(() -> "库存3件".equals(text(pop, R.id.attr_stock_tv)), WAIT));
        }
        // the app clears the sent lists right after the start; read them as they leave
        List<String> sent = new ArrayList<>();
        // The activity's own Instrumentation is read by reflection because startActivity goes
        // through it, so a monitor added there sees each intent as it leaves.
        Instrumentation instrumentation = ReflectionHelpers.getField(activity, "mInstrumentation");
        ActivityMonitor monitor = new ActivityMonitor() {
            @Override
            public ActivityResult onStartActivity(Intent intent) {
                Object item = ((List<?>) intent.getSerializableExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST)).get(0);
                sent.add(ReflectionHelpers.getField(item, "title") + " x" + ReflectionHelpers.getField(item, "count") + " "
                        + ReflectionHelpers.getField(item, "speces") + " " + intent.getSerializableExtra(Constant.CONFIG_INENT_ORDER_ATTR));
                // Returning null lets the start go on as normal, so the shadow still records the
                // intent that is checked below.
                return null;
            }
        };
        instrumentation.addMonitor(monitor);
        click(pop.getContentView().findViewById(R.id.attr_confirm_btn));
        // The monitor is removed right after the click, so later starts in the same test are not
        // captured.
        instrumentation.removeMonitor(monitor);
        assertFalse(pop.isShowing());
        // The order screen is started for a result; its recorded intent still carries the price
        // and buy-now flag.
        Intent order = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OrderImmediateActivity.class.getName(), order.getComponent().getClassName());
        // One item of 102 sums to 49.9 with either attribute.
        assertEquals(49.9, order.getDoubleExtra(Constant.CONFIG_INENT_ORDER_SUM_PRICE, 0), 0.001);
        assertTrue(order.getBooleanExtra(Constant.CONFIG_INENT_IS_BUY_NOW, false));
        return sent;
    }

    @Test
    public void customerServiceAndGoToCart() {
        click(activity.findViewById(R.id.bottom_customer_service_linear));
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null, WAIT));
        Dialog dial = ShadowDialog.getLatestDialog();
        // The customer-service dialog shows the service number as its message text.
        assertEquals("400-800-8000", ((TextView) dial.findViewById(android.R.id.message)).getText().toString());

        // Registering only here means events holds just what going to the cart posts.
        EventBus.getDefault().register(this);
        click(activity.findViewById(R.id.go_to_buy_linear));
        // Going to the cart posts one jump event carrying goods id 101 and then finishes the
        // detail screen.
        assertEquals("[EVENT_JUMP_TO_SHOPCART:101]", events.toString());
        assertTrue(activity.isFinishing());
    }

    private PopupWindow openPopup(int button) {
        return openPopup(button, "库存5件");
    }

    private PopupWindow openPopup(int button, String stock) {
        click(activity.findViewById(button));
        assertTrue(Host.idleUntil(() -> {
            // pop is a private field that stays null until the first tap, so the check guards
            // against null before reading it.
            PopupWindow p = ReflectionHelpers.getField(activity, "pop");
            return p != null && p.isShowing() && stock.equals(text(p, R.id.attr_stock_tv));
        }, WAIT));
        PopupWindow pop = ReflectionHelpers.getField(activity, "pop");
        // A newly opened popup starts at a count of 1, which the tests that tap "+" count on.
        assertEquals("1", text(pop, R.id.attr_count_tv));
        return pop;
    }

    private int bannerPages() {
        // The banner's first child is its ViewPager, and the adapter's count is the number of
        // pictures.
        return ((ViewPager) activity.convenientBanner.getChildAt(0)).getAdapter().getCount();
    }

    private int icon() {
        // getCreatedFromResId gives the resource the drawable was made from, so the icon can be
        // compared with the drawable ids.
        return shadowOf(activity.top_collect_iv.getDrawable()).getCreatedFromResId();
    }

    private static void click(View v) {
        v.performClick();
        // Idling runs the tasks the click posted to the main looper, so their effects are visible
        // to the next assert.
        shadowOf(getMainLooper()).idle();
    }

    private static String text(PopupWindow pop, int id) {
        return ((TextView) pop.getContentView().findViewById(id)).getText().toString();
    }

    private static View find(PopupWindow pop, String text) {
        return find(pop.getContentView(), text);
    }

    /**
     * Depth-first search in child order that returns the first TextView, including subclasses such
     * as Button, whose text matches exactly; it returns null when none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The loop condition checks instanceof on each pass, so a view that is not a group has no
        // children to search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
