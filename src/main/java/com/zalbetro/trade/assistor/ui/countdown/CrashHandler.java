/*
 * init installs a process-wide uncaught exception handler. It writes the stack trace to crash.log
 * in the app cache directory, then passes the exception on to the handler that was the default
 * before.
 */
package com.zalbetro.trade.assistor.ui.countdown;

import android.content.Context;

import com.zalbetro.trade.assistor.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 未捕获异常处理：写入崩溃日志后交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final File logFile;
	private final Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
		this.logFile = new File(context.getCacheDir(), "crash.log");
		this.defaultHandler = defaultHandler;
	}

	public static void init(Context context) {
		Thread.setDefaultUncaughtExceptionHandler(
				new CrashHandler(context, Thread.getDefaultUncaughtExceptionHandler()));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		try {
			FileUtils.writeStackTrace(logFile, e);
		} catch (IOException ignored) {
		}
		// Null when no default handler was set before init; then the crash is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, e);
		}
	}
}
