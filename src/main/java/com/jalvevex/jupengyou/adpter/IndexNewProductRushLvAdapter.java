/*
 * Shows a list of goods rows, each with image, title and price, and reports taps to a listener by
 * position. The list passed in is kept, and clearAll and addAll change it in place before
 * redrawing.
 */
package com.jalvevex.jupengyou.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.interfaces.ItemMultClickListener;
import com.jalvevex.jupengyou.bean.GoodsCategoryBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The new products' rows: image, title and price. A tap on a row calls onItemClick with its
 * position. The mode is taken as given; this list shows every mode alike.
 */
public class IndexNewProductRushLvAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsCategoryBean.DataEntity.DatasEntity> mList;
    private ItemMultClickListener mListener;

    public IndexNewProductRushLvAdapter(Context context, List<GoodsCategoryBean.DataEntity.DatasEntity> list, int mode) {
        mContext = context;
        // The same list object is kept, so clearAll and addAll also change the caller's list.
        mList = list;
    }

    public void clearAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<GoodsCategoryBean.DataEntity.DatasEntity> list) {
        // Appends after the existing rows: 10 rows plus 10 gives 20, and the new rows take
        // positions 10 to 19.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemMultClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; a recycled row's contents are overwritten
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_product_rush, parent, false);
        }
        // A price of 25, for example, shows as "¥25" in the price view.
        GoodsCategoryBean.DataEntity.DatasEntity bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.item_goods_title_tv)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.item_goods_price_tv)).setText("¥" + bean.getPrice());
        ImageLoader.getInstance().displayImage(bean.getImg(), (ImageView) convertView.findViewById(R.id.item_goods_iv));
        // The listener is set again on each bind because a recycled row may have shown another
        // position; the captured position is this call's.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }
}
