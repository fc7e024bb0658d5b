/*
 * Shows games as a list sorted by initial, with a key row before each group and an index from
 * letter to row for jumping to a letter. setGames rebuilds both the flat row list and the index
 * from the games. getView then renders each row either as a header or as a game with its logo,
 * looking the game up again by its display string.
 */
package com.zalbetro.trade.assistor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbetro.trade.assistor.R;
import com.zalbetro.trade.assistor.api.CategoryNames;
import com.zalbetro.trade.assistor.service.entity.GameBean;
import com.zalbetro.trade.assistor.ui.activity.MainActivity;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GameListAdapter extends BaseAdapter {

	/**
	 * The flat row list: each initial key, followed by the toString() of every game with that
	 * initial.
	 */
	private List<String>			names			= new ArrayList<>();
	private List<GameBean>			games			= new ArrayList<>();
	/**
	 * Maps a single capital letter to the row that holds that key in names.
	 */
	private Map<String, Integer>	letterIndex	= new TreeMap<>();

	private MainActivity				activity;

	public GameListAdapter(MainActivity activity) {
		this.activity = activity;
	}

	private void buildIndex() {
		for (int i = 0; i < names.size(); i++) {
			String name = names.get(i);
			// Only entries that are exactly one character from A to Z are indexed. Example: names
			// [A, a1, a2, B, b1] gives A→0 and B→3.
			if (name.matches("[A-Z]"))
				letterIndex.put(name, i);
		}
	}

	private void ensureGroup(Map<String, List<String>> groups, String key) {
		if (groups.get(key) == null) {
			groups.put(key, new ArrayList<String>());
		}
	}

	private void flattenGroups() {
		// The TreeMap from groupByInitial yields its keys in sorted order, so the groups appear
		// sorted by initial.
		Map<String, List<String>> groups = groupByInitial();
		for (Map.Entry<String, List<String>> entry : groups.entrySet()) {
			names.add(entry.getKey());
			names.addAll(entry.getValue());
		}
	}

	private GameBean findGame(String gameName) {
		// Depends on GameBean equality matching an instance built from the name. A name with no
		// match makes indexOf return -1, and get then throws IndexOutOfBoundsException.
		return games.get(games.indexOf(new GameBean(gameName)));
	}

	private Map<String, List<String>> groupByInitial() {
		Map<String, List<String>> groups = new TreeMap<>();

		for (GameBean game : games) {
			ensureGroup(groups, game.getInitial());
			groups.get(game.getInitial()).add(game.toString());
		}
		return groups;
	}

	private boolean isHeader(String gameName) {
		// A row is a header only if it equals this literal or appears in CategoryNames.names.
		// Every other row renders as a game, including any initial key that is absent from that
		// array.
		return gameName.equals("最近浏览")
				|| new ArrayList<>(Arrays.asList(CategoryNames.names))
						.contains(gameName);
	}

	private LinearLayout createHeaderView(String name) {
		LinearLayout header = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.item_game_name_group, null);
		TextView nameText = (TextView) header
				.findViewById(R.id.item_game_group_textview);
		nameText.setText(name);
		return header;
	}

	private LinearLayout createGameView(String name) {
		LinearLayout item = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.item_game_name, null);
		TextView nameText = (TextView) item
				.findViewById(R.id.item_game_name_textview);
		SmartImageView logoImage = (SmartImageView) item
				.findViewById(R.id.item_game_logo_imageview);
		GameBean game = findGame(name);
		logoImage.setImageUrl(game.getLogoURL(), R.drawable.account_default,
				R.drawable.account_default);
		nameText.setText(name);
		return item;
	}

	public int positionOf(String key) {
		// Returns the row after the letter's key, which is the first game of that group, or 0 when
		// the letter has no group. With B→3, positionOf("B") is 4.
		return letterIndex.get(key) == null ? 0 : letterIndex.get(key) + 1;
	}

	public String getEntry(int position) {
		return names.get(position);
	}

	/**
	 * flattenGroups must run before buildIndex, which reads the flattened names. The rows and
	 * letters of an earlier list are dropped first.
	 */
	public void setGames(List<GameBean> games) {
		this.games = games;
		names.clear();
		letterIndex.clear();
		flattenGroups();
		buildIndex();
		notifyDataSetChanged();
	}

	public String getGameId(String gameName) {
		return games.get(games.indexOf(new GameBean(gameName))).getGameID();
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = names.get(position);
		return isHeader(item) ? createHeaderView(item) : createGameView(item);
	}

}
