/*
 * Draws each attribute row as its name plus a strip of label views built afresh on every bind, and
 * keeps one chosen label name per row in mChosen. initSelectProMap must run with the rows before
 * the list is shown or read: getView and getSelectProMap index mChosen by row, and the constructor
 * leaves it empty. A tap stores the name, redraws every row so the earlier choice turns grey, then
 * tells the listener.
 */
package com.jalvevex.jupengyou.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvevex.jupengyou.R;
import com.jalvevex.jupengyou.activity.interfaces.ItemMoreClickListener;
import com.jalvevex.jupengyou.bean.LableBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The attribute rows of the selection popup. Each row is one map: "type" its name (String) and
 * "lable" its label names (ArrayList of String). A tapped label becomes the row's choice, shown
 * orange, and onItemSubViewClick(labelIndex, rowPosition) follows.
 */
public class PropertyAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<HashMap<String, Object>> mList;
    private ItemMoreClickListener mListener;
    /** The chosen label name of each row, "" while unchosen. */
    private List<String> mChosen = new ArrayList<>();

    public PropertyAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Takes the rows as they are now and clears every choice.
     */
    public void initSelectProMap(ArrayList<HashMap<String, Object>> list) {
        mList = list;
        mChosen.clear();
        // One "" per row, so 3 rows give ["", "", ""].
        for (int i = 0; i < list.size(); i++) {
            mChosen.add("");
        }
        notifyDataSetChanged();
    }

    /**
     * One LableBean per row: the row's type and its chosen name ("" while unchosen).
     */
    public List<LableBean> getSelectProMap() {
        List<LableBean> select = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // Rows Colour and Size, with only Size chosen as "XL", give (Colour, "") and (Size,
            // "XL").
            select.add(new LableBean((String) mList.get(i).get("type"), mChosen.get(i)));
        }
        return select;
    }

    public void setItemClickListener(ItemMoreClickListener listener) {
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
    @SuppressWarnings("unchecked")
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_property, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.property_type_tv)).setText((String) mList.get(position).get("type"));
        LinearLayout lables_ll = (LinearLayout) convertView.findViewById(R.id.property_lables_ll);
        // A recycled row still holds the labels of the row it last showed, so those are removed
        // before this row's labels are added.
        lables_ll.removeAllViews();
        final ArrayList<String> lables = (ArrayList<String>) mList.get(position).get("lable");
        for (int i = 0; i < lables.size(); i++) {
            final int index = i;
            TextView lable = new TextView(mContext);
            lable.setText(lables.get(i));
            lable.setTextColor(Color.BLACK);
            lable.setPadding(20, 10, 20, 10);
            // Matched by name, so two labels with the same name in one row both show orange.
            lable.setBackgroundColor(lables.get(i).equals(mChosen.get(position)) ? Color.rgb(255, 152, 0) : Color.LTGRAY);
            lable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the row's earlier choice; tapping the chosen label again keeps it
                    // chosen.
                    mChosen.set(position, lables.get(index));
                    notifyDataSetChanged();
                    if (mListener != null) {
                        // The listener gets the label index, then the row position; the second
                        // label of the first row gives (1, 0).
                        mListener.onItemSubViewClick(index, position);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Spaces each label 20 pixels from the next.
            params.rightMargin = 20;
            lables_ll.addView(lable, params);
        }
        return convertView;
    }
}
