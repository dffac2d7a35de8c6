/*
 * Adds the goods detail, favourite, attribute, cart, stock and service phone requests to
 * BaseActivity's helpers. Each helper hands its arguments to AppClient with this activity as the
 * callback, so the reply comes back through getResult with its type number. None of these helpers
 * opens the progress dialog.
 */
package com.jalvevex.jupengyou.activity.base;

import com.jalvevex.jupengyou.network.AppClient;

/**
 * Base of the screens that host fragments (getSupportFragmentManager): BaseActivity's helpers plus
 * the goods requests. Replies come to getResult, which subclasses override after calling super.
 */
public class BaseFragmentActivity extends BaseActivity {

    public void getGoodsListDetailInfoApi(String goodsId) {
        AppClient.getGoodsListDetailInfo(goodsId, this);
    }

    public void postIsMyFavouritesApi(String uid, String token, String goodsId) {
        AppClient.postIsMyFavourites(uid, token, goodsId, this);
    }

    public void postAddMyFavouritesApi(String uid, String token, String goodsId) {
        AppClient.postAddMyFavourites(uid, token, goodsId, this);
    }

    public void postCancelMyFavouritesApi(String uid, String token, String goodsId) {
        // A favourite is cancelled through AppClient.postDelFromCollect, with the same three
        // values.
        AppClient.postDelFromCollect(uid, token, goodsId, this);
    }

    public void getGoodAttrInfoApi(String uid, String token, String goodsId) {
        AppClient.getGoodAttrInfo(uid, token, goodsId, this);
    }

    public void postAddToCarShopApi(String uid, String token, String goodsId, String price, String count, String speces) {
        AppClient.postAddToCarShop(uid, token, goodsId, price, count, speces, this);
    }

    public void getGoodsRestNumberApi(String uid, String token, String goodsId) {
        AppClient.getGoodsRestNumber(uid, token, goodsId, this);
    }

    public void getKefuPhoneApi() {
        AppClient.getKefuPhone(this);
    }
}
