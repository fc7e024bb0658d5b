/*
 * Android service that acts on command intents by action name. onCreate prepares the session
 * singletons, reads the app key, marks the config as running and registers a connectivity
 * receiver; onDestroy stops the config, logs out, unregisters the receiver and clears initialized.
 * INIT must come first: it saves the user name, configures and connects the chat client and sets
 * initialized, without which LOGIN, LOGOUT, BIND_ACCOUNT, CANCEL_LOGIN and START do nothing. The
 * static username, bindAccount and toBeBind are shared with the receiver and the bind tasks.
 */
package com.weldazo.cssdk.main;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;

import com.weldazo.sdk.core.chat.ChatClient;
import com.weldazo.sdk.core.session.CSSession;
import com.weldazo.sdk.core.session.LoginHelper;
import com.weldazo.cs.session.SessionController;
import com.weldazo.app.config.AppConfig;
import com.weldazo.chat.ChatSessionManager;
import com.weldazo.sdk.core.session.config.ConfigManager;
import com.weldazo.sdk.core.util.DownloadHelper;
import com.weldazo.download.core.Log2;
import com.weldazo.sdk.core.util.NetUtils;
import com.weldazo.cssdk.ui.CSEnterButton;
import com.weldazo.cssdk.ui.ClientChatActivity;
import com.weldazo.cssdk.main.exception.CSInitialException;
import com.weldazo.cs.sdk.storage.MessageStore;

public class CSService extends Service {
	/**
	 * Static, so it outlives a single command; cleared at the start of every INIT and in
	 * onDestroy, and left false when INIT throws or gets an empty name.
	 */
	private static boolean initialized = false;
	private static final String TAG = CSService.class.getSimpleName();

	public static String username;
	public static boolean toBeBind = false;
	/**
	 * Created when the class initializes, so it uses the looper of the thread that first loads
	 * CSService; CANCEL_LOGIN posts its delayed retry here.
	 */
	public static Handler handler = new Handler();
	public static String bindAccount = "";
	public static String ACTION_INIT = "command_init";
	public static String ACTION_START = "command_start";
	public static String ACTION_SHOW_POP_ENTER = "command_show_pop_enter";
	public static String ACTION_HIDE_POP_ENTER = "command_hide_pop_enter";
	public static String EXTRA_RESULT = "extra_result";
	public static String ACTION_LOGIN = "command_login";
	public static String ACTION_CANCEL_LOGIN = "command_cancel_login";
	public static String ACTION_LOGOUT = "command_login_out";
	public static String ACTION_BIND_ACCOUNT = "command_bind_account";

	private NetworkChangeReceiver networkReceiver;
	/**
	 * Overwritten from the originAdd extra by every command, so START passes along the value
	 * carried by the START intent itself, or null.
	 */
	private String originAddress;

	private void startChat() {
		if (!NetUtils.isNetworkAvailable(this)) {
			showNetworkDialog();
		} else {
			if(initialized){
				Intent intent = new Intent(this, ClientChatActivity.class);
				// NEW_TASK is needed because the context is a Service, not an Activity; SINGLE_TOP
				// reuses the chat screen if it is already on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("CS_USER_NAME", username);
				intent.putExtra("Origin_Tag", originAddress);
				this.startActivity(intent);
			} else {
				Log2.warn("", "没有在startCS之前调用init");
			}
		}
	}

	// Stores the new name; returns true if it equals the previous one or is empty (then it is not
	// stored, and INIT refuses it).
	private boolean changeUsername(String newName) {
		String oldName = username;
		// A null previous name throws here and the exception is swallowed, so the first INIT
		// with a name always counts as a change.
		try {
			if (TextUtils.isEmpty(newName) || oldName.equals(newName)) {
				return true;
			}
		} catch (Exception e) {
		}
		username = newName;
		return false;
	}

	private void showNetworkDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setMessage("请先连接网络")
		.setPositiveButton("确定", new DialogClickListener(this)).create();
		dialog.setCanceledOnTouchOutside(false);
		// A service has no activity window, so the dialog is given a system alert window type,
		// which needs the SYSTEM_ALERT_WINDOW permission.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SessionController.getInstance().init(this);
		ChatSessionManager.getInstance().setContext(getApplicationContext());
		CSSession.getInstance();
		DownloadHelper.setup(this);
		LoginHelper.restore(this);
		try {
			AppConfig.appKey = ClientChatActivity.readAppKey(this);
		} catch (CSInitialException e) {
			Log2.warn(TAG, e.getMessage());
		}
		ConfigManager.getInstance().setRunning(true);

		networkReceiver = new NetworkChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log2.debug(TAG, "release service");
		ConfigManager.getInstance().setRunning(false);
		SessionController.getInstance().logout();
		unregisterReceiver(networkReceiver);
		initialized = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		originAddress = intent.getStringExtra("originAdd");
		String action = intent.getAction();
		// Each INIT-gated branch tests initialized first, so before INIT such actions fall through
		// every test and reach the default return.
		if (initialized && ACTION_LOGIN.equalsIgnoreCase(action)) {
			Bundle bundle = intent.getExtras();
			// This local shadows the static username, so LOGIN does not change the name the
			// network receiver uses.
			String username = bundle.getString("CS_USER_NAME");
			try {
				SessionController.getInstance().login(username);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (initialized && ACTION_LOGOUT.equalsIgnoreCase(action)) {
			SessionController.getInstance().logout();
		}
		else if (initialized && ACTION_BIND_ACCOUNT.equalsIgnoreCase(action)) {
			// onStartCommand runs on the main thread, so the network task goes to a new thread;
			// when offline the flag stays set and nothing else happens.
			toBeBind = true;
			Bundle bundle = intent.getExtras();
			bindAccount = bundle.getString("CS_BIND_ACCOUNT");
			CSSession session = CSSession.getInstance();
			if (session.isOnline()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						new BindAccountTask(CSService.this).execute();
					}
				}).start();
			} else {
				Log2.info("", "off line");
			}
		}
		else if (initialized && ACTION_CANCEL_LOGIN.equalsIgnoreCase(action)) {
			SessionController.getInstance().cancelLogin();
			// One second later, login is retried with the name INIT stored in the preferences.
			handler.postDelayed(new LoginRetryTask(this), 1000);
		}
		else if (ACTION_INIT.equalsIgnoreCase(action)) {
			initialized = false;
			Bundle bundle = intent.getExtras();
			String userId = bundle.getString("CS_USER_NAME");
			bindAccount = bundle.getString("CS_USER_NAME");
			SharedPreferences preferences = getSharedPreferences("cssdkcfg", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// The name is written before any check, so even an empty name is stored and later read
			// by LoginRetryTask; commit writes synchronously.
			editor.putString("username", userId);
			editor.commit();

			// Example: with username "a", INIT "b" stores "b" and takes the first branch; a second
			// INIT "b" takes the else branch; an empty name also goes there and stops at the empty
			// check.
			boolean usernameChanged = !changeUsername(userId);
			if (usernameChanged) {
				MessageStore.getInstance().clear();
				try {
					ChatClient.getInstance().configure(this, AppConfig.appId, userId);
					CSSession.getInstance().connect();
				}
				catch (Exception e) {
					// username already holds the new name here, so repeating the same INIT takes
					// the else branch instead of clearing messages again.
					return super.onStartCommand(intent, flags, startId);
				}
				initialized = true;
				// A changed account resets the login state, whereas an unchanged one logs in
				// directly with the name.
				LoginHelper.reset(this);
				Log2.debug(TAG, "账号改变");
			}
			else {
				if (TextUtils.isEmpty(userId)) {
					Log2.warn("", "username is empty");
					return super.onStartCommand(intent, flags, startId);
				}
				ChatClient.getInstance().configure(this, AppConfig.appId, userId);
				CSSession.getInstance().connect();

				initialized = true;
				LoginHelper.login(this, userId);
			}
		}
		else if (initialized && ACTION_START.equalsIgnoreCase(action)) {
			startChat();
		} 
		else if (ACTION_SHOW_POP_ENTER.equalsIgnoreCase(action)) {
			CSEnterButton.getInstance(getApplicationContext()).showQPlusButton();
		} 
		else if (ACTION_HIDE_POP_ENTER.equalsIgnoreCase(action)) {
			CSEnterButton.getInstance(getApplicationContext()).hideQPlusButton();
		}

		return super.onStartCommand(intent, flags, startId);
	}


}
