/*
 * Sends the BindAccount operation with the stored identity headers and a pertainID parameter. Its
 * overrides only delegate to AuthRequest.
 */
package com.weldazo.net.request;

import com.weldazo.net.core.HttpCallback;
import com.weldazo.net.core.RequestTask;

import org.apache.http.HttpEntity;

public class BindAccountRequest extends AuthRequest implements HttpCallback {

    public BindAccountRequest() {
        super("BindAccount");
    }

    @Override
    public void onSuccess(int code) {
        super.onSuccess(code);

    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);

    }


    private void addPertainId(String pertainId) {
        addParam("pertainID", pertainId);
    }

    /**
     * Each call appends another pertainID pair rather than replacing it, so calling it twice sends
     * the parameter twice.
     */
    public void setPertainId(String pertainId) {
        addPertainId(pertainId);
    }

    @Override
    public boolean parseEntity(HttpEntity entity) {
        return super.parseEntity(entity);
    }

    @Override
    public RequestTask execute() {
        return super.execute();
    }


}
