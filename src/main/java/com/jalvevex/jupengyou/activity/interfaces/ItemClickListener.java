/*
 * Listener for an item's click, long click and sub-view click, each given the view and its
 * position.
 */
package com.jalvevex.jupengyou.activity.interfaces;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int postion);

    void onItemLongClick(View view, int postion);
    void onItemSubViewClick(View view, int postion);
}
