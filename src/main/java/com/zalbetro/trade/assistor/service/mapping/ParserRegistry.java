/*
 * Maps each ActionType to the ResponseParser that turns that action's server reply into a result
 * object. The map is filled once in a static block when the class loads, and every caller shares
 * it. Callers such as ApiCallback look up a parser by action and then call parse on the decoded
 * JSON. Actions whose replies have the same shape share a parser class. For example, most
 * single-step account, phone and order calls decode through OperationParser into an OperationBean.
 */
package com.zalbetro.trade.assistor.service.mapping;

import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.service.contract.ResponseParser;
import com.zalbetro.trade.assistor.service.parser.CardDetailParser;
import com.zalbetro.trade.assistor.service.parser.FindStepTwoParser;
import com.zalbetro.trade.assistor.service.parser.FundsListParser;
import com.zalbetro.trade.assistor.service.parser.GameListParser;
import com.zalbetro.trade.assistor.service.parser.GoodCategoryParser;
import com.zalbetro.trade.assistor.service.parser.GoodListParser;
import com.zalbetro.trade.assistor.service.parser.HomeParser;
import com.zalbetro.trade.assistor.service.parser.LoginParser;
import com.zalbetro.trade.assistor.service.parser.MsgBoxListParser;
import com.zalbetro.trade.assistor.service.parser.OperationParser;
import com.zalbetro.trade.assistor.service.parser.OrderDetailParser;
import com.zalbetro.trade.assistor.service.parser.OrderListParser;
import com.zalbetro.trade.assistor.service.parser.OrderNoParser;
import com.zalbetro.trade.assistor.service.parser.RegisterParser;
import com.zalbetro.trade.assistor.service.parser.SellCategoryParser;
import com.zalbetro.trade.assistor.service.parser.UserParser;
import com.zalbetro.trade.assistor.service.parser.VersionParser;

import java.util.EnumMap;

public class ParserRegistry {
    /**
     * EnumMap keys are ActionType constants and values may be null, so an action can be present
     * with no parser. It is written only in the static block below.
     */
    private static EnumMap<ActionType, ResponseParser<?>> parsers = new EnumMap<ActionType, ResponseParser<?>>(ActionType.class);

    static {
        // Registered with a null parser, so getParser returns null for this action just as it
        // would for an action with no entry.
        parsers.put(ActionType.LOGIN_WITH_CAPTCHA, null);
        parsers.put(ActionType.LOGIN, new LoginParser());
        parsers.put(ActionType.REGISTER, new RegisterParser());
        parsers.put(ActionType.GET_HOME_INFO, new HomeParser());
        parsers.put(ActionType.FIND_STEP_TWO, new FindStepTwoParser());
        parsers.put(ActionType.GET_GAME_LIST, new GameListParser());
        // Each action here gets its own OperationParser instance. That parser has no fields, so
        // separate instances decode the same reply identically.
        parsers.put(ActionType.OPERATION, new OperationParser());
        parsers.put(ActionType.PAY_ORDER, new OperationParser());
        parsers.put(ActionType.GET_FUNDS_LIST, new FundsListParser());
        parsers.put(ActionType.GET_USER_INFO, new UserParser());
        parsers.put(ActionType.GET_GOODS_LIST, new GoodListParser());
        // Both payment-order actions read only the top-level orderNo string, not a result object.
        parsers.put(ActionType.RECHARGE_OFZFB, new OrderNoParser());
        parsers.put(ActionType.BAOFU_PAY, new OrderNoParser());
        parsers.put(ActionType.CHECK_UP_GRADE, new VersionParser());
        parsers.put(ActionType.GET_MESSAGE_LIST, new MsgBoxListParser());
        parsers.put(ActionType.SUBMIT_ORDER, new OperationParser());
        // Seller and buyer order lists share one reply shape: an orders array under result.
        parsers.put(ActionType.GET_SELLER_ORDERS_LIST, new OrderListParser());
        parsers.put(ActionType.GET_BUYER_ORDERS_LIST, new OrderListParser());
        parsers.put(ActionType.GET_ORDER_DETAIL, new OrderDetailParser());
        parsers.put(ActionType.GET_SELL_CATEGORY, new SellCategoryParser());
        parsers.put(ActionType.UPDATE_USER_PASSWORD, new OperationParser());
        parsers.put(ActionType.SET_PAY_PASSWORD, new OperationParser());
        parsers.put(ActionType.BIND_MOBILE_PHONE, new OperationParser());
        parsers.put(ActionType.VERIFY_PHONE_NUMBER, new OperationParser());
        parsers.put(ActionType.GET_SMS_CAPTCHA, new OperationParser());
        parsers.put(ActionType.UPDATE_MOBILE_PHONE, new OperationParser());
        parsers.put(ActionType.CONFIRM_RECEIVER_ORDER, new OperationParser());
        parsers.put(ActionType.GET_GOOD_CATEGORY, new GoodCategoryParser());
        parsers.put(ActionType.FETCH_ACCOUNT_INFO, new OperationParser());
        parsers.put(ActionType.SUBMIT_ACCOUNT_INFO, new OperationParser());
        parsers.put(ActionType.GET_CARD_DETAIL_INFO, new CardDetailParser());
        parsers.put(ActionType.CARD_CHARGE, new OperationParser());
    }

    /**
     * Returns the parser registered for the action, or null when it maps to null or has no entry.
     * Because of the wildcard type, callers get back an untyped Object from parse.
     */
    public static ResponseParser<?> getParser(ActionType action) {
        return parsers.get(action);
    }
}
