/*
 * Holds the parts of an outgoing request (an operation name, form parameters and headers) and
 * starts a RequestTask that sends it. Parameters and headers go into insertion-ordered lists that
 * accept duplicates. getParams and getHeaders return those same lists, so changes made through
 * them reach the request. The execute variants differ in the URL they hand to RequestTask.
 */
package com.weldazo.net.request;

import com.weldazo.app.config.AppConfig;
import com.weldazo.net.core.HttpCallback;
import com.weldazo.net.core.RequestTask;
import com.weldazo.download.core.StringUtils;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public abstract class BaseRequest {
    /**
     * It is private and has no setter, so isEncrypted returns true for every request.
     */
    private boolean encrypted = true;
    protected ArrayList<NameValuePair> params = new ArrayList<>();
    protected ArrayList<BasicHeader> headers = new ArrayList<>();
    private boolean paused = false;
    protected String url;
    protected HttpEntity entity;

    public BaseRequest(String url) {
        this.url = url;
    }

    public RequestTask execute(String url, HttpCallback callback) {
        RequestTask task = new RequestTask(url, this, callback, 1);
        task.execute();
        return task;
    }

    protected void addParam(String key, String value) {
        // String.valueOf on a null String yields the text "null", so a null value is sent as that
        // word.
        params.add(new BasicNameValuePair(key, String.valueOf(value)));
    }

    protected void addHeader(String key, String value) {
        headers.add(new BasicHeader(StringUtils.nullToEmpty(key),
                StringUtils.nullToEmpty(value)));
    }

    protected void addParam(String key, long value) {
        params.add(new BasicNameValuePair(key, String.valueOf(value)));
    }

    public RequestTask executeAsync(String url, HttpCallback callback) {
        RequestTask task = new RequestTask(url, this, callback, 1);
        // Same as execute(String, HttpCallback), except that an empty Void array is passed
        // explicitly.
        task.execute(new Void[0]);
        return task;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<NameValuePair> getParams() {
        return params;
    }

    public HttpEntity getEntity() {
        return entity;
    }

    public RequestTask execute(HttpCallback listener) {
        RequestTask task = new RequestTask(AppConfig.serverUrl, this, listener, 1);
        task.execute();
        return task;
    }

    public String buildQuery() {
        // Joins each pair as name=value& without URL-encoding, so a trailing ampersand remains.
        // CSID=5 alone gives "CSID=5&", and no params give an empty string.
        StringBuffer buffer = new StringBuffer();
        for (NameValuePair param : params) {
            buffer.append(param.getName() + "=" + param.getValue() + "&");
        }
        return buffer.toString();
    }

    public ArrayList<BasicHeader> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return buildQuery();
    }


    public boolean isEncrypted() {
        return encrypted;
    }
}
