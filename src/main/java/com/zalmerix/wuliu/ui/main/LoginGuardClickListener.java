/*
 * Click handler for HomeFragment that opens the recommend list only while a user is logged in;
 * otherwise the tap is ignored.
 */
package com.zalmerix.wuliu.ui.main;

import android.view.View;

import com.zalmerix.wuliu.util.CommonUtils;

class LoginGuardClickListener implements View.OnClickListener {
	final HomeFragment owner;

	LoginGuardClickListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		if (CommonUtils.isLoggedIn()) {
			owner.openRecommendList();
		}
	}
}
