/*
 * Gives each screen built on it the same title bar, back button, status bar colour, login gate, a
 * single progress dialog and request helpers. Each request helper passes the activity itself to
 * AppClient as the reply callback. A subclass calls setContentView, then initBaseView, then
 * setBaseTitle, because the title views exist only once initBaseView has found them. Both post
 * helpers open the progress dialog before sending, but the news list request does not.
 */
package com.jalvevex.jupengyou.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.interfaces.GetResultCallBack;
import com.jalvevex.jupengyou.activity.user.LoginActivity;
import com.jalvevex.jupengyou.network.AppClient;
import com.jalvevex.jupengyou.util.LogsUtil;
import com.jalvevex.jupengyou.util.SharePreferenceUtils;

/**
 * Base of the plain screens: the title bar (layout_base_title), status bar colour, login check,
 * progress dialog and the requests its subclasses send. Replies come to getResult, which
 * subclasses override after calling super.
 */
public class BaseActivity extends AppCompatActivity implements GetResultCallBack {

    private TextView mTitleTv;
    private TextView mRightTv;
    private ProgressDialog mProgressDialog;

    /**
     * Must run after setContentView and before setBaseTitle, which writes to the two views found
     * here.
     */
    public void initBaseView() {
        mTitleTv = (TextView) findViewById(R.id.top_title_tv);
        mRightTv = (TextView) findViewById(R.id.top_right_tv);
    }

    /**
     * @param rightRes string resource of the bar's right text; 0 (View.VISIBLE) hides it
     */
    public void setBaseTitle(String title, int rightRes) {
        mTitleTv.setText(title);
        // A nonzero resource sets the text but leaves the view's visibility as it already is.
        if (rightRes == 0) {
            mRightTv.setVisibility(View.GONE);
        } else {
            mRightTv.setText(getString(rightRes));
        }
    }

    public void initBackButton(int id) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTranslucentStatus(int colorRes) {
        // Only API 21 and later can colour the status bar here; older devices keep their colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * @return true with a stored user; otherwise opens LoginActivity and returns false
     */
    public boolean checkLogin(Context context) {
        if (SharePreferenceUtils.getInstance(context).getUser() != null) {
            return true;
        }
        // Starts the login screen from the given context rather than from this activity.
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }

    public void showProcessDialog() {
        // Closes any dialog still showing first, so a second call does not leave the earlier one
        // open after its reference is overwritten.
        closeProcessDialog();
        mProgressDialog = ProgressDialog.show(this, null, "请稍候");
    }

    public void closeProcessDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes repeated closes do nothing.
            mProgressDialog = null;
        }
    }

    @Override
    public void getResult(String result, int type) {
        // Logs, for example, "LoginActivity.getResult type=286" for a login reply.
        LogsUtil.normal(getClass().getSimpleName() + ".getResult type=" + type);
    }

    public void getNewsGoodsListAPI(int page, int size) {
        // Unlike the two post helpers below, this request shows no progress dialog.
        AppClient.getNewsGoodsList(page, size, this);
    }

    public void postVouchercardsBeforeApi(String uid, String token, String vid, String type, String money) {
        showProcessDialog();
        AppClient.postVouchercardsBefore(uid, token, vid, type, money, this);
    }

    public void postVouchercardsAfterApi(String uid, String token, String price, String payCode, String payMethod) {
        showProcessDialog();
        AppClient.postVouchercardsAfter(uid, token, price, payCode, payMethod, this);
    }
}
