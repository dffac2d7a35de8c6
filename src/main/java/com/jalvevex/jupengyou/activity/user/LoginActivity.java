/*
 * Sends the typed mobile number and password and handles the reply. On success it stores a user
 * built from the reply's data, sets the login flag in preferences, notifies EventBus listeners and
 * closes with a result code. On a refusal the screen stays open and shows a toast.
 */
package com.jalvevex.jupengyou.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.BaseActivity;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.bean.EventBean;
import com.jalvevex.jupengyou.bean.User;
import com.jalvevex.jupengyou.network.AppClient;
import com.jalvevex.jupengyou.util.PreferenceUtil;
import com.jalvevex.jupengyou.util.SharePreferenceUtils;
import com.jalvevex.jupengyou.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password login (286). A success stores the user, sets the login flag, posts EVENT_REFRESH_UI
 * and returns result 136; a refusal (405) shows the server's message.
 */
public class LoginActivity extends BaseActivity {
    private EditText login_mobile_et;
    private EditText login_pwd_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initBaseView();
        setBaseTitle("登录", 0);
        initBackButton(R.id.top_back_iv);
        login_mobile_et = (EditText) findViewById(R.id.login_mobile_et);
        login_pwd_et = (EditText) findViewById(R.id.login_pwd_et);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at the moment of the tap and sent as typed, empty ones
                // included.
                AppClient.postPasswordLogin(login_mobile_et.getText().toString(), login_pwd_et.getText().toString(), LoginActivity.this);
            }
        });
    }

    @Override
    public void getResult(String result, int type) {
        // The base class logs the reply type first.
        super.getResult(result, type);
        try {
            if (type == 286) {
                // optString yields "" for any missing field, so the user is still built with
                // blanks.
                JSONObject data = new JSONObject(result).getJSONObject("data");
                User user = new User(data.optString("id"), data.optString("token"), data.optString("nickname"),
                        data.optString("avatar"), data.optString("freight"));
                // The user is saved before the event is posted, so a receiver of EVENT_REFRESH_UI
                // that reads the stored user finds the new one.
                SharePreferenceUtils.getInstance(this).saveUser(user);
                PreferenceUtil.putBooleanSharePreference(this, Constant.CONFIG_IS_LOGIN, true);
                EventBus.getDefault().post(new EventBean("EVENT_REFRESH_UI", ""));
                // Set before finish, so the opener's onActivityResult receives 136.
                setResult(136);
                finish();
            }
            // A separate check rather than an else; each reply type matches at most one branch.
            if (type == 405) {
                ToastUtil.DisplayToast(this, new JSONObject(result).getString("data"));
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed is only printed, and the screen stays open.
            e.printStackTrace();
        }
    }
}
