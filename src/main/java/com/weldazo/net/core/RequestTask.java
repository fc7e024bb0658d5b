/*
 * Sends a GET or POST request with Apache HttpClient, making up to three attempts until one
 * succeeds, then reports the result through HttpCallback. sendRequest does the network work and
 * leaves its outcome in the shared fields failed, statusCode and errorMessage, and dispatchResult
 * reads those fields afterwards. It runs either on the calling thread through execute(), or as an
 * AsyncTask that dispatches in onPostExecute. Cancelling the AsyncTask aborts the request that is
 * in flight.
 */
package com.weldazo.net.core;

import android.os.AsyncTask;

import com.weldazo.sdk.base.net.CryptoKeys;
import com.weldazo.net.request.BaseRequest;
import com.weldazo.download.core.DesCipher;
import com.weldazo.download.core.Log2;
import com.weldazo.download.core.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;

public class RequestTask extends AsyncTask {
    public static final String TAG = RequestTask.class.getSimpleName();
    BaseRequest requestData;
    HttpRequestBase request;
    HttpCallback callback;
    /**
     * Status of the most recent attempt; stays 0 when that attempt ended before a response
     * arrived.
     */
    int statusCode;
    /**
     * Post-decremented in the loop test, so 3 allows at most three attempts.
     */
    private int retriesLeft = 3;
    private int method = 1;
    boolean failed = false;
    private String url;
    private String errorMessage = "";
    private boolean cancelled = false;

    public RequestTask(String url, BaseRequest req, HttpCallback callback,int method) {
        this.method = method;
        this.url = url;
        this.requestData = req;
        this.callback = callback;
    }

    /**
     * Cancel takes precedence, then failure, then success; a 401 status with no failure reports
     * nothing.
     */
    private void dispatchResult() {
        if(cancelled){
            if(callback != null){
                callback.onCancel();
            }
        } else if (failed) {
            if (callback != null) {
                callback.onFailure(statusCode, errorMessage);
            }
            Log2.debug(TAG, "http failed " + requestData.getUrl() + ":" + errorMessage);
        } else if (statusCode != 401) // 未登录不处理
        {
            if (callback != null) {
                callback.onSuccess(statusCode);
            }
            Log2.debug(TAG, "http success " + requestData.getUrl());
        }
    }

    private void sendRequest() {
        // Each pass resets the outcome fields and builds a fresh client, so only the last
        // attempt's result survives the loop.
        while (retriesLeft-- > 0) {
            failed = false;
            statusCode = 0;
            errorMessage = null;
            if(callback != null) {
                callback.onStart();
            }
            DefaultHttpClient client = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(client.getParams(), 30 * 1000);
            try {
                switch (method) {
                    case 0: // GET
                        // GET goes to url as given; only the POST branch appends the request's own
                        // path.
                        request = new HttpGet(url);
                        break;
                    case 1: {
                        // POST
                        Log2.debug(TAG, "post url " + url + requestData.getUrl() + "?" + requestData.toString());
                        request = new HttpPost(url + requestData.getUrl());
                        HttpPost post = (HttpPost) request;
                        // A prepared entity takes priority over both the encrypted body and the
                        // form-encoded body.
                        if (requestData.getEntity() != null)// 特殊
                        {
                            post.setEntity(requestData.getEntity());
                        } else if (requestData.isEncrypted()) {
                            post.addHeader(new BasicHeader("ENCRYPT", "AES"));
                            byte[] data = StringUtils.encodeUtf8(requestData.toString());
                            final int dataLen = data.length;
                            // The data is always padded by 1 to 8 bytes to a multiple of 8. For
                            // example, 13 bytes gives 13 % 8 = 5, so 3 zero bytes are added and
                            // the buffer is 16 bytes; 16 bytes gets a full extra block of 8,
                            // making 24.
                            final int PAD_LEN = 8 - (dataLen % 8);
                            byte[] realData = new byte[dataLen + PAD_LEN];
                            System.arraycopy(data, 0, realData, 0, dataLen);

                            byte[] encrypted = DesCipher.encrypt(CryptoKeys.getKey(), realData, 0, PAD_LEN);
                            post.setEntity(new ByteArrayEntity(encrypted));
                        } else {
                            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(requestData.getParams(), "UTF-8");
                            post.setEntity(entity);
                        }
                    }
                    default:
                        break;
                }

                // Extra headers from the request object are added for both methods, after the body
                // is set.
                ArrayList<BasicHeader> headers = requestData.getHeaders();
                if (headers.size() > 0) {
                    for (BasicHeader header : headers) {
                        request.addHeader(header);
                    }
                }

                HttpResponse response = client.execute(request);
                int stateCode = response.getStatusLine().getStatusCode();
                statusCode = stateCode;
                Log2.debug(TAG, "state code = " + stateCode);
                if (callback != null) {
                    // Headers are parsed for every response, whatever the status; a false return
                    // marks the attempt failed.
                    failed = !callback.parseHeaders(response.getAllHeaders());
                    if (failed) {
                        errorMessage = "请求解析错误";
                    }
                }
                if (stateCode == 200) {
                    if (callback != null) {
                        // OR-ing keeps an earlier header failure even when the entity parses.
                        failed |= !callback.parseEntity(response.getEntity());
                    }
                    if (failed) {
                        errorMessage = "请求解析错误";
                    }
                } else {
                    failed = true;
                    // Any non-200 status fails the attempt, and the response body, decoded as
                    // UTF-8, becomes the message passed to onFailure.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    response.getEntity().writeTo(baos);
                    errorMessage = StringUtils.decodeUtf8(baos.toByteArray());
                }
                // Success ends the loop; otherwise the next attempt runs while retries remain.
                if (!failed) {
                    break;
                }
            } catch (Exception e) {
                // Network errors, an abort after cancel and exceptions thrown by the callback all
                // land here and count as a failed attempt.
                e.printStackTrace();
                failed = true;
                if (failed) {
                    errorMessage = "请求解析错误";
                }
            } finally {
                client.getConnectionManager().shutdown();
            }
        }
    }

    protected Void runRequest(Void... voids) {
        sendRequest();
        return null;
    }

    /**
     * 执行任务并分发回调。该方法使用当前线程直接调用，而不是异步执行。
     */
    public void execute() {
        // This overloads AsyncTask's final varargs execute; a call with no arguments resolves to
        // this method, not to background execution.
        sendRequest();
        dispatchResult();
    }

    protected void onResult(Void result) {
        super.onPostExecute(result);
        dispatchResult();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runRequest((Void[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // AsyncTask skips onPostExecute after a cancel, so onCancel is reported here instead of
        // through dispatchResult.
        cancelled = true;
        if (request != null) {
            // Aborting unblocks the background execute call, which then throws.
            request.abort();
        }
        if(cancelled && callback != null){
            callback.onCancel();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((Void) result);
    }
}
