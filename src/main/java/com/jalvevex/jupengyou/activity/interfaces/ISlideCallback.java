/*
 * Two callbacks that open or close details, each with an animate flag.
 */
package com.jalvevex.jupengyou.activity.interfaces;

public interface ISlideCallback {

    public void openDetails(boolean animate);
    public void closeDetails(boolean animate);
}
