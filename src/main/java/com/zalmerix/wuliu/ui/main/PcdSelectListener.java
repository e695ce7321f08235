/*
 * Reacts to a pick in the find fragment's three-column province, city and district picker, and in
 * the weight and sort pickers, which share this callback. The fragment's selectedTab says which
 * filter is open. For place filters, each pick first updates a working selection. When the chosen
 * entry has no deeper level in JJGApplication's regionCache or districtCache, or is a district,
 * the working selection is cloned into the committed one, the panel is hidden, the label is
 * updated and a list refresh starts. An entry that does have a deeper level fills the next column
 * instead.
 */
package com.zalmerix.wuliu.ui.main;

import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.model.PCDModel;
import com.zalmerix.wuliu.ui.mine.register.CityListFragment;

class PcdSelectListener implements CityListFragment.CitySelectionListener {

    final FindFragment fragment;

    PcdSelectListener(final FindFragment fragment) {
        this.fragment = fragment;
    }

	/**
	 * 更新省市区联选
	 */
	@Override
	public void onCitySelected(int level, int position, PCDModel city) {

		// A tab value outside 1 to 4 matches no case, so the pick has no effect.
		switch (fragment.selectedTab) {
		case 1: // Start
			if (level == 1) {
				fragment.selectedProvince.value = city.name;
				fragment.selectedProvince.position = position;
				if ("near".equals(city.level)) { // Nearby
					// A "near" province fills the city column with the radius choices and empties
					// the district column, without reading the caches.
					fragment.cityFragment.updateCities(fragment.radiusItems, "全部");
					fragment.areaFragment.updateCities(new PCDModel[0], "");
				} else if (JJGApplication.regionCache.get(city.level) == null
						|| JJGApplication.regionCache.get(city.level).length <= 0) {
					// A province with no cached cities is a final choice: it is committed as the
					// start filter and the list refreshes.
					fragment.hideConditionPanel();
					fragment.provinceSelect = fragment.selectedProvince.clone();
					fragment.startFilter = city;
					fragment.startText.setText(fragment.startFilter.name);

					// A refresh starts only if none is already running, so a pick made during a
					// load does not start a second one.
					if (!fragment.listView.isRefreshing()) {
						fragment.listView.setRefreshing();
					}
				} else {
					// Fills the city column with the province's cities. It then preloads the
					// district column with the districts of the first city, looked up by that
					// city's level code.
					fragment.cityFragment.updateCities(JJGApplication.regionCache.get(city.level), "全部");
					if (JJGApplication.districtCache.get(JJGApplication.regionCache.get(city.level)[0].level) != null
							&& JJGApplication.districtCache.get(JJGApplication.regionCache.get(city.level)[0].level).length > 0) {
						fragment.areaFragment.updateCities(JJGApplication.districtCache.get(JJGApplication.regionCache.get(city.level)[0].level),
								fragment.areaSelect.value);
					} else {
						fragment.areaFragment.updateCities(new PCDModel[0], "");
					}
				}
			} else if (level == 2) {
				fragment.selectedCity.value = city.name;
				fragment.selectedCity.position = position;
				// A city with no cached districts ends the choice at this level.
				if (JJGApplication.districtCache.get(city.level) == null
						|| JJGApplication.districtCache.get(city.level).length <= 0) {
					fragment.hideConditionPanel();
					fragment.provinceSelect = fragment.selectedProvince.clone();
					fragment.citySelect = fragment.selectedCity.clone();
					// A level code shorter than four characters, such as a two-character code, is
					// stored as the radius filter, and the start filter is reset to an "all"
					// entry. Longer codes become the start filter.
					if (city.level.length() < 4) {
						fragment.radiusFilter = city;
						fragment.startFilter = new PCDModel("all", "全部", "");
					} else {
						fragment.startFilter = city;
					}

					// For a "全部" entry, the label shows its subName instead of the entry's name.
					if ("全部".equals(city.name)) {
						fragment.startText.setText(city.subName);
					} else {
						fragment.startText.setText(city.name);
					}

					if (!fragment.listView.isRefreshing()) {
						fragment.listView.setRefreshing();
					}
				} else {
					fragment.areaFragment.updateCities(JJGApplication.districtCache.get(city.level),
							fragment.areaSelect.value);
				}
			} else if (level == 3) {
				// A district pick always commits the province, city and district, then refreshes
				// the list.
				fragment.provinceSelect = fragment.selectedProvince.clone();
				fragment.citySelect = fragment.selectedCity.clone();
				fragment.areaSelect.value = city.name;
				fragment.areaSelect.position = position;
				fragment.hideConditionPanel();

				fragment.startFilter = city;
				if ("全部".equals(fragment.startFilter.name)) {
					fragment.startText.setText(fragment.startFilter.subName);
				} else {
					fragment.startText.setText(fragment.startFilter.name);
				}
				if (!fragment.listView.isRefreshing()) {
					fragment.listView.setRefreshing();
				}
			}

			break;
		case 2: // Destination
			if (level == 1) {
				fragment.selectedDestProvince.value = city.name;
				fragment.selectedDestProvince.position = position;
				// The destination tab follows the same steps as the start tab, but without the
				// nearby and radius cases.
				if (JJGApplication.regionCache.get(city.level) == null || JJGApplication.regionCache.get(city.level).length <= 0) {
					fragment.destProvinceSelect = fragment.selectedDestProvince.clone();
					fragment.hideConditionPanel();
					fragment.destinationFilter = city;
					fragment.destinationText.setText(fragment.destinationFilter.name);
					if (!fragment.listView.isRefreshing()) {
						fragment.listView.setRefreshing();
					}
				} else {
					fragment.cityFragment.updateCities(JJGApplication.regionCache.get(city.level), "全部");
					if (JJGApplication.districtCache.get(JJGApplication.regionCache.get(city.level)[0].level) != null
							&& JJGApplication.districtCache.get(JJGApplication.regionCache.get(city.level)[0].level).length > 0) {
						fragment.areaFragment.updateCities(
								JJGApplication.districtCache.get(JJGApplication.regionCache.get(city.level)[0].level), fragment.destAreaSelect.value);
					} else {
						fragment.areaFragment.updateCities(new PCDModel[0], "");
					}
				}
			} else if (level == 2) {
				fragment.selectedDestCity.value = city.name;
				fragment.selectedDestCity.position = position;
				if (JJGApplication.districtCache.get(city.level) == null || JJGApplication.districtCache.get(city.level).length <= 0) {
					fragment.destProvinceSelect = fragment.selectedDestProvince.clone();
					fragment.destCitySelect = fragment.selectedDestCity.clone();
					fragment.hideConditionPanel();
					fragment.destinationFilter = city;
					if ("全部".equals(city.name)) {
						fragment.destinationText.setText(city.subName);
					} else {
						fragment.destinationText.setText(city.name);
					}

					if (!fragment.listView.isRefreshing()) {
						fragment.listView.setRefreshing();
					}
				} else {
					fragment.areaFragment.updateCities(JJGApplication.districtCache.get(city.level),
							fragment.destAreaSelect.value);
				}
			} else if (level == 3) {
				fragment.destProvinceSelect = fragment.selectedDestProvince.clone();
				fragment.destCitySelect = fragment.selectedDestCity.clone();
				fragment.destAreaSelect.value = city.name;
				fragment.destAreaSelect.position = position;
				fragment.hideConditionPanel();
				fragment.destinationFilter = city;
				if ("全部".equals(fragment.destinationFilter.name)) {
					fragment.destinationText.setText(fragment.destinationFilter.subName);
				} else {
					fragment.destinationText.setText(fragment.destinationFilter.name);
				}
				if (!fragment.listView.isRefreshing()) {
					fragment.listView.setRefreshing();
				}
			}
			break;
		case 3: // Weight
			// Weight and sort picks have a single level, so they always commit at once.
			fragment.weightValue = city.name;
			fragment.hideConditionPanel();
			fragment.weightFilter = city;
			fragment.weightText.setText(fragment.weightFilter.name);

			if (!fragment.listView.isRefreshing()) {
				fragment.listView.setRefreshing();
			}
			break;
		case 4: // Sort
			fragment.sortValue = city.name;
			fragment.hideConditionPanel();
			fragment.sortFilter = city;
			// Only the "全程由近到远" sort makes the adapter use the distance field; every other sort
			// uses the length field.
			if ("全程由近到远".equals(fragment.sortValue)) {
				fragment.adapter.setShowDistance(true);
			} else {
				fragment.adapter.setShowDistance(false);
			}
			fragment.sortText.setText(fragment.sortFilter.name);

			if (!fragment.listView.isRefreshing()) {
				fragment.listView.setRefreshing();
			}
			break;
		}
	}

}
