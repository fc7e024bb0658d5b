/*
 * Reads the result object of a login reply and converts its JSON text into a LoginBean through
 * JsonUtils.fromJson; parse delegates here.
 */
package com.zalbetro.trade.assistor.service.parser;

import com.zalbetro.trade.assistor.service.contract.ResponseParser;
import com.zalbetro.trade.assistor.service.entity.LoginBean;
import com.zalbetro.trade.assistor.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser implements ResponseParser {

    @Override
    public Object parse(JSONObject response) throws JSONException {
        return parseResult(response);
    }

    public LoginBean parseResult(JSONObject response) throws JSONException {
        // No result object means JSONException.
        return JsonUtils
                .fromJson(response.getJSONObject("result").toString(), LoginBean.class);
    }
}
