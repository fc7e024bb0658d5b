/*
 * Backs one of three selling-category lists from a single list of SellCatrgoryBean: the games
 * themselves, or the client types or the good types of the game at selectedIndex. mode chooses
 * which list in getCount, getItem and getView. Each bind routine gets its row from ensureHolder,
 * hides the icon and sets only the name text.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.SellCatrgoryBean;

import java.util.ArrayList;

public class SellCategoryAdapter extends BaseAdapter {

	private Context								context;
	private int										mode;
	private ArrayList<SellCatrgoryBean>	categories;
	/**
	 * The index into categories of the game whose client types or good types modes 2 and 3 list;
	 * mode 1 does not read it.
	 */
	private int										selectedIndex;

	public SellCategoryAdapter(Context context, int mode,
			ArrayList<SellCatrgoryBean> categories, int selectedIndex) {
		this.context = context;
		this.mode = mode;
		this.categories = categories;
		this.selectedIndex = selectedIndex;
	}

	private View bindGameView(int i, View view, ViewGroup viewGroup) {
		view = ensureHolder(view);
		SellCategoryHolder holder = (SellCategoryHolder) view.getTag();

		// The icon is hidden on every bind, so a recycled row never shows it.
		holder.icon.setVisibility(View.GONE);
		holder.nameText.setText(categories.get(i).getGameName());

		return view;
	}

	private View ensureHolder(View view) {
		// A holder is inflated and tagged only for a null view; a non-null view must already carry
		// a SellCategoryHolder tag.
		if (view == null) {
			SellCategoryHolder holder = new SellCategoryHolder(this);
			view = View.inflate(context, R.layout.item_sell_category_list,
					null);
			holder.bindViews(view);
			view.setTag(holder);
		}
		return view;
	}

	private View bindClientTypeView(int i, View view, ViewGroup viewGroup) {
		view = ensureHolder(view);
		SellCategoryHolder holder = (SellCategoryHolder) view.getTag();

		holder.icon.setVisibility(View.GONE);
		// i indexes the selected game's clientTypes array, which is the same array that getCount
		// measures in mode 2.
		holder.nameText.setText(categories.get(selectedIndex).getClientTypes()[i].getClientTypeName());

		return view;
	}

	private View bindGoodTypeView(int i, View view, ViewGroup viewGroup) {
		view = ensureHolder(view);
		SellCategoryHolder holder = (SellCategoryHolder) view.getTag();

		holder.icon.setVisibility(View.GONE);
		holder.nameText.setText(categories.get(selectedIndex).getGoodTypes()[i].getGoodTypeName());

		return view;
	}

	// mode 1: games, 2: client types of the selected game, 3: good types of the selected game
	@Override
	public int getCount() {
		switch (mode) {
		case 1:
			return categories.size();
		case 2:
			// Example: if selectedIndex is 1 and that game has 3 client types, there are 3 rows,
			// and row i shows clientTypes[i].
			return categories.get(selectedIndex).getClientTypes().length;
		case 3:
			return categories.get(selectedIndex).getGoodTypes().length;
		default:
			break;
		}
		// Any other mode yields zero rows.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		switch (mode) {
		case 1:
			return categories.get(position);
		case 2:
			return categories.get(selectedIndex).getClientTypes()[position];
		case 3:
			return categories.get(selectedIndex).getGoodTypes()[position];
		default:
			break;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (mode) {
		case 1:
			convertView = bindGameView(position, convertView, parent);
			break;
		case 2:
			convertView = bindClientTypeView(position, convertView, parent);
			break;
		case 3:
			convertView = bindGoodTypeView(position, convertView, parent);
			break;
		default:
			break;
		}
		return convertView;
	}

}
