/*
 * Names the server API operations, each constant holding the string the server expects; toString
 * returns that string, so concatenation or String.valueOf yields it instead of the constant name.
 */
package com.zalbetro.trade.assistor.api;

public enum ApiMethod {
    LOGIN("login"),
    REGISTER("register"),
    PAY_ORDER("payOrder"),
    SUBMIT_ORDER("submitOrder"),
    CHECK_UPGRADE("checkUpgrade"),
    GET_HOME_INFO("getHomeInfo"),
    GET_BAOFU_ORDER_INFO("rechargeOfBaofoo"),
    GET_USER_INFO("getUserInfo"),
    GET_FUNDS_LIST("getFundsList"),
    GET_GAME_LIST("getAllGameList"),
    GET_GOODS_LIST("getGoodsList"),
    GET_IMG_CAPTCHA("getImgCaptcha"),
    RECHARGE_OFZFB("rechargeOfZfb"),
    GET_SMS_CAPTCHA("getSmsCaptcha"),
    GET_ORDER_DETAIL("getOrderDetail"),
    SET_PAY_PASSWORD("setPayPassword"),
    GET_SELL_CATEGORY("getSellCategory"),
    BIND_MOBILE_PHONE("bindMobilePhone"),
    GET_GOOD_CATEGORY("getGoodCategory"),
    GET_MESSAGE_LIST("getUserMessageList"),
    LOGIN_WITH_CAPTCHA("loginWithCaptcha"),
    FETCH_ACCOUNT_INFO("fetchAccountInfo"),
    VERIFY_PHONE_NUMBER("verifyPhoneNumber"),
    FIND_USER_PASSWORD("updatePasswordBySms"),
    UPDATE_MOBILE_PHONE("updateMobilePhone"),
    UPDATE_USER_PASSWORD("updateUserPassword"),
    GET_BUYER_ORDERS_LIST("getBuyerOrdersList"),
    GET_SELLER_ORDERS_LIST("getSellerOrdersList"),
    CONFIRM_RECEIVER_ORDER("confirmReceiveOrder"),
    SUBMIT_ACCOUNT_INFO("submitAccountInfo"),
    GET_CARD_DETAIL_INFO("getCardDetailList"),
    CARD_CHARGE("chargeByCard");

    /**
     * Wire strings can differ from constant names: FIND_USER_PASSWORD carries updatePasswordBySms
     * and CARD_CHARGE carries chargeByCard, while name() still returns the constant name.
     */
    private ApiMethod(String name){
        value = name;
    }

    private String value;
    @Override
    public String toString() {
        return value;
    }
}
