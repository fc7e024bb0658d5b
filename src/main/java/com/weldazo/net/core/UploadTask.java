/*
 * Uploads one file as a multipart POST to the configured server's UploadPhoto endpoint while a
 * horizontal progress dialog shows the percentage. onPreExecute shows the dialog on the main
 * thread, upload runs in the background and records the outcome in status, and handleResult later
 * dismisses the dialog and calls onFailed or onUploaded. Bytes written through ProgressEntity
 * reach TaskProgressListener, which publishes the percentage so the dialog is updated on the main
 * thread. Cancelling the dialog cancels the task through CancelListener, and onCancelled then
 * aborts the request.
 */
package com.weldazo.net.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONObject;

import com.weldazo.app.config.AppConfig;
import org.apache.http.entity.mime.content.FileBody;
import com.weldazo.download.core.Log2;

/**
 * 文件上传任务
 *
 */
public class UploadTask extends AsyncTask {
    static final String TAG = UploadTask.class.getSimpleName();
    Context context;
    HttpPost request;
    ProgressDialog progressDialog;
    /**
     * This is -1 before the upload, 1 after a failure and 2 after success.
     */
    int status = -1;
    String filePath;
    /**
     * Multipart body size in bytes, used as the denominator for progress percentages.
     */
    long totalLength;

    public UploadTask(Context ctx, String path){
        filePath = path;
        this.context = ctx;
    }

    protected String upload() {
        HttpClient httpClient = new DefaultHttpClient();
        BasicHttpContext localContext = new BasicHttpContext();
        InputStream is = null;
        String result = null;
        String base = AppConfig.serverUrl;
        Log2.debug("", "upload=" + base);
        request = new HttpPost(base + "UploadPhoto");
        request.addHeader("UID", String.valueOf(AppConfig.uid));
        request.addHeader("UKEY",AppConfig.ukey);
        BufferedReader bRead = null;
        try {
            ProgressEntity entity = new ProgressEntity(new TaskProgressListener(this));

            entity.addPart("uploaded_file", new FileBody(new File(filePath)));
            // Read before execute, so the listener has the total when the first bytes are written.
            totalLength = entity.getContentLength();
            request.setEntity(entity);
            HttpResponse response = httpClient.execute(request, localContext);
            is = response.getEntity().getContent();

            Log2.debug("HttpMultipartPost", "完了1");
            int respCode = response.getStatusLine().getStatusCode();
            Log2.debug(TAG, "===" + respCode);
            bRead = new BufferedReader(new InputStreamReader(is));

            StringBuffer sb = new StringBuffer();
            String s = null;
            // The whole body is read for both success and error responses, joined without line
            // breaks, and logged.
            while ((s = bRead.readLine()) != null) {
                sb = sb.append(s);
            }
            Log2.debug("HttpMultipartPost", "return " + sb);
            bRead.close();
            if (respCode == 200) {
                // A 200 body must be JSON with a URL string; otherwise the JSONException lands in
                // the catch and the upload fails with a null result.
                JSONObject obj = new JSONObject(sb.toString());
                result = obj.getString("URL");
                status = 2;

            } else {
                status = 1;
                Log2.debug("HttpMultipartPost", "resp code = " + respCode);
            }

        } catch (Exception e) {
            Log2.error(TAG, e.getMessage() + "");
            e.printStackTrace();
            // Any status except 0 becomes 1, so a failure before or after the response counts the
            // same.
            if(status !=0){
                status = 1;
            }
        } finally {
            if (bRead != null) {
                try {
                    bRead.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Empty hooks for subclasses; onProgressed runs on the upload thread, and the others run on
     * the main thread.
     */
    public void onUserCancel() {}

    public void updateProgress(int progress) {
        progressDialog.setProgress(progress);
    }

    protected void handleResult(String result) {
        progressDialog.dismiss();
        if (status == 0) {
            Log2.debug(TAG, "取消上传" + status);
        }
        // Only status 1 counts as failure; any other value goes to onUploaded.
        if (status == 1) {
            Log2.debug(TAG, "上传失败" + status);
            onFailed();
        } else {
            Log2.debug(TAG, "上传成功1" + status);
            onUploaded(result);
        }
    }

    public void handleProgress(Integer... values) {
        updateProgress(values[0]);
    }

    public void onFailed() {}

    public void onProgressed(int progress){}

    public void onUploaded(String result){}

    // publishProgress is protected in AsyncTask, so the listener goes through here
    void postProgress(int progress) {
        publishProgress(new Integer[]{progress});
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return upload();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log2.debug("", "cancel upload");
        // Aborting makes the blocking execute in upload throw, which ends the background work
        // early.
        request.abort();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在上传图片...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog, for example with the back key, cancels this task through
        // CancelListener.
        progressDialog.setOnCancelListener(new CancelListener(this));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        handleProgress((Integer[]) values);
    }
}
