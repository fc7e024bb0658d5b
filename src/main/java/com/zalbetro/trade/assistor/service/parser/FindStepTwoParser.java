/*
 * Returns the reply's top-level opcode field as a string, read outside any result object; parse
 * just forwards to parseResult.
 */
package com.zalbetro.trade.assistor.service.parser;

import com.zalbetro.trade.assistor.service.contract.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class FindStepTwoParser implements ResponseParser {

    @Override
    public Object parse(JSONObject response) throws JSONException {
        return parseResult(response);
    }

    public String parseResult(JSONObject response) throws JSONException {
        // A missing opcode key throws JSONException.
        return response.getString("opcode");
    }
}
