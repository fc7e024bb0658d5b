/*
 * Runs a customer-service chat screen. onCreate gets the user name, takes a SessionController from
 * SessionFactory, registers a StatusListener for login results and a ChatMessageListener for chat
 * events, and builds the views. When the controller is not logged in, it starts a login behind a
 * progress dialog, then loads history and applies the current orientation. Input switches between
 * a text row and a hold-to-record voice button, and a face grid and a popup panel offer faces,
 * gallery and camera. Image and voice sends first go through checkLoginState, which may start a
 * fresh login. onDestroy removes both listeners and stops the chat.
 */
package com.weldazo.cssdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldazo.chat.ChatError;
import com.weldazo.chat.ChatSession;
import com.weldazo.core.cs.client.ClientSessionManager;
import com.weldazo.core.cs.info.CsInfo;
import com.weldazo.chat.ChatSessionManager;
import com.weldazo.cs.session.SessionController;
import com.weldazo.cs.session.SessionListener;
import com.weldazo.cs.sdk.session.chat.message.VoiceMessage;
import com.weldazo.cs.sdk.storage.MessageStore;
import com.weldazo.core.cs.session.SessionFactory;
import com.weldazo.core.cs.session.SessionLifecycle;
import com.weldazo.core.cs.session.chat.ChatListener;
import com.weldazo.cs.sdk.session.chat.message.ChatMessage;
import com.weldazo.app.config.AppConfig;
import com.weldazo.core.cs.util.AnimationHelper;
import com.weldazo.core.cs.util.DpHelper;
import com.weldazo.core.cs.util.FileUtils;
import com.weldazo.download.core.Log2;
import com.weldazo.core.cs.util.PopupSizeHelper;
import com.weldazo.cssdk.main.exception.CSException;
import com.weldazo.cssdk.main.exception.CSInitialException;
import com.weldazo.cssdk.ui.adapter.ChatAdapter;
import com.weldazo.cssdk.ui.adapter.FaceAdapter;
import com.weldazo.chat.res.ColorRes;
import com.weldazo.chat.res.DrawableRes;
import com.weldazo.chat.res.LayoutIds;
import com.weldazo.chat.res.ViewIds;

import java.io.File;
import java.util.List;

/**
 * Package-private fields are read and written directly by the nested listener classes and the task
 * and runnable classes that receive this activity.
 */
public class ClientChatActivity extends Activity {
    SessionController sessionController;
    ChatListView messageList;
    ChatAdapter chatAdapter;
    /**
     * Read from the Origin_Tag intent extra and passed to tryStartChat on every login check.
     */
    String originTag;
    /**
     * Comes from the CS_USER_NAME extra on a fresh start, or from saved state when re-created. It
     * is used for every login and saved again in onSaveInstanceState.
     */
    String userName;

    private Button backButton;
    private View backButtonLand;
    private View backButtonLand2;
    TextView chatWithName;
    TextView chatWithNameLand;

    private InputMethodManager inputMethodManager;

    private GridView faceGrid;
    private View topTipView;
    PopupWindow voicePopup;
    PopupWindow pannelWindow;
    private ImageView controlButton;
    private ImageView voiceToggle;
    private ImageView textToggle;
    EditText inputEdit;
    private TextView sendTextButton;
    Button sendVoiceButton;
    private RelativeLayout bottomLayout;
    RelativeLayout chatPage;
    private RelativeLayout msgLayout;
    /**
     * The last recording-error toast, kept so cancelToast can cancel it before a new one is shown.
     */
    Toast toast;
    /**
     * Built once by showLoginError and reused afterwards; later failures only replace its message.
     */
    AlertDialog alertDialog;
    /**
     * Non-null while a login is in progress. StatusListener.onLogin dismisses it and sets it back
     * to null, and checkLoginState starts a new login only while it is null.
     */
    ProgressDialog loginDialog;

    private StatusListener statusListener = new StatusListener(this);
    CsInfo csInfo;
    long lastActionTime = 0;
    Handler uiHandler = new UiHandler(this);
    int chatType = 0;
    ChatListener messageListener = new ChatMessageListener(this);

    /**
     * Frame animation of the recording popup. onVoiceProgress picks one of its first three frames
     * from the input amplitude.
     */
    AnimationDrawable voiceAnimation;
    private AsyncTask<Void, Void, List<ChatMessage>> loadTask;

    /**
     * Shows the face, picture and camera panel as a popup below the anchor. It first hides the
     * keyboard and face grid and dismisses any earlier panel, so pannelWindow holds a single
     * popup. The vertical offset depends on the input's line count: 0 or 1 line gives 30dp, 2
     * gives 35dp, 3 gives 40dp, and 4 or more gives 50dp.
     */
    void showChatPanel(View anchor) {
        hideInputMethod();
        hideFace();
        if (pannelWindow != null) {
            pannelWindow.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
        View extLayout = inflater.inflate(LayoutIds.gotye_cs_pop_chat_pannel, null);
        PopupWindow pop = new PopupWindow(extLayout, PopupSizeHelper.width(extLayout), PopupSizeHelper.height(extLayout));
        // Outside-touchable and focusable, together with a non-null background drawable, let a tap
        // outside or the back key dismiss the popup.
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOnDismissListener(new PopupDismissListener(this));
        int lineCount = inputEdit.getLineCount();
        if (0 == lineCount || 1 == lineCount) {
            pop.showAsDropDown(anchor, 0, DpHelper.toPx(30));
        } else if (2 == lineCount) {
            pop.showAsDropDown(anchor, 0, DpHelper.toPx(35));
        } else if (3 == lineCount) {
            pop.showAsDropDown(anchor, 0, DpHelper.toPx(40));
        } else {
            pop.showAsDropDown(anchor, 0, DpHelper.toPx(50));
        }
        // Each panel item listener receives this popup as well as the activity.
        extLayout.findViewById(ViewIds.gotye_pannel_face).setOnClickListener(new PannelFaceListener(this, pop));
        extLayout.findViewById(ViewIds.gotye_pannel_pic).setOnClickListener(new PannelPicListener(this, pop));
        extLayout.findViewById(ViewIds.gotye_pannel_camera).setOnClickListener(new PannelCameraListener(this, pop));
        pannelWindow = pop;
    }

    /**
     * Back-key handling in onKeyDown uses this to close the grid while it is open.
     */
    void toggleFaceGrid() {
        if (faceGrid.getVisibility() == View.VISIBLE) {
            faceGrid.setVisibility(View.GONE);
        } else {
            faceGrid.setVisibility(View.VISIBLE);
        }
    }

    private boolean isFaceShowing() {
        return faceGrid.getVisibility() == View.VISIBLE;
    }

    /**
     * Acts only while the text row is hidden. It then swaps the hold-to-record button for the text
     * row, shows the voice toggle and focuses the input.
     */
    void showTextInput() {
        if (msgLayout.getVisibility() != View.VISIBLE) {
            voiceToggle.setVisibility(View.VISIBLE);
            textToggle.setVisibility(View.GONE);
            sendVoiceButton.setVisibility(View.GONE);
            inputEdit.setFocusable(true);
            msgLayout.setVisibility(View.VISIBLE);
            inputEdit.requestFocus();
        }
    }

    /**
     * Reverse of showTextInput: hides the text row and shows the hold-to-record button and the
     * toggle back to text.
     */
    void showVoiceInput() {
        msgLayout.setVisibility(View.GONE);
        voiceToggle.setVisibility(View.GONE);
        textToggle.setVisibility(View.VISIBLE);
        sendVoiceButton.setVisibility(View.VISIBLE);
    }

    /**
     * Request code 0 marks a gallery pick for onActivityResult; takePhoto uses 1.
     */
    void pickImage() {
        Intent pickImage = new Intent(Intent.ACTION_GET_CONTENT);
        pickImage.setType("image/*");
        startActivityForResult(pickImage, 0);
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout. It also
     * creates the message list in code and adds it to chatPage, then wires every input listener.
     */
    private void initViews() {
        backButton = (Button) findViewById(ViewIds.btn_chat_back);
        backButtonLand = findViewById(ViewIds.btn_chat_back_land);
        backButtonLand2 = findViewById(ViewIds.btn_chat_back_land2);
        chatWithName = (TextView) findViewById(ViewIds.chatwith_name);
        chatWithNameLand = (TextView) findViewById(ViewIds.chatwith_name_land);
        bottomLayout = (RelativeLayout) findViewById(ViewIds.botton_layout);
        chatPage = (RelativeLayout) findViewById(ViewIds.chat_page);
        msgLayout = (RelativeLayout) findViewById(ViewIds.layout_chat_msg_ui);
        controlButton = (ImageView) findViewById(ViewIds.layout_chat_control);
        voiceToggle = (ImageView) findViewById(ViewIds.concrol_voice_png);
        textToggle = (ImageView) findViewById(ViewIds.concrol_writing_png);
        inputEdit = (EditText) findViewById(ViewIds.layout_chat_msg);
        inputEdit.setOnTouchListener(new InputTouchListener(this));
        sendTextButton = (TextView) findViewById(ViewIds.layout_chat_sentMsg);
        sendVoiceButton = (Button) findViewById(ViewIds.btn_chat_sentVoice);
        controlButton.setBackgroundResource(DrawableRes.gotye_cs_btn_control_press_style);
        faceGrid = (GridView) findViewById(ViewIds.chat_face_list);
        bottomLayout.setBackgroundResource(DrawableRes.gotye_cs_bg_tab_bottom);
        voiceToggle.setBackgroundResource(DrawableRes.gotye_cs_t_btn_chat_voice_selector);
        textToggle.setBackgroundResource(DrawableRes.gotye_cs_t_btn_chat_text_selector);
        sendTextButton.setBackgroundResource(DrawableRes.gotye_cs_btn_send_text_selector);
        sendVoiceButton.setText("按住发送语音");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final FaceAdapter faceAdapter = new FaceAdapter(this, getResources());
        faceGrid.setAdapter(faceAdapter);
        faceGrid.setOnItemClickListener(new FaceItemClickListener(this));

        // Built here instead of inflated, and placed with three rules at once: below the portrait
        // title, right of the landscape title and above the bottom bar. This single set of rules
        // is used in both orientations.
        messageList = new ChatListViewImpl(this, this);
        messageList.setOnItemClickListener(null);
        messageList.setBackgroundResource(DrawableRes.gotye_cs_bg_total);
        messageList.setCacheColorHint(Color.TRANSPARENT);
        messageList.setDividerHeight(0);
        messageList.setSelector(android.R.color.transparent);
        messageList.setFadingEdgeLength(5);
        messageList.setOnTouchListener(new ListTouchListener(this));
        messageList.setScrollListener(new ListScrollListener(this));
        RelativeLayout.LayoutParams layoutParam
                = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        layoutParam.addRule(RelativeLayout.BELOW, ViewIds.chat_title);
        layoutParam.addRule(RelativeLayout.RIGHT_OF, ViewIds.chat_title_land);
        layoutParam.addRule(RelativeLayout.ABOVE, ViewIds.bottom2);
        chatPage.addView(messageList, layoutParam);

        controlButton.setOnClickListener(new ControlClickListener(this));
        voiceToggle.setOnClickListener(new VoiceToggleListener(this));
        textToggle.setOnClickListener(new TextToggleListener(this));
        sendVoiceButton.setOnTouchListener(new SendVoiceTouchListener(this));
        sendTextButton.setOnClickListener(new SendTextClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        // Three back buttons, one per title variant, share the same listener behaviour.
        backButtonLand.setOnClickListener(new BackClickListener(this));
        backButtonLand2.setOnClickListener(new BackClickListener(this));
        topTipView = findViewById(ViewIds.gotye_top_tip);
        // Raised to the top of its parent's drawing order after the list has been added.
        topTipView.bringToFront();
        sendVoiceButton.setTextColor(getResources().getColor(ColorRes.gotye_cs_voice_send_pressed));
    }

    private void loadChatHistory() {
        // The history load runs as LoadHistoryTask; the running task is kept in loadTask.
        loadTask = new LoadHistoryTask(this).execute();
    }

    /**
     * Callers follow this with showName, which leaves the title untouched when the lookup returned
     * null.
     */
    private void loadCsInfo(long csId) {
        csInfo = sessionController.getCsInfo(csId);
    }

    /**
     * Posted through the UI handler rather than run in place, so the reset happens after the
     * current call returns.
     */
    final void resetSendButton() {
        uiHandler.post(new ResetSendButtonRunnable(this));
    }

    /**
     * Reads the QPLUS_CS_APP_KEY meta-data from the application's manifest entry and reports each
     * failure as a CSInitialException. The three failures are a failed package lookup, an invalid
     * key and an empty key.
     */
    public static String readAppKey(Context context) throws CSInitialException {
        Log2.info("", "check app key");
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                                                                  PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new CSInitialException("init error : " + e.getMessage());
        }
        String appKey;
        try {
            // A missing meta-data bundle or key makes this chain throw, and the catch turns any
            // such exception into the invalid-key error.
            appKey = info.metaData.get("QPLUS_CS_APP_KEY").toString();
        } catch (Exception e) {
            throw new CSInitialException("init error : 不合法的APP_KEY");
        }
        // An empty string gets its own message, separate from a missing key.
        if (TextUtils.isEmpty(appKey)) {
            throw new CSInitialException("init error : meta-data[QPLUS_CS_APP_KEY] in manifest <application> tag is empty or not found");
        }
        // the key itself is not written to the log
        Log2.info("", "check app key : ***");
        return appKey;
    }

    /**
     * Shows the title and tip views for the given orientation and hides the ones for the other. In
     * both cases it also returns the voice button to its idle text, colour and background and
     * posts the reset, so the button looks idle after a rotation. Orientations other than
     * landscape and portrait change nothing.
     */
    private void applyOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                findViewById(ViewIds.chat_title).setVisibility(View.GONE);
                findViewById(ViewIds.chat_title_land).setVisibility(View.VISIBLE);
                findViewById(ViewIds.gotye_top_tip).setVisibility(View.GONE);
                findViewById(ViewIds.gotye_top_tip_land).setVisibility(View.VISIBLE);
                // The landscape tip and title are moved to the top of their parents' drawing
                // order.
                findViewById(ViewIds.gotye_top_tip_land).bringToFront();
                findViewById(ViewIds.chat_title_land).bringToFront();
                sendVoiceButton.setText("按住发送语音");
                sendVoiceButton.setTextColor(getResources()
                                                     .getColor(ColorRes.gotye_cs_voice_send_pressed));
                sendVoiceButton.setBackgroundResource(DrawableRes.gotye_cs_btn_send_voice_normal);
                resetSendButton();
                sessionController.isLoggedIn();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                findViewById(ViewIds.chat_title).setVisibility(View.VISIBLE);
                findViewById(ViewIds.chat_title_land).setVisibility(View.GONE);
                findViewById(ViewIds.gotye_top_tip).setVisibility(View.VISIBLE);
                findViewById(ViewIds.gotye_top_tip_land).setVisibility(View.GONE);
                sendVoiceButton.setText("按住发送语音");
                sendVoiceButton.setTextColor(getResources()
                                                     .getColor(ColorRes.gotye_cs_voice_send_pressed));
                sendVoiceButton.setBackgroundResource(DrawableRes.gotye_cs_btn_send_voice_normal);
                resetSendButton();
                sessionController.isLoggedIn();
                break;
        }
    }

    /**
     * Cancels the current toast at once and also posts CancelToastRunnable, so its work runs on
     * the handler after this call.
     */
    final void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
        uiHandler.post(new CancelToastRunnable(this));
    }

    /**
     * Does nothing while the dialog is already showing, so a second failure does not open a second
     * dialog. The dialog is non-cancelable, so the user has to choose retry or exit.
     */
    private void showLoginError(String error) {
        if (alertDialog == null || !alertDialog.isShowing()) {
            if (alertDialog == null) {
                alertDialog = new AlertDialog.Builder(this).setMessage(error)
                                                           .setPositiveButton("重新登录",
                                                                              new LoginRetryListener(this))
                                                           .setNegativeButton("退出",
                                                                              new LoginExitListener(this)).create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
            }
            // Needed because a reused dialog still carries the message of an earlier failure.
            alertDialog.setMessage(error);
            alertDialog.show();
        }
    }

    //返回false表示没有登录，需要尝试重新登录
    final boolean checkLoginState() {
        // A missing or full storage card only produces a warning toast, and the check carries on.
        if (!FileUtils.isSdCardReady()) {
            Toast.makeText(this, "您的存储卡空间已满或未安装，将影响客服功能的正常使用。", Toast.LENGTH_SHORT)
                 .show();
        }
        // The result of tryStartChat is the method's return value. When it fails and the
        // controller is also not logged in, the session is logged out before a fresh login.
        boolean ok = sessionController.tryStartChat(this, originTag);
        if (!ok) {
            if (!sessionController.isLoggedIn()) {
                sessionController.logout();
                Toast.makeText(this, "您的网络出现问题，正尝试重新登录", Toast.LENGTH_SHORT).show();
            }
        }
        // This runs even when tryStartChat succeeded. A login starts only if none is pending.
        // Completion arrives through StatusListener.onLogin, and a CSException is reported through
        // the same path with code 1, which opens the retry dialog.
        if (!sessionController.isLoggedIn() && loginDialog == null) {
            loginDialog = new ProgressDialog(this);
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setMessage("正在登录，请稍候...");
            loginDialog.setOnCancelListener(new ProgressCancelListener(this));
            try {
                sessionController.login(userName);
                loginDialog.show();
            } catch (CSException e) {
                e.printStackTrace();
                statusListener.onLogin(1, "登录失败，请检查网络后重新登录");
            }
        }
        return ok;
    }

    /**
     * Handles an image-selection outcome keyed by resultCode. Code 3 carries bitmap bytes plus a
     * url and path and saves them with SaveImageUrlTask. Code 2 carries bytes only and saves them
     * with SaveImageTask. Code 1 is a failure. Any other code does nothing. dialog may be null. On
     * a path that starts a save task, the dialog goes to the task; on every other handled path it
     * is dismissed here.
     */
    void handleSelectedImage(Context context, int resultCode, Intent data, Dialog dialog) {
        switch (resultCode) {
            case 3:
                // A failed login check ends the send here with no error toast.
                if (!checkLoginState()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                }
                if (data == null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(context, "文件出错！", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the byte array decides success. The url and path are passed to the task as
                // they are, null or not.
                byte[] originBmpData = data.getByteArrayExtra("extra_bitmap_data");
                String originBitmapUrl = data.getStringExtra("extra_bitmap_url");
                String originBitmapPath = data.getStringExtra("extra_bitmap_PATH");
                if (originBmpData != null) {
                    new SaveImageUrlTask(this, originBmpData, originBitmapUrl, originBitmapPath,
                                         dialog).execute();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(context, "文件出错！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (!checkLoginState()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                }
                if (data == null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(context, "文件出错！", Toast.LENGTH_SHORT).show();
                    break;
                }
                byte[] bmpData = data.getByteArrayExtra("extra_bitmap_data");
                if (bmpData != null) {
                    new SaveImageTask(this, bmpData, dialog).execute();
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(context, "文件出错！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                Log2.warn("", "selecte image faild");
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "文件出错！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Sets the background images of the inflated recorder ring and attaches a new frame animation,
     * starting at frame 0, to its speak tip view. The caller stores the returned animation in
     * voiceAnimation for onVoiceProgress.
     */
    private AnimationDrawable setupVoiceView(View voiceView) {
        ImageView bgImage = (ImageView) voiceView.findViewById(ViewIds.background_image);
        bgImage.setImageDrawable(getResources().getDrawable(DrawableRes.gotye_cs_pop_voice));
        voiceView.setBackgroundResource(DrawableRes.gotye_cs_pls_talk);
        AnimationDrawable voiceAnimation = AnimationHelper.create(getResources());
        voiceAnimation.selectDrawable(0);
        ImageView animArea = (ImageView) voiceView.findViewById(ViewIds.speak_tip);
        animArea.setBackgroundDrawable(voiceAnimation);
        return voiceAnimation;
    }

    public void hideFace() {
        faceGrid.setVisibility(View.GONE);
    }

    public void hideInputMethod() {
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                                                   InputMethodManager.HIDE_NOT_ALWAYS);
        inputEdit.clearFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled or failed requests are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // the camera writes into its output file and returns no data
                if (requestCode == 1) {
                    Intent picIntent = new Intent();
                    File cameraFile = FileUtils.getCameraFile();
                    if (cameraFile.exists()) {
                        picIntent.setData(Uri.fromFile(cameraFile));
                    } else {
                        Toast.makeText(this, "文件出错！", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ImageHelper.onResult(this, picIntent);
                    break;
                }
                // A gallery pick (request 0) that returned no intent is dropped.
                if (data == null && requestCode == 0) {
                    break;
                }
                ImageHelper.onResult(this, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then the chat session is stopped.
        super.onBackPressed();
        sessionController.stopChat(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // DisplayHelper and ImageHelper get the new configuration before the views are switched
        // for the new orientation.
        DisplayHelper.onConfigChanged(newConfig);
        ImageHelper.onConfigChanged(newConfig);
        applyOrientation(newConfig.orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // A non-null saved state means the activity is being re-created. The user name then comes
        // from saved state, and the chat manager, session lifecycle, file helper, app key and
        // client session manager are set up again here. A missing or invalid app key finishes the
        // activity at once.
        if (savedInstanceState != null) {
            userName = savedInstanceState.getString("username");
            ChatSessionManager.getInstance().setContext(getApplicationContext());
            sessionController = SessionFactory.get();
            FileUtils.init(this);
            SessionLifecycle.prepare(this);
            SessionLifecycle.bind(this, userName);
            try {
                AppConfig.appKey = readAppKey(this);
            } catch (Exception e) {
                e.printStackTrace();
                this.finish();
                return;
            }
            ClientSessionManager.get().init(this, AppConfig.appKey, userName);
        } else {
            userName = intent.getStringExtra("CS_USER_NAME");
        }
        this.setContentView(LayoutIds.gotye_cs_main_activity);
        originTag = intent.getStringExtra("Origin_Tag");
        chatType = ClientSessionManager.get().getChatType();
        // Taken again on both paths; the two listeners registered next are removed in onDestroy.
        sessionController = SessionFactory.get();
        sessionController.startChat(this);
        sessionController.addSessionListener(statusListener);
        sessionController.addChatListener(messageListener);
        this.initViews();
        // Same login start as in checkLoginState, except that the dialog's cancel listener is
        // StartupCancelListener and the session is always logged out first.
        if (!sessionController.isLoggedIn()) {
            sessionController.logout();
            loginDialog = new ProgressDialog(this);
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setMessage("正在登录，请稍候...");
            loginDialog.setOnCancelListener(new StartupCancelListener(this));
            try {
                sessionController.login(userName);
                loginDialog.show();
            } catch (CSException e) {
                e.printStackTrace();
                statusListener.onLogin(1, "登录失败，请检查网络后重新登录");
            }
        }
        this.loadChatHistory();
        // Applied once at startup so the title and tip match the orientation the activity opens
        // in; later rotations come through onConfigurationChanged.
        int orientation = getResources().getConfiguration().orientation;
        applyOrientation(orientation);
    }

    @Override
    protected void onDestroy() {
        Log2.warn("", "onDestroy");
        // The panel popup is dismissed so it does not outlive the activity's window.
        if (pannelWindow != null) {
            pannelWindow.dismiss();
        }
        // The lifecycle is detached only when the controller reports a popup shown.
        if (sessionController.isPopupShown()) {
            SessionLifecycle.detach(this);
        }
        // Both listeners and the session callback are cleared before stopChat, so later session
        // events no longer reach this activity.
        sessionController.removeChatListener(messageListener);
        sessionController.setSessionCallback(null);
        sessionController.removeSessionListener(statusListener);
        sessionController.stopChat(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the face grid is open, back closes it and consumes the event; otherwise the
        // default handling runs, which leads to onBackPressed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isFaceShowing()) {
            toggleFaceGrid();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log2.warn("", "onNewIntent");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen puts the voice button back to its idle look, asks the controller to
        // reconnect and stops any audio playback through the adapter.
        sendVoiceButton.setText("按住发送语音");
        sendVoiceButton.setBackgroundResource(DrawableRes.gotye_cs_btn_send_voice_normal);
        resetSendButton();
        sessionController.isLoggedIn();

        sessionController.reconnect();
        if (chatAdapter != null) {
            chatAdapter.stopPlayback(-1L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The panel popup is updated after the activity returns to the foreground.
        if (pannelWindow != null) {
            pannelWindow.update();
        }
        SessionLifecycle.resume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The user name is the only state saved. onCreate reads it back under the same username
        // key and uses it to set up the session again.
        outState.putString("username", userName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    public void refreshList() {
        // Does nothing while chatAdapter is null.
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws the list and moves the selection to the last message.
     */
    public void refreshToTail() {
        if (chatAdapter != null) {
            // The last visible position minus the first visible one. For example, rows 0 to 9 on
            // screen give 9; with 20 items, 9 <= 20, so stackFromBottom is turned off. It is
            // turned on only when this difference exceeds the item count.
            int lines = messageList.getLastVisiblePosition() - messageList.getFirstVisiblePosition();
            if (lines <= messageList.getCount()) {
                messageList.setStackFromBottom(false);
            } else {
                messageList.setStackFromBottom(true);
            }
            chatAdapter.notifyDataSetChanged();
            // A second scroll runs through RefreshTailRunnable 300 ms later.
            uiHandler.postDelayed(new RefreshTailRunnable(this), 300);
            chatAdapter.notifyDataSetChanged();
            // The header count offsets the adapter position. With 1 header and 20 messages, the
            // selection is 20, which is the last message.
            messageList.setSelection(messageList.getHeaderViewsCount() + chatAdapter.getCount() - 1);
        }
    }

    public void showInputMethod() {
        inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Only restores the button's idle text and background and posts the reset. The recording
     * itself is stopped by SendVoiceTouchListener when the button is released.
     */
    public void stopRecord() {
        sendVoiceButton.setText("按住发送语音");
        sendVoiceButton.setBackgroundResource(DrawableRes.gotye_cs_btn_send_voice_normal);
        resetSendButton();
    }

    protected void takePhoto() {
        String status = Environment.getExternalStorageState();
        // When external storage is not mounted, nothing happens except a log entry.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            Log2.info("TestFile",
                   "SD card is not avaiable/writeable right now.");
            return;
        }
        File file = FileUtils.getCameraFile();
        // The old file is deleted so that onActivityResult can treat the file's existence as proof
        // of a new photo.
        if (file.exists()) {
            file.delete();
        }
        Uri photoUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 1 routes the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    /** Login results: closes the progress dialog, and offers a retry when the login failed. */
    static class StatusListener implements SessionListener {
        final ClientChatActivity activity;

        StatusListener(ClientChatActivity activity) {
            this.activity = activity;
        }

        /**
         * Code 0 means success; any other code shows message in the retry dialog. The progress
         * dialog is always closed and set to null, so checkLoginState can start another login.
         */
        public void onLogin(int code, String message) {
            if (activity.loginDialog != null) {
                activity.loginDialog.dismiss();
                activity.loginDialog = null;
            }
            if (code != 0) {
                activity.showLoginError(message);
            }
        }

        /**
         * A logout while a login dialog is open counts as a failed login, which closes the dialog
         * and offers a retry. A logout with no login pending is ignored.
         */
        public void onLogout() {
            if (activity.loginDialog != null) {
                onLogin(1, "登录失败，请检查网络后重新登录");
            }
        }
    }

    /** Chat events: new and sent messages, the recorder's level and errors, the agent's name. */
    static class ChatMessageListener implements ChatListener {
        final ClientChatActivity activity;

        ChatMessageListener(ClientChatActivity activity) {
            this.activity = activity;
        }

        /**
         * Adds the message to the adapter when one exists, and scrolls toward the tail in either
         * case.
         */
        private void show(ChatMessage message) {
            if (activity.chatAdapter != null) {
                activity.chatAdapter.addMessage(message);
            }
            activity.refreshToTail();
        }

        private void showName() {
            if (activity.csInfo != null) {
                activity.chatWithName.setText(activity.csInfo.getName());
                activity.chatWithNameLand.setText(activity.csInfo.getName());
            }
        }

        public void onMessage(ChatMessage message) {
            show(message);
        }

        public void onVoiceRecorded(VoiceMessage message) {
            // A recorded voice message is saved to MessageStore before it is shown.
            MessageStore.getInstance().saveMessage(message);
            show(message);
        }

        public void onVoiceProgress(VoiceMessage message, int duration, int amplitude) {
            if (activity.voiceAnimation != null) {
                // Maps the amplitude to one of three frames: 10000 gives 30000 / 32768 = 0, 20000
                // gives 60000 / 32768 = 1, and 32767 gives 98301 / 32768 = 2. Larger values are
                // capped at 2 by min.
                activity.voiceAnimation.selectDrawable(Math.min(2, amplitude * 3 / 32768));
            }
        }

        public void onSendResult(ChatMessage message, int result) {
            // Sending changes only a message's state, so the list is redrawn without scrolling.
            activity.refreshList();
        }

        public void onVoiceUploading(VoiceMessage message) {
            activity.refreshList();
        }

        public void onError(ChatError error) {
            // Resets the voice button and replaces any earlier error toast. Only VOICE_TOO_SHORT
            // has its own text; every other error shows a general recording failure.
            activity.stopRecord();
            activity.cancelToast();
            activity.toast = Toast.makeText(activity, error == ChatError.VOICE_TOO_SHORT ? "录音时间太短" : "录音失败", Toast.LENGTH_SHORT);
            activity.toast.show();
        }

        public void onSessionCreated(int status, long csId) {
            // Agent info is looked up by csId here, while onCsInfo receives it directly; both
            // paths then refresh both title labels.
            activity.loadCsInfo(csId);
            showName();
        }

        public void onSessionEnd(int status, long csId) {
        }

        public void onSessionChanged(int status, long csId, boolean customerChanged) {
            activity.loadCsInfo(csId);
            showName();
        }

        public void onCsInfo(CsInfo info) {
            activity.csInfo = info;
            showName();
        }
    }

    /** Records while the button is held, with the recorder ring popup; releasing sends. */
    static class SendVoiceTouchListener implements View.OnTouchListener {
        final ClientChatActivity activity;
        /**
         * The session whose recording began on ACTION_DOWN. It is null when no recording is
         * active, so an up or cancel event without a started recording only resets the button.
         */
        ChatSession session;

        SendVoiceTouchListener(ClientChatActivity activity) {
            this.activity = activity;
        }

        /**
         * Always returns true, so the button keeps receiving the gesture until ACTION_UP. On
         * ACTION_DOWN, recording needs a passing checkLoginState, a non-null session and a true
         * result from startRecording; if any fails, nothing is shown. The recorder popup is 160dp
         * square and centred on chatPage.
         */
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                session = activity.checkLoginState() ? activity.sessionController.getSession() : null;
                if (session == null || !session.startRecording()) {
                    session = null;
                    return true;
                }
                activity.sendVoiceButton.setText("松开发送");
                activity.sendVoiceButton.setBackgroundResource(DrawableRes.gotye_cs_btn_send_voice_pressed);
                View ring = LayoutInflater.from(activity).inflate(LayoutIds.gotye_cs_audio_recorder_ring, null);
                activity.voiceAnimation = activity.setupVoiceView(ring);
                activity.voicePopup = new PopupWindow(ring, DpHelper.toPx(160), DpHelper.toPx(160));
                activity.voicePopup.showAtLocation(activity.chatPage, Gravity.CENTER, 0, 0);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (session != null) {
                    // Each started recording is stopped exactly once, and session is cleared so
                    // that a later up or cancel event does nothing.
                    session.stopRecording();
                    session = null;
                }
                activity.stopRecord();
            }
            return true;
        }
    }
}
