/*
 * Receives the JSON reply to one API call made for a screen object and routes the outcome back to
 * that screen. While the request runs, a loading dialog built for the target in the constructor is
 * shown in onStart and dismissed in onFinish. On a reply whose opcode is 0, the parser registered
 * for the action decodes it, and the result goes by reflection to the target method named by
 * uiMethod. Any other opcode, and any exception along the way, ends in the target's
 * showErrorMessage with the exception's message.
 */
package com.zalbetro.trade.assistor.service.request;

import android.app.Dialog;
import android.util.Log;

import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ErrorCodes;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.service.mapping.ParserRegistry;
import com.zalbetro.trade.assistor.ui.widget.LoadingDialog;
import com.zalbetro.trade.assistor.util.ReflectUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCallback extends JsonHttpResponseHandler {
    private Object target;
    private ActionType action;
    private RefreshEvent uiMethod;
    private Dialog dialog;

    public ApiCallback(Object target, ActionType action, RefreshEvent uiMethod) {
        this.target = target;
        this.action = action;
        this.uiMethod = uiMethod;
        // The dialog is made once per callback, so onStart and onFinish act on the same instance.
        this.dialog = LoadingDialog.newLoadingDialog(target);
    }

    /**
     * Zero is the only opcode treated as success. A missing or non-integer opcode throws
     * JSONException, which the catch in onSuccess reports.
     */
    private static boolean isSuccess(JSONObject response) throws JSONException {
        return response.getInt("opcode") == 0;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            if (isSuccess(response)) {
                Object result = ParserRegistry.getParser(action).parse(response);
                // Calls the target method whose name is uiMethod.toString(), passing the parsed
                // result as its argument.
                ReflectUtils.invokeObjectArg(target, uiMethod.toString(), result);
            } else {

                Log.i("Leagmain","OPCODE : " + ErrorCodes.getMessage(response.getInt("opcode"))
                        + ", Code = " + response.getInt("opcode"));

                // The message comes from ErrorCodes for the opcode. Throwing lets the single catch
                // below report server error codes and parse failures the same way.
                throw new JSONException(ErrorCodes.getMessage(response.getInt("opcode")));
            }
        } catch (Exception ex) {
            // Catches every Exception, including reflection and parser errors, so onSuccess never
            // throws to the HTTP library.
            ReflectUtils.invokeStringArg(target, "showErrorMessage", ex.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable e, String response) {
        // A transport-level failure shows a fresh error dialog rather than calling
        // showErrorMessage.
        LoadingDialog.newErrorDialog(target).show();
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }

    @Override
    public void onStart() {
        dialog.show();
    }

}
