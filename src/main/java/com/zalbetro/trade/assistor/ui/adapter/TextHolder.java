/*
 * Pairs one TextView with the SliderAdapter passed at construction.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.widget.TextView;

class TextHolder {
	final SliderAdapter	owner;
	TextView					text;

	TextHolder(SliderAdapter owner) {
		this.owner = owner;
	}
}
