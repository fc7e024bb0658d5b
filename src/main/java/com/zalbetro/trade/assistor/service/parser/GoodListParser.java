/*
 * Yields a list of GoodBean taken from the goods array under result. The array is re-serialized to
 * text and passed with a Gson TypeToken to JsonUtils.fromJsonList. parse exposes the list as
 * Object.
 */
package com.zalbetro.trade.assistor.service.parser;

import com.google.gson.reflect.TypeToken;
import com.zalbetro.trade.assistor.service.contract.ResponseParser;
import com.zalbetro.trade.assistor.service.entity.GoodBean;
import com.zalbetro.trade.assistor.util.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodListParser implements ResponseParser {

    @Override
    public Object parse(JSONObject response) throws JSONException {
        return parseResult(response);
    }

    public List<GoodBean> parseResult(JSONObject response) throws JSONException {
        // Missing result or goods keys raise JSONException before any decoding.
        return JsonUtils.fromJsonList(
                response.getJSONObject("result").getJSONArray("goods").toString(),
                new TypeToken<List<GoodBean>>() {
                }.getType());
    }
}
