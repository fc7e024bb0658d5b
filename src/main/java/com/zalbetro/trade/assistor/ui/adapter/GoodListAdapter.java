/*
 * Lists goods with name, server, price, client type, big type name and logo, recycling rows
 * through a GoodViewHolder in each view's tag. The adapter owns its list: clearGoods empties it
 * and addGoods appends to it.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.GoodBean;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter extends BaseAdapter {

	/**
	 * The adapter's own list; addGoods copies elements into it, so the caller's list is not kept.
	 */
	private List<GoodBean>	goods			= new ArrayList<>();

	private Activity			activity;

	public GoodListAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The index matches the positions that getView renders, so a clicked row position maps
	 * straight to its id.
	 */
	public String getGoodId(int index) {
		return goods.get(index).getGoodID();
	}

	public void clearGoods() {
		goods.clear();
		this.notifyDataSetChanged();
	}

	public void addGoods(List<GoodBean> newGoods) {
		goods.addAll(newGoods);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodBean good = goods.get(position);
		GoodViewHolder holder = null;
		// Views are looked up only for a freshly inflated row; a recycled row brings its holder in
		// the tag.
		if (convertView == null) {
			holder = new GoodViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_goods_list, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.goods_name_textview);
			holder.serverText = (TextView) convertView
					.findViewById(R.id.goods_server_textview);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.goods_price_textview);
			holder.clientTypeText = (TextView) convertView
					.findViewById(R.id.goods_client_type_textview);
			holder.bigNameText = (TextView) convertView
					.findViewById(R.id.goods_big_type_textview);
			holder.logoImage = (SmartImageView) convertView
					.findViewById(R.id.goods_logo_imageview);
			convertView.setTag(holder);
		} else {
			holder = (GoodViewHolder) convertView.getTag();
		}
		holder.nameText.setText(good.getGoodName());
		holder.serverText.setText(good.getGameServer());
		// The price is shown with a currency sign placed before the raw price value.
		holder.priceText.setText("￥" + good.getPrice());
		holder.clientTypeText.setText(good.getClientType());
		holder.bigNameText.setText(good.getGoodsBigName());
		// The default drawable is used both while loading and when the logo cannot be loaded.
		holder.logoImage.setImageUrl(good.getLogoURL(),
				R.drawable.account_default, R.drawable.account_default);
		return convertView;
	}
}
