package com.zalmerix.wuliu.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.componets.LoadingDialog;

/**
 * Base of the screens with a head: by default back, title and an action text; with defaultHead
 * false an info head with back, icon, label and a value (balance, points). onCreate runs
 * bindLayout, configure and initViews, then loadData when autoLoad is set.
 */
public abstract class BaseHeadActivity extends FragmentActivity {

    public Context context;

    protected int layoutId;

    /** Runs loadData after initViews. */
    protected boolean autoLoad;

    /** false shows the info head (icon, label, value) instead of back, title and action. */
    protected boolean defaultHead = true;

    protected ImageView headIcon;

    protected TextView headLabel;

    /** Set while a once-click action runs. */
    boolean clickLocked;

    private TextView titleView;
    private TextView actionView;
    private TextView valueView;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // bindLayout and configure run before setContentView, since layoutId and defaultHead are
        // read below.
        bindLayout();
        configure();
        setContentView(R.layout.activity_base_head);
        titleView = (TextView) findViewById(R.id.head_title);
        actionView = (TextView) findViewById(R.id.head_action);
        headIcon = (ImageView) findViewById(R.id.head_icon);
        headLabel = (TextView) findViewById(R.id.head_label);
        valueView = (TextView) findViewById(R.id.head_value);
        // Exactly one head shows; defaultHead must be final once configure returns.
        findViewById(R.id.head_default).setVisibility(defaultHead ? View.VISIBLE : View.GONE);
        findViewById(R.id.head_info).setVisibility(defaultHead ? View.GONE : View.VISIBLE);
        findViewById(R.id.head_back).setOnClickListener(new BaseHeadActivityPrimaryClickListener(this));
        actionView.setOnClickListener(new BaseHeadActivitySecondaryClickListener(this));
        // Routed through BaseHeadActivityOnceClickListener; nothing in this class clears
        // clickLocked.
        findViewById(R.id.head_info_back).setOnClickListener(new BaseHeadActivityOnceClickListener(this));
        LayoutInflater.from(this).inflate(layoutId, (ViewGroup) findViewById(R.id.head_content));

        // initViews runs before loadData, so loadData can use the views.
        initViews();
        if (autoLoad) {
            loadData();
        }
    }

    protected abstract void bindLayout();

    protected abstract void configure();

    protected abstract void initViews();

    /**
     * Empty by default; called once from onCreate, only when autoLoad is set.
     */
    protected void loadData() {
    }

    protected void setHeadName(String name) {
        titleView.setText(name);
    }

    protected void setHeadTitleAndAction(String title, String action) {
        titleView.setText(title);
        actionView.setText(action);
        actionView.setVisibility(View.VISIBLE);
    }

    public void setHeadBalance(String balance) {
        // Balance and points share one view; the last call wins.
        valueView.setText(balance);
    }

    public void setHeadPoints(String points) {
        valueView.setText(points);
    }

    /** Back of the default head. */
    void onHeadPrimaryClick() {
        onBack();
    }

    /** Action text of the default head. */
    void onHeadSecondaryClick() {
        onSave();
    }

    /** Back of the info head; it closes the screen, so it stays locked. */
    void onSingleClick() {
        onBack();
    }

    protected void onBack() {
        finish();
    }

    protected void onSave() {
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            // The message is fixed at "提交中..." for every call.
            loadingDialog = new LoadingDialog(this, "提交中...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
