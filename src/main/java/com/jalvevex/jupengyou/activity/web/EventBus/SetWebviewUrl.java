/*
 * Event holding one URL string, which stays null until setUrl is called.
 */
package com.jalvevex.jupengyou.activity.web.EventBus;

public class SetWebviewUrl {

    String url;

    public void setUrl(String url){
        this.url=url;
    }
    public String getUrl(){
        return url;
    }
}
