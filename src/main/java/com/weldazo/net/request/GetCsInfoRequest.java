/*
 * Fetches one customer record by id and fills a CsInfo from the JSON reply, with at most one
 * request per id in flight. A static list of ids shared by every instance is checked and extended
 * in execute(). It is cleared in onSuccess and onFailure, always under a lock on that list. So a
 * second execute() for the same id returns null until the first one ends.
 */
package com.weldazo.net.request;

import com.weldazo.core.cs.info.CsInfo;
import com.weldazo.net.core.HttpCallback;
import com.weldazo.net.core.RequestTask;
import com.weldazo.download.core.Log2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * 联网接口，获取客户信息
 *
 */

public class GetCsInfoRequest extends AuthRequest implements
        HttpCallback {

    private CsInfo csInfo;
    private long csId;
    static Vector<Long> runningCsIds = new Vector<>();

    public GetCsInfoRequest(long csId) {
        super("GetCSInfo");
        addParam("CSID", csId);
        // Created here with the id already set, so getCsInfo never returns null, even when parsing
        // fails.
        csInfo = new CsInfo();
        csInfo.setId(csId);
        this.csId = csId;
    }

    @Override
    public void onSuccess(int code) {
        super.onSuccess(code);
        synchronized (runningCsIds) {
            // The long is boxed to Long, so Vector.remove(Object) removes the element rather than
            // remove(int) removing by index.
            runningCsIds.remove(csId);
        }
    }


    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        synchronized (runningCsIds) {
            runningCsIds.remove(csId);
        }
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
            while ((count = reader.read(buffer)) != -1) {
                whole = whole.append(buffer, 0, count);
            }
            Log2.debug("", "" + whole.toString());
            JSONObject json = new JSONObject(whole.toString());
            whole.setLength(0);
            // Fields are set one by one. If level is missing, name and headValue stay set while
            // the method returns false.
            csInfo.setName(json.getString("name"));
            csInfo.setHeadValue(json.getString("headValue"));
            csInfo.setLevel(json.getInt("level"));
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ok;
    }


    @Override
    public RequestTask execute() {
        // The check and the add happen in one synchronized block, so two threads cannot both see
        // the id absent and both send.
        synchronized (runningCsIds) {
            if (runningCsIds.contains(csId)) {
                return null;
            } else {
                runningCsIds.add(csId);
            }
        }
        return super.execute();
    }

    public CsInfo getCsInfo() {
        return csInfo;
    }

}
