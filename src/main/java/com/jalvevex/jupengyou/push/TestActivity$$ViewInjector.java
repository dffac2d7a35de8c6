/*
 * Binds TestActivity's jpush_content TextView from source through ButterKnife's Finder, which
 * fails with the quoted description when the view is absent. The reset method nulls the field
 * again.
 */
package com.jalvevex.jupengyou.push;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvevex.jupengyou.R;

public class TestActivity$$ViewInjector<T extends TestActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jpush_content, "field 'jpush_content'");
    target.jpush_content = finder.castView(view, R.id.jpush_content, "field 'jpush_content'");
  }

  @Override public void reset(T target) {
    target.jpush_content = null;
  }
}
