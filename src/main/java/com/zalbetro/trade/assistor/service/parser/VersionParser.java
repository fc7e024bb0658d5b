/*
 * Decodes the result object of an upgrade-check reply into a VersionBean through
 * JsonUtils.fromJson. parse forwards to parseResult.
 */
package com.zalbetro.trade.assistor.service.parser;

import com.zalbetro.trade.assistor.service.contract.ResponseParser;
import com.zalbetro.trade.assistor.service.entity.VersionBean;
import com.zalbetro.trade.assistor.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionParser implements ResponseParser {

    @Override
    public Object parse(JSONObject response) throws JSONException {
        return parseResult(response);
    }

    public VersionBean parseResult(JSONObject response) throws JSONException {
        // JSONException is raised when the reply has no result.
        return JsonUtils.fromJson(response.getJSONObject("result").toString(),
                VersionBean.class);
    }
}
