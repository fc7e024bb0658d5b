/*
 * Feeds an ExpandableListView with one group per FundsBean and one child per entry of that bean's
 * getOrders() array. Group rows show the bean's date and its formatted income and expenditure
 * totals. Child rows show one order's date, formatted amount, type names and an icon picked from
 * its big type name. Both kinds of row are recycled through holders stored in the view tag;
 * bindViews fills each holder when its row is first inflated.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.service.entity.FundsBean;

import java.util.List;

public class FundsExpandableAdapter extends BaseExpandableListAdapter {

	private List<FundsBean>	funds;
	private Context			context;

	public FundsExpandableAdapter(Context context, List<FundsBean> funds) {
		this.funds = funds;
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Indexes the orders array directly, so a childPosition at or beyond getChildrenCount
		// throws ArrayIndexOutOfBoundsException.
		return funds.get(groupPosition).getOrders()[childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		FundsChildHolder holder = null;
		// A null convertView means a fresh row: it is inflated, its views are looked up once and
		// the holder is tagged. Otherwise the tag already holds the holder.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_funds_child, null);
			holder = new FundsChildHolder(this);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FundsChildHolder) convertView.getTag();
		}

		FundsBean.OrderInfo order = (FundsBean.OrderInfo) getChild(
				groupPosition, childPosition);
		holder.dateText.setText(order.getTradeDate());
		// The tradeMoney resource is a format string whose specifier receives getTradeMoney().
		holder.amountText.setText(String.format(
				context.getResources().getString(R.string.tradeMoney),
				order.getTradeMoney()));
		holder.bigTypeText.setText(order.getTradeBigTypeName());
		holder.smallTypeText.setText(order.getTradeSmallTypeName());

		// These five type names choose an icon; any other name gets the "other" icon, so a
		// recycled row does not keep the previous row's.
		String bigType = order.getTradeBigTypeName();
		if (TextUtils.equals(bigType, "充值")) {
			holder.icon.setImageResource(R.drawable.icon_charge);
		} else if (TextUtils.equals(bigType, "购买")) {
			holder.icon.setImageResource(R.drawable.icon_buy);
		} else if (TextUtils.equals(bigType, "其他")) {
			holder.icon.setImageResource(R.drawable.icon_other);
		} else if (TextUtils.equals(bigType, "退款")) {
			holder.icon.setImageResource(R.drawable.icon_refund);
		} else if (TextUtils.equals(bigType, "出售")) {
			holder.icon.setImageResource(R.drawable.icon_sell);
		} else {
			holder.icon.setImageResource(R.drawable.icon_other);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the orders array length on each call.
		return funds.get(groupPosition).getOrders().length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return funds.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return funds.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		FundsGroupHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_funds_group, null);
			holder = new FundsGroupHolder(this);
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FundsGroupHolder) convertView.getTag();
		}

		// Each group row is fully rewritten on every bind, so nothing from a recycled row's
		// previous group survives.
		holder.dateText.setText(funds.get(groupPosition).getAssembledDate());

		// Both totals are formatted through string resources used as format patterns, with one
		// argument each.
		holder.incomeText.setText(String.format(
				context.getResources().getText(R.string.totalOfIncome)
						.toString(), funds.get(groupPosition)
						.getTotalOfIncome()));

		holder.expenditureText
				.setText(String.format(
						context.getResources()
								.getText(R.string.totalOfExpenditure)
								.toString(), funds.get(groupPosition)
								.getTotalOfExpenditure()));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Returns false because the ids are plain positions, which shift when the list changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row accepts clicks and selection.
		return true;
	}

}
