/*
 * Verifies a phone number with an SMS captcha and then hands off to the next step of the reset
 * flow. The captcha button checks the phone, disables itself, arms the countdown handler and posts
 * the SMS request. The confirm button checks the phone and the captcha, then posts the verify
 * request. The verifying flag records which request was posted last, so a retry repeats it. When
 * the next screen returns RESULT_OK, this screen closes with the same result.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.ErrorCodes;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.InputValidator;
import com.zalbetro.trade.assistor.util.ParamBuilder;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.service.entity.OperationBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.countdown.CountdownHandler;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starting value given to the countdown handler each time a captcha is requested.
     */
    private static final int COUNT_NUM = 60;
    private Button mBtnCaptch, mBtnConfirm;
    private EditText mEtTel, mEtCaptchCode;
    private CountdownHandler mHandler;
    private String mTel, smsCaptcha;
    /**
     * True after the verify request is posted and false after the SMS request; retryRetriveData
     * reads it to choose which call to repeat.
     */
    private boolean verifying;
    private TextView mTvFindNotice;

    protected void asyncGetSmsData() {
        verifying = false;
        // The phone comes from mTel, so onClick must store the current text there before this
        // runs.
        HttpRequests.post(new RequestSpec(ApiMethod.GET_SMS_CAPTCHA, mTel, "9902", ""), new ApiCallback(this, ActionType.GET_SMS_CAPTCHA, RefreshEvent.REFRESH_GET_SMS_CODE));
    }

    protected void asyncVerifyData(String phone, String smsCaptcha) {
        verifying = true;
        // Takes phone and captcha as arguments rather than reading the fields, but
        // retryRetriveData passes the stored fields, so both must stay set after a confirm.
        HttpRequests.post(new RequestSpec(ApiMethod.VERIFY_PHONE_NUMBER, phone, smsCaptcha, "9902"), new ApiCallback(this, ActionType.REGISTER, RefreshEvent.REFRESH_VERIFY_SUCESS));
    }

    @Override
    protected void findWidgets() {
        mBtnCaptch = (Button) findViewById(R.id.btn_captcha);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mEtTel = (EditText) findViewById(R.id.et_tel);
        mEtCaptchCode = (EditText) findViewById(R.id.et_captcha);
        mTvFindNotice = (TextView) findViewById(R.id.tv_find_notice);
    }

    @Override
    protected void initComponent() {
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // The handler is bound to mBtnCaptch, so findWidgets must already have run or the handler
        // receives null.
        mHandler = new CountdownHandler(this, mBtnCaptch);
    }

    @Override
    protected void initListener() {
        mBtnConfirm.setOnClickListener(this);
        mBtnCaptch.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child that returns RESULT_OK ends this screen and
        // passes RESULT_OK to its caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Read on every click so both branches see the phone as it is now, not as it was at the
        // last tap.
        mTel = mEtTel.getText().toString();
        switch (view.getId()) {
            case R.id.btn_captcha:

                try {
                    InputValidator.validatePhone(mTel);
                    // The button is disabled and the countdown armed only after validatePhone
                    // passes; if it throws, the button stays enabled and no request is sent.
                    mBtnCaptch.setEnabled(false);
                    mHandler.setRemaining(COUNT_NUM);
                    mHandler.sendEmptyMessage(1);
                    asyncGetSmsData();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Shows the text after the first colon of the exception's toString, e.g.
                    // "IllegalArgumentException: bad phone" shows " bad phone".
                    ToastUtils.showCustomToast(e.toString().split(":")[1]);
                }

                break;
            case R.id.btn_confirm:
                try {
                    // Stored in a field because refreshVerifyData forwards it and a retry resends
                    // it.
                    smsCaptcha = mEtCaptchCode.getText().toString();
                    InputValidator.validatePhone(mTel);
                    InputValidator.validateCaptcha(smsCaptcha);
                    asyncVerifyData(mTel, smsCaptcha);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showCustomToast(e.toString().split(":")[1]);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.layout_activity_find_password);
    }

    public void refreshGetSmsCode(Object object) {
        OperationBean bean = (OperationBean) object;
        mTvFindNotice.setVisibility(View.VISIBLE);
        ToastUtils.showCustomToast(bean.getOperation().toString());
    }

    public void refreshVerifyData(Object object) {
        // Forwards the verified phone and captcha with a FROM_KEY marker; the result for request
        // code 101 comes back through onActivityResult.
        ActivityLauncher.startWithParamsForResult(this, RegistStepTwoActivity.class, ParamBuilder.create()//
                .putString("mobile", mTel)//
                .putString("smsCaptcha", smsCaptcha)//
                .putString("FROM_KEY", "FROM_FIND_PWD")//
                .getParams(), 101);
    }

    @Override
    protected void retryRetriveData() {
        // A retry repeats the request that failed: the verify request or the SMS request.
        if (verifying) {
            asyncVerifyData(mTel, smsCaptcha);
        } else {
            asyncGetSmsData();
        }
    }

    @Override
    protected void showErrorMessage(String errorMessage) {
        super.showErrorMessage(errorMessage);
        // Every error message goes to the base class; only the message mapped to error code 6052
        // is also shown as a toast here.
        if (errorMessage.equals(ErrorCodes.getMessage(6052))) {
            ToastUtils.showCustomToast(errorMessage);
        }
        // The countdown's remaining count is set to zero on every error, whichever request failed.
        mHandler.setRemaining(0);
    }
}
