package com.garvazo.guesstheplace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import emoji.guessgame.free.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter of the letters grid: one tile per item, showing its "letter" upper-cased. The tile is
 * a plain TextView (id letterButton), so the grid keeps its item clicks.
 */
public class LettersAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;

	public LettersAdapter(Context context, ArrayList<HashMap<String, String>> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so no item keeps an id across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A recycled tile keeps whatever else was set on it; only its text is reset here.
			view = inflater.inflate(R.layout.letter_item, parent, false);
		}
		// Set as a String: GameActivity compares getText() with a String using equals.
		TextView letter = (TextView) view.findViewById(R.id.letterButton);
		// Every item needs a "letter" key; a missing one throws here.
		letter.setText(data.get(position).get("letter").toUpperCase());
		return view;
	}
}
