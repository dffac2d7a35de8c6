/*
 * Turns app actions into HTTP calls against the shop backend and sends each reply to a
 * caller-supplied GetResultCallBack, together with an integer type that tells the caller which
 * request answered. Most static request methods first store their callback in the shared
 * mCallback. They then build either a GET address with String.format or a form map, and pass it to
 * get, getWithCheck, getWithOutCheck, post or postWithOutCheck, which copy mCallback into a local
 * and send through OkHttpClientManager asynchronously. The checked helpers forward the body with
 * the request's type only when isParse finds code "000", otherwise with 405; a transport error
 * arrives as 404 with the request text. The instance methods uploadImgs and fileUpload shrink and
 * upload several photos, gather the answers into one ImgBean, and count replies in pos so the
 * result is reported once per batch.
 */
package com.jalvevex.jupengyou.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.jalvevex.jupengyou.activity.base.Constant;
import com.jalvevex.jupengyou.activity.interfaces.GetBeanCallBack;
import com.jalvevex.jupengyou.activity.interfaces.GetResultCallBack;
import com.jalvevex.jupengyou.bean.CartCalcBean;
import com.jalvevex.jupengyou.bean.CountBean;
import com.jalvevex.jupengyou.bean.ImageBeanForOrder;
import com.jalvevex.jupengyou.bean.ImgBean;
import com.jalvevex.jupengyou.bean.LableBean;
import com.jalvevex.jupengyou.util.FileUtils;
import com.jalvevex.jupengyou.util.ImageUtils;
import com.jalvevex.jupengyou.util.LogsUtil;
import com.jalvevex.jupengyou.util.OkHttpClientManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mCallback is a single static slot, so a helper captures whatever callback was stored last before
 * it ran. That is why each request method writes mCallback immediately before calling its helper.
 */
public class AppClient {

    /**
     * Holds the last callback handed to a request method. Helpers read it once when they start, so
     * a reply that arrives later still goes to its own request's callback, even if another request
     * has overwritten this field in the meantime. A null captured here makes getResult fail when
     * the reply arrives.
     */
    public static GetResultCallBack mCallback;
    public static final String TAG = "AppClient";

    /**
     * Every endpoint constant below is appended to this root, except three full addresses that
     * stand on their own. Constants ending in ? carry no query of their own: post sends its map as
     * the body to them, and get calls them as they stand. Constants with %s placeholders are
     * filled positionally by String.format in the request methods, so the argument order there
     * must match the placeholder order here.
     */
    public static final String BASE_URL = "http://shop.example:8080/AllBuyApp/";
    /**
     * A full address outside BASE_URL with two placeholders, id then uid. getFoodMenuDetailInfo
     * fills it and fetches it through getWithOutCheck, so its reply is forwarded without the code
     * check.
     */
    public static final String API_GET_DELICIOUS_FOOD_DETAIL = "http://recipes.example/api/caipu/Module_data?id=%s&uid=%s&os=android";
    public static final String API_POST_USER_REGISTER_INFO = BASE_URL + "user/signUp?";
    public static final String API_POST_IMMEDIATE_BUT_GET_ORDERID = BASE_URL + "cart/buyNow?";
    public static final String API_POST_LOGIN_BY_PASSWORD_INFO = BASE_URL + "user/login?";
    /**
     * Same path as the password login. postCodeLogin and postPasswordLogin differ only in sending
     * vercode or password alongside mobile, and both report with type 286.
     */
    public static final String API_POST_LOGIN_BY_CODE_INFO = BASE_URL + "user/login?";
    public static final String API_GET_LOGIN_INFO = BASE_URL + "/user/sns?snsid=%s";
    public static final String API_POST_SUGGEST_INFO = BASE_URL + "feedback/add?";
    public static final String API_GET_USER_INFO = BASE_URL + "user/info?lt-id=%s&lt-token=%s";
    public static final String API_GET_USER_BASE_INFO = BASE_URL + "user/personInfo?lt-id=%s&lt-token=%s";
    public static final String API_POST_MYREWARDDETAIL_INFO = BASE_URL + "spread/getRewards?";
    public static final String API_POST_MYRECOMMENDDETAIL_INFO = BASE_URL + "spread/getInvitedByMe?";
    public static final String API_POST_SUMREWARD_INFO = BASE_URL + "spread/getSumRewards?";
    public static final String API_POST_COMPLAINT_INFO = BASE_URL + "user/complaint?";
    public static final String API_GET_H5_URL = BASE_URL + "user/share_url?";
    public static final String API_GET_RELUS = BASE_URL + "activity/sharePageTip?";
    public static final String API_GET_CASH_BACK_RELUS = BASE_URL + "activity/cashBackRule?";
    public static final String API_GET_CASH_BACK_INTRODUCTION = BASE_URL + "activity/cashBackNotice?";
    public static final String API_GET_CERTIFICATION_INTRODUCTION = BASE_URL + "realnameAuth/declare?";
    public static final String API_GET_CITYS_LIST = BASE_URL + "common/citys?";
    public static final String API_GET_WEIXIN_OPENID = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    public static final String API_GET_GOODS_CATEGORY_ALL_LIST = BASE_URL + "category/queryFirstClass?";
    public static final String API_GET_GOODS_LIST_CATEGORIES = BASE_URL + "goods/goodsCategories?";
    public static final String API_GET_GOODS_LIST_DETAIL = BASE_URL + "goods/detail?goods_id=%s";
    public static final String API_POST_LOGOUT_INFO = BASE_URL + "user/logout?";
    public static final String API_POST_MODIFY_PWD_INFO = BASE_URL + "user/updatePassword?";
    public static final String API_GET_GOODS_CATEGORY_LIST = BASE_URL + "goods/list?category_id=%s";
    /**
     * Takes three placeholders in the order page number, page size, category.
     * getGoodsCategoryFanxianList appends a fourth placeholder for the fanxian filter before
     * formatting.
     */
    public static final String API_GET_GOODS_CATEGORY_FANXIAN_LIST = BASE_URL + "goods/list?pageNo=%s&pageSize=%s&category_id=%s";
    public static final String API_POST_IS_CAN_DRAWBACK = BASE_URL + "crowdRefund/applyIsOk?";
    public static final String API_POST_DRAWBACK = BASE_URL + "crowdRefund/apply?";
    public static final String API_GETI_IS_CAN_BUY = BASE_URL + "cart/canBuy?lt-id=%s&lt-token=%s&goods_id=%s&provice=%s&city=%s";
    public static final String API_POST_IS_REFUND_APPLY = BASE_URL + "refund/applyIsOk?";
    public static final String API_POST_FIND_PWD_INFO = BASE_URL + "user/forgetPwd?";
    public static final String API_GET_PHONE_CODE = BASE_URL + "vercode/getCode?mobile=%s&vercode_type=%s";
    public static final String API_POST_AVATAR_INFO = BASE_URL + "user/updateIcon?";
    public static final String API_POST_NICK_NAME_INFO = BASE_URL + "user/updateNickname?";
    public static final String API_GET_MY_VOUCHER_INFO = BASE_URL + "voucher/list?lt-id=%s&lt-token=%s&no=%s&size=%s";
    public static final String API_GET_FRUITS_LIST = BASE_URL + "goods/fruits?category_id=%s";
    public static final String API_POST_PICTURE_INFO = BASE_URL + "upload/shop_upload?";
    public static final String API_GET_VOUCHERCARDS_INFO = BASE_URL + "user/vouchercards?lt-id=%s&lt-token=%s";
    public static final String API_GET_CLOTHES_LIST_INFO = BASE_URL + "cleanPrice/list?categoryId=%s&city=%s";
    public static final String API_GET_ADDRESS_URL = BASE_URL + "address/list?lt-id=%s&lt-token=%s&no=%s&size=%s";
    public static final String API_GET_USER_VOUCHER_COUNT_INFO = BASE_URL + "voucher/count?lt-id=%s&lt-token=%s";
    public static final String API_POST_ADD_ADDRESS = BASE_URL + "address/add?";
    public static final String API_POST_DEL_ADDRESS = BASE_URL + "address/delete?";
    public static final String API_GET_ADDRESS_DEFAULT_URL = BASE_URL + "address/setPreferred?";
    public static final String API_POST_RESERVER_INFO = BASE_URL + "cleanReserve/reserve?";
    public static final String API_POST_CERTIFICATION = BASE_URL + "user/addRealInfo?";
    public static final String API_POST_CERTIFICATION_STATUS = BASE_URL + "realnameAuth/result?";
    public static final String API_GET_ORDER_UNLOCKING = BASE_URL + "order/unlock?order_id=%s";
    public static final String API_GET_BOOKING_TIME = BASE_URL + "cleanReserve/rsvTime?";
    public static final String API_GET_WASH_CLOTHES_TITLE = BASE_URL + "cleanPrice/getTitle?type=%s";
    public static final String API_GET_UNCOMPLETED_ORDER = BASE_URL + "cleanReserve/ordersForUser?lt-id=%s&lt-token=%s&pageNo=%s&pageSize=%s";
    /**
     * Same path and placeholders as the uncompleted list, plus a fixed status filter.
     * getCompletedOrderList fills it and answers with 215 instead of 214.
     */
    public static final String API_GET_COMPLETED_ORDER = BASE_URL + "cleanReserve/ordersForUser?lt-id=%s&lt-token=%s&pageNo=%s&pageSize=%s&status=FINISHED";
    public static final String API_POST_CANCEL_ORDER = BASE_URL + "cleanReserve/cancel?";
    public static final String API_POST_ORDER_EVALUATION = BASE_URL + "orderReview/review?";
    public static final String API_GET_ORDER_DETAIL_INFO = BASE_URL + "order/detail?lt-id=%s&lt-token=%s&order_id=%s";
    public static final String API_GET_LOGISTICS_INFORMATION_INFO = BASE_URL + "logisticsInfo/weishopInfo?";
    public static final String API_GET_INTEGRAL_BILL_LIST = BASE_URL + "user/pointsMoneyRecords?lt-id=%s&lt-token=%s&pageNo=%s&size=%s&recordType=%s";
    public static final String API_POST_PAY_BEFORE_INFO = BASE_URL + "cleanReserve/cleanRsvPay?";
    public static final String API_POST_PAY_BEFORE_RECHARGE_INFO = BASE_URL + "user/getRechargeCode?";
    public static final String API_POST_PAY_AFTER_INFO = BASE_URL + "pay/restmoney?";
    public static final String API_POST_PAY_AFTER_DELIVERY = BASE_URL + "pay/cashOnDelivery?";
    /**
     * Has neither a trailing ? nor placeholders, and getGoodsGroupingAPI passes it to get
     * unchanged.
     */
    public static final String API_GET_GOODS_GROUPING_LIST = BASE_URL + "shop/homeShow";
    public static final String API_POST_INTEGRAL_PAY_AFTER_INFO = BASE_URL + "order/pointsPay?";
    public static final String API_GET_VOUCHERCARDS_BEFORE = BASE_URL + "user/nextChargeCode?lt-id=%s&lt-token=%s";
    public static final String API_GET_BANNER_LIST = BASE_URL + "user/imgs?";
    public static final String API_GET_BANNER_DETAIL = BASE_URL + "user/getImgDetail?id=%s";
    public static final String API_GET_INDEX_GOODS_CATEGORY_LIST = BASE_URL + "category/querySecondClass?super_id=%s";
    public static final String API_GET_NOTICE_LIST = BASE_URL + "shopNotice/list?";
    public static final String API_GET_BILL_LIST = BASE_URL + "payAccount/bills?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    public static final String API_GET_BONUS_DETAIL_LIST = BASE_URL + "user/backDetail?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    public static final String API_POST_RECHARGE_CARD = BASE_URL + "user/chargeByCard?";
    public static final String API_POST_RECHARGE_INFO = BASE_URL + "user/charge?";
    public static final String API_GET_KEFU_PHONE_NUMBER = BASE_URL + "user/getMobileNumber?";
    public static final String API_GET_BALANCE_HISTORY_URL = BASE_URL + "user/moneyrecords?lt-id=%s&lt-token=%s&no=%s&size=%s";
    public static final String API_GET_COMPANY_INFO_DETAIL = BASE_URL + "shopNotice/detail?id=%s";
    public static final String API_GET_COMPANY_INFO = BASE_URL + "shop/msgList?pageNo=%s&size=%s";
    public static final String INTRODUCE_FUNCTION_INFO = BASE_URL + "user/activityIntro?";
    public static final String COMMOM_PROBLEM_INFO = BASE_URL + "user/commonProblem?";
    public static final String UPDATA_VERSION_INFO = BASE_URL + "system/upgrade?";
    public static final String API_POST_ORDER = BASE_URL + "order/list?";
    public static final String API_POST_ORDER_ANOTHER_ONE = BASE_URL + "order/anotherOne?";
    public static final String API_POST_ORDER_CANCEL = BASE_URL + "order/cancel?lt-id=%s&lt-token=%s&order_id=%s";
    public static final String API_GET_ORDER_LOCK = BASE_URL + "order/lock?order_id=%s";
    public static final String API_POST_ORDER_ONFIRM = BASE_URL + "order/finish?lt-id=%s&lt-token=%s&order_id=%s";
    public static final String API_POST_ORDER_DELETE = BASE_URL + "order/delete?lt-id=%s&lt-token=%s&order_id=%s";
    public static final String API_POST_ORDER_IMMEDIATE_ADD = BASE_URL + "order/add?";
    public static final String API_GET_GOODS_DETAIL = BASE_URL + "goods/detail?goods_id=%s";
    public static final String API_GET_GOODS_SALES = BASE_URL + "goods/sales?goods_id=%s&pageNo=%s&size=%s";
    public static final String API_GET_CROWDFUNDIG = BASE_URL + "crowdFunding/orders?crowd_funding_id=%s&pageNo=%s&size=%s";
    public static final String API_GET_CROWDFUNDIG_NUMBER = BASE_URL + "crowdFunding/summary?crowd_funding_id=%s";
    public static final String API_GET_GOODS_REVIEW = BASE_URL + "orderReview/list?goods_id=%s&pageNo=%s&size=%s";
    public static final String API_POST_GOODS_SEARCH_INFO = BASE_URL + "goods/list?";
    public static final String API_POST_REFUND_APPLY = BASE_URL + "order/refund?";
    public static final String API_GET_REFUND_LIST = BASE_URL + "order/refundList?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    /**
     * A full address outside BASE_URL with no placeholders. getUnionAcpTn passes it through
     * String.format, which returns a placeholder-free string unchanged, and reports with 244.
     */
    public static final String API_GET_UNION_PAY_URL = "http://203.0.113.10:8091/sim/getacptn";
    public static final String API_POST_REFUND_APPLY_PASS = BASE_URL + "refund/applyPass?";
    public static final String API_POST_REFUND_APPLY_STATUS = BASE_URL + "refund/result?lt-id=%s&lt-token=%s&order_id=%s";
    /**
     * Same template as the refund status constant above. getRefunOfGoodsdStatus uses this copy and
     * differs from getRefundStatus only in reporting 279 instead of 278.
     */
    public static final String API_POST_REFUND_OF_GOODS_APPLY_STATUS = BASE_URL + "refund/result?lt-id=%s&lt-token=%s&order_id=%s";
    public static final String API_POST_REFUND_APPLY_SURE = BASE_URL + "refund/sure?lt-id=%s&lt-token=%s&order_id=%s";
    public static final String API_POST_REFUND_APPLY_REPEAL = BASE_URL + "refund/cancel?lt-id=%s&lt-token=%s&order_id=%s";
    public static final String API_GET_CONSIGNEE_INFO_SUCESS = BASE_URL + "refund/getAddress?lt-id=%s&lt-token=%s&order_id=%s";
    public static final String API_POST_AFTER_SALES_APPLY = BASE_URL + "afterSales/apply?";
    public static final String API_GET_AFTER_SALES_LIST = BASE_URL + "afterSales/list?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    public static final String API_GET_GOOD_ATTR_INFO = BASE_URL + "goods/speces?lt-id=%s&lt-token=%s&goods_id=%s";
    public static final String API_POST_ATTR_GET_RESTNUM = BASE_URL + "goods/num?";
    public static final String API_POST_IS_MY_FAVOURITES = BASE_URL + "goods/isMyFavourites?";
    public static final String API_POST_ADD_FAVOURITES = BASE_URL + "goods/addMyFavourites?";
    public static final String API_POST_DEL_COLLECT = BASE_URL + "goods/delMyFavourites?";
    public static final String API_GET_MINE_COLLECTION_INFO = BASE_URL + "user/favorites?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    public static final String API_POST_ADD_TO_CARSHOP = BASE_URL + "cart/add?";
    public static final String API_GET_SHOPCAR_LIST = BASE_URL + "cart/list?lt-id=%s&lt-token=%s&pageNo=%s&pageSize=%s";
    public static final String API_POST_DEL_SHOP_CART = BASE_URL + "cart/delete?";
    public static final String API_POST_CREATE_ORDER = BASE_URL + "cart/createOrder?";
    public static final String API_POST_UPDATE_GOODS_NUM = BASE_URL + "cart/updateGoodsNum?";
    public static final String API_POST_PAY_PWD = BASE_URL + "user/checkPassword?";
    public static final String API_POST_SHOP_CART_CALC = BASE_URL + "cart/checkMoney?";
    public static final String API_POST_SETTLEMENT = BASE_URL + "user/recharge?";
    public static final String API_POST_PAY_BY_POINTS = BASE_URL + "pay/restPoints?";
    public static final String API_POST_MODIFY_ADDRESS = BASE_URL + "address/edit?";
    public static final String API_POST_ORDER_CROWDFUNDING = BASE_URL + "crowdFunding/support?";
    public static final String API_GET_ORDER_CROWDFUNDING_URL = BASE_URL + "crowdFunding/personal_orders?lt-id=%s&lt-token=%s&no=%s&size=%s";
    public static final String API_GET_CROWDFUNDING_BILL_LIST = BASE_URL + "user/crowdMoneyRecords?lt-id=%s&lt-token=%s&pageNo=%s&size=%s";
    public static final String API_POST_WITHDRAW_STATUS = BASE_URL + "payAccount/result?";
    public static final String API_GET_CROWDFUNDING_DETAIL = BASE_URL + "crowdFunding/info?";
    public static final String API_GET_CROWDFUNDING_ORDER_DETAIL = BASE_URL + "crowdFunding/detail?lt-id=%s&lt-token=%s&order_id=%s";
    public static final String API_POST_WITHDRAW = BASE_URL + "spreadAwards/apply?";
    public static final String API_POST_WITHDRAW_YUE = BASE_URL + "spreadAwards/withdraw?";
    public static final String API_POST_AWARDS_NUMBER_INFO = BASE_URL + "spreadAwards/list?";
    public static final String API_GET_TEAM_PERSONS_LIST = BASE_URL + "spreadAwards/memberList?";
    public static final String API_GET_CROWD_FUNDING_INTRODUCTION = BASE_URL + "crowdFunding/intro?";
    public static final String API_GET_NEW_GOODS_LIST = BASE_URL + "goods/newGoods?pageNo=%s&pageSize=%s";
    public static final String API_POST_TRANSFERACCOUNTS = BASE_URL + "user/transferAccounts?";
    public static final String API_GET_GUESS_LIKE_LIST = BASE_URL + "goods/guessYouLike?pageNo=%s&size=%s";
    public static final String API_POST_REVERT_VOUCHER = BASE_URL + "cleanReserve/alipayFailed?";
    /**
     * Resolves to the same path as API_POST_RECHARGE_INFO. postVouchercardsBefore posts vid, type
     * and money to it with type 226.
     */
    public static final String API_POST_VOUCHERCARDS_BEFORE = BASE_URL + "user/charge?";
    public static final String API_POST_VOUCHERCARDS_AFTER = BASE_URL + "payAccount/charge?";
    public static final String API_POST_WITHDRAW_INFO = BASE_URL + "cleanReserve/withdraw?";
    public static final String API_POST_ORDER_CROWDFUNDING_EVA = BASE_URL + "crowdFunding/review?";
    /**
     * goods_ids is a single placeholder, and getGoodsRestNumber fills it with its goods_id
     * argument exactly as given.
     */
    public static final String API_GET_GOODS_REST_NUMBER = BASE_URL + "goods/getRestNum?lt-id=%s&lt-token=%s&goods_ids=%s";

    /**
     * Counts the upload replies received so far in the current fileUpload batch, and is reset to 0
     * by the reply that completes the batch. It belongs to the instance, so one batch must be
     * driven through a single AppClient object.
     */
    int pos = 0;


    /**
     * Creates a new AppClient on every call rather than returning a shared one. The only instance
     * field is pos, so each object keeps its own upload counter, and uploadImgs must be called on
     * the object whose fileUpload callbacks will run.
     */
    public static AppClient getInstance() {
        return new AppClient();
    }

    /**
     * Posts cart ids to the create-order endpoint together with address_id, remark and freight.
     * ids goes out as one string exactly as passed. Shares the endpoint and reply type 256 with
     * postCreateOrder, which sends only the ids.
     */
    public static void postCreateOrderNew(String uid, String token, String orderId, String aid, String remark, String freight, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("ids", orderId);
        map.put("address_id", aid);
        map.put("remark", remark);
        map.put("freight", freight);
        post(API_POST_CREATE_ORDER, map, 256);
    }

    /**
     * Sends checkout totals as either a points payment or a money payment. With isSelectPoints
     * true, the form gets type=points and total_points and leaves out freight and total_money.
     * Otherwise it gets type=money with freight and total_money and no total_points.
     * isSelectPoints is a boxed Boolean, so null throws a NullPointerException before anything is
     * sent. Uses the check-money endpoint and type 243 like postShopCartCalc, but never sends
     * voucher fields.
     */
    public static void postPayBefore(String uid, String token, String orderId, String aid,
                                     String tatalMoney, String totalPoints, String freight, String remark, Boolean isSelectPoints, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", orderId);
        map.put("address_id", aid);
        map.put("remark", remark);
        if (isSelectPoints) {
            map.put("type", "points");
            map.put("total_points", totalPoints);
        } else {
            map.put("type", "money");

            map.put("freight", freight);
            map.put("total_money", tatalMoney);
        }
        post(API_POST_SHOP_CART_CALC, map, 243);
    }

    /**
     * Buy-now request that passes count through as given. The overload below hits the same
     * endpoint with the same type 291, so the callback cannot tell the two apart by type.
     */
    public static void postNowBuyOrderId(String uid, String token, String goodsId, String spece, String count, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", goodsId);
        map.put("speces", spece);
        map.put("count", count);
        post(API_POST_IMMEDIATE_BUT_GET_ORDERID, map, 291);
    }

    /**
     * Fills the same buy-now form as the five-field variant and adds address_id, freight and
     * remark, with count always the string 1.
     */
    public static void postNowBuyOrderId(String uid, String token, String goodId, String aid,
                                         String spece, String freight, String remark, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", goodId);
        map.put("address_id", aid);
        map.put("speces", spece);
        map.put("freight", freight);
        map.put("remark", remark);
        map.put("count", "1");
        post(API_POST_IMMEDIATE_BUT_GET_ORDERID, map, 291);
    }

    /**
     * Although named as a get, this posts level with the user's id and token as a form and answers
     * with 290.
     */
    public static void getTeamPersonsList(String uid, String token, String level, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("level", level);
        post(API_GET_TEAM_PERSONS_LIST, map, 290);
    }

    /**
     * page and size are ints rendered by %s, so page 2 and size 20 become pageNo=2&size=20. The
     * reply passes through the code check in getWithCheck.
     */
    public static void getBonusDetailList(String uid, String token, int page, int size, GetResultCallBack callback) {
        mCallback = callback;
        getWithCheck(String.format(API_GET_BONUS_DETAIL_LIST, uid, token, page, size), 289);
    }

    /**
     * Posts order_id and pay_points. Type 288 is also used by getVoucherCountInfo, so a callback
     * shared by both cannot rely on the type alone.
     */
    public static void postPayByPoints(String uid, String token, String oId, String points, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        map.put("pay_points", points);
        post(API_POST_PAY_BY_POINTS, map, 288);
    }

    /**
     * Fetches the customer service number endpoint as is and answers with 287, the same type
     * getGuessLikeList uses for its non-refresh loads.
     */
    public static void getKefuPhone(GetResultCallBack callback) {
        mCallback = callback;
        get(API_GET_KEFU_PHONE_NUMBER, 287);
    }

    /**
     * Fills mobile and vercode_type from phone and type, and reports with
     * Constant.API_GET_PHONE_CODE_SUCCESS rather than a literal type.
     */
    public static void getPhoneCode(String phone, String type, GetResultCallBack callback) {
        mCallback = callback;
        String URL = String.format(API_GET_PHONE_CODE, phone, type);
        get(URL, Constant.API_GET_PHONE_CODE_SUCCESS);
    }

    /**
     * Logs in by mobile and verification code; the pwd argument is sent as vercode, not as a
     * password.
     */
    public static void postCodeLogin(String username, String pwd, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("mobile", username);
        map.put("vercode", pwd);
        post(API_POST_LOGIN_BY_CODE_INFO, map, 286);
    }

    /**
     * Password login to the same path and reply type 286 as code login, so the server tells the
     * two apart only by which form field it receives.
     */
    public static void postPasswordLogin(String username, String password, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("mobile", username);
        map.put("password", password);
        post(API_POST_LOGIN_BY_PASSWORD_INFO, map, 286);
    }

    /**
     * Requests a code with a fixed vercode_type string and reports with
     * Constant.API_GET_PAY_PWD_PHONE_CODE_SUCCESS, not the constant getPhoneCode uses.
     */
    public static void getPhoneCodeFindPwd(String phone, GetResultCallBack callback) {
        mCallback = callback;
        String URL = String.format(API_GET_PHONE_CODE, phone, "GTE_BACK_PWD");
        get(URL, Constant.API_GET_PAY_PWD_PHONE_CODE_SUCCESS);
    }

    /**
     * Sends mobile, password and vercode to the forgot-password endpoint with type 230.
     * postUserFindBackPwd posts to the same endpoint with the same type but sends the new password
     * under the name newpwd.
     */
    public static void postForgetPwd(String mobile, String pwd, String vercode, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", pwd);
        map.put("vercode", vercode);
        post(API_POST_FIND_PWD_INFO, map, 230);
    }

    /**
     * String.format on a template without placeholders returns it unchanged, so this is a plain
     * GET of the city list answered with 205.
     */
    public static void getCitysList(GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_CITYS_LIST), 205);
    }

    /**
     * Posts password and mobile to sign-up and answers with 207.
     */
    public static void postUserRegister(String username, String pwd, String mobile, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("password", pwd);
        map.put("mobile", mobile);
        post(API_POST_USER_REGISTER_INFO, map, 207);
    }

    public static void postUserLogOut(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_LOGOUT_INFO, map, 231);
    }

    /**
     * Same endpoint and type 230 as postForgetPwd, with the new password named newpwd.
     */
    public static void postUserFindBackPwd(String phone, String code, String npwd, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("vercode", code);
        map.put("newpwd", npwd);
        post(API_POST_FIND_PWD_INFO, map, 230);
    }

    /**
     * Sends the two passwords as oldpwd and newpwd. Its reply type 200 is also used by
     * getFoodMenuDetailInfo.
     */
    public static void postUserModifyPwd(String uid, String token, String oldpassword, String newpassword, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("oldpwd", oldpassword);
        map.put("newpwd", newpassword);
        post(API_POST_MODIFY_PWD_INFO, map, 200);
    }

    public static void getBannerList(GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_BANNER_LIST), 206);
    }

    /**
     * An empty categoryId fetches the first-level list, and any other value fetches the
     * second-level list keyed by super_id. Both answer with 232, which getGoodsListInfo also uses.
     * A null categoryId is not equal to the empty string, so it takes the second branch and
     * String.format writes the word null into the query.
     */
    public static void getIndexGoodsCategoryList(String categoryId, GetResultCallBack callback) {
        mCallback = callback;
        String URL;
        if ("".equals(categoryId)) {
            URL = String.format(API_GET_GOODS_CATEGORY_ALL_LIST);
        } else {
            URL = String.format(API_GET_INDEX_GOODS_CATEGORY_LIST, categoryId);
        }
        get(URL, 232);
    }

    public static void getGoodsGroupingAPI(GetResultCallBack callback) {
        mCallback = callback;
        get(API_GET_GOODS_GROUPING_LIST, 234);
    }

    public static void getNoticeList(GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_NOTICE_LIST), 284);
    }

    /**
     * no and size fill pageNo and pageSize; type 283.
     */
    public static void getNewsGoodsList(int no, int size, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_NEW_GOODS_LIST, no, size), 283);
    }

    /**
     * type only changes the reply code. The string refresh gives 285, and anything else, null
     * included, gives 287. This lets the callback tell the refresh case from the others for the
     * same page address.
     */
    public static void getGuessLikeList(int no, int size, String type, GetResultCallBack callback) {
        mCallback = callback;
        String URL = String.format(API_GET_GUESS_LIKE_LIST, no, size);
        if ("refresh".equals(type)) {
            get(URL, 285);
        } else {
            get(URL, 287);
        }
    }

    /**
     * Banner detail by id. Type 201 is shared with many unrelated requests, so a callback
     * receiving 201 must know which request it sent itself.
     */
    public static void getBannerDetail(String pid, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_BANNER_DETAIL, pid), 201);
    }

    /**
     * mPage and mSize fill pageNo and size; type 220.
     */
    public static void getCompanyInfo(int mPage, int mSize, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_COMPANY_INFO, mPage, mSize), 220);
    }

    /**
     * Same shape as getBannerDetail, including type 201, but against the notice detail endpoint.
     */
    public static void getCompanyInfoDetail(String pid, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_COMPANY_INFO_DETAIL, pid), 201);
    }

    /**
     * Reads the personInfo template, not API_GET_USER_INFO, and answers with 219. getUserBaseInfo
     * fetches the same address through getWithCheck with type 224.
     */
    public static void getUserInfo(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_USER_BASE_INFO, uid, token), 219);
    }

    public static void getWashClothesTitle(String type, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_WASH_CLOTHES_TITLE, type), 208);
    }

    /**
     * Fetches the same address as getCurrentTime. The two differ only in type, 212 here and 213
     * there, so the callback tells them apart by type alone.
     */
    public static void getBookingTime(GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_BOOKING_TIME), 212);
    }

    public static void getCurrentTime(GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_BOOKING_TIME), 213);
    }

    /**
     * cid and cityId fill categoryId and city, in that order; type 209.
     */
    public static void getClothListInfo(String cid, String cityId, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_CLOTHES_LIST_INFO, cid, cityId), 209);
    }

    public static void postSuggestInfo(String uid, String token, String mes, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("content", mes);
        post(API_POST_SUGGEST_INFO, map, 201);
    }

    /**
     * Posts a complaint, with selected sent as category and content as content; type 201.
     */
    public static void postCompliantInfo(String uid, String token, String content, String selected, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("content", content);
        map.put("category", selected);

        post(API_POST_COMPLAINT_INFO, map, 201);
    }

    /**
     * Although the constant is named for a get, this posts address_id with the user's id and
     * token; type 210.
     */
    public static void setDefaultAddress(String uid, String token, String aid, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("address_id", aid);
        post(API_GET_ADDRESS_DEFAULT_URL, map, 210);
    }

    /**
     * Plain GET answered with 203, a type shared with getIntroduceFunctionInfo and
     * getCommonProblemInfo.
     */
    public static void getRuleInstruction(GetResultCallBack callback) {
        mCallback = callback;
        get(API_GET_RELUS, 203);
    }

    /**
     * Posts id and token to the share URL endpoint; type 201.
     */
    public static void getRecommendInviter(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_GET_H5_URL, map, 201);
    }

    public static void postConfirmWithdrawal(String userName, String account, String type, String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("account_name", userName);
        map.put("account", account);
        map.put("account_type", type);
        map.put("lt-id", uid);
        map.put("lt-token", token);
    }

    /**
     * Type 221 is also the success type of postUploadAvator.
     */
    public static void postSumReward(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_SUMREWARD_INFO, map, 221);
    }

    /**
     * size and page arrive as strings and go out as size and no; type 223.
     */
    public static void postMyRecommendDetail(String size, String page, String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("size", size);
        map.put("no", page);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_MYRECOMMENDDETAIL_INFO, map, 223);
    }

    /**
     * Same form as postMyRecommendDetail against the reward details path. Its type 222 is also
     * used by postModifyNick.
     */
    public static void postMyRewardDetail(String size, String page, String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("size", size);
        map.put("no", page);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_MYREWARDDETAIL_INFO, map, 222);
    }

    /**
     * Prefixing page and size with an empty string turns a null into the text null instead of
     * throwing. The form names them pageNo and size, unlike the no used by the two reward lists
     * above; type 251.
     */
    public static void MyAwardsNumberDetail(String size, String page, String uid, String token,String level, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + page);
        map.put("size", "" + size);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("level",level);
        post(API_POST_AWARDS_NUMBER_INFO, map, 251);
    }

    public static void getIntroduceFunctionInfo(GetResultCallBack callback) {
        mCallback = callback;
        get(INTRODUCE_FUNCTION_INFO, 203);
    }

    public static void getCommonProblemInfo(GetResultCallBack callback) {
        mCallback = callback;
        get(COMMOM_PROBLEM_INFO, 203);
    }

    /**
     * Goes through postWithOutCheck, so the raw reply reaches the callback with type 201 even when
     * its code is not 000. target is always CUSTOMER.
     */
    public static void postUpdateVersionInfo(String versionCode, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("version_code", versionCode);
        map.put("target", "CUSTOMER");
        postWithOutCheck(UPDATA_VERSION_INFO, map, 201);
    }

    /**
     * Fetches the next charge code for the user with id and token in the query; type 241.
     */
    public static void getVouchercardsBefore(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_VOUCHERCARDS_BEFORE, uid, token), 241);
    }

    /**
     * no and size are ints rendered into pageNo and size; type 201.
     */
    public static void getBillList(String uid, String token, int no, int size, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_BILL_LIST, uid, token, no, size), 201);
    }

    /**
     * type fills recordType, the last placeholder, after page and size.
     */
    public static void getIntegralBillListApi(String uid, String token, int no, int size, String type, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_INTEGRAL_BILL_LIST, uid, token, no, size, type), 201);
    }

    /**
     * cardNum is sent under the field name password; type 201.
     */
    public static void postMyRechargeCard(String cardNum, String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("password", cardNum);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_RECHARGE_CARD, map, 201);
    }

    /**
     * Handles both adding and editing an address. A non-empty aid adds aid and address_id to the
     * form and posts to the edit endpoint. A null or empty aid leaves both out and posts to the
     * add endpoint, since TextUtils.isEmpty treats null and the empty string alike. district is
     * sent as area, and both branches reply with 201.
     */
    public static void postModifyAddressInfo(String uid, String token, String aid, String cityId, String name,
                                             String mobile, String address, String lat, String lng, String province, String city, String district, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("city_id", cityId);
        map.put("name", name);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("province", province);
        map.put("city", city);
        map.put("area", district);
        if (!TextUtils.isEmpty(aid)) {
            map.put("aid", aid);
        }
        if (!TextUtils.isEmpty(aid)) {
            map.put("address_id", aid);
            post(API_POST_MODIFY_ADDRESS, map, 201);
        } else {
            post(API_POST_ADD_ADDRESS, map, 201);
        }
    }

    /**
     * Deletes by address_id; type 211.
     */
    public static void postDelAddressInfo(String uid, String token, String aid, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("address_id", aid);
        post(API_POST_DEL_ADDRESS, map, 211);
    }

    /**
     * cid goes out as category and addrId as addr_id; type 201.
     */
    public static void postReserverInfo(String uid, String token, String username, String mobile, String address, String lat, String lng
            , String cid, String time, String remark, String addrId, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("username", username);
        map.put("mobile", mobile);
        map.put("address", address);
        map.put("lat", lat);
        map.put("lng", lng);
        map.put("category", cid);
        map.put("time", time);
        map.put("remark", remark);
        map.put("addr_id", addrId);

        post(API_POST_RESERVER_INFO, map, 201);
    }

    /**
     * Posts order_id to the cleanReserve cancel path with type 218. getOrderOrderCancel is a
     * separate GET on the order cancel template.
     */
    public static void postCancelOrder(String uid, String token, String orderId, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", orderId);
        post(API_POST_CANCEL_ORDER, map, 218);
    }

    /**
     * images goes out as one string exactly as passed, and goodsAttr is sent as speces; type 201.
     */
    public static void postOrderEvaInfoWithPicture(String uid, String token, String mark, String oId,
                                                   String goodId, String evaluationInfo, String images, String goodsAttr, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("mark", mark);
        map.put("order_id", oId);
        map.put("goods_id", goodId);
        map.put("content", evaluationInfo);
        map.put("images", images);
        map.put("speces", goodsAttr);
        post(API_POST_ORDER_EVALUATION, map, 201);
    }


    /**
     * name and company go out as real_name and company_name with type 201. postCertificationStatus
     * reads the outcome without the code check.
     */
    public static void postCertificationInfo(String uid, String token, String name, String company, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("real_name", name);
        map.put("company_name", company);
        post(API_POST_CERTIFICATION, map, 201);
    }

    /**
     * no and size fill pageNo and pageSize of the unfiltered list; type 214.
     */
    public static void getUncompletedOrderList(String uid, String token, int no, int size, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_UNCOMPLETED_ORDER, uid, token, no, size), 214);
    }

    public static void getCompletedOrderList(String uid, String token, int no, int size, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_COMPLETED_ORDER, uid, token, no, size), 215);
    }

    /**
     * Lock and unlock are GETs by order id alone, with no user id or token, answered with 276 and
     * 277.
     */
    public static void getOrderLock(String orderId, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_ORDER_LOCK, orderId), 276);
    }

    public static void getOrderUnlocking(String orderId, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_ORDER_UNLOCKING, orderId), 277);
    }

    public static void getOrderDetailInfo(String uid, String token, String orderId, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_ORDER_DETAIL_INFO, uid, token, orderId), 201);
    }

    /**
     * number is sent as express_code next to express_company; type 254.
     */
    public static void getLogisticsInformationInfo(String uid, String token, String express_company, String number, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("express_company", express_company);
        map.put("express_code", number);

        post(API_GET_LOGISTICS_INFORMATION_INFO, map, 254);
    }

    /**
     * Sends only id and token; type 216.
     */
    public static void postPayBeforeRecharge(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_PAY_BEFORE_RECHARGE_INFO, map, 216);
    }

    /**
     * An empty totalMoney selects the cash-on-delivery endpoint and sends no pay_money. Otherwise
     * pay_money is added and the rest-money endpoint is used. Both reply with 217, shared with
     * postIntegralPayAfterInfo. A null totalMoney throws a NullPointerException on isEmpty before
     * any request.
     */
    public static void postPayAfterInfo(String uid, String token, String code, String totalMoney, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", code);

        if (totalMoney.isEmpty()) {
            post(API_POST_PAY_AFTER_DELIVERY, map, 217);
        } else {
            map.put("pay_money", totalMoney);
            post(API_POST_PAY_AFTER_INFO, map, 217);
        }
    }

    /**
     * code is sent as codes and method as pay_method; type 217.
     */
    public static void postIntegralPayAfterInfo(String uid, String token, String code, String method, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("codes", code);
        map.put("pay_method", method);
        post(API_POST_INTEGRAL_PAY_AFTER_INFO, map, 217);
    }

    /**
     * Posts order_id with id and token to the cleanReserve revert path; type 228.
     */
    public static void postRevertVoucherInfo(String uid, String token, String orderId, String voucharId, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", orderId);
        post(API_POST_REVERT_VOUCHER, map, 228);
    }


    /**
     * The address is outside BASE_URL and goes through getWithOutCheck, so the reply is forwarded
     * with type 200 whatever its content.
     */
    public static void getFoodMenuDetailInfo(String id, String uid, GetResultCallBack callback) {
        mCallback = callback;
        getWithOutCheck(String.format(API_GET_DELICIOUS_FOOD_DETAIL, id, uid), 200);
    }

    /**
     * Plain GET of the goods categories with type 232, the same type getIndexGoodsCategoryList
     * reports.
     */
    public static void getGoodsListInfo(GetResultCallBack callback) {
        mCallback = callback;
        get(API_GET_GOODS_LIST_CATEGORIES, 232);
    }

    /**
     * Uses the same template as getGoodsDetail but answers with 235, where getGoodsDetail answers
     * with 257.
     */
    public static void getGoodsListDetailInfo(String goods_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_GOODS_LIST_DETAIL, goods_id), 235);
    }

    public static void getCrowdfundingDetailInfoApi(GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_CROWDFUNDING_DETAIL), 270);
    }

    /**
     * Type 246 is shared with getOrderList.
     */
    public static void getOrderCrowdList(String uid, String token, int no, int size, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_ORDER_CROWDFUNDING_URL, uid, token, no, size), 246);
    }

    public static void getCrowdfundingBillList(String uid, String token, int no, int size, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_CROWDFUNDING_BILL_LIST, uid, token, no, size), 201);
    }

    /**
     * mes is sent as review; type 201.
     */
    public static void postCrowdfundingOrderEvaInfo(String uid, String token, String mes, String crowdfundingOrderId, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("review", mes);
        map.put("order_id", crowdfundingOrderId);

        post(API_POST_ORDER_CROWDFUNDING_EVA, map, 201);
    }

    /**
     * Posts order_id to the crowdRefund applyIsOk path; type 201.
     */
    public static void postIsCanDrawback(String uid, String token, String crowdfundingOrderId, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", crowdfundingOrderId);

        post(API_POST_IS_CAN_DRAWBACK, map, 201);
    }

    /**
     * content is sent as reason and images as one string; type 201.
     */
    public static void postDrawbackWithPicture(String uid, String token, String orderId, String content, String images, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", orderId);
        map.put("reason", content);
        map.put("images", images);

        post(API_POST_DRAWBACK, map, 201);
    }

    /**
     * The goods_id argument fills the order_id placeholder of the crowd funding detail template;
     * type 271.
     */
    public static void getCrowdFundingOrderDetail(String uid, String token, String goods_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_CROWDFUNDING_ORDER_DETAIL, uid, token, goods_id), 271);
    }

    public static void getGoodsRestNumber(String uid, String token, String goods_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_GOODS_REST_NUMBER, uid, token, goods_id), 266);
    }

    /**
     * The cash back, certification and crowd funding introductions all answer with 252, so only
     * the calling screen separates them.
     */
    public static void getCashbackInstruction(GetResultCallBack callback) {
        mCallback = callback;
        get(API_GET_CASH_BACK_INTRODUCTION, 252);
    }

    public static void getCertificationInstruction(GetResultCallBack callback) {
        mCallback = callback;
        get(API_GET_CERTIFICATION_INTRODUCTION, 252);
    }

    public static void getCrowdfundingInstruction(GetResultCallBack callback) {
        mCallback = callback;
        get(API_GET_CROWD_FUNDING_INTRODUCTION, 252);
    }

    /**
     * Plain GET of the cash back rules; type 253.
     */
    public static void getCashbackRules(GetResultCallBack callback) {
        mCallback = callback;
        get(API_GET_CASH_BACK_RELUS, 253);
    }

    /**
     * Asks whether goods_id is already in the user's favourites; type 236.
     */
    public static void postIsMyFavourites(String uid, String token, String goods_id, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", goods_id);

        post(API_POST_IS_MY_FAVOURITES, map, 236);
    }

    /**
     * Adds goods_id to the user's favourites; type 237.
     */
    public static void postAddMyFavourites(String uid, String token, String goods_id, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", goods_id);

        post(API_POST_ADD_FAVOURITES, map, 237);
    }

    /**
     * Despite its name this is a GET of the favourites list, and it shares type 238 with
     * postAddToCarShop.
     */
    public static void postMyFavourites(String uid, String token, int no, int size, GetResultCallBack callback) {
        mCallback = callback;

        get(String.format(API_GET_MINE_COLLECTION_INFO, uid, token, no, size), 238);
    }

    /**
     * ids goes out as one string; type 256, shared with both create-order calls.
     */
    public static void postDelFromCollect(String uid, String token, String ids, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("ids", ids);
        post(API_POST_DEL_COLLECT, map, 256);
    }

    /**
     * goods_price goes out as price and goods_number as count; type 238.
     */
    public static void postAddToCarShop(String uid, String token, String goods_id, String goods_price, String goods_number, String speces, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", goods_id);
        map.put("price", goods_price);
        map.put("count", goods_number);
        map.put("speces", speces);
        post(API_POST_ADD_TO_CARSHOP, map, 238);
    }

    /**
     * Fetches the cart list through getWithCheck with type 239; no and size fill pageNo and
     * pageSize.
     */
    public static void getShopCarList(String uid, String token, int no, int size, GetResultCallBack callback) {
        mCallback = callback;

        getWithCheck(String.format(API_GET_SHOPCAR_LIST, uid, token, no, size), 239);
    }

    /**
     * Reports with Constant.API_POST_DEL_SHOP_CART_SUCCESS rather than a literal type.
     */
    public static void postDelFromShopCart(String uid, String token, String ids, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("ids", ids);
        post(API_POST_DEL_SHOP_CART, map, Constant.API_POST_DEL_SHOP_CART_SUCCESS);
    }

    /**
     * Only the first CountBean is sent: its cart id and number become cart_id and count, turned
     * into text by appending an empty string. An empty list throws IndexOutOfBoundsException
     * before anything is posted, and later entries are ignored, so each call updates one cart row.
     */
    public static void postUpdateGoodsNum(String uid, String token, List<CountBean> num_info, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("cart_id", num_info.get(0).getCartId() + "");
        map.put("count", num_info.get(0).getNum() + "");
        post(API_POST_UPDATE_GOODS_NUM, map, 242);
    }

    /**
     * Like postCreateOrderNew without address, remark and freight; type 256.
     */
    public static void postCreateOrder(String uid, String token, String ids, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("ids", ids);
        post(API_POST_CREATE_ORDER, map, 256);
    }

    /**
     * Checkout totals for a cart order. With isSelectPoints true, tatalMoney is sent as
     * total_points and no freight or voucher fields go out, so the list is not read. Otherwise the
     * form carries type=money, freight, total_money and the voucher of the first CartCalcBean
     * only. A null isSelectPoints throws when unboxed.
     */
    public static void postShopCartCalc(String uid, String token, String orderId, String ps_method, List<CartCalcBean>
            list, String aid
            , String tatalMoney, String freight, String remark, Boolean isSelectPoints, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", orderId);
        map.put("address_id", aid);
        map.put("remark", remark);
        if (isSelectPoints) {
            map.put("type", "points");
            map.put("total_points", tatalMoney);
        } else {
            map.put("type", "money");
            map.put("freight", freight);
            map.put("total_money", tatalMoney);
            // The == 0 test unboxes the Double, so a null voucher money throws
            // NullPointerException, and an empty list throws before that. A value of 0 sends
            // voucher_money 0 and no voucher_id. A value such as 5.0 sends voucher_id and
            // voucher_money 5.0.
            Double voucherMoney = list.get(0).getVoucherMoney();
            if (voucherMoney == 0) {
                map.put("voucher_money", "0");
            } else {
                map.put("voucher_id", list.get(0).getVoucherId() + "");
                map.put("voucher_money", voucherMoney + "");
            }
        }
        post(API_POST_SHOP_CART_CALC, map, 243);
    }

    /**
     * Same money form and voucher rule as postShopCartCalc but always type=money, with no points
     * branch. The first list entry is read even when no voucher applies, so the list needs at
     * least one entry.
     */
    public static void postBuyNow(String uid, String token, String orderId, final List<CartCalcBean>
            list, String aid
            , String tatalMoney, String freight, String remark, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", orderId);
        map.put("address_id", aid);
        map.put("remark", remark);
        map.put("total_money", tatalMoney);
        map.put("freight", freight);
        Double voucherMoney = list.get(0).getVoucherMoney();
        if (voucherMoney == 0) {
            map.put("voucher_money", "0");
        } else {
            map.put("voucher_id", list.get(0).getVoucherId() + "");
            map.put("voucher_money", voucherMoney + "");
        }

        map.put("type", "money");

        post(API_POST_SHOP_CART_CALC, map, 243);
    }

    /**
     * Sends two JSON arrays as text fields. add_order_dtos holds one object per list1 entry, with
     * goods_id from getId and count from getName. dtos holds one object per list2 entry, with attr
     * from getId and value from getName. For example, list1 with one label of id 12 and name 3
     * yields one object mapping goods_id to 12 and count to 3; type 243.
     */
    public static void postImmediateOrderAdd(String uid, String token, String
            aid, String remark, String ps_method, String total_money, String voucher_id,
                                             String voucher_money, List<LableBean> list1, String isFanxian, List<LableBean> list2, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("address_id", aid);
        map.put("remark", remark);
        map.put("ps_method", ps_method);
        map.put("total_money", total_money);
        map.put("voucher_id", voucher_id);
        map.put("voucher_money", voucher_money);

        JSONArray array = new JSONArray();
        // If a put throws, the exception is printed, the array keeps the objects added before it,
        // and the request is still sent.
        try {
            for (int i = 0; i < list1.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("goods_id", list1.get(i).getId());
                object.put("count", list1.get(i).getName());
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("add_order_dtos", array.toString());

        // is_fanxian is included only when isFanxian is neither null nor empty, and then always
        // carries the same fixed text, whatever isFanxian held.
        if (!TextUtils.isEmpty(isFanxian)) {
            map.put("is_fanxian", "是");
        }
        JSONArray array2 = new JSONArray();
        try {
            for (int i = 0; i < list2.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("value", list2.get(i).getName());
                object.put("attr", list2.get(i).getId());
                array2.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("dtos", array2.toString());
        post(API_POST_ORDER_IMMEDIATE_ADD, map, 243);
    }

    /**
     * Posts order_id with address, remark, ps_method, freight and voucher fields to the anotherOne
     * path; type 243, the same as the other checkout posts.
     */
    public static void postAnotherOneOrder(String uid, String token, String oId, String aId, String remark,
                                           String ps_method, String freight, String voucher_id, String voucher_money, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        map.put("address_id", aId);
        map.put("remark", remark);
        map.put("ps_method", ps_method);
        map.put("freight", freight);
        map.put("voucher_id", voucher_id);
        map.put("voucher_money", voucher_money);

        post(API_POST_ORDER_ANOTHER_ONE, map, 243);
    }

    /**
     * Posts crowd_funding_id with address and remark; type 243.
     */
    public static void postCrowdfundingOrder(String uid, String token, String crowdfundingId, String aId, String remark, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("crowd_funding_id", crowdfundingId);
        map.put("address_id", aId);
        map.put("remark", remark);

        post(API_POST_ORDER_CROWDFUNDING, map, 243);
    }


    /**
     * Despite the name this posts. An empty status sends no status field. FINISHED sends status
     * plus a fixed review_status of REVIEW_WAITTING. Any other value is sent as status alone. page
     * and size become text by prefixing an empty string.
     */
    public static void getOrderList(String uid, String token, String status, int page, int size, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + page);
        map.put("pageSize", "" + size);
        map.put("lt-id", uid);
        map.put("lt-token", token);
        if (!"".equals(status)) {
            if ("FINISHED".equals(status)) {
                map.put("review_status", "REVIEW_WAITTING");
                map.put("status", status);
            } else {
                map.put("status", status);
            }
        }
        post(API_POST_ORDER, map, 246);
    }

    /**
     * Cancel, confirm and delete are GETs on templates whose names say POST. Each takes id, token
     * and order id and answers with 247, 248 and 249 respectively.
     */
    public static void getOrderOrderCancel(String uid, String token, String order_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_POST_ORDER_CANCEL, uid, token, order_id), 247);
    }

    public static void getOrderConfirm(String uid, String token, String order_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_POST_ORDER_ONFIRM, uid, token, order_id), 248);
    }

    public static void getOrderDelete(String uid, String token, String order_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_POST_ORDER_DELETE, uid, token, order_id), 249);
    }

    public static void getGoodsDetail(String goods_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_GOODS_DETAIL, goods_id), 257);
    }

    /**
     * The arguments arrive as page, size, goods, but the template expects goods, page, size, so
     * goods_id is passed first to String.format; type 201.
     */
    public static void getGoodsSales(String mPage, String mSize, String goods_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_GOODS_SALES, goods_id, mPage, mSize), 201);
    }

    /**
     * Same reordering as getGoodsSales: goods_id fills crowd_funding_id, then page and size.
     */
    public static void getCrowdfundingSupport(String mPage, String mSize, String goods_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_CROWDFUNDIG, goods_id, mPage, mSize), 201);
    }

    /**
     * Fetches the crowd funding summary by id; type 272.
     */
    public static void getCrowdfundingSupportNuber(String goods_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_CROWDFUNDIG_NUMBER, goods_id), 272);
    }

    /**
     * Same argument reordering for the review list; type 201.
     */
    public static void getGoodsReview(String mPage, String mSize, String goods_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_GOODS_REVIEW, goods_id, mPage, mSize), 201);
    }

    /**
     * categoryId fills the third placeholder after page and size; type 233.
     */
    public static void getGoodsCategoryList(int no, int size, String categoryId, String fanxian, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_GOODS_CATEGORY_FANXIAN_LIST, no, size, categoryId), 233);
    }

    /**
     * Appends a fourth placeholder to the template before formatting. So no=1, size=10, categoryId
     * 7 and fanxian 1 give pageNo=1&pageSize=10&category_id=7&fanxian=1; type 258.
     */
    public static void getGoodsCategoryFanxianList(int no, int size, String categoryId, String fanxian, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_GOODS_CATEGORY_FANXIAN_LIST + "&fanxian=%s", no, size, categoryId, fanxian), 258);
    }

    /**
     * Checks whether goods can be bought for a location through getWithCheck; province fills the
     * template's provice placeholder.
     */
    public static void getIsCanBuy(String uid, String token, String gId, String province, String city, GetResultCallBack callback) {
        mCallback = callback;

        getWithCheck(String.format(API_GETI_IS_CAN_BUY, uid, token, gId, province, city), 259);
    }

    /**
     * images is left out when empty and must not be null, since isEmpty is called on it.
     * order_money is sent as money; type 261.
     */
    public static void postRefundApplyInfo(String uid, String token, String oId, String reason, String
            images, String type, String order_money, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        map.put("reason", reason);
        if (!images.isEmpty()) {
            map.put("images", images);
        }
        map.put("money", order_money);
        post(API_POST_REFUND_APPLY, map, 261);
    }

    /**
     * postIsRefundApplyOk and postIsReturnOfGoodsApplyOk post the same form to the same endpoint.
     * Only the reply type differs, 263 here and 264 there, and postAfterSaleApply also uses 264.
     */
    public static void postIsRefundApplyOk(String uid, String token, String oId, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        post(API_POST_IS_REFUND_APPLY, map, 263);
    }

    public static void postIsReturnOfGoodsApplyOk(String uid, String token, String oId, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        post(API_POST_IS_REFUND_APPLY, map, 264);
    }

    /**
     * GET of the refund result for an order; type 278.
     */
    public static void getRefundStatus(String uid, String token, String order_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_POST_REFUND_APPLY_STATUS, uid, token, order_id), 278);
    }

    /**
     * Confirms the refund for an order; type 280.
     */
    public static void getRefundSureApi(String uid, String token, String order_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_POST_REFUND_APPLY_SURE, uid, token, order_id), 280);
    }

    /**
     * Cancels the refund for an order; type 281.
     */
    public static void getRefundRepeal(String uid, String token, String order_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_POST_REFUND_APPLY_REPEAL, uid, token, order_id), 281);
    }

    public static void getRefunOfGoodsdStatus(String uid, String token, String order_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_POST_REFUND_OF_GOODS_APPLY_STATUS, uid, token, order_id), 279);
    }

    /**
     * rId goes out as order_id, along with company, wuliu_no and money; type 262.
     */
    public static void postRefundApplyPass(String uid, String token, String rId, String company, String wuliu_no,
                                           String money, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", rId);
        map.put("company", company);
        map.put("wuliu_no", wuliu_no);
        map.put("money", money);
        post(API_POST_REFUND_APPLY_PASS, map, 262);
    }

    /**
     * page and size fill pageNo and size; type 260.
     */
    public static void getRefundList(String uid, String token, int page, int size, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_REFUND_LIST, uid, token, page, size), 260);
    }

    /**
     * Reads the refund address for an order; type 282.
     */
    public static void getConsigneeInfo(String uid, String token, String order_id, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_CONSIGNEE_INFO_SUCESS, uid, token, order_id), 282);
    }

    /**
     * Posts order_id and content to the after-sales apply path; type 264.
     */
    public static void postAfterSaleApply(String uid, String token, String oId, String content, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("order_id", oId);
        map.put("content", content);
        post(API_POST_AFTER_SALES_APPLY, map, 264);
    }

    /**
     * page and size fill pageNo and size; type 265.
     */
    public static void getAfterSaleList(String uid, String token, int page, int size, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_AFTER_SALES_LIST, uid, token, page, size), 265);
    }

    /**
     * Fetches goods specifications through getWithCheck with type 267, the same type postPayPwd
     * uses.
     */
    public static void getGoodAttrInfo(String uid, String token, String gId, GetResultCallBack callback) {
        mCallback = callback;
        getWithCheck(String.format(API_GET_GOOD_ATTR_INFO, uid, token, gId), 267);
    }

    /**
     * Posts goods_id and speces to read the remaining stock of one specification; type 268.
     */
    public static void postAttrGetRestNum(String uid, String token, String gId, String speces, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("goods_id", gId);
        map.put("speces", speces);
        post(API_POST_ATTR_GET_RESTNUM, map, 268);
    }

    /**
     * A GET that skips isParse: any body reaching onResponse goes to the callback with the
     * caller's type, even one whose code is not 000 or that is not JSON. A transport error reports
     * the request's text with 404.
     */
    public static void getWithOutCheck(final String url, final int type) {
        final GetResultCallBack callback = mCallback;
        Log.i(TAG, "get.url=" + url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                callback.getResult(request.toString(), 404);
            }

            @Override
            public void onResponse(String u) {
                // Unlike get, this call has no try around it, so an exception thrown by the
                // callback propagates into OkHttpClientManager's handler.
                callback.getResult(u, type);
            }
        });
    }

    /**
     * no and size fill no and size of the address list; type 201.
     */
    public static void getAddressList(String uid, String token, int no, int size, GetResultCallBack callback) {
        mCallback = callback;

        get(String.format(API_GET_ADDRESS_URL, uid, token, no, size), 201);
    }

    /**
     * no and size fill no and size of the voucher list; type 201.
     */
    public static void getVoucherList(String uid, String token, int no, int size, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_MY_VOUCHER_INFO, uid, token, no, size), 201);
    }

    /**
     * Sends nickName as nickname; type 222.
     */
    public static void postModifyNick(String uid, String token, String nickName, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("nickname", nickName);
        post(API_POST_NICK_NAME_INFO, map, 222);
    }

    /**
     * Same address as getUserInfo, but through getWithCheck and with type 224.
     */
    public static void getUserBaseInfo(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        getWithCheck(String.format(API_GET_USER_BASE_INFO, uid, token), 224);
    }

    /**
     * Type 288 is shared with postPayByPoints.
     */
    public static void getVoucherCountInfo(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_USER_VOUCHER_COUNT_INFO, uid, token), 288);
    }

    /**
     * Posts id and token to the withdraw result path; type 275.
     */
    public static void postWithDrawStatus(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        post(API_POST_WITHDRAW_STATUS, map, 275);
    }

    /**
     * Goes through postWithOutCheck, so the raw result reaches the callback with 274, without the
     * code check or the {} replacement.
     */
    public static void postCertificationStatus(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        postWithOutCheck(API_POST_CERTIFICATION_STATUS, map, 274);
    }

    /**
     * GET of the user's voucher cards with id and token in the query; type 225.
     */
    public static void getVoucherCardInfo(String uid, String token, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_VOUCHERCARDS_INFO, uid, token), 225);
    }

    public static void postVouchercardsBefore(String uid, String token, String vid, String type, String money, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("vid", vid);
        map.put("type", type);
        map.put("money", money);
        post(API_POST_VOUCHERCARDS_BEFORE, map, 226);
    }

    /**
     * price is sent as chargeMoney, payCode as pay_code and payMethod as pay_method; type 227.
     */
    public static void postVouchercardsAfter(String uid, String token, String price, String payCode, String payMethod, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("chargeMoney", price);
        map.put("pay_code", payCode);
        map.put("pay_method", payMethod);
        post(API_POST_VOUCHERCARDS_AFTER, map, 227);
    }

    /**
     * Posts account_name and account to the spreadAwards apply path with type 201.
     * postWithDrawBank uses the same endpoint with a different set of fields.
     */
    public static void postWithDraw(String uid, String token, String account_name, String account, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("account_name", account_name);
        map.put("account", account);
        post(API_POST_WITHDRAW, map, 201);
    }

    /**
     * Posts money, account_name and account to the spreadAwards withdraw path; type 201.
     */
    public static void postWithDrawYue(String uid, String token, String price, String account_name, String account, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("money", price);
        map.put("account_name", account_name);
        map.put("account", account);
        post(API_POST_WITHDRAW_YUE, map, 201);
    }

    /**
     * Same endpoint as postWithDraw, but sends cashMoney and username, adds bank_name, and always
     * sends branch_name 1.
     */
    public static void postWithDrawBank(String uid, String token, String price, String account_name,
                                        String account, String bank_name, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("cashMoney", price);
        map.put("username", account_name);
        map.put("account", account);
        map.put("bank_name", bank_name);
        map.put("branch_name", "1");
        post(API_POST_WITHDRAW, map, 201);
    }

    /**
     * account_name is sent as mobile and price as money; type 201.
     */
    public static void postSettlement(String uid, String token, String price, String account_name,
                                      GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("money", price);
        map.put("mobile", account_name);

        post(API_POST_SETTLEMENT, map, 201);
    }

    /**
     * money goes out as points and account as accounts_mobile, with code sent as vercode; type
     * 201.
     */
    public static void postTransferAccount(String uid, String token, String mobile, String money,
                                           String account, String code, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("mobile", mobile);
        map.put("points", money);
        map.put("accounts_mobile", account);
        map.put("vercode", code);
        post(API_POST_TRANSFERACCOUNTS, map, 201);
    }

    /**
     * Checks the password against the same endpoint as postPayPwdCrowdfunding. Only the type
     * differs: 267 here, 273 there.
     */
    public static void postPayPwd(String uid, String token, String payPwd, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("password", payPwd);
        post(API_POST_PAY_PWD, map, 267);
    }

    public static void postPayPwdCrowdfunding(String uid, String token, String payPwd, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt-id", uid);
        map.put("lt-token", token);
        map.put("password", payPwd);
        post(API_POST_PAY_PWD, map, 273);
    }


    /**
     * no and size fill no and size of the balance history; type 201.
     */
    public static void getBalanceHistory(String uid, String token, int no,
                                         int size, GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_BALANCE_HISTORY_URL, uid, token, no, size), 201);
    }

    /**
     * The search always asks for page 1 with a page size of 1000, so at most that many matches
     * come back in one reply; type 255.
     */
    public static void postSearchContent(String content, GetResultCallBack callback) {
        mCallback = callback;
        Map<String, String> map = new HashMap<>();
        map.put("title", content);
        map.put("pageNo", "1");
        map.put("pageSize", "1000");

        post(API_POST_GOODS_SEARCH_INFO, map, 255);
    }


    /**
     * Checked GET. A body whose code is 000 reaches the callback with the caller's type. Any other
     * body, non-JSON included, is passed with 405, and a transport error with the request text and
     * 404.
     */
    public static void get(String url, final int type) {
        // the reply goes to the callback that was set when this request was sent
        final GetResultCallBack callback = mCallback;

        Log.i(TAG, "get.url=" + url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG, "API_REQUEST_FAILURE");
                callback.getResult(request.toString(), 404);
            }

            @Override
            public void onResponse(String u) {
                Log.e(TAG, "get.API_REQUEST_SUCCESS,u=" + u);
                try {
                    // isParse never throws, so this catch only stops an exception thrown by the
                    // callback from reaching OkHttpClientManager; onError has no such guard.
                    if (isParse(u)) {
                        callback.getResult(u, type);
                    } else {
                        callback.getResult(u, 405);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same flow as get, including 405 for a code other than 000; only the log text differs.
     */
    public static void getWithCheck(final String url, final int type) {
        final GetResultCallBack callback = mCallback;
        Log.i(TAG, "get.url=" + url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                Log.e(TAG, "API_REQUEST_FAILURE");
                callback.getResult(request.toString(), 404);
            }

            @Override
            public void onResponse(String u) {
                Log.e(TAG, "getWithCheck.API_REQUEST_SUCCESS,u=" + u);
                try {
                    if (isParse(u)) {
                        callback.getResult(u, type);
                    } else {
                        callback.getResult(u, 405);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Calls the full address through get, so the reply must carry code 000 to arrive with 244.
     */
    public static void getUnionAcpTn(GetResultCallBack callback) {
        mCallback = callback;
        get(String.format(API_GET_UNION_PAY_URL), 244);
    }

    /**
     * Uploads one image as the multipart part img, with id, token and directory, to the same
     * endpoint fileUpload uses with the part name file. It replies with 269 when the code is 000,
     * 405 otherwise, and 404 with the request text on error. The inner class uses the callback
     * parameter, not mCallback.
     */
    public static void postUploadPicture(String uid, String token, String path, String classify, Context mContext, GetResultCallBack callback) {
        mCallback = callback;
        File file = new File(path);
        Log.i(TAG, "uploadPic.uid=" + uid + ",path=" + path + ",file=" + file);
        OkHttpClientManager.getUploadDelegate().postAsyn(API_POST_PICTURE_INFO, "img", file,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("lt-id", uid),
                        new OkHttpClientManager.Param("lt-token", token),
                        new OkHttpClientManager.Param("directory", classify)}
                , new OkHttpClientManager.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        callback.getResult(request.toString(), 404);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            if (isParse(response)) {
                                callback.getResult(response, 269);
                            } else {
                                callback.getResult(response, 405);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mContext);
    }


    /**
     * Processes the photos one by one on the calling thread. Before each, it sleeps 200 ms, then
     * decodes the photo with its orientation applied and the limits 360 and 600, saves it under
     * the base path's Download folder, and starts fileUpload. Five photos therefore hold the
     * caller for at least one second, so this should run off the UI thread.
     */
    public void uploadImgs(String uid, String token, final List<String> photes, final String director,
                           final Context context, final GetBeanCallBack<ImgBean> img) {
        LogsUtil.error("AppClient.uploadImgs");
        // image is built around data and passed to every fileUpload call of this batch, so all
        // successful replies are gathered into the one ImgBean.
        final List<ImageBeanForOrder> data = new ArrayList<>();
        final ImgBean image = new ImgBean(data);
        for (int i = 0; i < photes.size(); i++) {
            // An interrupted sleep is only printed, and the loop goes on with the same photo.
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bitmap bitmap = ImageUtils.decodeBitmapWithOrientationMax(photes.get(i), 360, 600);
            try {
                File file = ImageUtils.saveToFile2(FileUtils.getInst().getBasePath() + "/Download", true,
                        bitmap);
                // The upload is asynchronous, so the next loop turn begins before this photo's
                // reply arrives, and replies may come back in any order. A failed save is logged
                // and that photo is skipped.
                fileUpload(uid, token, file, context, img, image, photes.size(), director);
                Log.i("TEST", "上传第:" + i + "张,一共多少张:" + photes.size());
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("TEST", "Error=" + e.getMessage());
            }
        }
    }

    /**
     * Handles one photo of a batch. A reply with code 000 is parsed by Gson into an
     * ImageBeanForOrder and appended to imgBean; a reply with another code adds nothing but is
     * still counted. With size 3, the first reply moves pos from 0 to 1 and the second to 2. The
     * third finds size - 1 == pos, resets pos and calls img with
     * Constant.REQUEST_TYPE_UPLOAD_PICS.
     */
    public void fileUpload(String uid, String token, File file, final Context context,
                           final GetBeanCallBack<ImgBean> img, final ImgBean imgBean, final int size, String director) {
        OkHttpClientManager.getUploadDelegate().postAsyn(API_POST_PICTURE_INFO, "file", file,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("lt-id", uid),
                        new OkHttpClientManager.Param("lt-token", token),
                        new OkHttpClientManager.Param("directory", director)}
                , new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // A transport error calls img at once with 404 and whatever has been
                        // collected so far, and leaves pos unchanged.
                        img.getResult(imgBean, 404);
                        Log.e(TAG, "单张上传onError:" + e.getMessage() + "\nImgUrl=" + AppClient.API_POST_PICTURE_INFO);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i(TAG, "单张上传onResponse:" + response);
                            if (isParse(response)) {
                                Gson gson = new Gson();
                                ImageBeanForOrder imageBean = gson.fromJson(response, ImageBeanForOrder.class);//json串转实体
                                // Entries are appended in the order the replies arrive, not in
                                // photo order.
                                imgBean.getData().add(imageBean);
                            }
                            // all uploads answered, refused ones too: hand the collected images back once
                            if ((size - 1) == pos) {
                                // Reset before the final callback so the same AppClient can start
                                // another batch counting from 0.
                                pos = 0;
                                Log.i(TAG, "图片上传最终:" + imgBean.getData().size());
                                img.getResult(imgBean, Constant.REQUEST_TYPE_UPLOAD_PICS);
                            } else {
                                pos++;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "图片上传Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }, context);
    }


    /**
     * Uploads the avatar as part img with only id and token. It replies with 221 on code 000, 405
     * otherwise, and 404 with the request text on error, through the callback parameter rather
     * than mCallback.
     */
    public static void postUploadAvator(String uid, String token, String path, Context mContext, GetResultCallBack callback) {
        mCallback = callback;
        File file = new File(path);
        Log.i(TAG, "uploadPic.uid=" + uid + ",path=" + path + ",file=" + file);
        OkHttpClientManager.getUploadDelegate().postAsyn(API_POST_AVATAR_INFO, "img", file,
                new OkHttpClientManager.Param[]{
                        new OkHttpClientManager.Param("lt-id", uid),
                        new OkHttpClientManager.Param("lt-token", token)}
                , new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        callback.getResult(request.toString(), 404);
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            if (isParse(response)) {
                                callback.getResult(response, 221);
                            } else {
                                callback.getResult(response, 405);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, mContext);
    }

    /**
     * Form POST helper. The loop builds only a list of parameter names joined by & for the log
     * line, in the map's iteration order. The request itself goes to url with the whole map
     * through OkHttpClientManager.postAsyn, not to the logged postUrl.
     */
    public static void post(final String url, Map<String, String> map, final int type) {
        final GetResultCallBack callback = mCallback;
        String postUrl = url;
        StringBuilder param = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (param.length() > 0) {
                    param.append("&");
                }
                // only parameter names are logged, values may hold passwords or tokens
                param.append(entry.getKey());
            }
        }
        postUrl = postUrl + param.toString();
        Log.i(TAG, "postUrl=" + postUrl);
        OkHttpClientManager.postAsyn(url, map, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.i(TAG, "Error=" + request.toString());
                // On a transport error the callback gets the request's toString with 404, not a
                // response body.
                callback.getResult(request.toString(), 404);
            }

            @Override
            public void onResponse(String response) {
                //{}  ---->   ""
                String s = response.replace("{}", "\"\"");
                // The replacement above is plain text, so every {} becomes "", even inside a
                // string value. For example, {"code":"000","data":{}} becomes
                // {"code":"000","data":""}, and the callback receives that altered text under
                // either type.
                try {
                    if (isParse(s)) {
                        Log.i(TAG, "onResponse1=" + s);
                        callback.getResult(s, type);
                    } else {
                        Log.i(TAG, "onResponse2=" + s);
                        callback.getResult(s, 405);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends and logs exactly like post, but the body goes to the callback unchanged and always
     * with the caller's type, with no {} replacement and no isParse check. The callback has to
     * inspect the code itself.
     */
    public static void postWithOutCheck(final String url, Map<String, String> map, final int type) {
        final GetResultCallBack callback = mCallback;
        String postUrl = url;
        StringBuilder param = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (param.length() > 0) {
                    param.append("&");
                }
                // only parameter names are logged, values may hold passwords or tokens
                param.append(entry.getKey());
            }
        }
        postUrl = postUrl + param.toString();
        Log.i(TAG, "postUrl=" + postUrl);
        OkHttpClientManager.postAsyn(url, map, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.i(TAG, "Error=" + request.toString());
                callback.getResult(request.toString(), 404);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse=" + response);

                callback.getResult(response, type);
            }
        });
    }


    /**
     * Accepts a body only when it parses as a JSON object whose code field exists and reads as the
     * string 000. Non-JSON text, a JSON array, a missing code or any other value all give false.
     * Parse failures are printed and logged, never thrown. For example, {"code":"000"} gives true
     * and {"code":"001"} gives false.
     */
    public static boolean isParse(String response) {
        boolean result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            //判断key为 code 的值是否存在
            if (jsonObject.has("code")) {
                if (jsonObject.getString("code").equals("000")) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
            LogsUtil.error("isParse.Error=" + e.getMessage());
        }
        return result;
    }


}
