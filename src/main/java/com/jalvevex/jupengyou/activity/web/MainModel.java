/*
 * Holds the string list MainPresenter edits and shares with its adapter, plus a back-reference to
 * that presenter.
 */
package com.jalvevex.jupengyou.activity.web;

import java.util.ArrayList;

public class MainModel{
    MainPresenter mainPresenter;
    ArrayList<String> list = new ArrayList<>();

    //构造
    public MainModel(MainPresenter mainPresenter){
        this.mainPresenter = mainPresenter;
    }

}
