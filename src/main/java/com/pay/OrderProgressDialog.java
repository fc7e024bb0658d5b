/*
 * AlertDialog that PayOrderTask shows, uncancelable, while the order request runs; showResult
 * dismisses it.
 */
package com.pay;

import android.app.AlertDialog;
import android.content.Context;

class OrderProgressDialog extends AlertDialog {
	final PayOrderTask task;

	OrderProgressDialog(PayOrderTask task, Context context) {
		super(context);
		this.task = task;
	}
}
