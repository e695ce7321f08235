/*
 * Lets the user pick a truck type from a popup list and writes the choice back into the profile
 * editor. onClick asks PopupHelper to show the list layout at the car type view. PopupHelper calls
 * customize with the new window, which fills the list from TRUCK_SPECS and keeps the window.
 * onItemClick then stores the row position as carTypeIndex, shows the matching spec and closes the
 * window.
 */
package com.zalmerix.wuliu.ui.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.config.AppConstants;
import com.zalmerix.wuliu.ui.mine.register.CarTypeAdapter;
import com.zalmerix.wuliu.util.PopupHelper;

/**
 * Opens the truck type list; the chosen position becomes the car type index.
 */
class CarTypeClickListener implements View.OnClickListener, PopupHelper.PopupCustomizer,
		AdapterView.OnItemClickListener {
	final MineInfoAllActivity activity;
	/**
	 * Set in customize, so an item click can only be handled once a popup has been built.
	 */
	private PopupWindow popup;

	CarTypeClickListener(MineInfoAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PopupHelper.showPopup(true, activity, activity.carTypeView, R.layout.list_layout, 38, this);
	}

	@Override
	public void customize(PopupWindow popupWindow, View content) {
		popup = popupWindow;
		ListView list = (ListView) content.findViewById(R.id.common_list);
		list.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.classic_platform_corners_bg));
		list.setAdapter(new CarTypeAdapter(activity, AppConstants.TRUCK_SPECS));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is built from TRUCK_SPECS itself, so the row position indexes that array
		// directly: position 0 picks its first entry.
		activity.carTypeIndex = position;
		activity.carTypeView.setText(AppConstants.TRUCK_SPECS[position]);
		popup.dismiss();
	}
}
