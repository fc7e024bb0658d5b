/*
 * Produces a list of MsgBoxBean from the userMessages array inside result. It passes that array's
 * text and a Gson TypeToken for the list type to JsonUtils.fromJsonList, and parse returns the
 * list as Object.
 */
package com.zalbetro.trade.assistor.service.parser;

import com.google.gson.reflect.TypeToken;
import com.zalbetro.trade.assistor.service.contract.ResponseParser;
import com.zalbetro.trade.assistor.service.entity.MsgBoxBean;
import com.zalbetro.trade.assistor.util.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgBoxListParser implements ResponseParser {

    @Override
    public Object parse(JSONObject response) throws JSONException {
        return parseResult(response);
    }

    public List<MsgBoxBean> parseResult(JSONObject response) throws JSONException {
        // The array key is userMessages, and its absence, like that of result, throws
        // JSONException.
        return JsonUtils.fromJsonList(
                response.getJSONObject("result").getJSONArray("userMessages").toString(),
                new TypeToken<List<MsgBoxBean>>() {

                }.getType());
    }
}
