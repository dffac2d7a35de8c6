/*
 * Binds MineFragment's views and click handlers. inject looks up each view by id in source through
 * the finder, casts it and stores it in the matching field on target, then attaches a
 * DebouncingOnClickListener that forwards taps to the named method on target. reset clears only
 * the six stored view fields; the listeners stay on the views.
 */
package com.jalvevex.jupengyou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.jupengyou.R;

public class MineFragment$$ViewInjector<T extends com.jalvevex.jupengyou.fragment.MineFragment>
		implements ButterKnife.Injector<T> {

	/**
	 * findRequiredView raises an error when an id is absent from source, so every view listed here
	 * must exist in the inflated layout; the description string names the field or method that
	 * needed it.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each listener reads target, not view, so reuse is
		// harmless.
		View view;
		view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'jumpToPersonData'");
		// castView yields the field's declared type, ImageView here and TextView for the others.
		target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
		// The debouncing listener drops a second tap that arrives before the first has been
		// handled, so a double tap opens one screen rather than two.
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.jumpToPersonData();
					}
				});
		view = finder.findRequiredView(source, R.id.top_title_tv, "field 'top_title_tv'");
		target.top_title_tv = finder.castView(view, R.id.top_title_tv, "field 'top_title_tv'");
		view = finder.findRequiredView(source, R.id.mineloginTv, "field 'mineloginTv' and method 'mineloginclick'");
		target.mineloginTv = finder.castView(view, R.id.mineloginTv, "field 'mineloginTv'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.mineloginclick();
					}
				});
		view = finder.findRequiredView(source, R.id.mine_identityTv, "field 'mine_identityTv'");
		target.mine_identityTv = finder.castView(view, R.id.mine_identityTv, "field 'mine_identityTv'");
		view = finder.findRequiredView(source, R.id.mine_coupon_amount, "field 'mine_coupon_amount'");
		target.mine_coupon_amount = finder.castView(view, R.id.mine_coupon_amount, "field 'mine_coupon_amount'");
		view = finder.findRequiredView(source, R.id.mine_balance_amount, "field 'mine_balance_amount'");
		target.mine_balance_amount = finder.castView(view, R.id.mine_balance_amount, "field 'mine_balance_amount'");
		// Views bound only for a click are not stored on target, so reset has nothing to clear for
		// them.
		view = finder.findRequiredView(source, R.id.top_right_rl, "method 'mineMessageTipclick'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.mineMessageTipclick();
					}
				});
		view = finder.findRequiredView(source, R.id.mine_coupon_linear, "method 'jumpToCoupon'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.jumpToCoupon();
					}
				});
		view = finder.findRequiredView(source, R.id.mine_balance_linear, "method 'jumpToRecharge'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.jumpToRecharge();
					}
				});
		view = finder.findRequiredView(source, R.id.rl_mine2_recommend, "method 'jumpToCertificationClick'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.jumpToCertificationClick();
					}
				});
		view = finder.findRequiredView(source, R.id.rl_mine3_address, "method 'add_addressclick'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.add_addressclick();
					}
				});
		view = finder.findRequiredView(source, R.id.rl_mine5_order, "method 'myshoppingOrderclick'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.myshoppingOrderclick();
					}
				});
		view = finder.findRequiredView(source, R.id.rl_mine5_my_return_goods, "method 'myreturngoodsclick'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.myreturngoodsclick();
					}
				});
		view = finder.findRequiredView(source, R.id.rl_mine6_collect, "method 'my_collectclick'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.my_collectclick();
					}
				});
		view = finder.findRequiredView(source, R.id.rl_mine7_setting_info, "method 'mysettingclick'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View p0) {
						target.mysettingclick();
					}
				});
	}

	/**
	 * Called when the fragment unbinds its views; afterwards any use of these fields throws
	 * NullPointerException until inject runs again.
	 */
	@Override public void reset(T target) {
		target.imageView = null;
		target.top_title_tv = null;
		target.mineloginTv = null;
		target.mine_identityTv = null;
		target.mine_coupon_amount = null;
		target.mine_balance_amount = null;
	}
}
