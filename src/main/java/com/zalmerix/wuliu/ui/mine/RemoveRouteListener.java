/*
 * Deletes one route row: removes its RouteItem from the activity's list by identity, marks routes
 * edited so leaving asks for confirmation, then rebuilds all rows.
 */
package com.zalmerix.wuliu.ui.mine;

import android.view.View;

class RemoveRouteListener implements View.OnClickListener {
	final MineInfoAllActivity activity;
	final MineInfoAllActivity.RouteItem route;

	RemoveRouteListener(MineInfoAllActivity activity, MineInfoAllActivity.RouteItem route) {
		this.activity = activity;
		this.route = route;
	}

	@Override
	public void onClick(View v) {
		activity.routes.remove(route);
		activity.routesEdited = true;
		activity.refreshRouteViews();
	}

}
