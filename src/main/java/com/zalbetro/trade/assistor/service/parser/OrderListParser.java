/*
 * Builds a list of OrderBean from the orders array under result, passing its text and a Gson
 * TypeToken to JsonUtils.fromJsonList. ParserRegistry uses it for both seller and buyer order
 * lists.
 */
package com.zalbetro.trade.assistor.service.parser;

import com.google.gson.reflect.TypeToken;
import com.zalbetro.trade.assistor.service.contract.ResponseParser;
import com.zalbetro.trade.assistor.service.entity.OrderBean;
import com.zalbetro.trade.assistor.util.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListParser implements ResponseParser {

    @Override
    public Object parse(JSONObject response) throws JSONException {
        return parseResult(response);
    }

    public List<OrderBean> parseResult(JSONObject response) throws JSONException {
        // JSONException follows when result or orders is missing.
        return JsonUtils.fromJsonList(
                response.getJSONObject("result").getJSONArray("orders").toString(),
                new TypeToken<List<OrderBean>>() {
                }.getType());
    }
}
