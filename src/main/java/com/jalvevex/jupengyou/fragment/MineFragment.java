/*
 * Shows the user's profile area (nickname, avatar, balance with points, voucher count) and routes
 * each tapped row to its screen. initView is the single refresh point: with no stored user it
 * writes logged-out placeholders, otherwise it asks the server for the user's base info. getResult
 * dispatches replies by type. Type 224 parses UserInfo, requests the voucher count and fills the
 * views through updateView, 288 sets the voucher count, and 274 picks a certification dialog or
 * screen. Refreshes come from becoming visible, from an EVENT_REFRESH_UI bus event while visible,
 * from some activity results, and from hasjoinBlacklist after it wipes stored login data.
 */
package com.jalvevex.jupengyou.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.orhanobut.logger.Logger;
import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.address.MyAddressActivity;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.activity.mine.CertificationActivity;
import com.jalvevex.jupengyou.activity.mine.MyCollectActivity;
import com.jalvevex.jupengyou.activity.mine.MyVoucherActivity;
import com.jalvevex.jupengyou.activity.mine.PersonDataActivity;
import com.jalvevex.jupengyou.activity.more.MoreActivity;
import com.jalvevex.jupengyou.activity.my_order.MyOrderMenuActivity;
import com.jalvevex.jupengyou.activity.my_return_goods.MyReturnGoodsMenuActivity;
import com.jalvevex.jupengyou.activity.recharge.MembershipGradeActivity;
import com.jalvevex.jupengyou.activity.user.LoginActivity;
import com.jalvevex.jupengyou.bean.CertificationStatusBean;
import com.jalvevex.jupengyou.bean.EventBean;
import com.jalvevex.jupengyou.bean.ReasultBean;
import com.jalvevex.jupengyou.bean.User;
import com.jalvevex.jupengyou.bean.UserInfo;
import com.jalvevex.jupengyou.network.AppClient;
import com.jalvevex.jupengyou.util.DialogUtil;
import com.jalvevex.jupengyou.util.ImageLoaderUtil;
import com.jalvevex.jupengyou.util.LogsUtil;
import com.jalvevex.jupengyou.util.PreferenceUtil;
import com.jalvevex.jupengyou.util.SharePreferenceUtils;
import com.jalvevex.jupengyou.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {
	/**
	 * Filled by MineFragment$$ViewInjector.inject during onCreateView; null before that.
	 */
	@InjectView(R.id.imageView) ImageView imageView;
	@InjectView(R.id.top_title_tv) TextView top_title_tv;

	@InjectView(R.id.mineloginTv) TextView mineloginTv;
	@InjectView(R.id.mine_identityTv) TextView mine_identityTv;
	@InjectView(R.id.mine_coupon_amount) TextView mine_coupon_amount;
	@InjectView(R.id.mine_balance_amount) TextView mine_balance_amount;

	public View view;
	/**
	 * Last parsed type-224 reply; the type-288 branch writes the voucher count only once this is
	 * set.
	 */
	private UserInfo userInfo;
	private User mUser;
	/**
	 * Written by setUserVisibleHint, read in onCreateView and onEventMainThread so only a visible
	 * tab loads data.
	 */
	private Boolean isVisible = false;
	private Boolean isShowSettlement = false;
	private SharePreferenceUtils mPreferenceUtils;

	/**
	 * Set in onCreateView; the click handlers, the dialogs and the intents all use it, so they
	 * rely on the view having been created.
	 */
	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mine, null);
		// Must run before top_title_tv is used on the next lines, or the field is still null.
		ButterKnife.inject(this, view);
		// Paired with unregister in onDestroyView, so each created view registers exactly once.
		EventBus.getDefault().register(this);
		mContext = getActivity();
		top_title_tv.setText(R.string.mine_center);
		mPreferenceUtils  = SharePreferenceUtils.getInstance(mContext);
		// a pager may have shown the tab before its view was made
		if (isVisible) {
			initView();
		}
		return view;
	}

	private void initView() {
		// Reads the stored user on every call, so a login or logout made elsewhere shows up on the
		// next refresh.
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		if(mUser != null){
			getUserBaseInfoApi(mUser.getmId(), mUser.getmToken());
		}else{
			// mineloginclick compares the label against this exact text to decide whether to open
			// LoginActivity.
			mineloginTv.setText("立即登录");
			mine_identityTv.setText("用户身份");
			imageView.setImageResource(R.drawable.icon_default_avatar);
			mine_coupon_amount.setText("0");
			mine_balance_amount.setText("¥ 0.00（0积分）");
		}
	}

	/**
	 * Clears the stored user, address and login flag, then initView rebuilds the view from the
	 * cleared storage.
	 */
	public void hasjoinBlacklist() {
		mPreferenceUtils.clearUser();
		mPreferenceUtils.clearAddress();
		PreferenceUtil.clearBooleanSharePreference(mContext, Constant.CONFIG_IS_LOGIN);
		initView();
	}

	private void updateView(UserInfo.DataEntity dataEntity){
		if(dataEntity != null) {
			mineloginTv.setText(dataEntity.getNickname());
			// E.g. money 12.50 and 30 points give "¥12.50 (30积分)".
			mine_balance_amount.setText("¥"+dataEntity.getMoney() + " ("+dataEntity.getBonus_points()+"积分)");
			String img = dataEntity.getAvatar();
			// A null or empty avatar becomes "", so Constant.CURRENT_AVATAR is never null after
			// this.
			if (TextUtils.isEmpty(img)) {
				img = "";
			}
			Constant.CURRENT_AVATAR = img;
			Logger.t("logger").d("img--" + img);
			ImageLoader.getInstance().displayImage(img, imageView, ImageLoaderUtil.mAvatorIconLoaderOptions);

			// Freight is saved against the user loaded by the last initView; with none loaded it
			// is dropped.
			if(mUser != null){
				SharePreferenceUtils.getInstance(getActivity()).updateFreight(mUser, dataEntity.getFreight());
			}
			Logger.t("logger").d("img--" + img);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser && getView() != null) {
			initView();
		}
	}

	@OnClick({R.id.top_right_rl})
	public void mineMessageTipclick(){

	}

	@OnClick({R.id.mine_coupon_linear})
	public void jumpToCoupon(){
		// The voucher screen opens only when checkLogin returns true; the other gated rows follow
		// the same pattern.
		if(checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MyVoucherActivity.class);
			startActivity(intent);
		}
	}

	@OnClick({R.id.mine_balance_linear})
	public void jumpToRecharge(){
		if(checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MembershipGradeActivity.class);
			// Request 134: onActivityResult reloads on any result for this request.
			startActivityForResult(intent, 134);
		}
	}

	@OnClick(R.id.mineloginTv)
	public void mineloginclick(){
		// Once a nickname replaces the placeholder label, taps on it do nothing.
		if(mineloginTv.getText().equals("立即登录")) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			// Request 133: result 136 reloads the nickname and avatar
			// from the stored user.
			startActivityForResult(intent, 133);
		}
	}

	@OnClick({R.id.rl_mine2_recommend})
	public void jumpToCertificationClick(){
		if(checkLogin(mContext)) {
			// the certification status reply (274) decides between the dialogs and CertificationActivity
			User user = mPreferenceUtils.getUser();
			// Passing this routes the server reply to this fragment's getResult.
			AppClient.postCertificationStatus(user.getmId(), user.getmToken(), this);
		}
	}

	@OnClick({R.id.imageView})
	public void jumpToPersonData(){
		if(checkLogin(mContext)) {
			Intent intent = new Intent(mContext, PersonDataActivity.class);
			startActivity(intent);
		}
	}

	@OnClick({R.id.rl_mine3_address}) public void add_addressclick(){
		if(checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MyAddressActivity.class);
			startActivity(intent);
		}
	}

	@OnClick({R.id.rl_mine5_order}) public void myshoppingOrderclick(){
		if(checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MyOrderMenuActivity.class);
			// Request 145; onActivityResult tests resultCode against 145, so it reloads only when
			// the opened screen returns result 145.
			startActivityForResult(intent, 145);
		}
	}

	@OnClick({R.id.rl_mine5_my_return_goods}) public void myreturngoodsclick(){
		if(checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MyReturnGoodsMenuActivity.class);
			startActivity(intent);
		}
	}

	@OnClick({R.id.rl_mine6_collect}) public void my_collectclick(){
		if(checkLogin(mContext)) {
			Intent intent = new Intent(mContext, MyCollectActivity.class);
			startActivity(intent);
		}
	}

	@OnClick({R.id.rl_mine7_setting_info}) public void mysettingclick(){
		// The only row without a checkLogin gate.
		Intent intent = new Intent(mContext, MoreActivity.class);
		startActivityForResult(intent, 145);
	}

	/**
	 * A tab that is hidden when the event arrives is refreshed on its next
	 * setUserVisibleHint(true) instead.
	 */
	public void onEventMainThread(EventBean bean) {
		if (bean.getAction().equals("EVENT_REFRESH_UI") && isVisible) {
			initView();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 145){
			initView();
		}

		// Runs in addition to the resultCode check above, so request 134 with result 145 reloads
		// twice.
		if (requestCode == 134) {
			initView();
		}


		if (requestCode == 133) {
			switch (resultCode) {
				case 136:
					// Reads the user that the login screen stored before returning 136.
					User user = SharePreferenceUtils.getInstance(mContext).getUser();
					mineloginTv .setText(user.getmNick());
					DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_avatar)// 设置图片下载期间显示的图片
							.showImageForEmptyUri(R.drawable.icon_default_avatar)// 设置图片Uri为空或是错误的时候显示的图片
							.showImageOnFail(R.drawable.icon_default_avatar)        // 设置图片加载或解码过程中发生错误显示的图片
							.cacheInMemory(true)                                        // 设置下载的图片是否缓存在内存中
							.cacheOnDisc(false)                                        // 设置下载的图片是否缓存在SD卡中
							.resetViewBeforeLoading(false)  // 设置图片在下载前是否重置，复位
							.displayer(new RoundedBitmapDisplayer(100)) // 设置成圆角图片
							.build();
					ImageLoader.getInstance().displayImage(user.getmImage(), imageView, options);
					break;
				default:
					break;
			}
		}

	}

	/**
	 * The first two statuses both show the success dialog with the server's reason; any other
	 * status, including null, opens CertificationActivity.
	 */
	public void isHasCertification(CertificationStatusBean.DataEntity userInfo){
		String auth_status=userInfo.getStatus();
		String reason = userInfo.getReason();
		if("待审核".equals(auth_status)) {
			DialogUtil.showCertificationSuccessDialog(mContext, reason);
		} else if("审核通过".equals(auth_status)) {
			DialogUtil.showCertificationSuccessDialog(mContext,  reason);
		} else if("审核不通过".equals(auth_status)){
			DialogUtil.showCertificationDialog(mContext, reason);
		}else{
			Intent intent = new Intent(mContext,CertificationActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		// Every "{}" in the reply becomes "". For example {"data":{}} turns into {"data":""}, so
		// the bean reads an empty string instead of failing on an empty object.
		result = result.replace("{}", "\"\"");
		Gson gson = new Gson();
		if (type == 224) {
			// Sent before parsing, using the mUser set by the initView that made this request.
			getVoucherCountInfoApi(mUser.getmId(), mUser.getmToken());
			try {
				userInfo = gson.fromJson(result, UserInfo.class);
				if (userInfo != null) {
					updateView(userInfo.getData());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(type == 288) {
			try {
				ReasultBean data = gson.fromJson(result, ReasultBean.class);
				if (userInfo != null) {
					mine_coupon_amount.setText(data.getData());
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		if (type == 274) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Code "000" parses the status bean; any other code opens CertificationActivity
				// directly; a reply without "code" is only logged.
				if(jsonObject.has("code")){
					String code=jsonObject.getString("code");
					String data=jsonObject.getString("data");
					if(code.equals("000")){
						CertificationStatusBean certificationStatus = gson.fromJson(result,CertificationStatusBean.class);
						if(certificationStatus!=null){
							isHasCertification(certificationStatus.getData());
						}
					}else{
						Intent intent = new Intent(mContext,CertificationActivity.class);
						startActivity(intent);
					}
				}else{
					LogsUtil.error( "数据异常");
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogsUtil.error("isParse.Error="+e.getMessage());
			}
		}

		if (type== 405) {
			if (result!= null) {
				try {
					JSONObject object= new JSONObject(result);
					String data= object.getString("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				// Shown only when no reply text arrived for type 405.
				ToastUtil.DisplayToast(mContext,"数据解析异常!");
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops bus events from calling initView on views that are being torn down.
		EventBus.getDefault().unregister(this);
	}
}
