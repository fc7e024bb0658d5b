/*
 * Handles the cancel button of the install prompt that PayOrderTask shows when the payment plugin
 * cannot be started.
 */
package com.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final PayOrderTask task;

	CancelListener(PayOrderTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog instanceof AlertDialog) {
		}
	}
}
