/*
 * Handles the confirm button of that install prompt by asking UPPayAssistEx to install the payment
 * plugin, using the owning task's activity.
 */
package com.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

class InstallPluginListener implements DialogInterface.OnClickListener {
	final PayOrderTask task;

	InstallPluginListener(PayOrderTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog instanceof AlertDialog) {
			UPPayAssistEx.installUPPayPlugin(task.activity);
		}
	}
}
