/*
 * Binds the three TextView fields and the three click handlers of RechargeActivity to views that
 * ButterKnife's Finder looks up in source. The reset method clears those fields again. Each
 * handler is wrapped in a DebouncingOnClickListener, which debounces repeated taps before calling
 * the target's method.
 */
package com.jalvevex.jupengyou.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.jupengyou.R;

public class RechargeActivity$$ViewInjector<T extends RechargeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every view bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.recharge_money_tv, "field 'recharge_money_tv'");
    target.recharge_money_tv = finder.castView(view, R.id.recharge_money_tv, "field 'recharge_money_tv'");
    view = finder.findRequiredView(source, R.id.recharge_wx_right_iv, "field 'recharge_wx_right_iv'");
    target.recharge_wx_right_iv = finder.castView(view, R.id.recharge_wx_right_iv, "field 'recharge_wx_right_iv'");
    view = finder.findRequiredView(source, R.id.recharge_aliy_right_iv, "field 'recharge_aliy_right_iv'");
    target.recharge_aliy_right_iv = finder.castView(view, R.id.recharge_aliy_right_iv, "field 'recharge_aliy_right_iv'");
    // Click bindings only look up the view and attach a listener. No field is stored for them.
    view = finder.findRequiredView(source, R.id.recharge_confirm_btn, "method 'confirmPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.confirmPay();
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_wx_rl, "method 'jumpToWxPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToWxPay();
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_aliy_rl, "method 'jumpToAliyPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToAliyPay();
        }
      });
  }

  /**
   * Nulls the three injected fields. The listeners attached in inject are not touched here.
   */
  @Override public void reset(T target) {
    target.recharge_money_tv = null;
    target.recharge_wx_right_iv = null;
    target.recharge_aliy_right_iv = null;
  }
}
