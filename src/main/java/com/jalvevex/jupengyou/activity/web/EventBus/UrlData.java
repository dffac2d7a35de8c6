/*
 * Plain holder of 21 strings with a getter and setter for each. It holds a version, a URL, payment
 * and promotion values, and popup and snackbar settings for three groups named home, promote and
 * payment. It also holds an upgrade version and URL. Every field starts as "", so unread or unset
 * values come back as empty strings rather than null.
 */
package com.jalvevex.jupengyou.activity.web.EventBus;

public class UrlData {

    /**
     * version and upgrade_version are separate fields; nothing here compares them, so any check
     * for a newer version is up to the caller.
     */
    String version = "";
    String url = "";
    String payment = "";
    String promotion = "";
    /**
     * Popup settings come as an image and URL pair for each group, the same shape as
     * SetUrlEventBus's popup_image and popup_url.
     */
    String popup_home_image = "";
    String popup_home_url = "";
    String popup_promote_image = "";
    String popup_promote_url = "";
    String popup_payment_image = "";
    String popup_payment_url = "";
    /**
     * Snackbar settings come as a message, button label and URL trio for each group, the same
     * shape as SetUrlEventBus's snackbar fields.
     */
    String snack_home_msg = "";
    String snack_home_btn = "";
    String snack_home_url = "";
    String snack_promote_msg = "";
    String snack_promote_btn = "";
    String snack_promote_url = "";
    String snack_payment_msg = "";
    String snack_payment_btn = "";
    String snack_payment_url = "";
    String upgrade_version = "";
    String upgrade_url = "";

    /**
     * Every accessor only assigns or returns, with no trimming or validation; a null passed to a
     * setter overrides the "" default.
     */
    public void setUpgrade_version(String upgrade_version){
        this.upgrade_version = upgrade_version;
    }
    public String getUpgrade_version(){
        return upgrade_version;
    }
    public void setUpgrade_url(String upgrade_url){
        this.upgrade_url = upgrade_url;
    }
    public String getUpgrade_url(){
        return upgrade_url;
    }
    public void setSnack_payment_url(String snack_payment_url){
        this.snack_payment_url = snack_payment_url;
    }
    public String getSnack_payment_url(){
        return snack_payment_url;
    }
    public void setSnack_payment_btn(String snack_payment_btn){
        this.snack_payment_btn = snack_payment_btn;
    }
    public String getSnack_payment_btn(){
        return snack_payment_btn;
    }
    public void setSnack_payment_msg(String snack_payment_msg){
        this.snack_payment_msg = snack_payment_msg;
    }
    public String getSnack_payment_msg(){
        return snack_payment_msg;
    }
    public void setSnack_promote_url(String snack_promote_url){
        this.snack_promote_url = snack_promote_url;
    }
    public String getSnack_promote_url(){
        return snack_promote_url;
    }
    public void setSnack_promote_btn(String snack_promote_btn){
        this.snack_promote_btn = snack_promote_btn;
    }
    public String getSnack_promote_btn(){
        return snack_promote_btn;
    }
    public void setSnack_promote_msg(String snack_promote_msg){
        this.snack_promote_msg = snack_promote_msg;
    }
    public String getSnack_promote_msg(){
        return snack_promote_msg;
    }
    public void setSnack_home_url(String snack_home_url){
        this.snack_home_url = snack_home_url;
    }
    public String getSnack_home_url(){
        return snack_home_url;
    }
    public void setSnack_home_btn(String snack_home_btn){
        this.snack_home_btn = snack_home_btn;
    }
    public String getSnack_home_btn(){
        return snack_home_btn;
    }
    public void setSnack_home_msg(String snack_home_msg){
        this.snack_home_msg = snack_home_msg;
    }
    public String getSnack_home_msg(){
        return snack_home_msg;
    }
    public void setPopup_payment_url(String popup_payment_url){
        this.popup_payment_url = popup_payment_url;
    }
    public String getPopup_payment_url(){
        return popup_payment_url;
    }
    public void setPopup_payment_image(String popup_payment_image){
        this.popup_payment_image = popup_payment_image;
    }
    public String getPopup_payment_image(){
        return popup_payment_image;
    }
    public void setPopup_promote_url(String popup_promote_url){
        this.popup_promote_url = popup_promote_url;
    }
    public String getPopup_promote_url(){
        return popup_promote_url;
    }
    public void setPopup_promote_image(String popup_promote_image){
        this.popup_promote_image = popup_promote_image;
    }
    public String getPopup_promote_image(){
        return popup_promote_image;
    }
    public void setPopup_home_url(String popup_home_url){
        this.popup_home_url = popup_home_url;
    }
    public String getPopup_home_url(){
        return popup_home_url;
    }
    public void setPopup_home_image(String popup_home_image){
        this.popup_home_image = popup_home_image;
    }
    public String getPopup_home_image(){
        return popup_home_image;
    }
    public void setPromotion(String promotion){
        this.promotion = promotion;
    }
    public String getPromotion(){
        return promotion;
    }
    public void setPayment(String payment){
        this.payment = payment;
    }
    public String getPayment(){
        return payment;
    }
    public void setUrl(String url){
        this.url= url;
    }
    public String getUrl(){
        return url;
    }
    public void setVersion(String version){
        this.version = version;
    }
    public String getVersion(){
        return version;
    }
}
