/*
 * Feeds a list of Word objects to a ListView as rows that each show one cake's name, reusing rows
 * the list recycles; the list is kept by reference.
 */
package com.jalbelix.dollcakemakerapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List rows for Home_Fragment's three tabs: one line with the cake's name.
 */
public class ItemListBaseAdapter extends BaseAdapter {
	private Context context;
	private List<Word> items;

	public ItemListBaseAdapter(Context context, List<Word> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; callers read the Word itself through getItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is offered for reuse; the cast below needs the row
		// layout's root to be a TextView.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_row,
					parent, false);
		}
		((TextView) convertView).setText(items.get(position).getName());
		return convertView;
	}
}
