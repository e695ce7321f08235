/*
 * When a row in a city list is tapped, highlights that row by name and reports the level, position
 * and picked entry to the fragment's listener.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityListFragment fragment;

    CityItemClickListener(CityListFragment cityListFragment) {
        this.fragment = cityListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Without a listener the tap does nothing, not even the highlight.
        if (fragment.listener != null) {
            fragment.adapter.setSelectedName(fragment.cities[position].name);
            fragment.listener.onCitySelected(fragment.level, position, fragment.cities[position]);
        }
    }
}
