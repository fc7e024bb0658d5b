/*
 * Lists CommonType entries by name in an AdapterView, reusing rows through a CommonTypeHolder kept
 * in each row's tag. nameAt and idAt read the same positions that the rows show.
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
import com.zalbetro.trade.assistor.service.entity.CommonType;

import java.util.List;

public class CommonTypeAdapter extends BaseAdapter {

	private Activity					activity;
	private List<CommonType>	types;

	public CommonTypeAdapter(Activity activity, List<?> types) {
		this.activity = activity;
		// This cast is unchecked, so elements are not checked here. A non-CommonType element fails
		// with ClassCastException only when a row or accessor reads it.
		this.types = (List<CommonType>) types;
	}

	public String nameAt(int i) {
		return types.get(i).getName();
	}

	public String idAt(int i) {
		return types.get(i).getId();
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int i) {
		return types.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int i, View view, ViewGroup viewGroup) {

		CommonTypeHolder holder;

		// Only a fresh row is inflated and has its TextView looked up. A recycled row reuses the
		// holder in its tag and only has its text reset.
		if (view == null) {
			holder = new CommonTypeHolder(this);
			view = LayoutInflater.from(activity).inflate(R.layout.item_type,
					null);
			holder.nameText = (TextView) view
					.findViewById(R.id.item_type_nameTextView);
			view.setTag(holder);
		} else {
			holder = (CommonTypeHolder) view.getTag();
		}

		String name = types.get(i).getName();
		holder.nameText.setText(name);
		return view;
	}
}
