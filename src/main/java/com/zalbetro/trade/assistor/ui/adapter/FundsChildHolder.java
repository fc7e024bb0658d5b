/*
 * Caches the five views of one funds child row, so FundsExpandableAdapter looks them up once per
 * inflated row rather than on every bind.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;

class FundsChildHolder {

	final FundsExpandableAdapter	owner;
	ImageView						icon;
	TextView						bigTypeText;
	TextView						amountText;
	TextView						smallTypeText;
	TextView						dateText;

	FundsChildHolder(FundsExpandableAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Must run on a view inflated from the child-row layout; any id missing from that layout
	 * leaves the matching field null.
	 */
	public void bindViews(View v) {
		icon = (ImageView) v.findViewById(R.id.funds_child_icon);
		dateText = (TextView) v.findViewById(R.id.funds_child_date);
		smallTypeText = (TextView) v.findViewById(R.id.funds_child_smallType);
		amountText = (TextView) v.findViewById(R.id.funds_child_amount);
		bigTypeText = (TextView) v.findViewById(R.id.funds_child_bigType);
	}

}
