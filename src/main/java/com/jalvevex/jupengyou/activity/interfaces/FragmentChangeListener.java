/*
 * Single-method callback that reports an int position to its implementer.
 */
package com.jalvevex.jupengyou.activity.interfaces;

public interface FragmentChangeListener {
    public void onCurrentposition(int position);
}
