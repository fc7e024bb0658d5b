/*
 * Holds the icon and name views of one SellCategoryAdapter row; bindViews fills them once from a
 * freshly inflated item_sell_category_list row.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;

public class SellCategoryHolder {
	final SellCategoryAdapter	owner;
	ImageView						icon;
	TextView							nameText;

	public SellCategoryHolder(SellCategoryAdapter adapter) {
		owner = adapter;
	}

	public void bindViews(View v) {
		icon = (ImageView) v.findViewById(R.id.order_logo_imageview);
		nameText = (TextView) v.findViewById(R.id.item_sell_category_name);
	}

}
