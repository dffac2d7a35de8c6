/*
 * Listener for item clicks and for sub-view clicks given by choice; NewProductRushActivity
 * implements onItemClick only.
 */
package com.jalvevex.jupengyou.activity.interfaces;

import android.view.View;

public interface ItemMultClickListener {
    void onItemClick(View view, int postion);

    void onItemSubViewClick(int choice, int postion);
}
