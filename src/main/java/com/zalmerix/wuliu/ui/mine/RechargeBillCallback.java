package com.zalmerix.wuliu.ui.mine;

/**
 * The first load of the recharge bills, page 1.
 */
class RechargeBillCallback extends RechargeBillListCallback {

	RechargeBillCallback(RechargeBillActivity activity) {
		// Page 1, so the answer replaces any rows already shown.
		super(activity, 1);
	}
}
