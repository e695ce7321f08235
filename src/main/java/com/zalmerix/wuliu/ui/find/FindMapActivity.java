/*
 * Map-based cargo search screen. initViews wires the four filter tabs, the three region columns,
 * the list and the map listeners, seeds the centre from the stored location and starts
 * positioning. Loads go through the handler: message 0 comes from startSearch, and message 1 is
 * the loading timeout. loadMapCargo fires two requests whose callbacks fill cargoSets, which
 * drives the markers, and cargoList, which drives the list. Voice results instead go into
 * cargoList and get one marker per item. Applied filter choices live in ConditionSelect fields,
 * and clones of them are taken when the origin or destination tab opens.
 */
package com.zalmerix.wuliu.ui.find;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.api.OrderApi;
import com.zalmerix.wuliu.componets.VoiceRecognizer;
import com.zalmerix.wuliu.config.AppConstants;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.ConditionSelect;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.model.PCDModel;
import com.zalmerix.wuliu.net.api.CargoApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.mine.register.CityListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找货: the cargo sets around the map centre are markers with their counts, the goods near the
 * centre fill the list under the map. Filters (origin, destination, cargo type, car type) and the
 * voice search in the title change what is loaded; a marker's info window or a row opens detail.
 */
public class FindMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used by both the nearby list and the voice search; only page 1 is requested here.
     */
    private static final int PAGE_SIZE = 20;
    /** The map loading view is hidden after this long even if the map never reports loaded. */
    private static final int MAP_LOADING_TIMEOUT = 10 * 1000;

    MapView mapView;
    BaiduMap baiduMap;
    private View mapLoadingView;
    private View progressView;
    private View filterLayout;
    private View cityLayout;
    private View districtLayout;
    private MapCargoListAdapter adapter;
    private FindLocationListener locationListener;
    /**
     * Receives the load and timeout messages. onDestroy drops all of them so none run against a
     * destroyed map.
     */
    private Handler handler = new FindMapHandler(this);

    /** Goods near the centre, shown in the list; voice results are put in the same list. */
    List<OrdersGroomModel> cargoList = new ArrayList<OrdersGroomModel>();
    /** Cargo sets (place and count) near the centre, one marker each. */
    List<OrdersGroomModel> cargoSets = new ArrayList<OrdersGroomModel>();
    /**
     * Read by the load path. startSearch sets it back to true before every new search.
     */
    boolean clearBeforeLoad = true;
    /**
     * Every marker added by addMarker, kept so that clearMarkers can remove them from the map.
     */
    List<Marker> markers = new ArrayList<Marker>();
    /**
     * The marker currently drawn in the selected style; clearMarkers resets it to null.
     */
    Marker selectedMarker;
    float zoomLevel = 9.0f;
    /**
     * Loads are made around this point. It starts at the stored location and is sent as "lon,lat".
     */
    LatLng centerPoint;

    /** Open filter tab: 1 origin, 2 destination, 3 cargo type, 4 car type. */
    int filterType = 0;
    /**
     * The province, city and district columns of the filter panel; all four filter tabs reuse
     * them.
     */
    CityListFragment provinceColumn, cityColumn, districtColumn;
    TextView startText, endText, cargoTypeText, carTypeText;

    /**
     * The origin defaults to 附近 at position 0 with the 50 km option at position 3, matching
     * startCityModel = radiusOptions[3].
     */
    ConditionSelect startProvinceSel = new ConditionSelect(0, "附近");
    ConditionSelect startCitySel = new ConditionSelect(3, "50公里以内");
    ConditionSelect startDistrictSel = new ConditionSelect(0, "全部");
    /**
     * The destination defaults to 全部 at every level.
     */
    ConditionSelect endProvinceSel = new ConditionSelect(0, "全部");
    ConditionSelect endCitySel = new ConditionSelect(0, "全部");
    ConditionSelect endDistrictSel = new ConditionSelect(0, "全部");
    /**
     * Clones of the applied origin and destination selections, taken each time that tab opens.
     */
    ConditionSelect pendingStartProvince, pendingStartCity, pendingEndProvince, pendingEndCity;

    /** The radius options shown for "附近"; level is the radius in km. */
    final PCDModel[] radiusOptions = {new PCDModel("10", "10公里以内", ""), new PCDModel("20", "20公里以内", ""),
            new PCDModel("30", "30公里以内", ""), new PCDModel("50", "50公里以内", "")};
    /**
     * Cargo type options. The first is 全部 with level "all", which loadMapCargo counts as no
     * filter.
     */
    private final PCDModel[] cargoTypes = {new PCDModel("all", "全部", ""), new PCDModel("钢材", "钢材", ""),
            new PCDModel("水泥", "水泥", ""), new PCDModel("建材", "建材", ""), new PCDModel("食品", "食品", ""),
            new PCDModel("家具", "家具", ""), new PCDModel("电器", "电器", ""), new PCDModel("机械设备", "机械设备", ""),
            new PCDModel("日用百货", "日用百货", "")};
    /**
     * Built in initViews: 全部 first, then one entry per truck spec.
     */
    private PCDModel[] carTypes;

    /** Destination. */
    PCDModel areaModel = new PCDModel("all", "全部", "");
    /** Radius around the centre, while the origin is "附近". */
    PCDModel startCityModel = radiusOptions[3];
    /**
     * Its level is sent as the origin whenever the origin is not 附近.
     */
    PCDModel startDistrictModel = new PCDModel("all", "全部", "");
    /**
     * Passed as the selected value when the cargo-type or car-type tab opens.
     */
    String cargoTypeName = "全部", carTypeName = "全部";
    PCDModel cargoTypeModel = cargoTypes[0];
    /**
     * Also becomes carTypes[0] in initViews, so both refer to one object.
     */
    PCDModel carTypeModel = new PCDModel("all", "全部", "");

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.activity_find_map;
    }

    @Override
    protected void initViews() {
        // The title icon is the voice search, because BaseActivity sends title clicks to
        // showSearchPopup.
        setTitleAndIcon("地图找货", R.drawable.find_voice);
        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        mapLoadingView = findViewById(R.id.map_loading);
        progressView = findViewById(R.id.map_progress);
        filterLayout = findViewById(R.id.map_filter_layout);
        cityLayout = findViewById(R.id.map_city_layout);
        districtLayout = findViewById(R.id.map_district_layout);
        startText = (TextView) findViewById(R.id.map_filter_start);
        endText = (TextView) findViewById(R.id.map_filter_end);
        cargoTypeText = (TextView) findViewById(R.id.map_filter_cargo);
        carTypeText = (TextView) findViewById(R.id.map_filter_car);
        startText.setOnClickListener(this);
        endText.setOnClickListener(this);
        cargoTypeText.setOnClickListener(this);
        carTypeText.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        // One slot more than the spec list, with index 0 for 全部, so 5 specs give 6 options.
        carTypes = new PCDModel[AppConstants.TRUCK_SPECS.length + 1];
        carTypes[0] = carTypeModel;
        for (int i = 0; i < AppConstants.TRUCK_SPECS.length; i++) {
            carTypes[i + 1] = new PCDModel(AppConstants.TRUCK_SPECS[i], AppConstants.TRUCK_SPECS[i], "");
        }

        RegionPickCallback regionPick = new RegionPickCallback(this);
        // The argument picks the column level. One shared RegionPickCallback handles picks in all
        // three columns.
        provinceColumn = CityListFragment.newInstance(1);
        cityColumn = CityListFragment.newInstance(2);
        districtColumn = CityListFragment.newInstance(3);
        provinceColumn.setCitySelectionListener(regionPick);
        cityColumn.setCitySelectionListener(regionPick);
        districtColumn.setCitySelectionListener(regionPick);
        // All three columns are added in one transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.map_province_layout, provinceColumn)
                .add(R.id.map_city_layout, cityColumn).add(R.id.map_district_layout, districtColumn).commit();

        ListView listView = (ListView) findViewById(R.id.map_list);
        adapter = new MapCargoListAdapter(context);
        listView.setAdapter(adapter);
        // The listener receives the cargoList object itself, so it sees later contents only while
        // the list is changed in place rather than replaced.
        listView.setOnItemClickListener(new MapItemClickListener(this, cargoList));

        // The last known place is the first centre, until the map reports its own.
        String[] location = PrefsStore.getLocation();
        // The stored location is [longitude, latitude] as strings, so index 1 is the latitude, and
        // LatLng takes latitude first.
        centerPoint = new LatLng(Double.parseDouble(location[1]), Double.parseDouble(location[0]));
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setOnMapClickListener(new MapClickListener(this));
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
        baiduMap.setOnMapLoadedCallback(new MapLoadedListener(this));
        // Message 1 fires after 10 s as the fallback for a map that never reports loaded.
        handler.sendEmptyMessageDelayed(1, MAP_LOADING_TIMEOUT);

        locationListener = new FindLocationListener(mapView, baiduMap);
        JJGApplication app = (JJGApplication) getApplication();
        app.locationClient.registerLocationListener(locationListener);
        // A running client is only asked for a new fix; otherwise the client is started.
        if (app.locationClient.isStarted()) {
            app.locationClient.requestLocation();
        } else {
            app.locationClient.start();
        }
    }

    @Override
    protected void showSearchPopup() {
        // Voice results come back through MapSearchCallback, which is anchored to the map view.
        VoiceRecognizer.showVoicePopup(context, mapView, new MapSearchCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Type stays 0 when the tap landed on the filter background rather than on a tab.
        int type = 0;
        switch (v.getId()) {
            case R.id.map_filter_start:
                type = 1;
                break;
            case R.id.map_filter_end:
                type = 2;
                break;
            case R.id.map_filter_cargo:
                type = 3;
                break;
            case R.id.map_filter_car:
                type = 4;
                break;
            default:
                break;
        }
        // A second tap on the open tab, or a tap beside the columns, closes the filter.
        if (type == 0 || (type == filterType && filterLayout.getVisibility() == View.VISIBLE)) {
            dismissFilterPopup();
        } else {
            showFilterPopup(type);
        }
    }

    private void showFilterPopup(int type) {
        filterType = type;
        // Only origin and destination use the city and district columns; types 3 and 4 show the
        // first column alone.
        int columnVisibility = type <= 2 ? View.VISIBLE : View.GONE;
        cityLayout.setVisibility(columnVisibility);
        districtLayout.setVisibility(columnVisibility);
        // The lower columns are emptied each time, so cities from an earlier tab never stay
        // visible.
        cityColumn.updateCities(new PCDModel[]{}, "");
        districtColumn.updateCities(new PCDModel[]{}, "");
        if (type == 1) {
            pendingStartProvince = startProvinceSel.clone();
            pendingStartCity = startCitySel.clone();
            // The provinces may not be loaded yet, and the 附近 row is offered even then.
            PCDModel[] provinces = JJGApplication.pcdModels == null ? new PCDModel[0] : JJGApplication.pcdModels;
            // 附近 is put in front, so province i appears at row i+1; 34 provinces give a 35-row
            // column.
            PCDModel[] origins = new PCDModel[provinces.length + 1];
            origins[0] = new PCDModel("near", "附近", "");
            System.arraycopy(provinces, 0, origins, 1, provinces.length);
            provinceColumn.updateCities(origins, startProvinceSel.value);
            // With 附近 chosen, the second column lists the radius options instead of cities.
            if (startProvinceSel.position == 0) {
                cityColumn.updateCities(radiusOptions, startCitySel.value);
            }
        } else if (type == 2) {
            pendingEndProvince = endProvinceSel.clone();
            pendingEndCity = endCitySel.clone();
            provinceColumn.updateCities(JJGApplication.pcdModels, endProvinceSel.value);
        } else if (type == 3) {
            provinceColumn.updateCities(cargoTypes, cargoTypeName);
        } else {
            provinceColumn.updateCities(carTypes, carTypeName);
        }
        filterLayout.setVisibility(View.VISIBLE);
    }

    void dismissFilterPopup() {
        filterLayout.setVisibility(View.GONE);
    }

    /** Loads again around the current centre with the chosen filters. */
    void startSearch() {
        clearBeforeLoad = true;
        // Message 0 asks the handler to run the load, and clearBeforeLoad was set just before.
        handler.sendEmptyMessage(0);
    }

    void hideMapLoading() {
        mapLoadingView.setVisibility(View.GONE);
    }

    void dismissProgress() {
        progressView.setVisibility(View.GONE);
    }

    /** The search radius in km, as the radius option's level. */
    String getSearchRadius() {
        // The level holds the kilometre value, for example "50" for 50公里以内.
        return startCityModel.level;
    }

    /**
     * Cargo sets around the centre (209: origin area, then "null" or the destination, cargo type and
     * car type joined by ",", centre "lon,lat", radius km) and the goods nearest to it (202, as the
     * find list asks: centre, radius, origin, destination, weight, page, size, sort).
     */
    void loadMapCargo() {
        progressView.setVisibility(View.VISIBLE);
        // Position 0 of the origin province column is 附近.
        boolean near = startProvinceSel.position == 0;
        // An origin area takes the place of the radius around the centre.
        String origin = near ? "all" : startDistrictModel.level;
        // The radius is "0" once an origin area is chosen; 附近 with the 20 km option gives "20".
        String radius = near ? getSearchRadius() : "0";
        // Destination, cargo type and car type. When all three are "all" the joined "all,all,all"
        // is sent as "null".
        String filters = areaModel.level + "," + cargoTypeModel.level + "," + carTypeModel.level;
        String lon = String.valueOf(centerPoint.longitude);
        String lat = String.valueOf(centerPoint.latitude);
        // This request takes the radius parsed as a double, while searchOrders below takes the
        // string.
        OrderApi.mapLocation(context, "all", "all", origin, "all,all,all".equals(filters) ? "null" : filters,
                lon + "," + lat, Double.parseDouble(radius), new MapCargoSetCallback(this));
        OrderApi.searchOrders(context, lon, lat, radius, origin, areaModel.level, "all", 1,
                PAGE_SIZE, "nearby", new MapNearbyCallback(this));
    }

    void loadVoiceMapData(String startCity, String endCity, String timeRange) {
        startText.setText(startCity);
        endText.setText(endCity);
        // Route search sorted by time. Its callback puts the results into cargoList.
        CargoApi.searchCargo(context, startCity, endCity, 1, PAGE_SIZE, "time", new FindMapListCallback(this));
    }

    void clearMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // The selection is dropped with the markers, and any open info window is closed because
        // its marker may be gone.
        selectedMarker = null;
        baiduMap.hideInfoWindow();
    }

    void showCargoSets() {
        for (OrdersGroomModel set : cargoSets) {
            // Each set's marker shows that set's order count.
            addMarker(set, set.getOrderCount());
        }
    }

    /** Markers for the voice results, one for each of the goods. */
    void refreshMarkers() {
        clearMarkers();
        for (OrdersGroomModel item : cargoList) {
            // Count 1, because every voice result is its own marker.
            addMarker(item, 1);
        }
    }

    private void addMarker(OrdersGroomModel cargo, int count) {
        Bundle extra = new Bundle();
        extra.putInt("key_count", count);
        // The place key is province + city + district joined without a separator. showInfoWindow
        // matches list items by the same key.
        extra.putString("key_place", cargo.getSendProvice() + cargo.getSendCity() + cargo.getSendCountry());
        // LatLng takes latitude first, then longitude.
        MarkerOptions options = new MarkerOptions().position(new LatLng(cargo.getLat(), cargo.getLon()))
                .icon(getMarkerBitmap(count, false)).extraInfo(extra);
        // addOverlay returns the overlay, cast to Marker because MarkerOptions were added.
        markers.add((Marker) baiduMap.addOverlay(options));
    }

    /** The cargo set markers are drawn again when a list load has cleared them. */
    void refreshCargoView() {
        // An empty marker list means a load cleared it. Existing markers are otherwise kept so the
        // sets are not drawn twice.
        if (markers.isEmpty()) {
            showCargoSets();
        }
        refreshList();
    }

    void refreshList() {
        adapter.setItems(cargoList);
    }

    BitmapDescriptor getMarkerBitmap(int count, boolean selected) {
        // Each call inflates a fresh view and renders it into a bitmap. The selected style only
        // changes the background.
        TextView view = (TextView) View.inflate(context, R.layout.map_marker, null);
        view.setText(String.valueOf(count));
        view.setBackgroundResource(selected ? R.drawable.map_marker_selected : R.drawable.map_marker);
        return BitmapDescriptorFactory.fromView(view);
    }

    /** The window shows the first listed goods loading at the marker's place; a tap opens their detail. */
    void showInfoWindow(Marker marker) {
        String place = marker.getExtraInfo().getString("key_place");
        for (int i = 0; i < cargoList.size(); i++) {
            OrdersGroomModel cargo = cargoList.get(i);
            // Linear scan over the list. When several goods share one place, only the first match
            // is shown.
            if (place.equals(cargo.getSendProvice() + cargo.getSendCity() + cargo.getSendCountry())) {
                TextView view = (TextView) View.inflate(context, R.layout.map_info_window, null);
                view.setText(cargo.getSendCity() + "——" + cargo.getReceiptCity() + "\n"
                        + cargo.getCargoName() + "：" + cargo.getCargoWeight() + "吨  查看详情");
                // The offset of -60 lifts the window above the marker point. The click listener
                // receives the list index i of the matched goods.
                baiduMap.showInfoWindow(new InfoWindow(BitmapDescriptorFactory.fromView(view),
                        marker.getPosition(), -60, new InfoWindowClickListener(this, i)));
                // Stops at the first match. With no match, no window opens.
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the lifecycle forwarded: it resumes after the activity and pauses before
        // it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending load and timeout messages are dropped first, then the location listener is
        // unregistered and the map is destroyed.
        handler.removeCallbacksAndMessages(null);
        ((JJGApplication) getApplication()).locationClient.unRegisterLocationListener(locationListener);
        mapView.onDestroy();
        super.onDestroy();
    }
}
