/*
 * Callback delivering a String result together with an int type code.
 */
package com.jalvevex.jupengyou.activity.interfaces;

public interface GetResultCallBack {

    public void getResult(String result, int type);
}
