/*
 * Shows orders as cards with logo, name, state, number and total fee, recycling rows through an
 * OrderCardHolder in the view tag. setOrders replaces the list, and appendOrders extends whichever
 * list is current.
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

public class OrderCardAdapter extends BaseAdapter {

	private Context				context;
	/**
	 * This may be the list passed to the constructor or to setOrders; appendOrders writes into
	 * that same list object.
	 */
	private List<OrderBean>	orders;

	public OrderCardAdapter(Context context, List<OrderBean> orders) {
		this.context = context;
		this.orders = orders;
	}

	public void setOrders(List<OrderBean> orders) {
		this.orders = orders;
		this.notifyDataSetChanged();
	}

	public void appendOrders(List<OrderBean> newOrders) {
		// Changes the current list in place, so a list the caller passed to setOrders grows too.
		// An unmodifiable list would throw here.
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
		OrderCardHolder holder = null;

		// On a row's first use, the card layout is inflated, its views are looked up once and the
		// holder is tagged.
		if (convertView == null) {
			holder = new OrderCardHolder(this);
			convertView = View.inflate(context, R.layout.item_order_card_list,
					null);
			holder.logoImage = (SmartImageView) convertView
					.findViewById(R.id.item_order_card_list_logo_imageView);
			holder.feeText = (TextView) convertView
					.findViewById(R.id.order_sum_fee_textview);
			holder.numberText = (TextView) convertView
					.findViewById(R.id.order_num_textview);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.order_name_textview);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.order_state_textview);
			convertView.setTag(holder);
		} else {
			holder = (OrderCardHolder) convertView.getTag();
		}

		OrderBean order = orders.get(position);

		// Every field is rebound on each call, so a recycled card shows only this order.
		holder.logoImage.setImageUrl(order.getLogoURL());
		holder.nameText.setText(order.getOrderName());
		holder.stateText.setText(order.getOrderState());
		holder.numberText.setText(order.getOrderNum());
		holder.feeText.setText(order.getOrderSumFee());
		return convertView;
	}

}
