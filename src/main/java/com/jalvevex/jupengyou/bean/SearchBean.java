package com.jalvevex.jupengyou.bean;

/**
 * A search result; the detail screen only declares it.
 */
public class SearchBean {
}
