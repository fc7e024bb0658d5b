/*
 * Contract for turning a decoded JSON reply into a result object.
 */
package com.zalbetro.trade.assistor.service.contract;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseParser<T> {

    T parse(JSONObject response) throws JSONException;
}
