/*
 * Lets the user pick one entry from a list and returns its position to the caller. The launching
 * intent's flags give the kind of entry and set the title. Its extras "games" and "gameIndex" go,
 * with that flag, to SellCategoryAdapter. A tapped row's position goes back as the "index" extra
 * with RESULT_OK, and the screen closes.
 */
package com.zalbetro.trade.assistor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.ui.adapter.SellCategoryAdapter;
import com.zalbetro.trade.assistor.ui.base.BaseActivity;

import java.util.ArrayList;

public class SellSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView actionBarTitle;
	private ListView contentList;
	private int intentFlag;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		super.onCreateView(R.layout.activity_sell_select);
	}

	@Override
	protected void findWidgets() {
		actionBarTitle = (TextView)findViewById(R.id.title);
		contentList = (ListView)findViewById(R.id.contentList);
	}

	@Override
	protected void initComponent() {
		Intent intent = getIntent();
		// The intent flags carry a kind code from 1 to 3, not launch options.
		intentFlag = intent.getFlags();
		initActionBarTitleWith(intentFlag);
		// The caller must supply extras; without them bundle is null and the next line throws.
		Bundle bundle = intent.getExtras();
		ArrayList games = bundle.getParcelableArrayList("games");
		int gameIndex = bundle.getInt("gameIndex");
		
		SellCategoryAdapter sellCategoryAdapter = new SellCategoryAdapter(this,intentFlag,games,gameIndex);
		contentList.setAdapter(sellCategoryAdapter);
	}

	@Override
	protected void initListener() {
		contentList.setOnItemClickListener(this);
	}
	
	// the intent flags tell which kind of item is being selected
	private void initActionBarTitleWith(int intentFlag){
		switch (intentFlag) {
		case 1:
			actionBarTitle.setText("选择一个游戏");
			break;
		case 2:
			actionBarTitle.setText("选择一个客户端");
			break;
		case 3:
			actionBarTitle.setText("选择一个商品类型");
			break;
		// Any other flag leaves the title as the layout sets it.
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The caller reads the chosen row's position from "index".
		data.putExtra("index", position);
		setResult(RESULT_OK, data);
		finish();
	}

}
