/*
 * Plain event holder of six strings: a snackbar message, button label and URL, a popup image and
 * URL, and a page name. Every field starts as "", so a getter returns "" until its setter is
 * called.
 */
package com.jalvevex.jupengyou.activity.web.EventBus;

public class SetUrlEventBus{

    String snackbar_msg = "";
    String snackbar_btn = "";
    String snackbar_url = "";
    String popup_image = "";
    String popup_url = "";
    String pagename = "";

    /**
     * Setters store the value as given, so passing null replaces the "" default and the getter
     * then returns null.
     */
    public void setPagename(String pagename){
        this.pagename = pagename;
    }
    public String getPagename(){
        return  pagename;
    }
    public void setPopup_url(String popup_url){
        this.popup_url = popup_url;
    }
    public String getPopup_url(){
        return popup_url;
    }
    public void setPopup_image(String popup_image){
        this.popup_image = popup_image;
    }
    public String getPopup_image(){
        return popup_image;
    }
    public void setSnackbar_url(String snackbar_url){
        this.snackbar_url = snackbar_url;
    }
    public String getSnackbar_url(){
        return snackbar_url;
    }
    public void setSnackbar_btn(String snackbar_btn){
        this.snackbar_btn = snackbar_btn;
    }
    public String getSnackbar_btn(){
        return snackbar_btn;
    }
    public void setSnackbar_msg(String snackbar_msg){
        this.snackbar_msg = snackbar_msg;
    }
    public String getSnackbar_msg(){
        return snackbar_msg;
    }

}
