/*
 * Shows the goods description and its pictures from shared state that the detail screen fills: the
 * stored description preference and Constant.goodPhotos. The fragment listens on EventBus from the
 * moment its view is made until the view is destroyed. Each EVENT_GET_GOODS_DETAIL rebuilds the
 * page from that state.
 */
package com.jalvevex.jupengyou.activity.goods;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.bean.EventBean;
import com.jalvevex.jupengyou.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * The first tab page of the goods detail (商品详情): the description that the detail stored under
 * CONFIG_PREFERENCE_GOODS_DES and the goods' pictures (Constant.goodPhotos) under it. Filled when
 * the view is made and again on EVENT_GET_GOODS_DETAIL.
 */
public class GAFrag extends Fragment {
    TextView goods_des_tv;
    LinearLayout goods_des_linear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_des, container, false);
        goods_des_tv = (TextView) view.findViewById(R.id.goods_des_tv);
        goods_des_linear = (LinearLayout) view.findViewById(R.id.goods_des_linear);
        // Registered here and unregistered in onDestroyView, so events arrive only while the views
        // exist.
        EventBus.getDefault().register(this);
        updateView();
        return view;
    }

    private void updateView() {
        goods_des_tv.setText(PreferenceUtil.getStringPreference(goods_des_tv.getContext(), Constant.CONFIG_PREFERENCE_GOODS_DES));
        // Keeps the first child and drops the pictures added earlier. For example, with 4 children
        // removeViews(1, 3) leaves one, so a refresh does not stack a second set.
        goods_des_linear.removeViews(1, goods_des_linear.getChildCount() - 1);
        for (String url : Constant.goodPhotos) {
            ImageView imageView = new ImageView(goods_des_linear.getContext());
            // adjustViewBounds lets each picture keep its aspect ratio.
            imageView.setAdjustViewBounds(true);
            goods_des_linear.addView(imageView);
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }

    public void onEventMainThread(EventBean bean) {
        // Events with any other action leave the page as it is.
        if (bean.getAction().equals("EVENT_GET_GOODS_DETAIL")) {
            updateView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
