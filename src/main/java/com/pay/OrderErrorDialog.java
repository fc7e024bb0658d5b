/*
 * AlertDialog that PayOrderTask shows with its failure message when order creation fails.
 */
package com.pay;

import android.app.AlertDialog;
import android.content.Context;

class OrderErrorDialog extends AlertDialog {
	final PayOrderTask task;

	OrderErrorDialog(PayOrderTask task, Context context) {
		super(context);
		this.task = task;
	}
}
