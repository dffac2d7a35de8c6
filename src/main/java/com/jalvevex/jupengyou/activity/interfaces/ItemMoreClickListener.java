/*
 * Listener for item clicks, for sub-view clicks by choice, and for nested clicks that add a
 * sub-position inside the item.
 */
package com.jalvevex.jupengyou.activity.interfaces;

import android.view.View;

public interface ItemMoreClickListener {
    void onItemClick(View view, int postion);
    void onItemSubViewClick(int choice, int postion);
    void onItemMulViewClick(int choice, int postion, int subPosition);
}
