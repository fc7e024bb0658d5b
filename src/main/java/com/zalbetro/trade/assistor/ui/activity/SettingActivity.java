/*
 * Runs the settings screen: it shows the cache size, clears the cache on a background thread,
 * checks for an upgrade over HTTP, downloads the APK and logs the user out. onCreate builds it in
 * a fixed order: findWidgets, initComponent, initListener, then initHandler. initListener needs
 * the bottom-sheet buttons made in initComponent and the dialog buttons inflated in findWidgets.
 * Background work reports back through CacheClearHandler and UpdateProgressHandler, which call
 * onClearCacheOver and the progress methods. The upgrade check shows a dialog with the returned
 * VersionBean, and confirming it starts the download that fills the notification built in
 * initNotificationBar.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.ActionType;
import com.zalbetro.trade.assistor.api.ApiMethod;
import com.zalbetro.trade.assistor.api.RefreshEvent;
import com.zalbetro.trade.assistor.util.ActivityLauncher;
import com.zalbetro.trade.assistor.util.FileUtils;
import com.zalbetro.trade.assistor.util.HttpRequests;
import com.zalbetro.trade.assistor.util.NumberUtils;
import com.zalbetro.trade.assistor.util.ToastUtils;
import com.zalbetro.trade.assistor.util.UserSession;
import com.zalbetro.trade.assistor.service.entity.VersionBean;
import com.zalbetro.trade.assistor.service.request.ApiCallback;
import com.zalbetro.trade.assistor.service.request.RequestSpec;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;
import com.zalbetro.trade.assistor.ui.countdown.CacheClearHandler;
import com.zalbetro.trade.assistor.ui.countdown.UpdateProgressHandler;
import com.zalbetro.trade.assistor.ui.widget.BottomView;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * The cancel and confirm buttons live in updataVersionDialogLayout, not in the activity
	 * layout, so they are looked up on that inflated view.
	 */
	private Button cancelUpdataVersionBtn;
	private Button confirmUpdataVersionBtn;
	private View notificationView;// 通知设置
	private View disturbView;// 免打扰
	private View checkVersionView;// 检查新版本
	private View aboutUsView;// 关于我们
	private View adviseView;// 意见反馈
	private Button mBtnExit;// 退出按钮
	private LinearLayout mClearlayout;// 清理缓存
	private TextView cacheTxt;// 缓存大小
	private TextView mClearCacheTxt;// 清理缓存按钮文字
	private ViewSwitcher mClearSwitcher;
	private BottomView mExitBottomView;
	private Button mBtnCancel;
	private Button mBtnLogout;
	private FeedbackAgent feedbackAgent;
	/**
	 * Gets one message per deleted file carrying its index, then one carrying Integer.MAX_VALUE
	 * once the whole list is processed.
	 */
	private CacheClearHandler clearCacheHanler;
	private LinearLayout updataVersionDialogLayout;
	private Dialog updataVersionDialog;
	private NotificationManager notifyManager;
	private Notification notification;
	private TextView updataProgressTxt;
	
	/**
	 * Set only by checkVersion and read on the download thread; it stays null until an upgrade
	 * response has arrived.
	 */
	VersionBean version;
	UpdateProgressHandler updateHandler;

	@Override
	protected void findWidgets() {
		// cacheTxt and mClearCacheTxt are looked up inside this layout rather than in the whole
		// window.
		mClearlayout = (LinearLayout) findViewById(R.id.ll_clear_cache);
		cacheTxt = (TextView) mClearlayout
				.findViewById(R.id.tv_setting_cache_txt);
		mBtnExit = (Button) findView(R.id.btn_exit_login);
		mClearSwitcher = (ViewSwitcher) findView(R.id.vs_clear_switcher);
		notificationView = findViewById(R.id.ll_settiing_section_one);
		disturbView = findViewById(R.id.rl_settiing_disturb);
		checkVersionView= findViewById(R.id.rl_settiing_version);
		aboutUsView = findViewById(R.id.rl_settiing_aboutus);
		adviseView =findViewById(R.id.rl_settiing_feedback);
		mClearCacheTxt = (TextView) mClearlayout
				.findViewById(R.id.tv_setting_cache_clear);
		// The exit button is made visible only for a logged-in user; otherwise it keeps the
		// visibility the layout gives it.
		setExitBtn();
		
		// Inflated with no parent so the Dialog can own it; initUpdataVersionDialog wraps this
		// view, so findWidgets has to run before initComponent.
		updataVersionDialogLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.common_updata_version_dialog, null);
		cancelUpdataVersionBtn = (Button) updataVersionDialogLayout.findViewById(R.id.cancel_updata);
		confirmUpdataVersionBtn = (Button) updataVersionDialogLayout.findViewById(R.id.confirm_updata);
	}

	/**
	 * Not cancelable, so Back cannot close it; only the cancel and confirm buttons dismiss it
	 * through hideDialog.
	 */
	public static Dialog createDialog(Context context,LinearLayout layout) {
		Dialog dialog = new Dialog(context,R.style.Dialog);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		return dialog;

	}
	
	@Override
	protected void initComponent() {
		// initExitBottom must run before initListener, which attaches listeners to the mBtnCancel
		// and mBtnLogout buttons it creates.
		initExitBottom();
		initNotificationBar();
		initUmengFeedBack();
		initUpdataVersionDialog();
	}

	@Override
	protected void initListener() {
		mBtnExit.setOnClickListener(this);
		notificationView.setOnClickListener(this);
		disturbView.setOnClickListener(this);
		checkVersionView.setOnClickListener(this);
		mClearlayout.setOnClickListener(this);
		aboutUsView.setOnClickListener(this);
		adviseView.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mBtnLogout.setOnClickListener(this);
		cancelUpdataVersionBtn.setOnClickListener(this);
		confirmUpdataVersionBtn.setOnClickListener(this);
	}

	@Override
	protected void initHandler() {
		clearCacheHanler = new CacheClearHandler(this);
		updateHandler = new UpdateProgressHandler(this);
	}

	private void setExitBtn() {
		if (UserSession.isLoggedIn()) {
			mBtnExit.setVisibility(View.VISIBLE);
		}
	}

	private void initExitBottom() {
		mExitBottomView = new BottomView(SettingActivity.this,
				R.layout.dialog_exit_bottom);
		mBtnCancel = (Button) mExitBottomView.getView().findViewById(
				R.id.btn_cancel);
		mBtnLogout = (Button) mExitBottomView.getView().findViewById(
				R.id.btn_logout);
	}
	
	/**
	 * Reads this package's versionCode from the PackageManager and throws NameNotFoundException if
	 * the lookup fails.
	 */
	private int getVersionCode() throws PackageManager.NameNotFoundException{
		return getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
	}
	
	private void initUpdataVersionDialog(){
		updataVersionDialog = createDialog(SettingActivity.this, updataVersionDialogLayout);
	}

	/**
	 * Sends the installed version code as a string along with the fixed arguments shown; if the
	 * code cannot be read, no request is sent and a toast is shown.
	 */
	protected void asynCheckVersion() {
		String version ;
		try {
			version = ""+getVersionCode();
			HttpRequests.post(new RequestSpec(ApiMethod.CHECK_UPGRADE, "1", version,"4"),
					new ApiCallback(this, ActionType.CHECK_UP_GRADE, RefreshEvent.CHECK_VERSION)); 
		} catch (PackageManager.NameNotFoundException e) {
			ToastUtils.showCustomToast("获取版本码失败");
		}
	}
	
	/**
	 * Writes progress as a percent, so 42 becomes "42%" and a bar at 42 of 100. It reuses id
	 * Integer.MAX_VALUE so each call replaces the same notification. It needs initNotificationBar
	 * to have run first.
	 */
	public void refreshUpdateProgress(Integer progress){
		notification.contentView.setTextViewText(R.id.updata_progress,String.format("%s%%", progress));
		notification.contentView.setProgressBar(R.id.pb_updata, 100, progress, false);
		notifyManager.notify(Integer.MAX_VALUE, notification);
	}

	public void refreshUpdataProgress(int progress) {
		updataProgressTxt.setText(String.valueOf(progress));
	}

	/**
	 * The cast throws ClassCastException for anything that is not a VersionBean; the dialog is
	 * shown before the field is assigned.
	 */
	public void checkVersion(Object version) {
		updataVersionDialog.show();
		this.version = (VersionBean) version;
	}
	
	/**
	 * Downloads on a new thread into the cache directory and passes updateHandler so progress can
	 * be reported back. It uses the version stored by checkVersion; any exception becomes a toast.
	 */
	private void updateVersion() {
		Runnable updateTask = new Runnable() {
			@Override
			public void run() {
				try {
					FileUtils.downloadApk(version.getUrl(),
							getCacheDir().toString(), updateHandler);
				} catch (Exception e) {
					ToastUtils.showCustomToast("下载文件失败,请稍后重试");
				}
			}
		};
		new Thread(updateTask).start();
	}
	
	private void hideDialog() {
		updataVersionDialog.dismiss();
	}
	
	/**
	 * Builds a single Notification whose custom RemoteViews layout refreshUpdateProgress later
	 * updates; the content intent wraps an empty Intent.
	 */
	private void initNotificationBar() {
		notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.app_icon;
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.common_updata_progress);
		PendingIntent pending = PendingIntent
				.getActivity(SettingActivity.this, 0, new Intent(), 0);
		notification.contentIntent = pending;
	}

	/**
	 * Creates the feedback agent and syncs it at start-up, before the feedback entry can be
	 * tapped.
	 */
	private void initUmengFeedBack() {
		feedbackAgent = new FeedbackAgent(SettingActivity.this);
		feedbackAgent.sync();
	}

	private void startUMengFeedBack() {
		feedbackAgent.startFeedbackActivity();
	}

	/**
	 * Opens the login screen, closes the sheet and finishes this activity, and only then clears
	 * the session.
	 */
	private void logout() {
		ActivityLauncher.start(SettingActivity.this, LoginActivity.class);
		mExitBottomView.dismissBottomView();
		finish();
		UserSession.clearSession();
	}

	/**
	 * Makes the row unclickable so a second tap cannot start another clear before onClearCacheOver
	 * makes it clickable again.
	 */
	private void clearCache(final List<File> fileList) {
		mClearlayout.setClickable(false);
		mClearSwitcher.showNext();
		mClearCacheTxt.setText(R.string.has_cache_clear_text);
		startNewThreadClearCache(fileList);
	}

	private void startNewThreadClearCache(final List<File> fileList) {
		// A single-thread executor runs the one task; shutdown right after submitting still lets
		// that queued task finish and then lets the thread end.
		ExecutorService smallPool = Executors.newSingleThreadExecutor();
		smallPool.execute(new Runnable() {
			@Override
			public void run() {
				clearCachFile(fileList);
				sendClearSuccesMessage();
			}
		});
		smallPool.shutdown();
	}

	/**
	 * Deletes files in list order and sends index i after each one, whatever delete returns.
	 */
	final void clearCachFile(List<File> files) {
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			file.delete();
			clearCacheHanler.sendMessage(UserSession.createMessage(i));
		}
	}

	/**
	 * Integer.MAX_VALUE marks completion; it cannot clash with a file index, since every index is
	 * below the list size.
	 */
	final void sendClearSuccesMessage() {
		clearCacheHanler.sendMessage(UserSession
				.createMessage(Integer.MAX_VALUE));
	}

	/**
	 * Undoes clearCache: shows the previous switcher child, restores the label and makes the row
	 * clickable again.
	 */
	public void onClearCacheOver() {
		mClearSwitcher.showPrevious();
		mClearCacheTxt.setText(R.string.cache_clear_text);
		mClearlayout.setClickable(true);
	}

	/**
	 * Collects the files under getCacheDir; with none found it only shows a toast and starts no
	 * clearing.
	 */
	private void playClearAnimIfNeeded() {
		List<File> fileList = new ArrayList<File>();
		FileUtils.collectFiles(this.getCacheDir(),fileList);
		if (fileList.isEmpty()) {
			ToastUtils.showCustomToast("没有缓存文件需要清理");
		} else {
			clearCache(fileList);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_setting);
		findWidgets();
		initComponent();
		initListener();
		initHandler();
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the clicked view's id; the do-not-disturb and notification rows have empty
		// cases and do nothing.
		switch (view.getId()) {
		case R.id.btn_exit_login:
			mExitBottomView.showBottomView(false);
			break;
		case R.id.ll_clear_cache:
			playClearAnimIfNeeded();
			break;
		case R.id.btn_logout:
			logout();
			break;
		case R.id.btn_cancel:
			mExitBottomView.dismissBottomView();
			break;
		case R.id.cancel_updata:
			hideDialog();
			break;
		// The dialog is dismissed before the background download starts.
		case R.id.confirm_updata:
			hideDialog();
			updateVersion();
			break;
		case R.id.rl_settiing_version:
			asynCheckVersion();
			break;
		case R.id.rl_settiing_disturb:
			break;
		case R.id.ll_settiing_section_one:
			break;
		case R.id.rl_settiing_feedback:
			startUMengFeedBack();
			break;
		case R.id.rl_settiing_aboutus:
			ActivityLauncher.start(SettingActivity.this, AboutUsActivity.class);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The cache size is recomputed on every resume, so the number reflects files added or
		// removed while away.
		refreshCacheSize();
	}

	// 逐级除以1024，取不小于1的最大单位
	private String getSizeString(double size, int nibbleCount) {
		// Example: 1536 recurses with 1.5 at level 1, then about 0.0015 at level 2, which is below
		// 1 and returns null. Level 1 then builds NumberUtils.round2(1.5) plus "K". Case 3 runs on
		// into default, which only breaks. Levels of 4 and up get no unit suffix.
		if (size < 1) {
			return null;
		} else {
			String remainder = getSizeString(size / 1024.0, nibbleCount + 1);
			if (remainder == null) {
				String currentNibble = Double.toString(NumberUtils
						.round2(size));
				switch (nibbleCount) {
				case 0:
					currentNibble = currentNibble + "bytes";
					break;
				case 1:
					currentNibble = currentNibble + "K";
					break;
				case 2:
					currentNibble = currentNibble + "M";
					break;
				case 3:
					currentNibble = currentNibble + "G";
				default:
					break;
				}
				return currentNibble;
			} else {
				return remainder;
			}
		}
	}

	/**
	 * A total of zero is shown as the fixed "0.0 M", because getSizeString returns null for any
	 * size below 1.
	 */
	public void refreshCacheSize() {
		List<File> fileList = new ArrayList<File>();
		FileUtils.collectFiles( this.getCacheDir(), fileList);
		long totalSize = 0;
		for (File file : fileList) {
			totalSize += file.length();
		}
		if (cacheTxt != null) {
			if (totalSize == 0) {
				cacheTxt.setText("0.0 M");
			} else {
				cacheTxt.setText(this.getSizeString(totalSize, 0));
			}
		}
	}

	@Override
	protected void showErrorMessage(String errorMessage) {
		// Error messages passed to this override are shown as a custom toast.
		ToastUtils.showCustomToast(errorMessage);
	}
}
