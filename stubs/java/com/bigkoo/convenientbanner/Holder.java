package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner library's page holder: makes a page's view and fills it with the item
 * at its position.
 */
public interface Holder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
