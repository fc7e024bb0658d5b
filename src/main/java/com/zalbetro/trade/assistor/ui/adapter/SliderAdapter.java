/*
 * Adapter that shows each string of a fixed label array as one row; the label itself is the item,
 * and the position doubles as the item id.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;

/**
 * One text row per label of the goods filter menu.
 */
public class SliderAdapter extends BaseAdapter {
	private final Context context;
	private final String[] labels;

	public SliderAdapter(Context context, String[] labels) {
		this.context = context;
		this.labels = labels;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder;
		// The inflated row layout is itself the TextView. The holder is kept in the view's tag so
		// a recycled row only needs setText.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_slider, parent, false);
			holder = new TextHolder(this);
			holder.text = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		holder.text.setText(labels[position]);
		return convertView;
	}
}
