package com.jalvevex.jupengyou.activity.web.Util;

/**
 * Address of the config service; the callers append the request name ("featheryi.purchase").
 */
public class API {
    public static final String URL = "http://config.example/api/";
}
