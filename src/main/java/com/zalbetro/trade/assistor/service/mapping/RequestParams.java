/*
 * For each ApiMethod, holds the ordered list of form field names the server expects. buildParams
 * turns a RequestSpec into a loopj RequestParams by pairing those names with the spec's values by
 * position. The table is built once in a static block and read only by buildParams. Callers must
 * give values in exactly the order listed here, because position alone decides which field a value
 * lands in. Methods that take no fields map to an empty array, which yields an empty
 * RequestParams.
 */
package com.zalbetro.trade.assistor.service.mapping;

import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.service.request.RequestSpec;

import java.util.EnumMap;

public class RequestParams {
    /**
     * Field names per method, in the order that RequestSpec values must follow.
     */
    private static EnumMap<ApiMethod, String[]> paramNames;

    static {
        paramNames = new EnumMap<ApiMethod, String[]>(ApiMethod.class);
        // Argument-free methods get an empty array rather than no entry, so buildParams runs its
        // loop zero times for them.
        paramNames.put(ApiMethod.GET_HOME_INFO, namesOf());
        paramNames.put(ApiMethod.GET_GAME_LIST, namesOf());
        paramNames.put(ApiMethod.RECHARGE_OFZFB, namesOf());
        paramNames.put(ApiMethod.GET_SELL_CATEGORY, namesOf());
        paramNames.put(ApiMethod.GET_USER_INFO, namesOf("session"));
        paramNames.put(ApiMethod.GET_IMG_CAPTCHA, namesOf("codeKey"));
        paramNames.put(ApiMethod.GET_GOOD_CATEGORY, namesOf("gameId",
                "goodType",
                "clientType"));
        paramNames.put(ApiMethod.GET_ORDER_DETAIL, namesOf("orderID"));
        paramNames.put(ApiMethod.LOGIN, namesOf("userAccount", "pwd"));
        paramNames.put(ApiMethod.SUBMIT_ORDER, namesOf("orderID", "session"));
        paramNames.put(ApiMethod.RECHARGE_OFZFB, namesOf("session", "money"));
        paramNames.put(ApiMethod.GET_MESSAGE_LIST, namesOf("session", "timeStamp"));
        paramNames.put(ApiMethod.PAY_ORDER, namesOf("orderID", "session", "password"));
        paramNames.put(ApiMethod.SET_PAY_PASSWORD, namesOf("session", "payPassword"));
        paramNames.put(ApiMethod.CHECK_UPGRADE, namesOf("platform", "verCode", "channel"));
        paramNames.put(ApiMethod.GET_FUNDS_LIST, namesOf("session", "pageIndex", "pageSize"));
        paramNames.put(ApiMethod.GET_SMS_CAPTCHA, namesOf("mobile", "sentType", "session"));
        paramNames.put(ApiMethod.BIND_MOBILE_PHONE, namesOf("session", "mobile", "smsCaptcha"));
        paramNames.put(ApiMethod.REGISTER, namesOf("mobile", "pwd", "smsCaptcha", "deviceFlag"));
        paramNames.put(ApiMethod.FETCH_ACCOUNT_INFO, namesOf("orderID", "session", "payPassword"));
        paramNames.put(ApiMethod.VERIFY_PHONE_NUMBER, namesOf("mobile", "smsCaptcha", "sentType"));
        paramNames.put(ApiMethod.GET_BUYER_ORDERS_LIST, namesOf("session", "orderFlag", "pageIndex"));
        paramNames.put(ApiMethod.GET_SELLER_ORDERS_LIST, namesOf("session", "orderFlag", "pageIndex"));
        paramNames.put(ApiMethod.CONFIRM_RECEIVER_ORDER, namesOf("orderID", "session", "payPassword"));
        paramNames.put(ApiMethod.LOGIN_WITH_CAPTCHA, namesOf("userAccount", "pwd", "captcha", "codeKey"));
        paramNames.put(ApiMethod.FIND_USER_PASSWORD, namesOf("mobile", "password", "smsCaptcha", "type"));
        paramNames.put(ApiMethod.UPDATE_USER_PASSWORD, namesOf("session", "oldPassword", "newPassword", "type"));
        paramNames.put(ApiMethod.SUBMIT_ACCOUNT_INFO, namesOf("orderID", "session", "account", "password", "role"));
        paramNames.put(ApiMethod.UPDATE_MOBILE_PHONE, namesOf("session", "oldMobile", "oldSmsCaptcha", "newMobile", "newSmsCaptcha"));
        // The longest list has nine names. A GET_GOODS_LIST spec must therefore carry nine values
        // in this order, ending with pageIndex.
        paramNames.put(ApiMethod.GET_GOODS_LIST, namesOf("gameId", "category", "goodType", "clientType", "goodPrice", "gameServer", "sortType", "sortOrder", "pageIndex"));
        paramNames.put(ApiMethod.GET_BAOFU_ORDER_INFO, namesOf("session", "money"));
        paramNames.put(ApiMethod.GET_CARD_DETAIL_INFO, namesOf("cardTypeId"));
        paramNames.put(ApiMethod.CARD_CHARGE, namesOf("session", "cardTypeId", "cardId", "cardNo", "cardPassword"));
    }

    /**
     * Called with no arguments, Java passes a zero-length array. The null branch is reached only
     * when an explicit null array is passed, and either way the result is never null.
     */
    private static String[] namesOf(String... params) {
        return params == null ? new String[]{} : params;
    }

    // Pairs the method's parameter names with the spec's values by position.
    public static com.loopj.android.http.RequestParams buildParams(RequestSpec spec) {
        // A fresh loopj RequestParams is built for each call, so specs never share parameter
        // state.
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        // The lookup uses the spec's ApiMethod, so the method alone picks the name list.
        String[] names = paramNames.get(spec.getAction());
        String[] values = spec.getParams();
        // The loop runs over names, not values. Surplus values are dropped, and fewer values than
        // names throw ArrayIndexOutOfBoundsException. Example: LOGIN with values {"u1", "p1"} puts
        // userAccount=u1 and then pwd=p1.
        for (int i = 0; i < names.length; i++) {
            params.put(names[i], values[i]);
        }
        return params;
    }

}
