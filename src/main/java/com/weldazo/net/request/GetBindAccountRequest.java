/*
 * Asks the server for the bound account name and keeps the bindaccont field of the JSON reply for
 * getBindAccount.
 */
package com.weldazo.net.request;

import com.weldazo.net.core.HttpCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * 获取绑定的用户名
 *
 */
public class GetBindAccountRequest extends AuthRequest implements
        HttpCallback {
    /**
     * Stays empty until a reply parses, and keeps its previous value when parsing fails.
     */
    private String bindAccount = "";

    public GetBindAccountRequest() {
        super("getBindAccount");
    }


    @Override
    public void onCancel() {
        super.onCancel();
    }


    @Override
    public void onSuccess(int code) {
        super.onSuccess(code);
    }


    @Override
    public boolean parseEntity(HttpEntity entity) {
        InputStream in = null;
        boolean ok = false;
        try {
            in = entity.getContent();
            InputStreamReader ir = new InputStreamReader(in, "utf-8");
            BufferedReader reader = new BufferedReader(ir);
            char[] buffer = new char[1024];
            StringBuffer whole = new StringBuffer();
            int count;
            // Reads the whole body as UTF-8 in 1024-character chunks before parsing, since the
            // JSON needs the complete text.
            while ((count = reader.read(buffer)) != -1) {
                whole = whole.append(buffer, 0, count);
            }
            JSONObject json = new JSONObject(whole.toString());
            whole.setLength(0);
            // getString throws if the key is absent. The catch below then leaves ok false, so
            // parseEntity reports failure.
            bindAccount = json.getString("bindaccont");
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    // Only the entity stream is closed, and closing is attempted even after a
                    // parse error.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ok;
    }


    public String getBindAccount() {
        return bindAccount;
    }
}
