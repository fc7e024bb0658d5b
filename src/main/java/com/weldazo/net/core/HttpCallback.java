/*
 * RequestTask calls these hooks: onStart before each attempt, then parseHeaders and parseEntity,
 * where a false return marks the attempt failed, then a success, failure or cancel result.
 */
package com.weldazo.net.core;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 *
 * http请求回调接口
 *
 */
public interface HttpCallback {
    void onStart();

    void onSuccess(int statusCode);

    void onFailure(int statusCode, String content);

    public boolean parseEntity(HttpEntity content);

    public boolean parseHeaders(Header[] headers);

    void onCancel();
}
