/*
 * Caches the date, income and expenditure TextViews of one funds group row for
 * FundsExpandableAdapter.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;

class FundsGroupHolder {

	final FundsExpandableAdapter	owner;
	TextView							dateText;
	TextView							incomeText;
	TextView							expenditureText;

	FundsGroupHolder(FundsExpandableAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Called once when a group row is inflated; later binds reuse these references from the row
	 * tag.
	 */
	public void bindViews(View v) {
		dateText = (TextView) v.findViewById(R.id.funds_group_date);
		incomeText = (TextView) v.findViewById(R.id.funds_group_income);
		expenditureText = (TextView) v
				.findViewById(R.id.funds_group_expenditure);
	}

}
