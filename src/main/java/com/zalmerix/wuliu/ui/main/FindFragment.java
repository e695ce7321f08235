/*
 * Runs the freight search screen. Four condition tabs (start, destination, weight, sort) open a
 * shared panel of three CityListFragment columns, and a pull-to-refresh list shows the matching
 * orders. onCreateView builds the views and option arrays once, then posts message 0 to the
 * RefreshHandler after 300 ms. onClick opens and closes the panel through showConditionTab and
 * hideConditionPanel. Picks from every column reach one PcdSelectListener. loadOrders turns the
 * current filter fields and location into one OrderApi.searchOrders call whose result goes to
 * GoodsLoadCallback.
 */
package com.zalmerix.wuliu.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.ConditionSelect;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.model.PCDModel;
import com.zalmerix.wuliu.api.OrderApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.mine.register.CityListFragment;

import java.util.ArrayList;

/**
 * 找货页面
 */
public class FindFragment extends Fragment implements View.OnClickListener {

	/**
	 * The inflated view is kept across onCreateView calls, so the list, panel and child fragments
	 * are built only once per fragment instance.
	 */
	private View rootView = null;
	/** 筛选附近货源的前面4个条件 */
	TextView startText, destinationText, weightText, sortText;
	/** 筛选附近货源的后面3个条件 */
	private FrameLayout provinceLayout, cityLayout, areaLayout;
	/**
	 * Holds the three columns; its visibility decides whether the panel counts as open in
	 * isConditionVisible and onClick.
	 */
	private LinearLayout conditionLayout;
	/**
	 * Each column is a CityListFragment fed an option array and a selected value through
	 * updateCities, and the array it gets depends on the open tab.
	 */
	private CityListFragment provinceFragment;
	CityListFragment cityFragment;
	CityListFragment areaFragment;
	/**
	 * Sent with every search together with pageNo.
	 */
	private static final int PAGE_SIZE = 20;
	/** 货源下拉刷新的ListView */
	PullToRefreshListView listView = null;
	/** 货源列表长的adapter */
	GoodsAdapter adapter = null;

	boolean isFirstLoad = true; // 标记是否是第一次加载
	/**
	 * 1-based page number passed to searchOrders; loadOrders reads it but does not change it.
	 */
	int pageNo = 1;

	ArrayList<OrdersGroomModel> orders = new ArrayList<OrdersGroomModel>();

	/**
	 * Tab last opened by showConditionTab (1 to 4, or 0 before any tab is opened); onClick
	 * compares it to close the panel when the same tab is tapped again.
	 */
	int selectedTab = 0;

	/******* 所选条件的预定义项，真实的数据，请求服务端的时候会用到 *******/
	private final PCDModel weightItems[] = new PCDModel[4];
	private final PCDModel sortItems[] = new PCDModel[3];
	/**
	 * Options for the start tab's first column. Position 0 makes showConditionTab show
	 * radiusItems, and the level at other positions is the key into the region cache.
	 */
	private final PCDModel areaItems[] = new PCDModel[2];
	final PCDModel radiusItems[] = new PCDModel[4];

	/******* 用来保存最后所选的结果的model *******/
	PCDModel radiusFilter = new PCDModel("0", "", "");
	/**
	 * loadOrders reads each filter's level; startFilter's level also decides whether
	 * radiusFilter's level is sent.
	 */
	PCDModel startFilter = new PCDModel("510000", "四川", "");
	PCDModel destinationFilter = new PCDModel("all", "全部", ""); // this 'all' is used
															// for request!
	PCDModel weightFilter = new PCDModel("all", "全部", ""); // this 'all' is
															// used for request
	PCDModel sortFilter = new PCDModel("nearby", "货源离我最近", "");

	/******* 用来保存当前展示条件的预定义项列表中所选项的索引 *******/
	ConditionSelect provinceSelect = new ConditionSelect(1, "四川");
	/**
	 * A position indexes the array shown in the matching column and a value is passed to
	 * updateCities as the current pick; citySelect.position also picks the city whose districts
	 * are listed.
	 */
	ConditionSelect citySelect = new ConditionSelect(0, "全部");
	ConditionSelect areaSelect = new ConditionSelect(0, "附近");
	ConditionSelect destProvinceSelect = new ConditionSelect(0, "附近");
	ConditionSelect destCitySelect = new ConditionSelect(0, "附近");
	ConditionSelect destAreaSelect = new ConditionSelect(0, "附近");
	/**
	 * Current labels for the single-column weight and sort tabs, passed to updateCities as the
	 * selected value.
	 */
	String weightValue = "全部", sortValue = "货源离我最近";

	/**
	 * These start as the very objects held by provinceSelect, citySelect, destProvinceSelect and
	 * destCitySelect, so a change made through one name is seen through the other until either
	 * field is reassigned.
	 */
	ConditionSelect selectedProvince = provinceSelect;
	ConditionSelect selectedCity = citySelect;
	ConditionSelect selectedDestProvince = destProvinceSelect;
	ConditionSelect selectedDestCity = destCitySelect;

	/**
	 * Fills the four fixed option arrays; name is the label shown and level holds the machine
	 * value, e.g. "10,20" for 10-20T. Called once, from the first onCreateView, before any tab can
	 * be opened.
	 */
	private void initFilterOptions() {
		/**
		 * 重量的筛选条件，起点或目的地的条件选择的City是用服务端返回的，所以不需要做这个预定义的项
		 */
		PCDModel weightAll = new PCDModel();
		weightAll.name = "全部";
		weightAll.level = "all";
		weightItems[0] = weightAll;

		PCDModel weight10to20 = new PCDModel();
		weight10to20.name = "10-20T";
		weight10to20.level = "10,20";
		weightItems[1] = weight10to20;

		PCDModel weight20to30 = new PCDModel();
		weight20to30.name = "20-30T";
		weight20to30.level = "20,30";
		weightItems[2] = weight20to30;

		PCDModel weight30to40 = new PCDModel();
		weight30to40.name = "30-40T";
		weight30to40.level = "30,40";
		weightItems[3] = weight30to40;

		/*********** 默认的排序方式 ***********/
		PCDModel sortNearby = new PCDModel();
		sortNearby.name = "货源离我最近";
		sortNearby.level = "nearby";
		sortItems[0] = sortNearby;

		PCDModel sortDistance = new PCDModel();
		sortDistance.name = "全程由近到远";
		sortDistance.level = "distance";
		sortItems[1] = sortDistance;

		PCDModel sortTime = new PCDModel();
		sortTime.name = "装货时间";
		sortTime.level = "time";
		sortItems[2] = sortTime;

		/*********** 选择装货地点的省级选项列表 ***********/
		PCDModel nearby = new PCDModel();
		nearby.name = "附近";
		nearby.level = "near";
		areaItems[0] = nearby;

		PCDModel sichuan = new PCDModel();
		sichuan.name = "四川";
		sichuan.level = "510000";
		areaItems[1] = sichuan;

		/********** 地点选择的半径选项区域
		 * name是显示的半径公里，level是半径公里数 ***********/
		PCDModel pcd10 = new PCDModel();
		pcd10.name = "10公里以内";
		pcd10.level = "10";
		radiusItems[0] = pcd10;

		PCDModel pcd20 = new PCDModel();
		pcd20.name = "20公里以内";
		pcd20.level = "20";
		radiusItems[1] = pcd20;

		PCDModel pcd30 = new PCDModel();
		pcd30.name = "30公里以内";
		pcd30.level = "30";
		radiusItems[2] = pcd30;

		PCDModel pcd50 = new PCDModel();
		pcd50.name = "50公里以内";
		pcd50.level = "50";
		radiusItems[3] = pcd50;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Each time the view is attached, the host's title bar is shown and set to this screen's
		// title and icons; the casts require a BaseActivity host.
		if (!((BaseActivity) getActivity()).isTitleBarVisible()) {
			((BaseActivity) getActivity()).showTitleBar();
		}
		((BaseActivity) getActivity()).resetTitleBar();
		((BaseActivity) getActivity()).setRightIcon(R.drawable.find_voice);
		((BaseActivity) getActivity()).setTitleAndIcon("找货", R.drawable.find_map);
		// Only on first creation are the views and options built and the delayed message posted;
		// later calls reuse rootView unchanged.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_find, null, false);
			initViews(rootView);
			initFilterOptions();
			handler.sendEmptyMessageDelayed(0, 300);
		}
		// A reused view may still be attached to its previous container, and Android will not add
		// a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK posts the same delayed message 0 that first creation does.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			handler.sendEmptyMessageDelayed(0, 300);
		}
	}

	private void initViews(View view) {
		listView = (PullToRefreshListView) view
				.findViewById(R.id.pulltorefresh_list);
		// BOTH enables pulling from either end of the list; FindRefreshListener receives the
		// gestures.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new GoodsAdapter(getActivity(), "find");
		listView.setAdapter(adapter);
		startText = (TextView) view.findViewById(R.id.find_condition_start);
		destinationText = (TextView) view
				.findViewById(R.id.find_condition_destination);
		weightText = (TextView) view.findViewById(R.id.find_condition_weight);
		sortText = (TextView) view.findViewById(R.id.find_condition_sort);

		provinceLayout = (FrameLayout) view.findViewById(R.id.province_layout);
		cityLayout = (FrameLayout) view.findViewById(R.id.city_layout);
		areaLayout = (FrameLayout) view.findViewById(R.id.area_layout);

		conditionLayout = (LinearLayout) view
				.findViewById(R.id.find_condition_layout);
		startText.setOnClickListener(this);
		destinationText.setOnClickListener(this);
		weightText.setOnClickListener(this);
		sortText.setOnClickListener(this);
		// A tap on the panel layout itself closes the panel through onClick.
		conditionLayout.setOnClickListener(this);

		// The columns are created with 1, 2 and 3 and share one selection listener. The three
		// commits run asynchronously, so the columns get their views after this method returns.
		provinceFragment = CityListFragment.newInstance(1);
		cityFragment = CityListFragment.newInstance(2);
		areaFragment = CityListFragment.newInstance(3);
		provinceFragment.setCitySelectionListener(selectionListener);
		cityFragment.setCitySelectionListener(selectionListener);
		areaFragment.setCitySelectionListener(selectionListener);

		getChildFragmentManager().beginTransaction().add(R.id.province_layout,
				provinceFragment).commit();
		getChildFragmentManager().beginTransaction().add(R.id.city_layout, cityFragment).commit();
		getChildFragmentManager().beginTransaction().add(R.id.area_layout, areaFragment).commit();

		listView.setOnRefreshListener(new FindRefreshListener(this));

		listView.setOnItemClickListener(new GoodsItemClickListener(this));
	}

	/**
	 * 筛选条件列表的选择回调
	 */
	private CityListFragment.CitySelectionListener selectionListener = new PcdSelectListener(
			this);

	private Handler handler = new RefreshHandler(this);

	/**
	 * True while the panel is showing.
	 */
	public boolean isConditionVisible() {
		return conditionLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Resets all four labels to black, hides the panel and empties every column with an empty
	 * array and no selected value.
	 */
	public void hideConditionPanel() {
		startText.setTextColor(getResources().getColor(R.color.black));
		destinationText.setTextColor(getResources().getColor(R.color.black));
		weightText.setTextColor(getResources().getColor(R.color.black));
		sortText.setTextColor(getResources().getColor(R.color.black));
		conditionLayout.setVisibility(View.GONE);
		/*** clear the option lists ***/
		provinceFragment.updateCities(new PCDModel[] {}, "");
		cityFragment.updateCities(new PCDModel[] {}, "");
		areaFragment.updateCities(new PCDModel[] {}, "");
	}

	/**
	 * 第一个tab，显示起点选项：预定义的'附近'和当前省份，以及对应的市、区列表
	 * 
	 * 第二个tab，显示目的地选项，省、市、区3个级别的列表
	 * 
	 * 第三个tab，显示重量选项，预定义的，只有1个级别的显示
	 * 
	 * 第四个tab，显示排序选项，预定义的，只有1个级别的显示
	 * 
	 * @param tab 要显示的条件tab，1到4
	 */
	private void showConditionTab(int tab) {
		// Every label is reset to black first, so only the chosen tab ends up in title_bg.
		selectedTab = tab;
		startText.setTextColor(getResources().getColor(R.color.black));
		destinationText.setTextColor(getResources().getColor(R.color.black));
		weightText.setTextColor(getResources().getColor(R.color.black));
		sortText.setTextColor(getResources().getColor(R.color.black));

		if (tab == 1) {
			provinceLayout.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			cityLayout.setVisibility(View.VISIBLE);
			areaLayout.setVisibility(View.VISIBLE);
			conditionLayout.setVisibility(View.VISIBLE);
			startText.setTextColor(getResources().getColor(R.color.title_bg));
			provinceFragment.updateCities(areaItems, provinceSelect.value);
			/***** 选择了“附近”时，第二列显示半径选项，第三列为空 *****/
			if (provinceSelect.position == 0) {
				cityFragment.updateCities(radiusItems, citySelect.value);
				areaFragment.updateCities(new PCDModel[] {}, "");
			} else {
				/**** 显示缓存的城市列表 *****/
				if (JJGApplication.regionCache.get(areaItems[provinceSelect.position].level) != null
						&& JJGApplication.regionCache
								.get(areaItems[provinceSelect.position].level).length > 0) {
					cityFragment
							.updateCities(
									JJGApplication.regionCache
											.get(areaItems[provinceSelect.position].level),
									citySelect.value);
					// Districts are looked up by the level of the city at citySelect.position in
					// that cached array; an absent or empty entry empties the third column.
					if (JJGApplication.districtCache
							.get(JJGApplication.regionCache
									.get(areaItems[provinceSelect.position].level)[citySelect.position].level) != null
							&& JJGApplication.districtCache
									.get(JJGApplication.regionCache
											.get(areaItems[provinceSelect.position].level)[citySelect.position].level).length > 0) {
						areaFragment
								.updateCities(
										JJGApplication.districtCache
												.get(JJGApplication.regionCache
														.get(areaItems[provinceSelect.position].level)[citySelect.position].level),
										areaSelect.value);
					} else {
						// 没有区县数据时清空列表
						areaFragment.updateCities(new PCDModel[] {}, "");
					}
				}
			}
			/**** end 地址选择的处理 *****/
		} else if (tab == 2) {
			provinceLayout.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			cityLayout.setVisibility(View.VISIBLE);
			areaLayout.setVisibility(View.VISIBLE);
			conditionLayout.setVisibility(View.VISIBLE);
			destinationText.setTextColor(getResources().getColor(
					R.color.title_bg));
			/************** 目的地的选择一定是要选择省级、市级、县级的，不含“附近”选项 **************/
			provinceFragment.updateCities(JJGApplication.pcdModels,
					destProvinceSelect.value);
			// Cities for the chosen destination province are read straight from regionCache and
			// indexed by destCitySelect.position, so the cache must already hold that province's
			// cities when this tab opens.
			cityFragment
					.updateCities(
							JJGApplication.regionCache
									.get(JJGApplication.pcdModels[destProvinceSelect.position].level),
							destCitySelect.value);
			// Unlike tab 1, only the presence of the key is checked here, so an empty district
			// array is shown as it is.
			if (JJGApplication.districtCache
					.containsKey(JJGApplication.regionCache
							.get(JJGApplication.pcdModels[destProvinceSelect.position].level)[destCitySelect.position].level)) {
				areaFragment
						.updateCities(
								JJGApplication.districtCache
										.get(JJGApplication.regionCache
												.get(JJGApplication.pcdModels[destProvinceSelect.position].level)[destCitySelect.position].level),
								destAreaSelect.value);
			} else {
				areaFragment.updateCities(new PCDModel[] {}, "");
			}
		} else if (tab == 3) {
			// Weight and sort use a single column: the first column wraps its content and the
			// other two are removed from the layout.
			provinceLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			cityLayout.setVisibility(View.GONE);
			areaLayout.setVisibility(View.GONE);
			conditionLayout.setVisibility(View.VISIBLE);
			weightText.setTextColor(getResources()
					.getColor(R.color.title_bg));
			/**** 显示预定义的重量列表区域 ****/
			provinceFragment.updateCities(weightItems, weightValue);
		} else if (tab == 4) {
			provinceLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			cityLayout.setVisibility(View.GONE);
			areaLayout.setVisibility(View.GONE);
			conditionLayout.setVisibility(View.VISIBLE);
			sortText.setTextColor(getResources().getColor(R.color.title_bg));
			/**** 显示预定义的排序列表区域 ****/
			provinceFragment.updateCities(sortItems, sortValue);
		}
	}

	@Override
	public void onClick(View v) {
		// Each label toggles. Tapping the open tab closes the panel, and any other tap opens that
		// tab, switching if another was open; e.g. with tab 2 open, tapping weight shows tab 3.
		switch (v.getId()) {
		case R.id.find_condition_start:
			if (conditionLayout.getVisibility() == View.VISIBLE
					&& selectedTab == 1) {
				hideConditionPanel();
			} else {
				showConditionTab(1);
			}
			break;
		case R.id.find_condition_destination:
			if (conditionLayout.getVisibility() == View.VISIBLE
					&& selectedTab == 2) {
				hideConditionPanel();
			} else {
				showConditionTab(2);
			}
			break;
		case R.id.find_condition_weight:
			if (conditionLayout.getVisibility() == View.VISIBLE
					&& selectedTab == 3) {
				hideConditionPanel();
			} else {
				showConditionTab(3);
			}
			break;
		case R.id.find_condition_sort:
			if (conditionLayout.getVisibility() == View.VISIBLE
					&& selectedTab == 4) {
				hideConditionPanel();
			} else {
				showConditionTab(4);
			}
			break;
		case R.id.find_condition_layout:
			hideConditionPanel();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one search request from the filter levels, the stored location, pageNo and PAGE_SIZE;
	 * GoodsLoadCallback receives the result.
	 */
	final void loadOrders() {
		String radius = null;
		String radiusLevel = radiusFilter.level;
		String sort = sortFilter.level;
		String weight = weightFilter.level;
		String startArea = startFilter.level;
		String destinationArea = destinationFilter.level;
		// PrefsStore.getLocation() is read as longitude at index 0 and latitude at index 1.
		String longitude = PrefsStore.getLocation()[0];
		String latitude = PrefsStore.getLocation()[1];
		// The radius from radiusFilter is sent only when the start area is "all"; any concrete
		// start area sends radius "0".
		if ("all".equals(startArea)) {
			// E.g. start level "all" with radius level "20" sends "20"; start level "510000" sends
			// "0" whatever the radius.
			radius = radiusLevel;
		} else {
			radius = "0";
		}
		OrderApi.searchOrders(getActivity(), longitude, latitude,
				radius, startArea, destinationArea, weight, pageNo,
				PAGE_SIZE, sort, new GoodsLoadCallback(this));
	}
}
