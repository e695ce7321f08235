// Stand-in for the handmark PullToRefresh library: PullToRefreshListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes on pull. Its loading row at the top is the list's first header, so list positions
 * count from 1 for the adapter's first item.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private final TextView headerLabel;
    private final TextView footerLabel;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
        headerLabel = addLoadingRow("正在刷新…", true);
        footerLabel = addLoadingRow("正在加载…", false);
    }

    /**
     * The handmark library's loading layouts show pull, release and refreshing labels with an
     * image while the user drags; this row is one fixed text that is shown only while a refresh
     * runs.
     */
    private TextView addLoadingRow(String text, boolean header) {
        FrameLayout row = new FrameLayout(getContext());
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setVisibility(View.GONE);
        row.addView(label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (header) {
            refreshableView.addHeaderView(row, null, false);
        } else {
            refreshableView.addFooterView(row, null, false);
        }
        return label;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        refreshableView.setOnItemLongClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = refreshableView;
        return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = refreshableView;
        int count = list.getChildCount();
        return list.getLastVisiblePosition() >= list.getCount() - 1
                && (count == 0 || list.getChildAt(count - 1).getBottom() <= list.getHeight());
    }

    @Override
    protected void showLoading(boolean atStart, boolean shown) {
        (atStart ? headerLabel : footerLabel).setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
