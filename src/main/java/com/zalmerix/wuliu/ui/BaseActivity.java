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
import com.zalmerix.wuliu.util.CommonUtils;

/**
 * Base of the screens with the app's title bar: left icon (back, or an action icon), title text
 * and icon, right text and icons, two action icons; the subclass layout goes below it.
 * onCreate runs setLayoutId, initFlags, initData and initViews; with deferViews set, initViews
 * waits for the loaded data (updateViews / showDetail).
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set to this in onCreate; null before that.
     */
    public Context context;

    protected int layoutId;

    protected View titleBar;

    /** Shows the two action icons given to setupActionBar. */
    protected boolean hasTitleActions;

    /** initViews runs from updateViews/showDetail once the data has arrived. */
    protected boolean deferViews;

    /** Set while a once-click action runs; cleared when it ends or its loading is hidden. */
    boolean clickLocked;

    protected boolean needRefresh;

    private ImageView leftView;
    private TextView titleView;
    private ImageView titleIconView;
    private TextView rightTextView;
    private ImageView rightView;
    private ImageView menuView;
    private ImageView firstActionView;
    private ImageView secondActionView;

    /** Icon set in place of the back arrow; its click opens the map instead of going back. */
    private int leftIcon;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Must run before the inflate below, which reads layoutId.
        setLayoutId();
        setContentView(R.layout.activity_base);
        titleBar = findViewById(R.id.base_title_bar);
        leftView = (ImageView) findViewById(R.id.base_title_left);
        titleView = (TextView) findViewById(R.id.base_title_text);
        titleIconView = (ImageView) findViewById(R.id.base_title_icon);
        rightTextView = (TextView) findViewById(R.id.base_title_right_text);
        rightView = (ImageView) findViewById(R.id.base_title_right);
        menuView = (ImageView) findViewById(R.id.base_title_menu);
        firstActionView = (ImageView) findViewById(R.id.base_title_action1);
        secondActionView = (ImageView) findViewById(R.id.base_title_action2);
        // The subclass layout goes into base_content, below the title bar.
        LayoutInflater.from(this).inflate(layoutId, (ViewGroup) findViewById(R.id.base_content));

        leftView.setOnClickListener(new BaseActivityPrimaryClickListener(this));
        rightTextView.setOnClickListener(new BaseActivityRightTextClickListener(this));
        menuView.setOnClickListener(new BaseActivitySecondaryClickListener(this));
        titleView.setOnClickListener(new BaseActivityTitleClickListener(this));
        titleIconView.setOnClickListener(new BaseActivityTitleIconClickListener(this));
        rightView.setOnClickListener(new BaseActivityExtraClickListener(this));
        firstActionView.setOnClickListener(new BaseActivityOptionClickListener(this));
        secondActionView.setOnClickListener(new BaseActivityOnceClickListener(this));

        // initFlags runs before initData and initViews, so flags such as deferViews are set when
        // read below.
        initFlags();
        initData();
        // deferViews is read after initData, so initData may still change it.
        if (!deferViews) {
            initViews();
        }
    }

    protected abstract void setLayoutId();

    protected void initFlags() {
    }

    protected void initData() {
    }

    protected abstract void initViews();

    /** The loaded data has arrived: close the loading dialog and bind the views. */
    public void updateViews() {
        hideLoading();
        // initViews runs on every call, so it must cope with running more than once.
        initViews();
    }

    public void showDetail() {
        updateViews();
    }

    public void showError(String msg) {
        hideLoading();
        CommonUtils.showToast(context, msg);
    }

    public void showLoadError() {
        showError("加载失败");
    }

    public boolean needsRefresh() {
        return needRefresh;
    }

    public void refresh() {
        // Cleared before initData so initData can set it again.
        needRefresh = false;
        initData();
    }

    // ---- title bar ----

    public boolean isTitleBarVisible() {
        // INVISIBLE counts as not visible, like GONE.
        return titleBar.getVisibility() == View.VISIBLE;
    }

    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /** Empties the title bar: no left icon, title, right text or icons. */
    public void resetTitleBar() {
        // Zero restores the back action of the left icon.
        leftIcon = 0;
        leftView.setVisibility(View.GONE);
        titleView.setText("");
        titleIconView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        menuView.setVisibility(View.GONE);
        firstActionView.setVisibility(View.GONE);
        secondActionView.setVisibility(View.GONE);
    }

    /** Puts an action icon in place of the back arrow; visibility is a View constant. */
    public void setLeftIcon(int visibility, int resId) {
        // A nonzero resId makes the left click open the map; 0 makes it go back again.
        leftIcon = resId;
        leftView.setImageResource(resId);
        leftView.setVisibility(visibility);
    }

    protected void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setTitleAndIcon(String title, int resId) {
        titleView.setText(title);
        titleIconView.setImageResource(resId);
        titleIconView.setVisibility(View.VISIBLE);
    }

    public void setRightIcon(int resId) {
        rightView.setImageResource(resId);
        rightView.setVisibility(View.VISIBLE);
    }

    /** The menu icon at the right end. */
    public void setMenuIcon(int resId, ImageView.ScaleType scaleType) {
        menuView.setScaleType(scaleType);
        menuView.setImageResource(resId);
        menuView.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text, int resId) {
        rightTextView.setText(text);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        rightTextView.setVisibility(View.VISIBLE);
    }

    protected void setupActionBar(int firstResId, int secondResId) {
        firstActionView.setImageResource(firstResId);
        secondActionView.setImageResource(secondResId);
        // hasTitleActions must be set before this call; the images are set even when hidden.
        int visibility = hasTitleActions ? View.VISIBLE : View.GONE;
        firstActionView.setVisibility(visibility);
        secondActionView.setVisibility(visibility);
    }

    // ---- title bar clicks ----

    /** Left icon and right text: back, or the map when an action icon replaced the arrow. */
    void onPrimaryClick() {
        // Any nonzero icon counts, whatever visibility was given to setLeftIcon.
        if (leftIcon != 0) {
            openFindMap();
        } else {
            onBackAction();
        }
    }

    /** Menu icon, title text and title icon. */
    void onSecondaryClick() {
        onFindTab();
        showSearchPopup();
    }

    /** Right icon. */
    void onExtraClick() {
        onVoiceTab();
    }

    /** First action icon. */
    void onOptionClick() {
        toggleCollect();
    }

    /** Second action icon; locked until its loading is hidden. */
    void onSingleClick() {
        loadShareInfo();
        // If loadShareInfo showed the loading dialog, the lock stays until hideLoading; otherwise
        // it is lifted now.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            clickLocked = false;
        }
    }

    protected void onBackAction() {
        finish();
    }

    protected void openFindMap() {
    }

    protected void onFindTab() {
    }

    protected void onVoiceTab() {
    }

    protected void showSearchPopup() {
    }

    protected void toggleCollect() {
    }

    protected void loadShareInfo() {
    }

    // ---- loading ----

    protected void showLoading() {
        showLoading("加载中...");
    }

    protected void showLoading(String msg) {
        // The dialog is made once with the first message and reused; later messages go through
        // setMessage.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, msg);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setMessage(msg);
    }

    public void hideLoading() {
        // Cleared even when no dialog exists, so showError also unlocks the once-click icon.
        clickLocked = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
