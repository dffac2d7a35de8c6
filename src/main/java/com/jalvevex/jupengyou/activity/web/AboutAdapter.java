/*
 * Binds a list of strings to a RecyclerView, one text row per entry, by inflating item_about and
 * writing the entry into its text view.
 */
package com.jalvevex.jupengyou.activity.web;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvevex.jupengyou.R;

import java.util.ArrayList;

/**
 * The about page's list of page load times (MainModel.list), one row each.
 */
public class AboutAdapter extends RecyclerView.Adapter<AboutAdapter.ViewHolder> {

    private final Context mContext;
    private ArrayList<String> mList;

    public AboutAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mList = list;
    }

    public void setList(ArrayList<String> list) {
        // Only swaps the list reference; the screen changes once the adapter is notified.
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_about, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.timeTv.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        // Reads the same current list as onBindViewHolder, so the count and the bound rows agree.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once per holder, so binding only sets the text.
         */
        final TextView timeTv;

        ViewHolder(View itemView) {
            super(itemView);
            timeTv = (TextView) itemView.findViewById(R.id.about_time_tv);
        }
    }
}
