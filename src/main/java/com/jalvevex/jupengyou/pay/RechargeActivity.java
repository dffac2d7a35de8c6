/*
 * Shows the amount of a recharge card passed in the intent, lets the user pick one of two payment
 * rows, and drives a charge through getResult, which BaseActivity calls with a reply type code. A
 * successful type 226 reply yields an order id, which is paid through PayImplFactory. When that
 * payment succeeds, chargeCallBack sends the after-payment request, and its type 227 reply shows a
 * success or failure dialog. Payment outcomes also arrive as EventBean actions over EventBus, so
 * the activity registers in onCreate and unregisters in onDestroy.
 */
package com.jalvevex.jupengyou.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.BaseActivity;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.bean.EventBean;
import com.jalvevex.jupengyou.bean.ReasultBean;
import com.jalvevex.jupengyou.bean.RechargeCardBean;
import com.jalvevex.jupengyou.bean.User;
import com.jalvevex.jupengyou.bizz.paymanage.PayImplFactory;
import com.jalvevex.jupengyou.fragment.CreateOrderPayCommonFragment;
import com.jalvevex.jupengyou.util.DialogUtil;
import com.jalvevex.jupengyou.util.LogsUtil;
import com.jalvevex.jupengyou.util.SharePreferenceUtils;
import com.jalvevex.jupengyou.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class RechargeActivity extends BaseActivity {
    @InjectView(R.id.recharge_money_tv)
    TextView recharge_money_tv;

    @InjectView(R.id.recharge_wx_right_iv)
    TextView recharge_wx_right_iv;
    @InjectView(R.id.recharge_aliy_right_iv)
    TextView recharge_aliy_right_iv;

    private User mUser = null;
    /**
     * Index 0 holds the wx row's dot and index 1 the aliy row's dot. setPointStatus highlights by
     * this index.
     */
    private TextView[] mTextView = new TextView[0];
    /**
     * Holds "0" at start and after jumpToAliyPay, and "1" after jumpToWxPay. It is sent with both
     * requests and mapped to a pay implementation in getResult.
     */
    private String m_payType = "0";
    /**
     * Filled from the data field of a successful type 226 reply and sent again by chargeCallBack.
     * It stays empty until then.
     */
    private String m_orderId = "";
    private RechargeCardBean.DataEntity dataEntity = null;
    private static final int REQUEST_VOUCHER = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Injection must come before initView, which copies the injected TextViews into mTextView.
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        setTranslucentStatus(R.color.main_bg);
        initView();
        initBaseView();
        setBaseTitle("充值", View.VISIBLE);
        initBackButton(R.id.top_back_iv);
        // loadIntent dereferences the extra directly, so the starting intent must carry a
        // RechargeCardBean.DataEntity under Constant.CONFIG_INTENT_RECHARGE_MONEY.
        loadIntent();
        LogsUtil.normal("RechargeActivity");
    }


    private void initView() {
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        mTextView = new TextView[]{recharge_wx_right_iv, recharge_aliy_right_iv};
        m_payType = "0";
        setPointStatus(1);
    }

    private void loadIntent() {
        dataEntity = (RechargeCardBean.DataEntity) getIntent().getSerializableExtra(Constant.CONFIG_INTENT_RECHARGE_MONEY);
        recharge_money_tv.setText(dataEntity.getMoney() + "");
    }

    /**
     * Gives the dot at index cur the orange background and every other dot the gray one. For
     * example, cur 1 marks the aliy row and cur 0 the wx row.
     */
    private void setPointStatus(int cur) {
        for (int i = 0; i < mTextView.length; i++) {
            if (i != cur) {
                mTextView[i].setBackgroundResource(R.drawable.shape_stroke_circle_gray_point);
            } else {
                mTextView[i].setBackgroundResource(R.drawable.shape_stroke_circle_orange_point);
            }
        }
    }

    @OnClick(R.id.recharge_confirm_btn)
    public void confirmPay() {
        // Sends the user id, token, card id, current m_payType and amount, with the numeric values
        // turned into strings by concatenation.
        postVouchercardsBeforeApi(mUser.getmId(), mUser.getmToken(), dataEntity.getId() + "", m_payType, dataEntity.getMoney() + "");
    }

    @OnClick(R.id.recharge_wx_rl)
    public void jumpToWxPay() {
        m_payType = "1";
        setPointStatus(0);
    }

    @OnClick(R.id.recharge_aliy_rl)
    public void jumpToAliyPay() {
        m_payType = "0";
        setPointStatus(1);
    }

    /**
     * Runs on the main thread for each posted EventBean. The three checks are separate ifs, so
     * each action is tested for every event, and a wx success takes the same chargeCallBack step
     * as onPaySuccess.
     */
    public void onEventMainThread(EventBean bean) {
        if (bean.getAction().equals("EVENT_PAY_SUCCESS")) {//支付成功
            // The caller receives result code 144 before the activity finishes.
            setResult(144);
            finish();
        }
        if (bean.getAction().equals("EVENT_WXPAY_SUCCESS")) {
            LogsUtil.normal("微信支付成功回调在此处");
            chargeCallBack();
        }
        if (bean.getAction().equals("EVENT_PAY_ERROR")) {
            DialogUtil.showFailureDialog(this, bean.getMsg());
        }
    }

    private void chargeCallBack() {
        // Confirms the paid charge order; the type 227 reply shows the success dialog.
        postVouchercardsAfterApi(mUser.getmId(), mUser.getmToken(), dataEntity.getMoney() + "", m_orderId, m_payType);
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // The progress dialog is closed before any parsing, whatever the type.
        closeProcessDialog();
        Gson gson = new Gson();
        switch (type) {
            case 226://创建订单后发起支付
                try {
                    LogsUtil.normal("type=" + type + ",result=" + result + ",m_payType=" + m_payType);
                    ReasultBean reasultBean = gson.fromJson(result, ReasultBean.class);
                    if (reasultBean != null && reasultBean.getCode().equals("000")) {
                        m_orderId = reasultBean.getData();
                        // Starts at 5474, so any m_payType other than "0" or "1" pays like "0".
                        // For example, after jumpToWxPay m_payType is "1" and 5475 is used.
                        int payType = 5474;
                        if (m_payType.equals("0")) {
                            payType = 5474;
                        } else if (m_payType.equals("1")) {
                            payType = 5475;
                        }
                        // The amount is taken from dataEntity again rather than from the reply.
                        PayImplFactory.getInstance().getPayImpl(payType).onPay(this, m_orderId, dataEntity.getMoney() + "", "支付", new CreateOrderPayCommonFragment.PayCallBack() {
                            @Override
                            public void onPaySuccess() {
                                chargeCallBack();
                            }
                        });
                    } else {
                        ToastUtil.DisplayToast(RechargeActivity.this, "数据解析异常!");
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(RechargeActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 227://付款后的回调
                try {
                    LogsUtil.normal("API_POST_PAY_AFTER_SUCCESS.getResult=" + result);
                    ReasultBean reasultBean = gson.fromJson(result, ReasultBean.class);
                    if (reasultBean != null && reasultBean.getCode().equals("000")) {
                        // The event string matches the success action handled in
                        // onEventMainThread.
                        DialogUtil.showSuccessDialog(RechargeActivity.this, "充值成功!", "EVENT_PAY_SUCCESS");
                    } else {
                        DialogUtil.showFailureDialog(RechargeActivity.this, "出错了!");
                        return;
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(RechargeActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
