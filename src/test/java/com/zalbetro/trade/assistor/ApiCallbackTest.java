package com.zalbetro.trade.assistor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.activity.LoginActivity;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.ReflectUtils;
import com.zalbetro.trade.assistor.util.UserSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    // The login screen's callback, made as the screen makes it: opcode 0 goes through LoginParser to
    // refreshLoginData, an error opcode to showErrorMessage with ErrorCodes' text.
    @Test
    public void repliesReachTheScreen() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ApiCallback callback = new ApiCallback(screen, ActionType.LOGIN, RefreshEvent.REFRESH_LOGIN_SUCESS);
        callback.onSuccess(new JSONObject("{\"opcode\":6003}"));
        assertEquals("用户不存在", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        callback.onSuccess(new JSONObject("{\"opcode\":7777}")); // a code not in the table
        assertEquals("失败", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        callback.onSuccess(new JSONObject("{\"opcode\":0,\"result\":{\"session\":\"s-1\",\"userId\":\"7\"}}"));
        assertEquals("s-1", UserSession.getSession());
        assertTrue(screen.isFinishing());
    }

    // A screen method that throws: its own error is shown, not the reflection wrapper's empty message.
    @Test
    public void aFailingScreenMethodShowsItsError() {
        ReflectUtils.invokeObjectArg(new Object() {
            void refresh(Object result) {
                throw new IllegalStateException("bad " + result);
            }
        }, "refresh", "reply");
        assertEquals("bad reply", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    // A server that cannot be reached shows the error dialog with its retry button.
    @Test
    public void unreachableServerShowsTheErrorDialog() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        HttpRequests.postToUrl("http://server.example:1/sy/login", new RequestSpec(ApiMethod.LOGIN, "a", "b"),
                new ApiCallback(screen, ActionType.LOGIN, RefreshEvent.REFRESH_LOGIN_SUCESS));
        Dialog dialog = null;
        for (int i = 0; i < 200 && (dialog == null || dialog.findViewById(R.id.hitRefreshBtn) == null); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog.findViewById(R.id.hitRefreshBtn) != null);
        assertTrue(dialog.isShowing());
    }

    // Two screens fail: the close button of the first screen's error dialog closes that dialog, not the newer one.
    @Test
    public void eachErrorDialogClosesItself() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivity second = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ApiCallback(first, ActionType.LOGIN, RefreshEvent.REFRESH_LOGIN_SUCESS).onFailure(null, (String) null);
        Dialog firstDialog = ShadowDialog.getLatestDialog();
        new ApiCallback(second, ActionType.LOGIN, RefreshEvent.REFRESH_LOGIN_SUCESS).onFailure(null, (String) null);
        Dialog secondDialog = ShadowDialog.getLatestDialog();
        firstDialog.findViewById(R.id.closeDialogBtn).performClick();
        assertFalse(firstDialog.isShowing());
        assertTrue(secondDialog.isShowing());
    }
}
