package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner library's view: a pager of holder-made pages over a list, a row of
 * indicator points under it (index 0 of the drawables = other page, 1 = shown page), and turning
 * to the next page every few seconds while started.
 */
public class ConvenientBanner<T> extends FrameLayout {

    /** Page transitions; the default one moves pages without any transform. */
    public enum Transformer { DefaultTransformer }

    private final ViewPager pager;
    private final LinearLayout indicators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator<? extends Holder<T>> creator;
    private int[] indicatorIds;
    private long interval;
    private boolean turning;

    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                int count = data.size();
                if (count > 1) {
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                }
                handler.postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        addView(indicators, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        creator = holderCreator;
        data = datas;
        pager.setAdapter(new BannerAdapter());
        buildIndicators();
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        indicatorIds = pageIndicatorIds;
        buildIndicators();
        return this;
    }

    /**
     * This stub ignores the transformer and sets nothing on the pager, unlike the library's
     * banner, which applies the chosen transformer to its pager.
     */
    public ConvenientBanner<T> setPageTransformer(Transformer transformer) {
        return this;
    }

    public void startTurning(long turningTime) {
        stopTurning();
        interval = turningTime;
        turning = true;
        handler.postDelayed(turner, turningTime);
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turner);
    }

    private void buildIndicators() {
        indicators.removeAllViews();
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(5, 0, 5, 10);
            indicators.addView(point);
        }
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    /** One page per item, each made by a new holder. */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder<T> holder = creator.createHolder();
            View page = holder.createView(getContext());
            holder.updateUI(getContext(), position, data.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
