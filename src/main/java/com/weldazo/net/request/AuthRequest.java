/*
 * Sends requests that carry the user's identity in UID and UKEY headers and relays transport
 * callbacks to an optional ResponseCallback. Subclasses name the server operation, add parameters
 * and override parseEntity to read the body. execute() sends the request to AppConfig.serverUrl
 * with this object as the HttpCallback.
 */
package com.weldazo.net.request;

import com.weldazo.app.config.AppConfig;
import com.weldazo.net.core.HttpCallback;
import com.weldazo.net.core.RequestTask;
import com.weldazo.net.core.ResponseCallback;

import java.net.URLEncoder;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class AuthRequest extends BaseRequest implements HttpCallback {
    private ResponseCallback listener;
    static String uidHeader = "UID";
    static String ukeyHeader = "UKEY";

    public AuthRequest(String url) {
        super(url);
        // Concatenating with an empty string turns the configured uid into text before
        // URL-encoding. The ukey header is added as given, without encoding.
        String uid = AppConfig.uid + "";
        uid = URLEncoder.encode(uid);
        addHeader(uidHeader, uid);
        addHeader(ukeyHeader, AppConfig.ukey);

    }

    public AuthRequest(String url, String uid, String ukey) {
        super(url);
        uid = URLEncoder.encode(uid);
        addHeader(uidHeader, uid);
        addHeader(ukeyHeader, ukey);
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onSuccess(int code) {
        if (listener != null) {
            // Passes the request itself, so the listener can call the subclass getters on it.
            listener.onResponse(this);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }


    public void setListener(ResponseCallback listener) {
        this.listener = listener;
    }


    @Override
    public boolean parseEntity(HttpEntity entity) {
        // The default accepts any body without reading it. Subclasses that return data override
        // this.
        return true;
    }

    @Override
    public boolean parseHeaders(Header[] headers) {
        return true;
    }

    public RequestTask execute() {
        return super.execute(this);
    }

    @Override
    public void onCancel() {
        // Cancellation reaches the listener as onFinish. With no listener set, every callback here
        // does nothing.
        if (listener != null) {
            listener.onFinish();
        }

    }

}
