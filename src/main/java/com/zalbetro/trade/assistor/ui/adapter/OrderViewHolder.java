/*
 * Caches the fee, name, number, logo and state views of one OrderListAdapter row, stored in the
 * row's tag.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

public class OrderViewHolder {

	final OrderListAdapter	owner;
	TextView						feeText;
	TextView						nameText;
	TextView						numberText;
	SmartImageView				logoImage;
	TextView						stateText;

	public OrderViewHolder(OrderListAdapter owner) {
		this.owner = owner;
	}

}
