// Stand-in for the handmark PullToRefresh library: PullToRefreshBase.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A layout around a scrolling view that starts a refresh when the user pulls past its start (or, in Mode.BOTH,
 * its end), or when setRefreshing() is called.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { PULL_FROM_START, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int NOT_PULLING = 0, PULL_START = 1, PULL_END = 2;

    protected final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean refreshFromStart;
    private int pulling = NOT_PULLING;
    private float downY;
    private final int touchSlop;
    private final float pullDistance;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.refreshableView = refreshableView;
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = 64 * getResources().getDisplayMetrics().density;
    }

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Shows or hides the loading row at the start or the end. */
    protected abstract void showLoading(boolean atStart, boolean shown);

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Refreshes as if pulled down: the listener's onPullDownToRefresh runs now. */
    public void setRefreshing() {
        if (!refreshing) {
            startRefresh(true);
        }
    }

    public void onRefreshComplete() {
        if (refreshing) {
            refreshing = false;
            showLoading(refreshFromStart, false);
        }
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        refreshFromStart = fromStart;
        showLoading(fromStart, true);
        if (listener != null) {
            if (fromStart) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = NOT_PULLING;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && isReadyForPullStart()) {
                pulling = PULL_START;
            } else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
                pulling = PULL_END;
            }
        }
        return pulling != NOT_PULLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == NOT_PULLING) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture never refreshes here, and the pull must reach a fixed 64 dp; the
            // real library treats cancel like up and measures against its header.
            boolean farEnough = action == MotionEvent.ACTION_UP && Math.abs(ev.getY() - downY) >= pullDistance;
            boolean fromStart = pulling == PULL_START;
            pulling = NOT_PULLING;
            if (farEnough && !refreshing) {
                startRefresh(fromStart);
            }
        }
        return true;
    }
}
