/*
 * Clickable text span used by GoodDetailActivity. A tap starts TextInfoActivity from the detail
 * screen, passing from=detail_pack as its only extra.
 */
package com.zalmerix.wuliu.ui.find;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalmerix.wuliu.ui.mine.TextInfoActivity;

class PackageLinkSpan extends ClickableSpan {

    final GoodDetailActivity activity;

    PackageLinkSpan(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity.context, TextInfoActivity.class);
        intent.putExtra("from", "detail_pack");
        activity.startActivity(intent);
    }

}
