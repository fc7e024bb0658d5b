/*
 * Caches the five TextViews and the logo SmartImageView of one GoodListAdapter row, stored in the
 * row's tag.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

class GoodViewHolder {

	final GoodListAdapter	owner;
	TextView					nameText;
	TextView					serverText;
	TextView					priceText;
	TextView					clientTypeText;
	TextView					bigNameText;
	SmartImageView			logoImage;

	GoodViewHolder(GoodListAdapter owner) {
		this.owner = owner;
	}

}
