/*
 * Binds views for NewProductRushActivity: inject finds the pull-to-refresh list by id and stores
 * it in the activity's base_lv field, then gives the top-right text view a debouncing click
 * listener that calls rules(). reset clears only base_lv.
 */
package com.jalvevex.jupengyou.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.jupengyou.R;

public class NewProductRushActivity$$ViewInjector<T extends NewProductRushActivity> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.base_lv, "field 'base_lv'");
		target.base_lv = finder.castView(view, R.id.base_lv, "field 'base_lv'");
		view = finder.findRequiredView(source, R.id.top_right_tv, "method 'rules'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					android.view.View p0
				) {
					target.rules();
				}
			});
	}

	@Override
	public void reset(T target) {
		target.base_lv = null;
	}
}
