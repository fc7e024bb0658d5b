/*
 * Returns a list of SellCatrgoryBean decoded from the categories array under result. The array's
 * JSON text and a Gson TypeToken for the element type go to JsonUtils.fromJsonList. parse passes
 * the list back untyped.
 */
package com.zalbetro.trade.assistor.service.parser;

import com.google.gson.reflect.TypeToken;
import com.zalbetro.trade.assistor.service.contract.ResponseParser;
import com.zalbetro.trade.assistor.service.entity.SellCatrgoryBean;
import com.zalbetro.trade.assistor.util.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SellCategoryParser implements ResponseParser {

    @Override
    public Object parse(JSONObject response) throws JSONException {
        return parseResult(response);
    }

    public List<SellCatrgoryBean> parseResult(JSONObject response) throws JSONException {
        // A reply missing result or categories throws JSONException.
        return JsonUtils.fromJsonList(
                response.getJSONObject("result").getJSONArray("categories").toString(),
                new TypeToken<List<SellCatrgoryBean>>() {
                }.getType());
    }
}
