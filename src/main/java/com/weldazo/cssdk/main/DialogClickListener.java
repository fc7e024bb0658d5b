/*
 * Closes the dialog whichever button was pressed, whatever the value of which.
 */
package com.weldazo.cssdk.main;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	final CSService service;

	DialogClickListener(CSService service) {
		this.service = service;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
