/*
 * List adapter that shows each string of a car type array as one row, inflated from the car type
 * item layout; a null array yields an empty list.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmerix.wuliu.R;

public class CarTypeAdapter extends BaseAdapter {
    private Context context;
    private String[] carTypes = null;

    public CarTypeAdapter(Context context, String[] carTypes) {
        this.context = context;
        this.carTypes = carTypes;
    }

    @Override
    public int getCount() {
        // A null array reports zero rows, so getView and getItem are not asked for any index.
        return this.carTypes != null ? this.carTypes.length : 0;
    }

    @Override
    public Object getItem(int i) {
        return this.carTypes != null ? this.carTypes[i] : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = View.inflate(context, R.layout.car_type_item, null);
        ((TextView) view.findViewById(R.id.car_type_item_text)).setText(carTypes[i]);
        return view;
    }
}
