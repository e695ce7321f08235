/*
 * Shows a list of strings, one head_item row each, with the row's text taken from items at that
 * position and the position used as the item id.
 */
package com.zalmerix.wuliu.ui.find;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmerix.wuliu.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> items;

	public StringListAdapter(Context context, ArrayList<String> items) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, even when a recycled convertView is offered.
		convertView = View.inflate(context, R.layout.head_item, null);
		TextView view = (TextView) convertView.findViewById(R.id.head_name);
		view.setText(items.get(position));
		return convertView;
	}

}
