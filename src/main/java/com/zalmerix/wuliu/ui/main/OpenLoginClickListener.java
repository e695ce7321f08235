/*
 * Click handler for MessageFragment's login prompt that starts LoginActivity from the fragment's
 * activity.
 */
package com.zalmerix.wuliu.ui.main;

import android.content.Intent;
import android.view.View;

import com.zalmerix.wuliu.ui.mine.LoginActivity;

class OpenLoginClickListener implements View.OnClickListener {
	final MessageFragment owner;

	OpenLoginClickListener(MessageFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		owner.startActivity(new Intent(owner.getActivity(), LoginActivity.class));
	}
}
