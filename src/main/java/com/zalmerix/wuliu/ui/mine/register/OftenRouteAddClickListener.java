/*
 * Opens ChooseOftenActivity for a result when the add route control is tapped, with request code
 * 2; the view's context must be a BaseActivity or the cast fails.
 */
package com.zalmerix.wuliu.ui.mine.register;

import android.content.Intent;
import android.view.View;

import com.zalmerix.wuliu.ui.BaseActivity;

class OftenRouteAddClickListener implements View.OnClickListener {
    final RegisterPersonView registerView;

    OftenRouteAddClickListener(RegisterPersonView registerPersonView) {
        this.registerView = registerPersonView;
    }

    @Override
    public void onClick(View view) {
        ((BaseActivity) this.registerView.context).startActivityForResult(
                new Intent(this.registerView.context, ChooseOftenActivity.class),
                2);
    }
}
