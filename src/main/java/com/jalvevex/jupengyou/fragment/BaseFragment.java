package com.jalvevex.jupengyou.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jalvevex.jupengyou.activity.interfaces.GetResultCallBack;
import com.jalvevex.jupengyou.activity.user.LoginActivity;
import com.jalvevex.jupengyou.network.AppClient;
import com.jalvevex.jupengyou.util.LogsUtil;
import com.jalvevex.jupengyou.util.SharePreferenceUtils;

/**
 * Base of the tab fragments: login check and the user requests. Replies come to getResult, which
 * subclasses override after calling super.
 */
public class BaseFragment extends Fragment implements GetResultCallBack {

    /**
     * @return true with a stored user; otherwise opens LoginActivity and returns false
     */
    public boolean checkLogin(Context context) {
        if (SharePreferenceUtils.getInstance(context).getUser() != null) {
            return true;
        }
        context.startActivity(new Intent(context, LoginActivity.class));
        return false;
    }

    @Override
    public void getResult(String result, int type) {
        LogsUtil.normal(getClass().getSimpleName() + ".getResult type=" + type);
    }

    public void getUserBaseInfoApi(String uid, String token) {
        AppClient.getUserBaseInfo(uid, token, this);
    }

    public void getVoucherCountInfoApi(String uid, String token) {
        AppClient.getVoucherCountInfo(uid, token, this);
    }
}
