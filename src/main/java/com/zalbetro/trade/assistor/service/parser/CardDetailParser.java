/*
 * Decodes a card-detail reply into a list of CardInfoBean. It takes the cardDetails array inside
 * the result object and passes its JSON text to JsonUtils.fromJsonList, with a Gson TypeToken
 * carrying the list's element type. parse returns that list as an Object.
 */
package com.zalbetro.trade.assistor.service.parser;

import com.google.gson.reflect.TypeToken;
import com.zalbetro.trade.assistor.service.contract.ResponseParser;
import com.zalbetro.trade.assistor.service.entity.CardInfoBean;
import com.zalbetro.trade.assistor.util.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardDetailParser implements ResponseParser {

    @Override
    public Object parse(JSONObject response) throws JSONException {
        return parseResult(response);
    }

    public List<CardInfoBean> parseResult(JSONObject response) throws JSONException {
        // getJSONObject and getJSONArray throw JSONException when result or cardDetails is
        // missing, before any list is built.
        return JsonUtils.fromJsonList(
                response.getJSONObject("result").getJSONArray("cardDetails").toString(),
                new TypeToken<List<CardInfoBean>>() {
                }.getType());
    }
}
