/*
 * Binds GoodsDetailActivity's view fields and click handlers for ButterKnife. inject looks up each
 * view by id in the given source, casts it to the field's type and stores it on the target. It
 * also attaches debouncing click listeners that forward to the target's handler methods. reset
 * later nulls the stored fields. Every lookup here is required, so inject must run after the
 * target's layout has been set.
 */
package com.jalvevex.jupengyou.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.jupengyou.R;

public class GoodsDetailActivity$$ViewInjector<T extends com.jalvevex.jupengyou.activity.goods.GoodsDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup is followed at once by its cast and, where one is bound, its listener, so the
   * shared local view always refers to the view just found. findRequiredView fails on an absent
   * id, which leaves every field after that point unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument names what the view is bound to and goes into the failure message when the
    // id is absent. castView reuses that text when the view has the wrong type for the field.
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.item_name_tv, "field 'item_name_tv'");
    target.item_name_tv = finder.castView(view, R.id.item_name_tv, "field 'item_name_tv'");
    view = finder.findRequiredView(source, R.id.item_descrip_tv, "field 'item_descrip_tv'");
    target.item_descrip_tv = finder.castView(view, R.id.item_descrip_tv, "field 'item_descrip_tv'");
    view = finder.findRequiredView(source, R.id.item_ratingbar, "field 'item_ratingbar'");
    target.item_ratingbar = finder.castView(view, R.id.item_ratingbar, "field 'item_ratingbar'");
    view = finder.findRequiredView(source, R.id.item_ratingbar_tv, "field 'item_ratingbar_tv'");
    target.item_ratingbar_tv = finder.castView(view, R.id.item_ratingbar_tv, "field 'item_ratingbar_tv'");
    view = finder.findRequiredView(source, R.id.item_sale_tv, "field 'item_sale_tv'");
    target.item_sale_tv = finder.castView(view, R.id.item_sale_tv, "field 'item_sale_tv'");
    view = finder.findRequiredView(source, R.id.item_lable_tv, "field 'item_lable_tv'");
    target.item_lable_tv = finder.castView(view, R.id.item_lable_tv, "field 'item_lable_tv'");
    view = finder.findRequiredView(source, R.id.item_price_tv, "field 'item_price_tv'");
    target.item_price_tv = finder.castView(view, R.id.item_price_tv, "field 'item_price_tv'");
    view = finder.findRequiredView(source, R.id.item_overdue_tv, "field 'item_overdue_tv'");
    target.item_overdue_tv = finder.castView(view, R.id.item_overdue_tv, "field 'item_overdue_tv'");
    view = finder.findRequiredView(source, R.id.item_count_tv, "field 'item_count_tv'");
    target.item_count_tv = finder.castView(view, R.id.item_count_tv, "field 'item_count_tv'");
    view = finder.findRequiredView(source, R.id.item_total_sale_tv, "field 'item_total_sale_tv'");
    target.item_total_sale_tv = finder.castView(view, R.id.item_total_sale_tv, "field 'item_total_sale_tv'");
    view = finder.findRequiredView(source, R.id.detail_stock_tv, "field 'detail_stock_tv'");
    target.detail_stock_tv = finder.castView(view, R.id.detail_stock_tv, "field 'detail_stock_tv'");
    view = finder.findRequiredView(source, R.id.detail_delivery_price_tv, "field 'detail_delivery_price_tv'");
    target.detail_delivery_price_tv = finder.castView(view, R.id.detail_delivery_price_tv, "field 'detail_delivery_price_tv'");
    view = finder.findRequiredView(source, R.id.bottom_deliver_tv, "field 'bottom_deliver_tv'");
    target.bottom_deliver_tv = finder.castView(view, R.id.bottom_deliver_tv, "field 'bottom_deliver_tv'");
    view = finder.findRequiredView(source, R.id.bottom_price_tv, "field 'bottom_price_tv'");
    target.bottom_price_tv = finder.castView(view, R.id.bottom_price_tv, "field 'bottom_price_tv'");
    view = finder.findRequiredView(source, R.id.top_collect_iv, "field 'top_collect_iv'");
    target.top_collect_iv = finder.castView(view, R.id.top_collect_iv, "field 'top_collect_iv'");
    // item_add_iv is both stored as a field and given a listener, so its description names the
    // field and countAdd together.
    view = finder.findRequiredView(source, R.id.item_add_iv, "field 'item_add_iv' and method 'countAdd'");
    target.item_add_iv = finder.castView(view, R.id.item_add_iv, "field 'item_add_iv'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself after handling the
    // current one, so a quick double tap reaches countAdd once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.countAdd();
        }
      });
    // Same pattern as item_add_iv, with the stored field and a listener that forwards to countSub.
    view = finder.findRequiredView(source, R.id.item_delete_iv, "field 'item_delete_iv' and method 'countSub'");
    target.item_delete_iv = finder.castView(view, R.id.item_delete_iv, "field 'item_delete_iv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.countSub();
        }
      });
    view = finder.findRequiredView(source, R.id.detail_rl, "field 'detail_rl'");
    target.detail_rl = finder.castView(view, R.id.detail_rl, "field 'detail_rl'");
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frame_layout'");
    target.frame_layout = finder.castView(view, R.id.frame_layout, "field 'frame_layout'");
    // From here on, views are looked up only to receive a listener and get no field, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.top_collect_rl, "method 'collectClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.collectClick();
        }
      });
    // This view and bottom_buy_now_tv both call addToCarshopClick with the clicked view. The
    // activity switches on that view's id to tell add-to-cart from buy-now.
    view = finder.findRequiredView(source, R.id.bottom_addto_shopcar_linear, "method 'addToCarshopClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addToCarshopClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_buy_now_tv, "method 'addToCarshopClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addToCarshopClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.go_to_buy_linear, "method 'goToBuyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goToBuyClick();
        }
      });
    view = finder.findRequiredView(source, R.id.bottom_customer_service_linear, "method 'jumpToChat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToChat();
        }
      });
    // The back icon is bound only for its click, which forwards to jumpToBack.
    view = finder.findRequiredView(source, R.id.top_back_iv, "method 'jumpToBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToBack();
        }
      });
  }

  /**
   * Nulls each field that inject set, so the target keeps no view references after this call. The
   * listeners inject attached stay on their views.
   */
  @Override public void reset(T target) {
    target.convenientBanner = null;
    target.item_name_tv = null;
    target.item_descrip_tv = null;
    target.item_ratingbar = null;
    target.item_ratingbar_tv = null;
    target.item_sale_tv = null;
    target.item_lable_tv = null;
    target.item_price_tv = null;
    target.item_overdue_tv = null;
    target.item_count_tv = null;
    target.item_total_sale_tv = null;
    target.detail_stock_tv = null;
    target.detail_delivery_price_tv = null;
    target.bottom_deliver_tv = null;
    target.bottom_price_tv = null;
    target.top_collect_iv = null;
    target.item_add_iv = null;
    target.item_delete_iv = null;
    target.detail_rl = null;
    target.frame_layout = null;
  }
}
