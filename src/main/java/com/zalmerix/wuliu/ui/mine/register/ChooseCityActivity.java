/*
 * Three-column place picker. initViews starts a loader on a new thread; once provinces, regions
 * and districts are filled, showCities builds one CityListFragment per level, and all three share
 * a single CityChosenListener. updateSelectedCity keeps the shown text and the lower columns in
 * step with the selection, and the confirm button returns that text. regions is looked up by a
 * province's level and districts by a city's level.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.model.PCDModel;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.Map;

/**
 * Province, city and district columns; the confirm button returns the selection "省-市-区" as the
 * extra "city".
 */
public class ChooseCityActivity extends BaseActivity implements View.OnClickListener {

	String assetFile = "provice.json";
	PCDModel[] provinces;
	Map<String, PCDModel[]> regions;
	Map<String, PCDModel[]> districts;
	PCDModel selectedProvince;
	PCDModel selectedCity;
	PCDModel selectedDistrict;
	Handler handler = new ChooseCityHandler(this);
	private String selectedText;
	private TextView selectedView;
	private CityListFragment cityColumn;
	private CityListFragment districtColumn;

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_choose_city;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		setTitleText("选择城市");
		selectedView = (TextView) findViewById(R.id.choose_city_text);
		findViewById(R.id.choose_city_ok).setOnClickListener(this);
		// The data loads on a new thread, so initViews returns before any column exists.
		new Thread(new CityDataLoader(this)).start();
	}

	/**
	 * Builds the three columns with the first province preselected, so a city or district tap
	 * always has the levels above it.
	 */
	final void showCities() {
		// With no provinces, no column is added, and cityColumn and districtColumn stay null.
		if (provinces == null || provinces.length == 0) {
			return;
		}
		CityListFragment provinceColumn = CityListFragment.newInstance(1);
		cityColumn = CityListFragment.newInstance(2);
		districtColumn = CityListFragment.newInstance(3);
		CityChosenListener listener = new CityChosenListener(this);
		provinceColumn.setCitySelectionListener(listener);
		cityColumn.setCitySelectionListener(listener);
		districtColumn.setCitySelectionListener(listener);
		// selectedProvince must be set before updateSelectedCity, which reads its level to fill
		// the city column.
		selectedProvince = provinces[0];
		provinceColumn.updateCities(provinces, selectedProvince.name);
		updateSelectedCity(selectedProvince.name);
		getSupportFragmentManager().beginTransaction().add(R.id.choose_city_province, provinceColumn)
				.add(R.id.choose_city_city, cityColumn).add(R.id.choose_city_district, districtColumn).commit();
	}

	/**
	 * Shows the selection; a new province refills the city column and, like a new city, the
	 * district column.
	 */
	final void updateSelectedCity(String text) {
		selectedText = text;
		selectedView.setText(text);
		// Text without "-" is a province name. "广东" refills both lower columns; "广东-广州" has two
		// parts and refills only the districts; a three-part name changes neither. A province
		// missing from regions leaves selectedCity null, and both lower columns get null.
		if (!text.contains("-")) {
			PCDModel[] cities = regions.get(selectedProvince.level);
			selectedCity = cities != null && cities.length > 0 ? cities[0] : null;
			cityColumn.updateCities(cities, selectedCity != null ? selectedCity.name : "");
		}
		if (text.split("-").length < 3) {
			districtColumn.updateCities(selectedCity != null ? districts.get(selectedCity.level) : null, "");
		}
	}

	@Override
	public void onClick(View view) {
		// selectedText stays null until updateSelectedCity first runs, for example while the data
		// is still loading.
		if (CommonUtils.isEmpty(selectedText)) {
			CommonUtils.showToast(context, "请选择城市");
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("city", selectedText));
		finish();
	}
}
