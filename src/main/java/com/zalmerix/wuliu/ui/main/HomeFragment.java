/*
 * Builds the home tab. It sets up the host activity's title bar with the stored region, inflates
 * the layout once and keeps it for later view requests, and binds the shortcut tiles and a
 * pull-to-refresh recommend list. On every resume, loadRecommendList shows either the list or a
 * login prompt depending on login state. When the user is logged in, it also asks OrderApi for
 * recommended orders, built from the stored car data and default routes, and OrderListCallback
 * receives the reply. Item taps, refresh pulls and taps on the list root go to helper listener
 * classes that hold this fragment.
 */
package com.zalmerix.wuliu.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.LoginCardDefaultLine;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.api.OrderApi;
import com.zalmerix.wuliu.pay.PayActivity;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.find.VoiceListActivity;
import com.zalmerix.wuliu.ui.mine.LoginActivity;
import com.zalmerix.wuliu.ui.mine.OrderActivity;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached root view: onCreateView inflates it only while this is null and returns the same tree
     * afterwards.
     */
    private View rootView = null;
    private LinearLayout findLayout = null;
    private LinearLayout voiceLayout = null;
    private LinearLayout orderLayout = null;
    private LinearLayout customLayout = null;
    private LinearLayout loginLayout;
    private TextView loginButton;

    PullToRefreshListView recommendList = null;
    private TextView recommendRoot = null;

    OrderListAdapter adapter = null;
    /**
     * Orders behind the recommend list; openRecommendList uses its size to choose where to go.
     */
    ArrayList<OrdersGroomModel> orders = new ArrayList<>();

    /**
     * Receives a single delayed message 1 after the first inflation.
     */
    private Handler handler = new HomeHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // These calls cast the host to BaseActivity and run on every onCreateView, even when the
        // cached view is reused, so the title bar is reset each time the view is requested.
        if (!((BaseActivity) getActivity()).isTitleBarVisible()) {
            ((BaseActivity) getActivity()).showTitleBar();
        }
        ((BaseActivity) getActivity()).resetTitleBar();
        ((BaseActivity) getActivity()).setLeftIcon(0, R.drawable.main_location);
        ((BaseActivity) getActivity()).setMenuIcon(R.drawable.main_top_right, ImageView.ScaleType.FIT_XY);
        // City and district of the stored region are joined for the title; when the joined
        // text is longer than 7 characters, only the district is shown.
        String location = PrefsStore.getRegion()[1] + PrefsStore.getRegion()[2];
        // Example: a 4-character city plus a 4-character district gives 8, which is more than 7,
        // so only the district is shown.
        if (location.length() > 7) {
            ((BaseActivity) getActivity()).setRightText(PrefsStore.getRegion()[2], R.drawable.main_right_icon);
        } else {
            ((BaseActivity) getActivity()).setRightText(location, R.drawable.main_right_icon);
        }
        // Inflating and binding happen only once per fragment instance, so listeners and the
        // adapter are not bound again when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, null, false);
            bindViews(rootView);
            // Posted only on first inflation, 200 ms later.
            handler.sendEmptyMessageDelayed(1, 200);
        }
        // A view can have only one parent. The cached root must be detached from its previous
        // container before it is returned, or adding it again throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume requests the list again and picks the list or the login prompt, so both
        // update after the user logs in elsewhere.
        loadRecommendList();
    }

    private void bindViews(View rootView) {
        findLayout = (LinearLayout) rootView.findViewById(R.id.main_find);
        voiceLayout = (LinearLayout) rootView.findViewById(R.id.main_voice);
        orderLayout = (LinearLayout) rootView.findViewById(R.id.main_order);
        customLayout = (LinearLayout) rootView.findViewById(R.id.main_custom);

        // PULL_FROM_START allows only pulling down from the top to refresh; pulling up at the end
        // does nothing.
        recommendList = (PullToRefreshListView) rootView.findViewById(R.id.main_recommand_list);
        recommendRoot = (TextView) rootView.findViewById(R.id.main_recommand_list_root);
        recommendRoot.setOnClickListener(new LoginGuardClickListener(this));
        recommendList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        loginLayout = (LinearLayout) rootView.findViewById(R.id.main_login);
        loginButton = (TextView) rootView.findViewById(R.id.main_login_button);
        // The login state read at bind time is read again on every resume.
        loginButton.setOnClickListener(this);
        if (CommonUtils.isLoggedIn()) {
            recommendList.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
        } else {
            recommendList.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }

        // A single adapter is created per inflated view and bound to the list here.
        adapter = new OrderListAdapter(getActivity());
        recommendList.setAdapter(adapter);
        recommendList.setOnItemClickListener(new OrderItemClickListener(this));
        recommendList.setOnRefreshListener(new HomeRefreshListener(this));

        findLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
    }

    /**
     * Requires a MainActivity host. With zero or one order it switches to the tab with the given
     * title; with two or more it opens VoiceListActivity with extra from=recommend. Example: size
     * 1 switches tabs, size 2 opens the list.
     */
    final void openRecommendList() {
        if (orders.size() <= 1) {
            ((MainActivity) getActivity()).switchTab("找货");
        } else {
            Intent intent = new Intent(getActivity(), VoiceListActivity.class);
            intent.putExtra("from", "recommend");
            startActivity(intent);
        }
    }

    public void loadRecommendList() {
        // Visibility is set before the login check, so a logged-out user sees the login prompt and
        // no request is sent.
        recommendList.setVisibility(CommonUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
        loginLayout.setVisibility(CommonUtils.isLoggedIn() ? View.GONE : View.VISIBLE);
        if (CommonUtils.isLoggedIn()) {
            String carNum = PrefsStore.getCar()[1];
            String carTon = PrefsStore.getCar()[2];
            // Default routes are joined as start-end pairs separated by commas. Example: routes A
            // to B and C to D give "A-B,C-D". The first route is added without a comma because
            // hope is still empty at that point.
            String hope = "";
            try {
                for (LoginCardDefaultLine line : PrefsStore.getDefaultLines()) {
                    if (CommonUtils.isEmpty(hope)) {
                        hope = line.getStartAddr() + "-" + line.getEndAddr();
                    } else {
                        hope = hope + "," + line.getStartAddr() + "-" + line.getEndAddr();
                    }
                }
            } catch (Exception e) {
                // If reading the routes throws, the error is printed and the request still goes
                // out with whatever hope was built so far, which may be empty.
                e.printStackTrace();
            }
            // Sends the login car id, car fields 1 and 2, and the route text, with the fixed
            // numbers 1 and 5; the reply goes to OrderListCallback.
            OrderApi.groomOrder(getActivity(), PrefsStore.getLoginCarId(), carNum,
                    carTon, hope, 1, 5, new OrderListCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        // The find tile opens VoiceListActivity without extras. The order and voice tiles open
        // their screens only when logged in and otherwise send the user to LoginActivity.
        switch (v.getId()) {
            case R.id.main_find:
                startActivity(new Intent(getActivity(), VoiceListActivity.class));
                break;
            case R.id.main_order:
                if (CommonUtils.isLoggedIn())
                    startActivity(new Intent(getActivity(), OrderActivity.class));
                else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.main_voice:
                if (CommonUtils.isLoggedIn())
                    startActivity(new Intent(getActivity(), PayActivity.class));
                else
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.main_custom:
                try {
                    // Dials a fixed number; any exception is printed so a failed call does not end
                    // the click handler with an error.
                    CommonUtils.callPhone(getActivity(), "13000000000");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.main_login_button:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }
}
