/*
 * Drives FindMapActivity on Robolectric from the app's start. openMap goes through the splash
 * screen and the main screen and taps the title's left icon. It then builds the map from the
 * intent that tap started and polls until both markers and the cargo list are filled. The tests
 * read the activity's fields directly: markers, cargoList, selectedMarker, centerPoint and the
 * filter columns. They tap markers, the info window, list rows, the voice popup and the
 * destination filter, and wait for the reloads these start.
 */
package com.zalmerix.wuliu.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.iflytek.cloud.SpeechRecognizer;
import com.zalmerix.wuliu.AppTest;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.model.PCDModel;
import com.zalmerix.wuliu.ui.SplashActivity;
import com.zalmerix.wuliu.ui.main.MainActivity;
import com.zalmerix.wuliu.ui.mine.register.CityListFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Map of nearby goods (FindMapActivity) against the stand-in server. */
public class FindMapActivityTest extends AppTest {

    /**
     * Set by openMap; lets a test click the main screen's tabs and title after the map is already
     * open.
     */
    private MainActivity main;

    /** The intent started from that screen, checked to open the map. */
    private static Intent mapIntent(Activity from) {
        // Takes the next started intent, so a second call sees a later one; the class check fails
        // the test if the tap opened another screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(FindMapActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** From the app's start (splash, main screen, its map icon) opens the map and waits for the first load. */
    private FindMapActivity openMap() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds passes the splash delay, so the splash has started the main screen before
        // its intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.base_title_left).performClick();
        FindMapActivity activity = Robolectric.buildActivity(FindMapActivity.class, mapIntent(main)).setup().get();
        // Advances the clock so the map's delayed work, such as the location fix, runs before
        // polling begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Both must be non-empty: markers come from the cargo sets and the list from nearby goods,
        // and the two fill separately.
        waitUntil(() -> !activity.markers.isEmpty() && !activity.cargoList.isEmpty());
        return activity;
    }

    @Test
    public void openingTheMapShowsCargoSetsAndNearbyGoods() {
        FindMapActivity activity = openMap();
        assertEquals(View.GONE, activity.findViewById(R.id.map_loading).getVisibility());
        // the location fix centred the map at its zoom 9 (the stand-in map starts at 12)
        assertEquals(9f, activity.baiduMap.getMapStatus().zoom, 0);
        // Every marker stands for at least one good, read from its key_count extra.
        for (Marker marker : activity.markers) {
            assertTrue(marker.getExtraInfo().getInt("key_count") > 0);
        }
        ListView list = (ListView) activity.findViewById(R.id.map_list);
        // One list row per loaded good, with no extra rows.
        assertEquals(activity.cargoList.size(), list.getAdapter().getCount());
        // the 找货 tab's title opens the map too
        ((FragmentTabHost) main.findViewById(R.id.main_tab_host)).getTabWidget().getChildTabViewAt(1).performClick();
        // Tab 1's title text is tapped; mapIntent then checks that this also starts the map.
        main.findViewById(R.id.base_title_text).performClick();
        mapIntent(main);
    }

    @Test
    public void markerInfoWindowAndRowOpenDetail() {
        FindMapActivity activity = openMap();
        Marker marker = activity.markers.get(0);
        // A marker click makes that marker the selected one, and the info-window click that
        // follows opens its good.
        activity.baiduMap.performMarkerClick(marker);
        assertSame(marker, activity.selectedMarker);
        activity.baiduMap.performInfoWindowClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrdersGroomModel shown = null;
        // Finds the good named by the detail intent's orderId; if none matches, shown stays null
        // and the next assertion fails.
        for (OrdersGroomModel cargo : activity.cargoList) {
            if (cargo.getOrdersId().equals(detail.getStringExtra("orderId"))) {
                shown = cargo;
            }
        }
        // key_place is the good's send province, city and country joined with no separator.
        assertEquals(marker.getExtraInfo().getString("key_place"),
                shown.getSendProvice() + shown.getSendCity() + shown.getSendCountry());

        activity.baiduMap.performMarkerClick(marker);
        // A map click between the marker click and the info-window click clears the selection, so
        // the later info-window click starts nothing.
        activity.baiduMap.performMapClick(new LatLng(30.0, 104.0));
        activity.baiduMap.performInfoWindowClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ListView list = (ListView) activity.findViewById(R.id.map_list);
        // Position 1 pairs with cargoList index 1, so this list has no header row before the
        // goods.
        list.performItemClick(null, 1, 1);
        assertEquals(activity.cargoList.get(1).getOrdersId(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void movingFarLoadsAgainForTheNewCentre() {
        FindMapActivity activity = openMap();
        // A far move of the centre must start a new nearby load; the wait ends once the first good
        // sends from 重庆市.
        activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(29.56, 106.55)));
        waitUntil(() -> !activity.cargoList.isEmpty() && "重庆市".equals(activity.cargoList.get(0).getSendCity()));
        // centerPoint follows the new centre to within 0.001 degrees of longitude.
        assertEquals(106.55, activity.centerPoint.longitude, 0.001);
        assertFalse(activity.markers.isEmpty());
    }

    @Test
    public void voiceSearchLoadsTheHeardRoute() {
        FindMapActivity activity = openMap();
        // Fixes the text the recogniser returns, so the popup's press and release yield this
        // route.
        SpeechRecognizer.setHeard("成都到重庆");
        activity.findViewById(R.id.base_title_icon).performClick();
        // The title icon's voice popup is the application's latest popup window.
        View action = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.voice_pop_action);
        long now = SystemClock.uptimeMillis();
        // A down then an up on the action view stands for holding the button and letting it go.
        action.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        action.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // cargoList is the list the nearby load fills too: wait until the heard route's goods replaced it
        waitUntil(() -> "重庆".equals(((TextView) activity.findViewById(R.id.map_filter_end)).getText().toString())
                && !activity.cargoList.isEmpty()
                && activity.cargoList.stream().allMatch(cargo -> "重庆市".equals(cargo.getReceiptCity())));
        // After a route search the markers and the route's goods are expected to match one to one.
        assertEquals(activity.cargoList.size(), activity.markers.size());
    }
    @Test
    public void destinationFilterLoadsOnlyGoodsGoingThere() {
        FindMapActivity activity = openMap();
        // The filter columns need the province data and one region key in regionCache before they
        // can be used.
        waitUntil(() -> JJGApplication.pcdModels != null && JJGApplication.regionCache.containsKey("500000"));
        // Mianyang, far down Sichuan's cities, then Chongqing, a province of two cities
        activity.findViewById(R.id.map_filter_end).performClick();
        pick(activity.provinceColumn, "四川省");
        pick(activity.cityColumn, "绵阳市");
        pick(activity.districtColumn, "全部");
        activity.findViewById(R.id.map_filter_end).performClick();
        pick(activity.provinceColumn, "重庆市");
        // 全部 in the city column makes the whole province the destination; the panel closes and its
        // label shows the province.
        pick(activity.cityColumn, "全部");
        assertEquals(View.GONE, activity.findViewById(R.id.map_filter_layout).getVisibility());
        assertEquals("重庆市", ((TextView) activity.findViewById(R.id.map_filter_end)).getText().toString());
        // The wait ends once the reload has replaced the list, and then every row is checked.
        waitUntil(() -> !activity.cargoList.isEmpty() && "重庆市".equals(activity.cargoList.get(0).getReceiptCity()));
        for (OrdersGroomModel cargo : activity.cargoList) {
            assertEquals("重庆市", cargo.getReceiptCity());
        }
        // the cargo sets are filtered too: the markers count the two open goods from Chengdu to Chongqing
        waitUntil(() -> activity.markers.stream().mapToInt(m -> m.getExtraInfo().getInt("key_count")).sum() == 2);
    }

    /** Taps the row with that name in a column of the filter. */
    private static void pick(CityListFragment column, String name) {
        // The column is a fragment, and its rows live in the ListView with id common_list inside
        // its view.
        ListView list = (ListView) column.getView().findViewById(R.id.common_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are PCDModel items matched by name; the first match is tapped, and a name found
            // in no row fails the test.
            if (name.equals(((PCDModel) list.getAdapter().getItem(i)).name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not in the column");
    }
}
