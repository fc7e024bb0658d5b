/*
 * Extracts the top-level orderNo field as a string; no result object is read, and parse forwards
 * to parseResult.
 */
package com.zalbetro.trade.assistor.service.parser;

import com.zalbetro.trade.assistor.service.contract.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderNoParser implements ResponseParser {

    @Override
    public Object parse(JSONObject response) throws JSONException {
        return parseResult(response);
    }

    public String parseResult(JSONObject response) throws JSONException {
        // Throws JSONException if orderNo is missing.
        return response.getString("orderNo");
    }
}
