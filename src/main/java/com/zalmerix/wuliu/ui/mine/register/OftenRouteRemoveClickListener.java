/*
 * Removes one usual route from the register view's list when its delete icon is tapped, then
 * rebuilds every route row so the shown rows match the list again.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.view.View;

class OftenRouteRemoveClickListener implements View.OnClickListener {
    final RegisterPersonView registerView;
    final RegisterPersonView.OftenRoute route;

    OftenRouteRemoveClickListener(RegisterPersonView registerPersonView, RegisterPersonView.OftenRoute oftenRoute) {
        this.registerView = registerPersonView;
        this.route = oftenRoute;
    }

    @Override
    public void onClick(View view) {
        // OftenRoute does not override equals, so this removes exactly the route object this row
        // was built for.
        this.registerView.oftenRoutes.remove(this.route);
        this.registerView.refreshOftenRoutes();
    }
}
