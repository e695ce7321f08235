/*
 * Records a province, city or district pick from a city list fragment on the activity and updates
 * the shown selection text, joining the names of the levels picked so far with hyphens.
 */
package com.zalmerix.wuliu.ui.mine.register;

import com.zalmerix.wuliu.model.PCDModel;

class CityChosenListener implements CityListFragment.CitySelectionListener {
    final ChooseCityActivity activity;

    CityChosenListener(ChooseCityActivity chooseCityActivity) {
        this.activity = chooseCityActivity;
    }

    @Override
    public void onCitySelected(int level, int position, PCDModel selectedCity) {
        // Level 1 is province, 2 city, 3 district; picking province A, city B and district C shows
        // "A-B-C". Any other level is ignored.
        if (level == 1) {
            activity.selectedProvince = selectedCity;
            activity.updateSelectedCity(activity.selectedProvince.name);
        } else if (level == 2) {
            activity.selectedCity = selectedCity;
            activity.updateSelectedCity(activity.selectedProvince.name + "-" + activity.selectedCity.name);
        } else if (level == 3) {
            activity.selectedDistrict = selectedCity;
            activity.updateSelectedCity(
                    activity.selectedProvince.name + "-" + activity.selectedCity.name + "-" + activity.selectedDistrict.name);
        }
    }
}
