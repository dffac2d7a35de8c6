/*
 * Loads the stored user's recharge cards and lists each card's title and money. mCards and the
 * rows are built from the same reply in the same order, so the position of a tapped row indexes
 * its card. Each 225 reply replaces both the cards and the rows.
 */
package com.jalvevex.jupengyou.activity.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.BaseActivity;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.bean.RechargeCardBean;
import com.jalvevex.jupengyou.bean.User;
import com.jalvevex.jupengyou.network.AppClient;
import com.jalvevex.jupengyou.pay.RechargeActivity;
import com.jalvevex.jupengyou.util.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the recharge cards (225), title and money per row. A tapped card goes to RechargeActivity
 * as the CONFIG_INTENT_RECHARGE_MONEY extra.
 */
public class MembershipGradeActivity extends BaseActivity {
    private ListView membership_lv;
    private List<RechargeCardBean.DataEntity> mCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_grade);
        initBaseView();
        // 0 hides the title bar's right text.
        setBaseTitle("充值卡", 0);
        initBackButton(R.id.top_back_iv);
        membership_lv = (ListView) findViewById(R.id.membership_lv);
        membership_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MembershipGradeActivity.this, RechargeActivity.class);
                // The whole card entity travels as the extra, not only its money.
                intent.putExtra(Constant.CONFIG_INTENT_RECHARGE_MONEY, mCards.get(position));
                startActivity(intent);
            }
        });
        User user = SharePreferenceUtils.getInstance(this).getUser();
        // The reply arrives in getResult with type 225.
        AppClient.getVoucherCardInfo(user.getmId(), user.getmToken(), this);
    }

    @Override
    public void getResult(String result, int type) {
        // The base class logs the type before this screen reads the reply.
        super.getResult(result, type);
        if (type == 225) {
            // Gson maps the reply onto RechargeCardBean. The field is replaced, so later taps use
            // this reply's cards.
            mCards = new Gson().fromJson(result, RechargeCardBean.class).getData();
            List<Map<String, String>> rows = new ArrayList<>();
            for (RechargeCardBean.DataEntity card : mCards) {
                Map<String, String> row = new HashMap<>();
                row.put("title", card.getTitle());
                // Money "100", for example, shows as "¥100".
                row.put("money", "¥" + card.getMoney());
                rows.add(row);
            }
            membership_lv.setAdapter(new SimpleAdapter(this, rows, R.layout.item_recharge_card,
                    new String[]{"title", "money"}, new int[]{R.id.card_title_tv, R.id.card_money_tv}));
        }
    }
}
