/*
 * Builds the rows of a province, city or district list from an array of models, drawing each row
 * as a plain text view sized to the condition height. It remembers one selected name and paints
 * the row whose name matches it in the highlight colours; setting either the name or the array
 * redraws the list. Level 1 rows keep a left icon slot that shows the select icon only on the
 * selected row.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.model.PCDModel;

public class CityListAdapter extends BaseAdapter {
    private Context context;
    private PCDModel[] cities;
    /**
     * Same level numbering as CityListFragment; only level 1 gets its own row styling.
     */
    private int level = 2;
    /**
     * Rows are matched to this by name, not by position, so two entries with the same name would
     * both be highlighted.
     */
    private String selectedName = "";

    public CityListAdapter(Context context, int level) {
        this.context = context;
        this.level = level;
    }

    public void setCities(PCDModel[] cities) {
        this.cities = cities;
        notifyDataSetChanged();
    }

    public void setSelectedName(String name) {
        this.selectedName = name;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array reports zero rows.
        return this.cities != null ? this.cities.length : 0;
    }

    @Override
    public Object getItem(int i) {
        return this.cities != null ? this.cities[i] : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new TextView is built for every row, so each call sets the row's whole look from
        // scratch.
        TextView itemView = new TextView(context);
        itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.condition_height)));
        itemView.setText(cities[i].name);
        itemView.setGravity(Gravity.CENTER_VERTICAL);
        itemView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        // Level 1 rows get a transparent left drawable plus padding so unselected text lines up
        // with the selected row's icon; other levels use plain left padding instead.
        if (level == 1) {
            itemView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
                    android.R.color.transparent), null, null, null);
            itemView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.normal_padding));
        } else {
            itemView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.normal_padding), 0, 0, 0);
        }
        // The selected row gets highlight text and background colours, and at level 1 its
        // transparent drawable is swapped for the select icon.
        if (selectedName.equals(cities[i].name)) {
            itemView.setTextColor(context.getResources().getColor(R.color.title_bg));
            itemView.setBackgroundColor(context.getResources().getColor(R.color.tab_bg));
            if (level == 1) {
                itemView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.city_select),
                        null, null, null);
                itemView.setCompoundDrawablePadding(
                        context.getResources().getDimensionPixelSize(R.dimen.normal_padding));
            }
        } else {
            // Unselected rows keep the transparent background set above.
            itemView.setTextColor(context.getResources().getColor(R.color.black));
        }
        return itemView;
    }
}
