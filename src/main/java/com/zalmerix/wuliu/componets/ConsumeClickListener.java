/*
 * Do-nothing click handler set on the voice popup's root view, which makes that view clickable so
 * taps on its background are absorbed.
 */
package com.zalmerix.wuliu.componets;

import android.view.View;

final class ConsumeClickListener implements View.OnClickListener {
	public void onClick(View v) {
	}
}
