/*
 * Names the refresh notifications passed around the app, each constant carrying a string key that
 * toString returns in place of the constant name.
 */
package com.zalbetro.trade.assistor.api;

public enum RefreshEvent {
    CHECK_VERSION("checkVersion"),
    GET_USER_INFO("refreshUserInfo"),
    REFRESH_COMMON("notifyRefreshView"),
    REFRESH_BUY_VIEW("refreshBuyView"),
    REFRESH_HOME_VIEW("refreshHomeView"),
    SET_PAY_PASSWORD("refreshPayPassword"),
    REFRESH_LOGIN_SUCESS("refreshLoginData"),
    REFRESH_PAY_SUCCESS("refreshPaySuccess"),
    GET_SELL_CATEGORY("refreshSellCategory"),
    REFRESH_GET_SMS_CODE("refreshGetSmsCode"),
    REFRESH_PHONE_VERIFY("refreshPoneVerify"),
    /**
     * Carries the same string as REFRESH_LOGIN_SUCESS, so the two are equal by toString and differ
     * only as constants.
     */
    REFRESH_GET_LOGIN_DATA("refreshLoginData"),
    REFRESH_USER_BALANCE("refreshUserBaLance"),
    REFRESH_VERIFY_SUCESS("refreshVerifyData"),
    REFRESH_GOOD_LIST_DATA("refreshGoodListData"),
    GET_BUYER_ORDERS_LIST("refreshBuyerOrderList"),
    REFRESH_FIND_PWD_SUCCESS("refreshFindPwdSuccess"),
    REFRESH_REGISTER_SUCCESS("refreshRegisterSuccess"),
    GET_ORDER_NUM_SUCCESS("getOrderNumSuccess"),
    REFRESH_CARD_INFO("refreshCardInfo"),
    REFRESH_CARD_CHARGE("refreshCardCharge"),
    REFRESH_GOOD_CATEGORY_DATA("refreshGoodCategoryData");
    private RefreshEvent(String value){
        this.value = value;
    }

    private String value;
    @Override
    public String toString() {
        return value;
    }
}
