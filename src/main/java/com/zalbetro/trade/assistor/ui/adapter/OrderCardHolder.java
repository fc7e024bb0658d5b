/*
 * Caches the name, number, logo, state and fee views of one OrderCardAdapter card, kept in the
 * card's tag.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

public class OrderCardHolder {
	final OrderCardAdapter	owner;
	TextView						nameText;
	TextView						numberText;
	SmartImageView				logoImage;
	TextView						stateText;
	TextView						feeText;

	public OrderCardHolder(OrderCardAdapter owner) {
		this.owner = owner;
	}

}
