/*
 * Lists HomeBean.Account entries with logo, name, server, client type and price. Each row is
 * inflated fresh through the hosting fragment's activity. setAccounts swaps the whole list and
 * refreshes.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.HomeBean;
import com.zalbetro.trade.assistor.ui.fragment.HomeFragment;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeAccountAdapter extends BaseAdapter {

	private HomeFragment					fragment;
	/**
	 * Starts empty, so the list shows nothing until setAccounts is called.
	 */
	private List<HomeBean.Account>	accounts	= new ArrayList<>();

	public HomeAccountAdapter(HomeFragment fragment) {
		this.fragment = fragment;
	}

	public void setAccounts(List<HomeBean.Account> accounts) {
		// Keeps the caller's list by reference; later changes to it show only after another
		// notify.
		this.accounts = accounts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeBean.Account account = accounts.get(position);
		// Inflates a new row on every call, so no holder or reset is needed. getActivity() must be
		// non-null, which means the fragment must still be attached.
		View v = fragment.getActivity().getLayoutInflater()
				.inflate(R.layout.item_home_account, null);
		SmartImageView logoImage = (SmartImageView) v
				.findViewById(R.id.item_home_account_logo_imageview);
		TextView titleText = (TextView) v
				.findViewById(R.id.item_home_account_title_textview);
		TextView infoText = (TextView) v
				.findViewById(R.id.item_home_account_info_textview);
		TextView clientText = (TextView) v
				.findViewById(R.id.item_home_account_client_textview);
		TextView priceText = (TextView) v
				.findViewById(R.id.item_home_account_price_textview);
		// The default drawable serves as both the loading image and the fallback.
		logoImage.setImageUrl(account.getLogoURL(), R.drawable.account_default,
				R.drawable.account_default);
		titleText.setText(account.getGoodName());
		infoText.setText(account.getGameServer());
		clientText.setText(account.getClientType());
		priceText.setText(account.getPrice());
		return v;
	}

}
