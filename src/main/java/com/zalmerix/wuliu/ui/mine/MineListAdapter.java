/*
 * Binds one row layout for two lists, a points history and a bill history, and picks the unit from
 * the type given at construction. getView reuses recycled rows through a ViewHolder stored in the
 * row tag, then fills in info, time and amount.
 */
package com.zalmerix.wuliu.ui.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmerix.wuliu.ListAdapter;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.model.MineListItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the points list (type 1) and of the bill list (type 2).
 */
public class MineListAdapter extends ListAdapter<MineListItemBean> {

	private int type = 1;

	public MineListAdapter(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	protected List<MineListItemBean> createList() {
		return new ArrayList<MineListItemBean>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated, and their three views are looked up once; recycled rows get
		// their holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.mine_list_item, null);
			holder.infoView = (TextView) convertView.findViewById(R.id.mine_list_item_info);
			holder.timeView = (TextView) convertView.findViewById(R.id.mine_list_item_time);
			holder.amountView = (TextView) convertView.findViewById(R.id.mine_list_item_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MineListItemBean item = getItem(position);
		holder.infoView.setText(item.getInfo());
		holder.timeView.setText(item.getInsertTime());
		// Type 1 adds the points unit and any other type adds the yuan unit: 20 becomes "20分" for
		// type 1 and "20元" for type 2.
		holder.amountView.setText(item.getAmount() + (type == 1 ? "分" : "元"));
		return convertView;
	}

	class ViewHolder {
		TextView infoView;
		TextView timeView;
		TextView amountView;
	}
}
