/*
 * Binds freight orders to list rows. The owner passes a list through setOrders, which redraws the
 * list. getView reuses rows through a holder kept in the view tag and fills in the route, the
 * booking count or a taken notice, the cargo, fee, load time and a kilometre figure. The type
 * given at construction decides whether the count and distance views show. setShowDistance chooses
 * which of two distance fields feeds the kilometre figure.
 */
package com.zalmerix.wuliu.ui.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.model.OrdersGroomModel;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<OrdersGroomModel> orders = new ArrayList<OrdersGroomModel>();
	/**
	 * Only "find" keeps the quantity and distance views visible; any other type hides them in
	 * every row.
	 */
	private String type = "find";
	private boolean showDistance = false;

	public GoodsAdapter(Context context, String type) {
		this.context = context;
		this.type = type;
	}

	public void setOrders(ArrayList<OrdersGroomModel> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	/**
	 * This does not redraw by itself. The change appears when rows are next bound, for example
	 * after setOrders.
	 */
	public void setShowDistance(boolean showDistance) {
		this.showDistance = showDistance;
	}

	@Override
	public int getCount() {
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return orders != null ? orders.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		GoodsItemHolder holder;
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// only for newly inflated rows.
		if (convertView == null) {
			holder = new GoodsItemHolder();
			convertView = View.inflate(context, R.layout.goods_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.goods_item_name);
			holder.quantityText = (TextView) convertView
					.findViewById(R.id.goods_item_quantity);
			holder.weightText = (TextView) convertView
					.findViewById(R.id.goods_item_weight);
			holder.feeText = (TextView) convertView
					.findViewById(R.id.goods_item_fee);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.goods_item_time);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.goods_item_distance);

			convertView.setTag(holder);
		} else {
			holder = (GoodsItemHolder) convertView.getTag();
		}

		OrdersGroomModel order = orders.get(position);

		if (!"find".equals(type)) {
			holder.quantityText.setVisibility(View.GONE);
			holder.distanceText.setVisibility(View.GONE);
		}
		try {
			long length;
			if (showDistance) {
				// Integer division by 1000: 2500 gives 2, shown as "2公里". Anything under 1000
				// gives 0, which the branch below shows as "<1公里".
				length = order.getDistance() / 1000;
			} else {
				length = order.getLength() / 1000;
			}
			if (length <= 0) {
				holder.distanceText.setText("<1公里");
			} else {
				holder.distanceText.setText(length + "公里");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null parts join as the text "null" and are stripped below. For example, parts "A", "B"
		// and null give "ABnull", which becomes "AB".
		String send = order.getSendProvice() + order.getSendCity() + order.getSendCountry();
		String receipt = order.getReceiptProvice() + order.getReceiptCity() + order.getReceiptCountry();
		send = send + "——" + receipt;
		// Rows are numbered from 1, so position 0 is shown as "1 ...".
		holder.nameText.setText((position + 1) + " "
				+ send.replace("null", ""));
		// A scheduled order shows a red taken notice in place of its booking count.
		if (order.getOrderState() == OrdersGroomModel.STATE_SCHEDULE) {
			holder.quantityText.setText("此单已被抢");
			holder.quantityText.setTextColor(context.getResources().getColor(
					R.color.often_red));
		} else {
			holder.quantityText.setText(order.getOrderCount() + "人已预约");
			holder.quantityText.setTextColor(context.getResources().getColor(
					R.color.title_bg));
		}
		holder.weightText.setText(order.getCargoName() + "："
				+ order.getCargoWeight() + "T");
		holder.feeText.setText("运费：￥" + order.getTransportprice() + "元/吨");
		holder.timeText.setText("装货时间：" + order.getSendTime());

		return convertView;
	}

	class GoodsItemHolder {
		TextView nameText;
		TextView quantityText;
		TextView weightText;
		TextView feeText;
		TextView timeText;
		TextView distanceText;
	}

}
