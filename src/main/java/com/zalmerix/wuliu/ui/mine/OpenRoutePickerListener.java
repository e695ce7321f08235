/*
 * Flags routes as edited, then opens ChooseOftenActivity with request code 2, which
 * MineInfoAllActivity.onActivityResult handles; leaving later prompts even if the picker was
 * cancelled.
 */
package com.zalmerix.wuliu.ui.mine;

import android.content.Intent;
import android.view.View;

import com.zalmerix.wuliu.ui.mine.register.ChooseOftenActivity;

class OpenRoutePickerListener implements View.OnClickListener {
	final MineInfoAllActivity activity;

	OpenRoutePickerListener(MineInfoAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.routesEdited = true;
		activity.startActivityForResult(new Intent(activity.context, ChooseOftenActivity.class), 2);
	}

}
