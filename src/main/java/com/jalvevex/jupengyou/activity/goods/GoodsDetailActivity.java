/*
 * Shows one goods item's details and lets the signed-in user favourite it, add it to the cart or
 * buy it at once. onCreate binds the views, registers on EventBus and requests the detail for the
 * id from the Intent. Every server reply arrives in getResult with a numeric type, and each type
 * branch updates the screen or starts the next request. The detail reply fills getData, which
 * updateView, both attribute popups and the buy-now confirm all read. buyType, set by the bottom
 * buttons, decides which popup the attribute reply opens. Both popups share pop, curSelect,
 * goods_speces_price, specesObject and the static Constant.CURRENT_REST_NUM.
 */
package com.jalvevex.jupengyou.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.BaseFragmentActivity;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.activity.interfaces.GetResultCallBack;
import com.jalvevex.jupengyou.activity.interfaces.ItemMoreClickListener;
import com.jalvevex.jupengyou.activity.order.OrderImmediateActivity;
import com.jalvevex.jupengyou.adpter.FragmentAdapter;
import com.jalvevex.jupengyou.adpter.PropertyAdapter;
import com.jalvevex.jupengyou.bean.AttrSingleBean;
import com.jalvevex.jupengyou.bean.EventBean;
import com.jalvevex.jupengyou.bean.GoodsListDetailBean;
import com.jalvevex.jupengyou.bean.GoodsResetNumberBean;
import com.jalvevex.jupengyou.bean.KefuBean;
import com.jalvevex.jupengyou.bean.LableBean;
import com.jalvevex.jupengyou.bean.ReasultBean;
import com.jalvevex.jupengyou.bean.SearchBean;
import com.jalvevex.jupengyou.bean.ShopCartBean;
import com.jalvevex.jupengyou.bean.User;
import com.jalvevex.jupengyou.network.AppClient;
import com.jalvevex.jupengyou.selfview.GoodsImageHolderView;
import com.jalvevex.jupengyou.util.CommonUtils;
import com.jalvevex.jupengyou.util.DensityUtil;
import com.jalvevex.jupengyou.util.DialogUtil;
import com.jalvevex.jupengyou.util.LogsUtil;
import com.jalvevex.jupengyou.util.PreferenceUtil;
import com.jalvevex.jupengyou.util.SharePreferenceUtils;
import com.jalvevex.jupengyou.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailActivity extends BaseFragmentActivity {

    @InjectView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    @InjectView(R.id.item_name_tv)
    TextView item_name_tv;

    @InjectView(R.id.item_descrip_tv)
    TextView item_descrip_tv;

    @InjectView(R.id.item_ratingbar)
    RatingBar item_ratingbar;

    @InjectView(R.id.item_ratingbar_tv)
    TextView item_ratingbar_tv;

    @InjectView(R.id.item_sale_tv)
    TextView item_sale_tv;

    @InjectView(R.id.item_lable_tv)
    TextView item_lable_tv;

    @InjectView(R.id.item_price_tv)
    TextView item_price_tv;

    @InjectView(R.id.item_overdue_tv)
    TextView item_overdue_tv;

    @InjectView(R.id.item_count_tv)
    TextView item_count_tv;

    @InjectView(R.id.item_total_sale_tv)
    TextView item_total_sale_tv;

    @InjectView(R.id.detail_stock_tv)
    TextView detail_stock_tv;

    @InjectView(R.id.detail_delivery_price_tv)
    TextView detail_delivery_price_tv;

    @InjectView(R.id.bottom_deliver_tv)
    TextView bottom_deliver_tv;

    @InjectView(R.id.bottom_price_tv)
    TextView bottom_price_tv;

    @InjectView(R.id.top_collect_iv)
    ImageView top_collect_iv;

    /**
     * Read from the Intent in loadIntent. It is the key sent with every detail, favourite,
     * attribute, stock and cart request.
     */
    private String goods_id;
    private String goods_img;
    /**
     * Filled from the detail reply's price text right after updateView. countAdd and countSub
     * parse it as a double, so they depend on a detail reply having arrived.
     */
    private String goods_price;
    private SearchBean bean;
    /**
     * The stock of the detail reply, copied into curNum by updateView; countAdd refuses any count
     * above that copy.
     */
    int rest_number;

    @InjectView(R.id.item_add_iv)
    LinearLayout item_add_iv;

    @InjectView(R.id.item_delete_iv)
    LinearLayout item_delete_iv;

    private User mUser;
    private Double unitPrice = 0.0;

    private ArrayList<String> bannerList = new ArrayList<>();

    @InjectView(R.id.detail_rl)
    RelativeLayout detail_rl;
    @InjectView(R.id.frame_layout)
    FrameLayout frame_layout;

    public List<Fragment> mFragments = new ArrayList<>();
    private FragmentAdapter adapter;
    private TabLayout tabLayout;
    private String[] title;
    public FragmentPagerAdapter mAdapter;
    /**
     * Chooses between cancel and add in collectClick. The favourite-status, add and cancel replies
     * set it to match the icon they show.
     */
    private boolean isCollect = false;
    private boolean isBackToList = false;
    private ViewPager viewPager;
    private CoordinatorLayout app_coordlinear;
    private AppBarLayout app_barLayout;
    /**
     * Read from the Intent. goToBuyClick uses it to pick which cart event to post.
     */
    private Boolean isFromSearch = false;
    /**
     * Layout params of the app bar's first child, taken in initFragment. The EventBus handler
     * rewrites their scroll flags, so those branches need initFragment to have run first.
     */
    private AppBarLayout.LayoutParams mParams;
    /**
     * Upper bound for countAdd. updateView sets it equal to rest_number.
     */
    private int curNum = 0;
    /**
     * Set only by the type 235 reply. Both attribute popups and updateView read it through
     * getData(), so they need a detail reply to have arrived first; the type 236 handler skips the
     * detail until then.
     */
    private GoodsListDetailBean getData = null;
    /**
     * Attribute choices handed to the order screen by the buy-now confirm. That confirm empties it
     * after starting the order screen.
     */
    List<LableBean> lastSelect_to_buy = new ArrayList<>();
    /**
     * m_screenWight and m_firstYHeight are recorded in initFragment. The distance event divides
     * the app bar's upward shift by the screen width.
     */
    private int m_screenHeight = 0;
    private int m_screenWight = 0;
    private int m_firstYHeight = 0;
    private Boolean isChange = true;
    //0表示单纯的查看详情，不做加入购物车等操作，1表示加入购物车，2表示点击立即购买按钮
    public int buyType = 0;
    /**
     * Cart-style entries built by initData for the buy-now path. Only the first entry's price is
     * sent as the sum, and the list is cleared after the order screen starts.
     */
    private List<ShopCartBean.DataEntity.DatasEntity> selectedBeanList = new ArrayList<>();
    /**
     * The attribute title currently chosen in a popup, sent with stock, cart and order requests.
     * Row clicks store it with a trailing space, so comparisons elsewhere trim it.
     */
    String curSelect = " ";
    /**
     * Empty until a popup row is clicked. The add-to-cart confirm sends it as the price of the
     * chosen spec.
     */
    String goods_speces_price = "";

    /**
     * setContentView has to come before ButterKnife.inject so the bound ids exist in the window.
     * The EventBus registration here pairs with the unregister in onDestroy. initView runs before
     * loadIntent, so mUser is already loaded when the first reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.top_bar_bg);
        EventBus.getDefault().register(this);
        initView();
        loadIntent();
    }

    private void initView() {
        // mUser is null when no user is stored. updateView and the refresh event check for that;
        // the click paths read it only after checkLogin passes.
        mUser = SharePreferenceUtils.getInstance(this).getUser();
    }

    /**
     * Builds the tab pager below the header and records the app bar's starting position.
     * updateView calls it on every detail refresh, so the adapter and tabs are rebuilt each time.
     */
    private void initFragment() {
        app_coordlinear = (CoordinatorLayout) findViewById(R.id.app_coordlinear);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        title = getResources().getStringArray(R.array.seller_detail_menu);
        viewPager.setAdapter(adapter = new FragmentAdapter(getSupportFragmentManager(), this, getFragments(), title));
        // With a limit of 3 and only two pages, neither fragment is destroyed when the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);//普通tabLayout
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        app_barLayout = (AppBarLayout) findViewById(R.id.app_barLayout);
        // The scroll flags that belong to the app bar's first child are the ones the event handler
        // later switches.
        mParams = (AppBarLayout.LayoutParams) app_barLayout.getChildAt(0).getLayoutParams();
        m_screenHeight = DensityUtil.getScreenHeight(this);
        m_screenWight = DensityUtil.getScreenWidth(this);
        int[] location  = new int[2] ;
        // The app bar's on-screen Y at this moment is the baseline for the distance event. For
        // example, a bar at Y 200 that later sits at -700 has moved 900 px.
        app_barLayout.getLocationOnScreen(location);
        m_firstYHeight = location[1];
        LogsUtil.normal("getScrollFlags.First="+mParams.getScrollFlags()+",m_firstYHeight="+m_firstYHeight);
    }

    /**
     * The order of this list must match the tab titles in seller_detail_menu, because
     * setupWithViewPager labels the pages by position.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new GAFrag());
        fragments.add(new GCFrag());
        return fragments;
    }

    /**
     * 加载Intent
     */
    private void loadIntent() {
        // The goods id is saved to preferences before the detail request is sent, and that
        // request's reply comes back to getResult as type 235.
        goods_id = getIntent().getStringExtra(Constant.CONFIG_INTENT_ID);
        isBackToList = getIntent().getBooleanExtra(Constant.CONFIG_IS_BACKTO_LIST, false);
        isFromSearch = getIntent().getBooleanExtra(Constant.CONFIG_INTENT_IS_FROM_SEARCH, false);
        goods_img = getIntent().getStringExtra(Constant.CONFIG_INTENT_IMG);
        Log.i("TTLS", "商品ID" + goods_id + ",isBackToList=" + isBackToList);
        PreferenceUtil.putGoodsIDPreference(GoodsDetailActivity.this, Constant.CONFIG_PREFERENCE_GOODS_ID, goods_id);
        getGoodsListDetailInfoApi(goods_id);
    }

    /**
     * 更新数据
     *
     * @param data
     */
    private void updateView(GoodsListDetailBean.DataEntity data) {
        // A null entity is skipped entirely, which leaves the views, banner and pager exactly as
        // they were.
        if (data != null) {
            item_name_tv.setText(data.getTitle());
            //标签
            item_descrip_tv.setText(data.getFeature_labels());
            // The mark is turned into text and then parsed, so a mark of 4.5 sets a 4.5-star
            // rating. A mark whose text is not a number throws here.
            item_ratingbar.setRating(Float.parseFloat("" + data.getMark()));
            //评分
            item_ratingbar_tv.setText(data.getMark() + "分");
            //月销单数
            item_sale_tv.setText("月售" + data.getMonthly_sales() + "单");
            //优惠
            item_lable_tv.setText("优惠价");
            //销售价
            item_price_tv.setText(data.getPrice() + " (" + CommonUtils.turnDoubleToLong(data.getPoints()) + "积分)");
            //配送费
            if (mUser != null)
                detail_delivery_price_tv.setText("¥" + mUser.getmFreight());
            else
                detail_delivery_price_tv.setText("¥" + 0);
            //市场价
            item_overdue_tv.setText("专柜价¥" + data.getMarket_price());
            // The stock comes with the reply and bounds the quantity.
            rest_number = data.getRest_num();
            curNum = rest_number;

            // Image URLs are separated by single spaces, e.g. "a.jpg b.jpg" gives two banner
            // pages. bannerList is refilled on each call, so the banner shows each image once.
            bannerList.clear();
            String[] picArray = data.getImages().split(" ");
            for (int i = 0; i < picArray.length; i++) {
                bannerList.add(picArray[i]);
            }
            //保存商品图片,详情
            Constant.goodPhotos = bannerList;
            // Reads the description from the field getData, which is the same object as data
            // whenever getResult makes the call.
            PreferenceUtil.putGoodsDetailDesPreference(GoodsDetailActivity.this, Constant.CONFIG_PREFERENCE_GOODS_DES, getData.getData().getDescription());
            initBanner();
            initFragment();
            // Subscribers get the goods id as text, so they can load data for the same item.
            EventBus.getDefault().post(new EventBean("EVENT_GET_GOODS_DETAIL", getData.getData().getId() + ""));
        }
    }

    /**
     * 组装要传过去的数据；
     * @param data
     * @param count
     * @param spece
     */
    private void initData(GoodsListDetailBean.DataEntity data, int count, String spece) {
        // Wraps the detail entity as a single cart-style entry with -1 as its first argument, the
        // quantity and the chosen spec. It appends to selectedBeanList, so the buy-now confirm
        // must clear that list afterwards.
        ShopCartBean.DataEntity.DatasEntity bean = new ShopCartBean.DataEntity.DatasEntity(-1, data.getTitle(), data.getPrice(), count, data.getId(), data.getImg(), data.getMark(), data.getPoints(), spece);
        selectedBeanList.add(bean);
    }

    /**
     * 顶部轮播图片
     */
    private void initBanner() {
        // Pages come from bannerList, with one holder created per page. The two drawables serve as
        // the idle and current page dots.
        convenientBanner.setPages(new CBViewHolderCreator<GoodsImageHolderView>() {

            @Override
            public GoodsImageHolderView createHolder() {
                return new GoodsImageHolderView();
            }
        }, bannerList).setPageIndicator(new int[]{R.drawable.white_point, R.drawable.red_point})// 设置两个点图片作为翻页指示器
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);// 设置翻页效果
    }

    /**
     * 收藏商品或者取消收藏
     */
    @OnClick(R.id.top_collect_rl)
    public void collectClick() {
        // checkLogin guards mUser, which both favourite requests read. The replies, type 256 for
        // cancel and 237 for add, flip isCollect and the icon.
        if (checkLogin(this)) {
            if (isCollect)
                postCancelMyFavouritesApi(mUser.getmId(), mUser.getmToken(), goods_id);
            else
                postAddMyFavouritesApi(mUser.getmId(), mUser.getmToken(), goods_id);
        }
    }

    /**
     * 点击加入购物车
     *
     * @param view
     */
    @OnClick({R.id.bottom_addto_shopcar_linear, R.id.bottom_buy_now_tv})
    public void addToCarshopClick(View view) {
        // Clicks from any other id leave buyType at its previous value.
        switch (view.getId()) {
            case R.id.bottom_addto_shopcar_linear:
                buyType = 1;
                break;
            case R.id.bottom_buy_now_tv:
                buyType = 2;
                break;
            default:
                break;
        }
        // The attribute reply arrives as type 267 and opens the popup that matches buyType.
        if (checkLogin(this)) {
            getGoodAttrInfoApi(mUser.getmId(), mUser.getmToken(), goods_id);
        }
    }

    /**
     * 跳转到购物车，从搜索进入时发送EVENT_JUMP_TO_SHOPCART_SEARCH
     */
    @OnClick(R.id.go_to_buy_linear)
    public void goToBuyClick() {
        if (checkLogin(this)) {
            // Coming from search also sets a preference flag, so the receiver can tell the two
            // routes apart. The activity then finishes in both cases.
            if (isFromSearch) {
                EventBus.getDefault().post(new EventBean("EVENT_JUMP_TO_SHOPCART_SEARCH", goods_id));
                PreferenceUtil.putBooleanSharePreference(this, Constant.CONFIG_PREFERENCE_IS_SEARCH_DIRECT, true);
            } else
                EventBus.getDefault().post(new EventBean("EVENT_JUMP_TO_SHOPCART", goods_id));
            finish();
        }
    }

    /**
     * 数量减少，金额减少
     */
    @OnClick(R.id.item_delete_iv)
    public void countSub() {
        // The count is read back from the screen text, so that text must stay a plain integer.
        int count = Integer.parseInt(item_count_tv.getText().toString().trim());
        Double unitPrice = Double.valueOf(goods_price);
        Double price = 0.0;
        // The floor is 1; for example, text "1" stays 1 and shows a toast, while "3" becomes 2.
        if (count > 1) {
            count--;
            item_delete_iv.setClickable(true);
        } else {
            count = 1;
            ToastUtil.DisplayToast(GoodsDetailActivity.this, "数量为1不能再减少");
        }

        price = unitPrice * count;
        item_count_tv.setText("" + count);
    }

    /**
     * 数量增加，金额增加
     */
    @OnClick(R.id.item_add_iv)
    public void countAdd() {
        // Increments first and checks afterwards. With curNum 3, text "3" gives 4, which exceeds
        // the stock, so the text stays "3" and a toast is shown.
        int count = Integer.parseInt(item_count_tv.getText().toString().trim());

        count++;
        if (count > curNum) {
            ToastUtil.DisplayToast(GoodsDetailActivity.this, "商品剩余不足");
        } else {
            Double unitPrice = Double.parseDouble(goods_price);
            Double price = 0.0;
            price = unitPrice * count;
            item_count_tv.setText("" + count);
            Log.i("TTLS", "购物金额" + price);
        }
    }

    /**
     * 显示商品属性选择
     */
    private void showAttrSelectDialog(final Context context, List<AttrSingleBean.DataEntity> dataEntities, GoodsListDetailBean getData) {
        // The add-to-cart popup: it lists the attribute titles, fetches stock for the selected one
        // and sends the cart request on confirm. It replaces pop, specesObject and curSelect, and
        // it resets the shared stock to 0.
        setBackgroundAlpha(0.7f);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_select_good_attribute, null);
        //屏幕0.7
        Double popHeight = DensityUtil.getScreenHeight(this) * 0.7;
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, popHeight.intValue());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.toastdig);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        final ImageView attr_pic_iv = (ImageView) view.findViewById(R.id.attr_pic_iv);
        ImageView attr_delete_iv = (ImageView) view.findViewById(R.id.attr_delete_iv);
        final TextView attr_price_tv = (TextView) view.findViewById(R.id.attr_price_tv);
        final TextView attr_stock_tv = (TextView) view.findViewById(R.id.attr_stock_tv);
        final TextView attr_descrip_tv = (TextView) view.findViewById(R.id.attr_descrip_tv);
        TextView attr_other_descrip_tv = (TextView) view.findViewById(R.id.attr_other_descrip_tv);
        TextView attr_sub_tv = (TextView) view.findViewById(R.id.attr_sub_tv);
        final TextView attr_count_tv = (TextView) view.findViewById(R.id.attr_count_tv);
        TextView attr_add_tv = (TextView) view.findViewById(R.id.attr_add_tv);
        ListView attr_lv = (ListView) view.findViewById(R.id.attr_lv);
        Button attr_confirm_btn = (Button) view.findViewById(R.id.attr_confirm_btn);
        //顶部至少有一个图片；
        String[] bannerArray = getData.getData().getImages().split(" ");
        ImageLoader.getInstance().displayImage(bannerArray[0], attr_pic_iv);

        //在这里获取一次库存
        Constant.CURRENT_REST_NUM = 0;
        attr_price_tv.setText("¥" + CommonUtils.turnDoubleToLong(getData.getData().getPrice()) + " (" + CommonUtils.turnDoubleToLong(getData.getData().getPoints()) + "积分)");
        attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");

        final ArrayList<HashMap<String, Object>> hashList = new ArrayList<>();
        final PropertyAdapter adapter = new PropertyAdapter(this, hashList);

        String descrip = "属性";
        HashMap<String, Object> object = new HashMap<>();
        object.put("type", descrip);
        ArrayList<String> lables = new ArrayList<>();
        // Titles equal to "1" are left out of the selectable labels. specesObject below still maps
        // them.
        for (int j = 0; j < dataEntities.size(); j++) {
            if (!"1".equals(dataEntities.get(j).getTitle()))
                lables.add(dataEntities.get(j).getTitle());
        }
        object.put("lable", lables);
        hashList.add(object);
        adapter.initSelectProMap(hashList);
        attr_lv.setAdapter(adapter);

        // Maps each attribute title to its price. If two entries share a title, the later entry's
        // price wins.
        specesObject = new HashMap<>();
        for (int i = 0; i < dataEntities.size(); i++) {
            specesObject.put(dataEntities.get(i).getTitle(), dataEntities.get(i).getPrice());
        }

        attr_descrip_tv.setText("请选择 " + descrip);
        //默认选择第一个，请求一次库存
        if (hashList.size() > 0) {
            curSelect = dataEntities.get(0).getTitle();
            if (curSelect == null)
                curSelect = "";
            // The reply's data text is parsed as an integer stock. A stock of 0 sets the count to
            // 0; any other value sets it to 1.
            AppClient.postAttrGetRestNum(mUser.getmId(), mUser.getmToken(), goods_id, curSelect, new GetResultCallBack() {
                @Override
                public void getResult(String result, int type) {
                    LogsUtil.normal("result=" + result);
                    Gson gson = new Gson();
                    ReasultBean data = gson.fromJson(result, ReasultBean.class);
                    Constant.CURRENT_REST_NUM = Integer.parseInt(data.getData());
                    attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");
                    if (Constant.CURRENT_REST_NUM == 0) {
                        attr_count_tv.setText("0");
                    } else {
                        attr_count_tv.setText("1");
                    }
                }
            });
        }

        adapter.setItemClickListener(new ItemMoreClickListener() {
            @Override
            public void onItemClick(View v, int postion) {

            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
                // Rebuilds the selection from the adapter. Rows without a name add their id to
                // notSelect, and each named row overwrites curSelect, so the last named row wins.
                Boolean isGetRest = false;
                List<LableBean> getSelect = adapter.getSelectProMap();
                String notSelect = "";
                for (int i = 0; i < getSelect.size(); i++) {
                    if (TextUtils.isEmpty(getSelect.get(i).getName())) {
                        notSelect = notSelect + getSelect.get(i).getId() + " ";
                    } else {
                        curSelect = getSelect.get(i).getName() + " ";
                    }
                    //特价
                    goods_speces_price = specesObject.get(getSelect.get(i).getName()) + "";
                    Log.i("ttll", "goods_speces_price" + goods_speces_price);
                    if ("null".equals(goods_speces_price)) {
                        attr_price_tv.setText("价格");
                    } else {
                        attr_price_tv.setText("价格" + goods_speces_price + "元");
                        Log.i("ttll", "goods_speces_price" + "不为空" + goods_speces_price);
                    }
                }

                // The description reads 已选 only when every row has a name. Otherwise it lists the
                // ids still missing.
                if (TextUtils.isEmpty(notSelect)) {
                    attr_descrip_tv.setText("已选:" + curSelect);
                    isGetRest = true;
                } else {
                    attr_descrip_tv.setText("请选择 " + notSelect);
                }

                //向后台发送请求，获取当前属性的库存剩余量
                // In this popup the stock is requested on every click, even while some rows are
                // still unselected.
                AppClient.postAttrGetRestNum(mUser.getmId(), mUser.getmToken(), goods_id, curSelect, new GetResultCallBack() {
                    @Override
                    public void getResult(String result, int type) {
                        LogsUtil.normal("result=" + result);
                        Gson gson = new Gson();
                        ReasultBean data = gson.fromJson(result, ReasultBean.class);
                        Constant.CURRENT_REST_NUM = Integer.parseInt(data.getData());
                        attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");
                        if (Constant.CURRENT_REST_NUM == 0) {
                            attr_count_tv.setText("0");
                        } else {
                            attr_count_tv.setText("1");
                        }
                    }
                });
            }

            @Override
            public void onItemMulViewClick(int type, int choice, int postion) {
            }
        });

        attr_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the window alpha before dismissing. The dismiss listener restores it
                // again.
                setBackgroundAlpha(1);
                pop.dismiss();
            }
        });

        attr_sub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same floor of 1 as countSub, applied to the popup's own count text.
                int count = Integer.parseInt(attr_count_tv.getText().toString());
                if (count > 1) {
                    count--;
                } else {
                    ToastUtil.DisplayToast(context, "数量不能再减了哦~~");
                }
                attr_count_tv.setText("" + count);
            }
        });

        attr_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ceiling here is the stock from the latest stock reply, not curNum.
                int count = Integer.parseInt(attr_count_tv.getText().toString());
                count++;
                if (count > Constant.CURRENT_REST_NUM) {
                    ToastUtil.DisplayToast(context, "数量超出范围啦~~");
                } else {
                    attr_count_tv.setText("" + count);
                }
            }
        });

        attr_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查是否还有库存
                if (Constant.CURRENT_REST_NUM == 0) {
                    ToastUtil.DisplayToast(context, "抱歉,此组合商品已售罄!请重新商品属性", Toast.LENGTH_LONG);
                } else {
                    int count = Integer.parseInt(attr_count_tv.getText().toString());
                    // From here on the shared value holds the quantity to send, not the stock.
                    Constant.CURRENT_REST_NUM = count;
                    adapter.getSelectProMap();
                    // The cart reply arrives as type 238, and a successful parse dismisses pop.
                    postAddToCarShopApi(mUser.getmId(), mUser.getmToken(), goods_id, goods_speces_price, "" + Constant.CURRENT_REST_NUM, curSelect);
                }
            }
        });

        // Outside touches do not dismiss the popup. This listener restores the alpha when
        // dismissal comes from the delete icon, a cart reply or any other path.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }
    /**
     * 显示商品属性选择
     */
    private void showAttrSelectDialog2(final Context context, final List<AttrSingleBean.DataEntity> dataEntities, GoodsListDetailBean getData) {
        // The buy-now popup. It builds the same list as the add-to-cart popup but hides the plus
        // and minus, asks for stock only once every row has a name, and opens the order screen
        // instead of calling the cart API.
        setBackgroundAlpha(0.7f);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_select_good_attribute, null);
        //屏幕0.7
        Double popHeight = DensityUtil.getScreenHeight(this) * 0.7;
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, popHeight.intValue());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setAnimationStyle(R.style.toastdig);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        final ImageView attr_pic_iv = (ImageView) view.findViewById(R.id.attr_pic_iv);
        ImageView attr_delete_iv = (ImageView) view.findViewById(R.id.attr_delete_iv);
        final TextView attr_price_tv = (TextView) view.findViewById(R.id.attr_price_tv);
        final TextView attr_stock_tv = (TextView) view.findViewById(R.id.attr_stock_tv);
        final TextView attr_descrip_tv = (TextView) view.findViewById(R.id.attr_descrip_tv);
        TextView attr_other_descrip_tv = (TextView) view.findViewById(R.id.attr_other_descrip_tv);
        TextView attr_sub_tv = (TextView) view.findViewById(R.id.attr_sub_tv);
        final TextView attr_count_tv = (TextView) view.findViewById(R.id.attr_count_tv);
        TextView attr_add_tv = (TextView) view.findViewById(R.id.attr_add_tv);
        // With plus and minus hidden, the count can only be the 0 or 1 set by a stock reply.
        attr_sub_tv.setVisibility(View.INVISIBLE);
        attr_add_tv.setVisibility(View.INVISIBLE);
        ListView attr_lv = (ListView) view.findViewById(R.id.attr_lv);
        Button attr_confirm_btn = (Button) view.findViewById(R.id.attr_confirm_btn);
        //顶部至少有一个图片；
        String[] bannerArray = getData.getData().getImages().split(" ");
        ImageLoader.getInstance().displayImage(bannerArray[0], attr_pic_iv);

        //在这里获取一次库存
        Constant.CURRENT_REST_NUM = 0;
        attr_price_tv.setText("¥" + CommonUtils.turnDoubleToLong(getData.getData().getPrice()) + " (" + CommonUtils.turnDoubleToLong(getData.getData().getPoints()) + "积分)");
        attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");

        final ArrayList<HashMap<String, Object>> hashList = new ArrayList<>();
        final PropertyAdapter adapter = new PropertyAdapter(this, hashList);

        String descrip = "属性";
        HashMap<String, Object> object = new HashMap<>();
        object.put("type", descrip);
        ArrayList<String> lables = new ArrayList<>();
        for (int j = 0; j < dataEntities.size(); j++) {
            if (!"1".equals(dataEntities.get(j).getTitle()))
                lables.add(dataEntities.get(j).getTitle());
        }
        object.put("lable", lables);
        hashList.add(object);
        adapter.initSelectProMap(hashList);
        attr_lv.setAdapter(adapter);

        specesObject = new HashMap<>();
        for (int i = 0; i < dataEntities.size(); i++) {
            specesObject.put(dataEntities.get(i).getTitle(), dataEntities.get(i).getPrice());
        }

        attr_descrip_tv.setText("请选择 " + descrip);
        //默认选择第一个，请求一次库存
        if (hashList.size() > 0) {
            curSelect = dataEntities.get(0).getTitle();
            if (curSelect == null)
                curSelect = "";
            AppClient.postAttrGetRestNum(mUser.getmId(), mUser.getmToken(), goods_id, curSelect, new GetResultCallBack() {
            @Override
            public void getResult(String result, int type) {
                LogsUtil.normal("result=" + result);
                Gson gson = new Gson();
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                Constant.CURRENT_REST_NUM = Integer.parseInt(data.getData());
                attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");
                if (Constant.CURRENT_REST_NUM == 0) {
                    attr_count_tv.setText("0");
                } else {
                    attr_count_tv.setText("1");
                }
            }
        });
        }

        adapter.setItemClickListener(new ItemMoreClickListener() {
            @Override
            public void onItemClick(View v, int postion) {

            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
                Boolean isGetRest = false;
                List<LableBean> getSelect = adapter.getSelectProMap();
                String notSelect = "";
                for (int i = 0; i < getSelect.size(); i++) {
                    if (TextUtils.isEmpty(getSelect.get(i).getName())) {
                        notSelect = notSelect + getSelect.get(i).getId() + " ";
                    } else {
                        curSelect = getSelect.get(i).getName() + " ";
                    }
                    //特价
                    goods_speces_price = "" + specesObject.get(getSelect.get(i).getName());
                    if(TextUtils.isEmpty(goods_speces_price)){
                        goods_speces_price = " ";
                    }else{
                        attr_price_tv.setText("价格" + goods_speces_price + "元");
                    }
                }

                if (TextUtils.isEmpty(notSelect)) {
                    attr_descrip_tv.setText("已选:" + curSelect);
                    isGetRest = true;
                } else {
                    attr_descrip_tv.setText("请选择 " + notSelect);
                }

                //全部属性已选时，向后台发送请求，获取库存剩余量
                if(isGetRest){
                    AppClient.postAttrGetRestNum(mUser.getmId(), mUser.getmToken(), goods_id, curSelect, new GetResultCallBack() {
                        @Override
                        public void getResult(String result, int type) {
                            LogsUtil.normal("result=" + result);
                            Gson gson = new Gson();
                            ReasultBean data = gson.fromJson(result, ReasultBean.class);
                            Constant.CURRENT_REST_NUM = Integer.parseInt(data.getData());
                            attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");
                            if (Constant.CURRENT_REST_NUM == 0) {
                                attr_count_tv.setText("0");
                            } else {
                                attr_count_tv.setText("1");
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemMulViewClick(int type, int choice, int postion) {
            }
        });

        attr_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1);
                pop.dismiss();
            }
        });

        attr_sub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(attr_count_tv.getText().toString());
                if (count > 1) {
                    count--;
                } else {
                    ToastUtil.DisplayToast(context, "数量不能再减了哦~~");
                }
                attr_count_tv.setText("" + count);
            }
        });

        attr_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(attr_count_tv.getText().toString());
                count++;
                if (count > Constant.CURRENT_REST_NUM) {
                    ToastUtil.DisplayToast(context, "数量超出范围啦~~");
                } else {
                    attr_count_tv.setText("" + count);
                }
            }
        });


        attr_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查是否还有库存
                if (Constant.CURRENT_REST_NUM == 0) {
                    ToastUtil.DisplayToast(context, "抱歉,此组合商品已售罄!请重新商品属性", Toast.LENGTH_LONG);
                } else {
                    int count = Integer.parseInt(attr_count_tv.getText().toString());
                    Constant.CURRENT_REST_NUM = count;

                    // the attribute chosen in the popup (curSelect), the first one by default
                    int chosen = 0;
                    // The trim strips the trailing space that row clicks add to curSelect. The
                    // last matching entity wins, and the first entity stays chosen when none
                    // match.
                    for (int i = 0; i < dataEntities.size(); i++) {
                        if (curSelect.trim().equals(dataEntities.get(i).getTitle())) {
                            chosen = i;
                        }
                    }
                    //把此商品添加到订单，传给OrderImmediateActivity
                    if (adapter.getSelectProMap().size() == 1) {
                        LableBean defaultSelect = new LableBean(dataEntities.get(chosen).getId() + "", dataEntities.get(chosen).getTitle());
                        lastSelect_to_buy.add(defaultSelect);
                    } else {
                        lastSelect_to_buy = adapter.getSelectProMap();
                    }
                    LogsUtil.normal("lastSelect_to_buy=" + lastSelect_to_buy.size() + "," + lastSelect_to_buy.toString());
                    String spece = "";
                    if(dataEntities.size()>0){
                        spece = dataEntities.get(chosen).getTitle();
                    }
                    // The spec sent is the chosen attribute's title, or "" when there are none.
                    initData(GoodsDetailActivity.this.getData.getData(), count, spece);

                    if (pop != null) {
                        pop.dismiss();
                    }

                    // The order screen receives the entries, the attribute choices, the first
                    // entry's price as the sum and two true flags. Request code 133 marks its
                    // result.
                    Intent intent = new Intent(GoodsDetailActivity.this, OrderImmediateActivity.class);
                    intent.putExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST, (Serializable) selectedBeanList);
                    intent.putExtra(Constant.CONFIG_INENT_ORDER_ATTR, (Serializable) lastSelect_to_buy);
                    intent.putExtra(Constant.CONFIG_INENT_ORDER_SUM_PRICE, selectedBeanList.get(0).getPrice());
                    intent.putExtra(Constant.CONFIG_INENT_IS_CASH_BACK, true);
                    intent.putExtra(Constant.CONFIG_INENT_IS_BUY_NOW, true);
                    startActivityForResult(intent, 133);
                    // Both lists are emptied, so the next confirm starts from a single fresh
                    // entry.
                    selectedBeanList.clear();
                    lastSelect_to_buy.clear();
                }
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }

    /**
     * 调整透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha, from 0.0 to 1.0. The popups pass 0.7 to dim the page
        // behind them and 1 to restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 获取客服电话
     */
    @OnClick(R.id.bottom_customer_service_linear)
    public void jumpToChat() {
        getKefuPhoneApi();
    }

    @Override
    public void onResume() {
        // The banner turns its pages automatically every 3000 ms while the screen is in the
        // foreground, and onPause stops the turning.
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    // 停止翻页
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    /**
     * Receives every server reply for this screen. Each type number is tested separately and
     * handled in place, and some handlers start the next request.
     */
    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Turns every empty object into an empty string before parsing; for example, {"data":{}}
        // becomes {"data":""}.
        String s = result.replace("{}", "\"\"");
        Gson gson = new Gson();
        // A JSON syntax error only shows a toast, and getData keeps the value of the parse; a null
        // parse or null data shows the parse-error toast.
        if (type == 235) {
            try {
                getData = gson.fromJson(s, GoodsListDetailBean.class);
                if (getData != null && getData.getData() != null) {
                    updateView(getData.getData());
                    // goods_price is set after updateView, so any code that updateView triggers
                    // cannot yet read the new price.
                    goods_price = getData.getData().getPrice() + "";
                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, "数据解析异常!");
                }
            } catch (JsonSyntaxException e) {
                ToastUtil.DisplayToast(GoodsDetailActivity.this, "错误的返回内容!\n" + e.getMessage());
                e.printStackTrace();
            }
        }
        //获取是否被收藏
        if (type == 236) {
            // Calls updateView again from getData once a 235 reply has arrived.
            if (getData != null) {
                updateView(getData.getData());
            }
            try {
                ReasultBean data = gson.fromJson(s, ReasultBean.class);
                if (data != null) {
                    Log.i("TTLS", "是否收藏" + data.getData());
                    // Only "0" and "1" change the icon and isCollect; any other value leaves both
                    // as they were.
                    if (data.getData().equals("0")) {
                        top_collect_iv.setImageResource(R.drawable.icon_collect_black);
                        isCollect = false;
                    } else if (data.getData().equals("1")) {
                        top_collect_iv.setImageResource(R.drawable.icon_collect_red);
                        isCollect = true;
                    }
                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(GoodsDetailActivity.this, "返回内容异常!");
                e.printStackTrace();
            }
        }
        //成功收藏
        if (type == 237) {
            try {
                ReasultBean data = gson.fromJson(s, ReasultBean.class);
                if (data != null) {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, data.getData());
                    isCollect = true;
                    top_collect_iv.setImageResource(R.drawable.icon_collect_red);

                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, "数据解析异常!");

                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(GoodsDetailActivity.this, "返回内容异常!");
                e.printStackTrace();
            }
        }
        //成功取消收藏
        if (type == 256) {
            try {
                ReasultBean data = gson.fromJson(s, ReasultBean.class);
                if (data != null) {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, data.getData());
                    isCollect = false;
                    top_collect_iv.setImageResource(R.drawable.icon_collect_black);
                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, "数据解析异常!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //立即购买点击
        if (type == 259) {
            try {
                ReasultBean data = gson.fromJson(s, ReasultBean.class);
                // Code "000" re-requests the attributes, which opens the popup for the current
                // buyType. Any other code shows the reply's data text.
                if (data != null && data.getCode().equals("000")) {
                    getGoodAttrInfoApi(mUser.getmId(), mUser.getmToken(), goods_id);
                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, data.getData());
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(GoodsDetailActivity.this, "返回内容异常!");
                e.printStackTrace();
            }
        }
        //加入购物车成功
        if (type == 238) {
            try {
                ReasultBean data = gson.fromJson(s, ReasultBean.class);
                if (data != null) {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, data.getData());
                    if (pop != null) {
                        pop.dismiss();
                    }
                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(GoodsDetailActivity.this, "返回内容异常!");
                e.printStackTrace();
            }
        }
        //code为999时重新获取商品库存，否则提示失败
        if (type == 405) {
            try {
                ReasultBean data = gson.fromJson(s, ReasultBean.class);
                // Code "999" triggers a fresh stock request, whose reply arrives as type 266. Any
                // other code shows a failure dialog with the reply text.
                if (data != null && data.getCode().equals("999")) {
                    //重新获取商品库存
                    getGoodsRestNumberApi(mUser.getmId(), mUser.getmToken(), goods_id);
                } else {
                    DialogUtil.showFailureDialog(this, data.getData(), "EVENT_EMPTY");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //重新获取商品库存接口回调
        if (type == 266) {
            try {
                final GoodsResetNumberBean data = gson.fromJson(s, GoodsResetNumberBean.class);
                if (data != null) {
                    // Only the first stock entry is used, and its number replaces both the
                    // quantity text and the stock label.
                    int goodsResetNumber = data.getData().get(0).getRest_num();
                    item_count_tv.setText(goodsResetNumber+"");
                    detail_stock_tv.setText("库存还剩" + goodsResetNumber + "份");
                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(GoodsDetailActivity.this, "返回内容异常!");
                e.printStackTrace();
            }
        }
        //获取商品具体属性
        if (type == 267) {
            try {
                final AttrSingleBean data = gson.fromJson(s, AttrSingleBean.class);
                if (data != null) {
                    // buyType 1 opens the add-to-cart popup and 2 opens the buy-now popup. Both
                    // receive the field getData from the detail reply.
                    if (buyType == 1) {
                        showAttrSelectDialog(GoodsDetailActivity.this, data.getData(), getData);
                    } else if (buyType == 2) {
                        showAttrSelectDialog2(GoodsDetailActivity.this, data.getData(), getData);
                    }
                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(GoodsDetailActivity.this, "返回内容异常!");
                e.printStackTrace();
            }
        }
        //客服电话
        if (type == 287) {
            // The customer-service phone reply feeds the dial dialog.
            KefuBean data = gson.fromJson(s, KefuBean.class);
            if (data != null) {
                DialogUtil.showDialDialog(this, data.getData());
            }
        }
    }

    /**
     * Only one attribute popup exists at a time, because each show call overwrites this field.
     */
    private PopupWindow pop;
    /**
     * Rebuilt by each popup from its attribute list. Row clicks look up the spec price here.
     */
    HashMap<String, Double> specesObject;

    /**
     * 点击返回键，返回到上层页面
     */
    @OnClick(R.id.top_back_iv)
    public void jumpToBack() {
        finish();
    }

    /**
     * 接收广播处理事件
     *
     * @param bean
     */
    public void onEventMainThread(EventBean bean) {
        // After a refresh event the user is reloaded, and the favourite status is requested again
        // only if someone is logged in.
        if (bean.getAction().equals("EVENT_REFRESH_UI")) {
            initView();
            if (mUser != null)
                postIsMyFavouritesApi(mUser.getmId(), mUser.getmToken(), goods_id);
        }
        if(bean.getAction().equals("EVENT_ENABLE_ROLL")){
            // The scroll flags are set to 5 only when they hold another value.
            int curFlag = mParams.getScrollFlags();
            if(curFlag!=5)
                mParams.setScrollFlags(5);
        }
        if(bean.getAction().equals("EVENT_ENABLE_DISTANCE")){
            int[] location  = new int[2] ;
            app_barLayout.getLocationOnScreen(location);
            int y = location[1];
            // The upward shift is divided by the screen width. With a width of 1080, a 900 px
            // shift gives about 0.83, which is above 0.804, so the flags switch to 9; an 800 px
            // shift gives about 0.74 and changes nothing.
            int diff = m_firstYHeight - y;
            Double divide = diff*1.0/(m_screenWight*1.0);
            int curFlag = mParams.getScrollFlags();
            if(curFlag!=9){
                if(divide>0.804){
                    mParams.setScrollFlags(9);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Unregistering here ends the EventBus subscription made in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
