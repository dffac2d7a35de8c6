/*
 * Listener for item clicks with their view, and for sub-view clicks given by choice and position.
 */
package com.jalvevex.jupengyou.activity.interfaces;

import android.view.View;

public interface ItemExamClickListener {
    void onItemClick(View view, int postion);
    void onItemSubViewClick(int choice, int postion);
}
