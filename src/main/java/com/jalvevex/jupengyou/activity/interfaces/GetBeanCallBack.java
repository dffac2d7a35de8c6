/*
 * Generic callback delivering a typed result together with an int type code.
 */
package com.jalvevex.jupengyou.activity.interfaces;

public interface GetBeanCallBack<T> {

    public void getResult(T result, int type);
}
