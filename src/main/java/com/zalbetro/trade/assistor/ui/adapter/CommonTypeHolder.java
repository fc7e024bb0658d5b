/*
 * Caches the name TextView of one CommonTypeAdapter row, kept in the row's tag.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.widget.TextView;

class CommonTypeHolder {
	final CommonTypeAdapter	owner;
	TextView						nameText;

	CommonTypeHolder(CommonTypeAdapter owner) {
		this.owner = owner;
	}
}
