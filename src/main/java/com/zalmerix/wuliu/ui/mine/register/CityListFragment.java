/*
 * Shows one level of the province, city and district picker as a list. The level comes from the
 * "level" argument set by newInstance. Cities can be handed in with updateCities before or after
 * the view exists: before, they are only stored and onCreateView builds the adapter with the first
 * entry preselected; after, they go straight into the adapter with the given selected name. Row
 * taps go through CityItemClickListener to the listener set with setCitySelectionListener.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.model.PCDModel;

public class CityListFragment extends Fragment {
    CityListAdapter adapter = null;
    PCDModel[] cities = null;
    int level = 2;
    CitySelectionListener listener = null;
    private ListView listView = null;

    public interface CitySelectionListener {
        void onCitySelected(int level, int position, PCDModel selectedCity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the default of 2 when there are no arguments or no level key.
        if (getArguments() != null && getArguments().containsKey("level")) {
            this.level = getArguments().getInt("level", 2);
        }
    }

    public static CityListFragment newInstance(int level) {
        CityListFragment fragment = new CityListFragment();
        Bundle args = new Bundle();
        args.putInt("level", level);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCitySelectionListener(CitySelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Before onCreateView the adapter is null, so only the array is kept and selectedName is
     * dropped; onCreateView then selects the first entry instead.
     */
    public void updateCities(PCDModel[] cities, String selectedName) {
        this.cities = cities;
        if (this.adapter != null) {
            this.adapter.setSelectedName(selectedName);
            this.adapter.setCities(cities);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.list_layout, null);
        this.listView = (ListView) root.findViewById(R.id.common_list);
        // District lists (level 3) draw no dividers between rows.
        if (this.level == 3) {
            this.listView.setDivider(getResources().getDrawable(android.R.color.transparent));
        }
        this.adapter = new CityListAdapter(getActivity(), this.level);
        // A null or empty array leaves nothing selected.
        if (this.cities != null && this.cities.length > 0) {
            this.adapter.setSelectedName(this.cities[0].name);
        }
        this.adapter.setCities(this.cities);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new CityItemClickListener(this));
        return root;
    }
}
