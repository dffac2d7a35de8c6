/*
 * Shows a paged, pull-to-refresh list of new goods and opens a goods detail screen when an item is
 * tapped. onCreate injects views, registers with EventBus, builds the adapter and calls refresh.
 * refresh resets to page 1, empties the adapter and requests the first page, while pulling up
 * calls loadMore for the next page. Responses arrive in getResult, which ends the refresh
 * indicator, records the total record count and appends the parsed items. loadMore compares the
 * adapter's count against that total. An EventBus event with action EVENT_REFRESH_UI reloads the
 * stored user and the list.
 */
package com.jalvevex.jupengyou.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.BaseActivity;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.activity.interfaces.ItemMultClickListener;
import com.jalvevex.jupengyou.adpter.IndexNewProductRushLvAdapter;
import com.jalvevex.jupengyou.bean.AddressBean;
import com.jalvevex.jupengyou.bean.EventBean;
import com.jalvevex.jupengyou.bean.GoodsCategoryBean;
import com.jalvevex.jupengyou.bean.User;
import com.jalvevex.jupengyou.util.DialogUtil;
import com.jalvevex.jupengyou.util.SharePreferenceUtils;
import com.jalvevex.jupengyou.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品抢鲜
 */
public class NewProductRushActivity extends BaseActivity {

    private List<AddressBean.DataEntity.DatasEntity> datasEntityList = new ArrayList<AddressBean.DataEntity.DatasEntity>();
    /**
     * List handed to the adapter's constructor in initAdapter.
     */
    List<GoodsCategoryBean.DataEntity.DatasEntity> newGoodsBeanList = new ArrayList<GoodsCategoryBean.DataEntity.DatasEntity>();
    IndexNewProductRushLvAdapter mIndexNewProductRushLvAdapter;

    @InjectView(R.id.base_lv)
    PullToRefreshListView base_lv;//listview

    private static final int REQUESTCODE_ADD = 1;
    private static final int REQUESTCODE_CHANGE = 2;

    private User mUser = null;
    /**
     * mPage is the 1-based page last requested and mSize the page size. mTotalRecord is the server
     * total from the latest response and stays 0 until one arrives, so a pull-up before then takes
     * the no-more-data branch.
     */
    private int mPage = 1;
    private int mSize = 10;
    private int mTotalRecord = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_product_rush);
        // Must run before initLisener and initAdapter, which both use base_lv.
        ButterKnife.inject(this);
        // Lets onEventMainThread receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initBaseView();
        setBaseTitle(getResources().getString(R.string.index_new_product_rush),R.string.goods_cashback);
        initBackButton(R.id.top_back_iv);
        setTranslucentStatus(R.color.top_bar_bg);
        initView();
        initLisener();
        // The adapter must exist before refresh, because refresh calls clearAll on it.
        initAdapter();
        refresh();
    }

    /**
     * Reads the stored user from shared preferences; it is read again on EVENT_REFRESH_UI.
     */
    private void initView() {
        mUser = SharePreferenceUtils.getInstance(this).getUser();
    }

    private void initLisener() {
        // BOTH enables pull-down, which maps to refresh, and pull-up, which maps to loadMore.
        base_lv.setMode(PullToRefreshBase.Mode.BOTH);
        base_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
    }

    private void loadMore() {
        if (checkLogin(this)) {
            // With a total of 25 and pages of 10, the count goes 10, 20, 25; at 25 the else branch
            // shows the toast instead of requesting page 4.
            if(mIndexNewProductRushLvAdapter.getCount() < mTotalRecord) {
                // The page number advances by one, so successive requests use pages 1, 2, 3.
                mPage++;
                getNewsGoodsListAPI(mPage, mSize);
            } else {
                ToastUtil.DisplayToast(this, "无更多数据!");
                base_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        base_lv.onRefreshComplete();
                    }
                }, 200);
            }
        } else {
            // the login screen opens instead of a request, so the pull-up indicator ends here
            base_lv.onRefreshComplete();
        }
    }

    /**
     * Starts the list over from page 1 with page size 10.
     */
    private void refresh() {
        mPage = 1;
        mSize = 10;
        // Clearing first means getResult appends page 1 to an empty adapter, so old rows are
        // replaced rather than duplicated.
        mIndexNewProductRushLvAdapter.clearAll();
        getNewsGoodsListAPI(mPage, mSize);
    }

    //活动规则
    @OnClick(R.id.top_right_tv)
    public void rules(){
        Intent intent = new Intent(this,NewProductRulesActivity.class);
        startActivity(intent);
    }


    private void initAdapter() {
        mIndexNewProductRushLvAdapter = new IndexNewProductRushLvAdapter(NewProductRushActivity.this, newGoodsBeanList, 1);

        base_lv.setAdapter(mIndexNewProductRushLvAdapter);
        mIndexNewProductRushLvAdapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

                // The item is read back from the adapter by position, and the goods id is turned
                // into a String by concatenation for the intent extra.
                GoodsCategoryBean.DataEntity.DatasEntity bean = (GoodsCategoryBean.DataEntity.DatasEntity) mIndexNewProductRushLvAdapter.getItem(postion);
                Intent intent = new Intent(NewProductRushActivity.this, GoodsDetailActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_ID, "" + bean.getGoods_id()); //id
                intent.putExtra(Constant.CONFIG_INTENT_IMG,  bean.getImg());
                Log.i("TTLS", "商品ID--goodsLIst" + bean.getGoods_id());
                startActivity(intent);
            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {

            }

        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; both request codes show a success dialog and then reload from
        // page 1.
        if(resultCode == RESULT_OK)
        {
            switch(requestCode)
            {
                case REQUESTCODE_ADD:
                    DialogUtil.showSuccessDialog(this, "添加成功!");
                    refresh();
                    break;

                case REQUESTCODE_CHANGE:
                    DialogUtil.showSuccessDialog(this, "修改成功!");
                    refresh();
                    break;
            }
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Ends the pull indicator for every response before any parsing, so a parse failure still
        // stops it.
        base_lv.onRefreshComplete();
        GoodsCategoryBean newGoods;
        // Every "{}" becomes "\"\"" before Gson parses, so {"img":{}} reads as {"img":""}; this
        // also applies inside string values.
        result = result.replace("{}", "\"\"");
        Gson gson = new Gson();
        // Only responses with type 283 are parsed here; others change nothing beyond the
        // indicator.
        if (type == 283) {
            // Any exception while parsing or reading the data is printed, and the list is left as
            // it was.
            try {
                 newGoods = gson.fromJson(result, GoodsCategoryBean.class);
                if (newGoods != null) {
                    // Overwritten on every page, so it always holds the latest server total.
                    mTotalRecord = newGoods.getData().getTotalRecord();
                    // addAll appends, so pages accumulate until refresh clears them.
                    mIndexNewProductRushLvAdapter.addAll(newGoods.getData().getDatas());
                } else {
                           ToastUtil.DisplayToast(this,"数据解析异常!");
                       }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus delivers this on the main thread; actions other than EVENT_REFRESH_UI are ignored.
     */
    public void onEventMainThread(EventBean bean) {
        if (bean.getAction().equals("EVENT_REFRESH_UI")) {

            initView();
            refresh();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
