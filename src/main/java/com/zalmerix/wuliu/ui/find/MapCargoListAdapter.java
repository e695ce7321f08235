/*
 * Renders OrdersGroomModel rows for a cargo list with the goods_item layout. getView reuses a
 * recycled row whose tag holds a holder; otherwise it inflates a new row, and the holder's
 * constructor binds the fields and stores itself as the tag. Each row shows the route, cargo name
 * and weight, fee, loading time and distance in whole kilometres, with the quantity field always
 * hidden.
 */
package com.zalmerix.wuliu.ui.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.ListAdapter;
import com.zalmerix.wuliu.model.OrdersGroomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for cargo list.
 */
public class MapCargoListAdapter extends ListAdapter<OrdersGroomModel> {
    public MapCargoListAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<OrdersGroomModel> createList() {

        return new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CargoViewHolder vh;
        // A recycled view without a holder tag is not reused; a fresh row is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_item, parent, false);
            vh = new CargoViewHolder(convertView);
        } else {
            vh = (CargoViewHolder) convertView.getTag();
        }
        final OrdersGroomModel cargo = getItem(position);

        // For a null item the row keeps whatever text a recycled view already had.
        if (cargo != null) {
            String distanceText = "";
            String name = cargo.getSendProvice() + cargo.getSendCity() + cargo.getSendCountry()
                    + "——" + cargo.getReceiptProvice() + cargo.getReceiptCity()
                    + cargo.getReceiptCountry();
            // Integer division truncates: 999 gives 0 and shows <1公里, 2500 gives 2 and shows 2公里;
            // any zero or negative result also shows <1公里.
            long km = cargo.getLength() / 1000;
            if (km <= 0) {
                distanceText = "<1公里";
            } else{
                distanceText = km + "公里";
            }
            vh.name.setText(name);
            vh.weight.setText(cargo.getCargoName() + "：" + cargo.getCargoWeight());
            vh.fee.setText("运费：￥" + cargo.getTransportprice());
            vh.time.setText("装货时间：" + cargo.getSendTime());
            vh.distance.setText(distanceText);
            vh.quantity.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class CargoViewHolder {

        @Bind(R.id.goods_item_name)
        TextView name;
        @Bind(R.id.goods_item_weight)
        TextView weight;
        @Bind(R.id.goods_item_fee)
        TextView fee;
        @Bind(R.id.goods_item_quantity)
        TextView quantity;
        @Bind(R.id.goods_item_time)
        TextView time;
        @Bind(R.id.goods_item_distance)
        TextView distance;


        CargoViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            // Storing the holder as the tag is what lets getView reuse the row.
            itemView.setTag(this);
        }
    }
}
