package com.jalvevex.jupengyou.activity.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Intent, preference and request-type keys shared by the screens, and a little shared state.
 * The request types lie above every type number that AppClient uses (200-291, 404, 405).
 */
public class Constant {
    public static final String CONFIG_INTENT_ID = "config_intent_id";
    public static final String CONFIG_INTENT_IMG = "config_intent_img";
    public static final String CONFIG_IS_BACKTO_LIST = "config_is_backto_list";
    public static final String CONFIG_INTENT_IS_FROM_SEARCH = "config_intent_is_from_search";
    public static final String CONFIG_INTENT_RECHARGE_MONEY = "config_intent_recharge_money";
    public static final String CONFIG_INENT_ORDER_BEAN_LIST = "config_intent_order_bean_list";
    public static final String CONFIG_INENT_ORDER_ATTR = "config_intent_order_attr";
    public static final String CONFIG_INENT_ORDER_SUM_PRICE = "config_intent_order_sum_price";
    public static final String CONFIG_INENT_IS_CASH_BACK = "config_intent_is_cash_back";
    public static final String CONFIG_INENT_IS_BUY_NOW = "config_intent_is_buy_now";

    public static final String CONFIG_PREFERENCE_GOODS_ID = "config_preference_goods_id";
    public static final String CONFIG_PREFERENCE_GOODS_DES = "config_preference_goods_des";
    public static final String CONFIG_PREFERENCE_IS_SEARCH_DIRECT = "config_preference_is_search_direct";
    public static final String CONFIG_IS_LOGIN = "config_is_login";

    public static final int API_GET_PHONE_CODE_SUCCESS = 1001;
    public static final int API_GET_PAY_PWD_PHONE_CODE_SUCCESS = 1002;
    public static final int API_POST_DEL_SHOP_CART_SUCCESS = 1003;
    public static final int REQUEST_TYPE_UPLOAD_PICS = 1004;

    /** The avatar address of the user shown last. */
    public static String CURRENT_AVATAR = "";
    /** The stock of the attribute chosen in the goods detail's popup. */
    public static int CURRENT_REST_NUM = 0;
    /** The banner pictures of the goods detail shown last. */
    public static List<String> goodPhotos = new ArrayList<>();
}
