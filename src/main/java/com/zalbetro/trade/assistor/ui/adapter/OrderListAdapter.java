/*
 * Shows orders in a list layout with fee, number, name, state and logo, recycling rows through an
 * OrderViewHolder in the view tag. setOrders replaces the list by reference, and appendOrders adds
 * to whichever list is current.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.OrderBean;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private Context				context;
	/**
	 * Shared with the caller: setOrders stores the given list itself, and appendOrders then adds
	 * into it.
	 */
	private List<OrderBean>	orders;

	public OrderListAdapter(Context context, List<OrderBean> orders) {
		this.context = context;
		this.orders = orders;
	}

	public void setOrders(List<OrderBean> orders) {
		this.orders = orders;
		this.notifyDataSetChanged();
	}

	public void appendOrders(List<OrderBean> newOrders) {
		// Calls addAll on the current list, so a null list from the constructor or from setOrders
		// throws NullPointerException here.
		orders.addAll(newOrders);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderBean order = orders.get(position);
		OrderViewHolder holder = null;
		// Views are found only when a row is first inflated; recycled rows take the holder from
		// their tag.
		if (convertView == null) {
			holder = new OrderViewHolder(this);
			convertView = View.inflate(context, R.layout.item_order_list, null);
			holder.feeText = (TextView) convertView
					.findViewById(R.id.order_sum_fee_textview);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.order_state_textview);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.order_name_textview);
			holder.numberText = (TextView) convertView
					.findViewById(R.id.order_num_textview);
			holder.logoImage = (SmartImageView) convertView
					.findViewById(R.id.order_logo_imageview);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		// All five views are rewritten on each bind, so no value from a recycled row's earlier
		// order remains.
		holder.feeText.setText(order.getOrderSumFee());
		holder.numberText.setText(order.getOrderNum());
		holder.nameText.setText(order.getOrderName());
		holder.stateText.setText(order.getOrderState());
		holder.logoImage.setImageUrl(order.getLogoURL());
		return convertView;
	}

}
