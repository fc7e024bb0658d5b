/*
 * Static helpers that build an explicit Intent for a target Activity class, attach extras in one
 * of several forms, and start it from an Activity, a Context or a Fragment, with or without a
 * request code. The list-based variants take the entries collected by ParamBuilder and hand each
 * one to putExtra, which picks the Intent overload from the value's runtime class.
 */
package com.zalbetro.trade.assistor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.List;

/**
 * 此类中的方法可以尽量经常使用
 */
public class ActivityLauncher {

	public static void start(Context context, Class<? extends Activity> clz) {
		context.startActivity(new Intent(context, clz));
	}

    /**
     * 跳转有返回结果的activity
     */
	public static void startForResult(Activity activity, Class<? extends Activity> clz, int requestCode) {
		// The result comes back to this activity's onActivityResult with the same requestCode,
		// which is how the caller tells several pending launches apart.
		activity.startActivityForResult(new Intent(activity, clz), requestCode);
	}

	public static void startWithString(Activity activity, Class<? extends Activity> clz, String argsName, String argsValue) {
		Intent intent = new Intent(activity, clz);
		intent.putExtra(argsName, argsValue);
		activity.startActivity(intent);
	}


	public static void startWithBundleForResult(Activity activity, Class<? extends Activity> clz, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, clz);
		// The bundle's entries are merged into the intent's extras, so the target reads them with
		// the typed getters on its intent, not as one nested bundle.
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, requestCode);
	}


	public static void startWithBundle(Activity activity, Class<? extends Activity> clz, Bundle bundle) {
		Intent intent = new Intent(activity, clz);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * 利用intent传递serializable对象
	 * @param activity context
	 * @param clz 跳转到的Activity
	 * @param argsName 传递的对象的名字
	 * @param object 要传递的对象
	 */
	public static void startWithSerializable(Activity activity, Class<? extends Activity> clz, String argsName, Serializable object) {
		Intent intent = new Intent(activity, clz);
		Bundle bundle = new Bundle();
		// The target reads the object back with getSerializableExtra under the same argsName.
		bundle.putSerializable(argsName, object);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	public static void startWithParamsForResult(Activity activity, Class<? extends Activity> clz, List<ParamEntry> params,
			int requestCode) {
		Intent intent = new Intent(activity, clz);
		// Entries are applied in list order, so for a duplicate key the later value overwrites the
		// earlier one.
		for (ParamEntry param : params) {
			putExtra(intent, param.key, param.value);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startWithParams(Context context, Class<? extends Activity> clz, List<ParamEntry> params) {
		Intent intent = new Intent(context, clz);
		// Same loop as the for-result variant, started from any Context with no result expected.
		for (ParamEntry param : params) {
			putExtra(intent, param.key, param.value);
		}
		context.startActivity(intent);
	}

	/**
	 * 根据不同的类型存数据
	 */
	private static void putExtra(Intent intent, String key, Object value) {
		// A null key or value adds nothing and raises no error. A value outside the twelve listed
		// boxed types and arrays, for example an int[] or a Short, throws IllegalArgumentException
		// to the startWithParams caller before any activity starts. ParamBuilder.putInt boxes to
		// Integer, so it lands in the Integer branch.
		if (key != null && value != null) {
			if (value instanceof Boolean) {
				intent.putExtra(key, (Boolean) value);
			} else if (value instanceof Boolean[]) {
				intent.putExtra(key, (Boolean[]) value);
			} else if (value instanceof String) {
				intent.putExtra(key, (String) value);
			} else if (value instanceof String[]) {
				intent.putExtra(key, (String[]) value);
			} else if (value instanceof Integer) {
				intent.putExtra(key, (Integer) value);
			} else if (value instanceof Integer[]) {
				intent.putExtra(key, (Integer[]) value);
			} else if (value instanceof Long) {
				intent.putExtra(key, (Long) value);
			} else if (value instanceof Long[]) {
				intent.putExtra(key, (Long[]) value);
			} else if (value instanceof Double) {
				intent.putExtra(key, (Double) value);
			} else if (value instanceof Double[]) {
				intent.putExtra(key, (Double[]) value);
			} else if (value instanceof Float) {
				intent.putExtra(key, (Float) value);
			} else if (value instanceof Float[]) {
				intent.putExtra(key, (Float[]) value);
			} else {
				throw new IllegalArgumentException("Not support data Type!");
			}

		}
	}

	public static void startFromFragmentForResult(Fragment fragment, Class<? extends Activity> clz, int requestCode) {
		// Starting through the Fragment sends the result to the fragment's onActivityResult.
		// getActivity() supplies the intent's context, so call this only while the fragment is
		// attached.
		fragment.startActivityForResult(new Intent(fragment.getActivity(), clz), requestCode);
	}

}
