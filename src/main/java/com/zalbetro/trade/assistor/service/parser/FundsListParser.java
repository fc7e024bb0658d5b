/*
 * Turns a funds reply into a list of FundsBean. It reads the funds array under result and hands
 * its JSON text, with a Gson TypeToken for the element type, to JsonUtils.fromJsonList. parse
 * wraps that typed call for the raw parser contract.
 */
package com.zalbetro.trade.assistor.service.parser;

import com.google.gson.reflect.TypeToken;
import com.zalbetro.trade.assistor.service.contract.ResponseParser;
import com.zalbetro.trade.assistor.service.entity.FundsBean;
import com.zalbetro.trade.assistor.util.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FundsListParser implements ResponseParser {
    @Override
    public Object parse(JSONObject response) throws JSONException {
        return parseResult(response);
    }

    public List<FundsBean> parseResult(JSONObject response) throws JSONException {
        // JSONException is thrown when result or funds is absent from the reply.
        return JsonUtils.fromJsonList(
                response.getJSONObject("result").getJSONArray("funds").toString(),
                new TypeToken<List<FundsBean>>() {
                }.getType());
    }
}
