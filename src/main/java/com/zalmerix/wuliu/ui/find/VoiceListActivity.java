/*
 * Lists cargo found either by voice search or, when started with the extra from = "recommend", by
 * the saved car and routes. Results come 20 at a time: pulling down reloads page 1, pulling up
 * asks for the next page, and the callbacks store the page they loaded. 200 ms after setup, a
 * handler message either puts the list into refreshing in recommend mode or opens the voice popup.
 */
package com.zalmerix.wuliu.ui.find;

import android.content.Intent;
import android.os.Handler;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.componets.VoiceRecognizer;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.LoginCardDefaultLine;
import com.zalmerix.wuliu.model.OrdersGroomModel;
import com.zalmerix.wuliu.net.api.CargoApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.main.GoodsAdapter;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.ArrayList;

public class VoiceListActivity extends BaseActivity {
    
    PullToRefreshListView listView = null;
    PopupWindow popupWindow = null;
    static final int REQUEST_CODE = 1;
    private static final int PAGE_SIZE = 20;
    
    GoodsAdapter adapter = null;
    /**
     * Shared with the adapter: voice results change this list in place, while recommendation page
     * 1 swaps in a new list and hands it to the adapter.
     */
    ArrayList<OrdersGroomModel> orders = new ArrayList<OrdersGroomModel>();
    
    /**
     * Last page loaded, set by the list callbacks only on success, so a pull-up asks for page + 1.
     */
    int page = 1;
    
    // 有两个地方可以进来,一个是搜索出来的,另外一个是根据线路推荐来的
    private Handler handler = new VoiceListHandler(this);


    /**
     * Route from the last voice search, filled in by VoiceSearchCallback; only startCity and
     * endCity are sent with the query.
     */
    String startCity = "";
    String endCity = "";
    String timeRange = "";
    /**
     * 1 selects recommend mode, which decides the title, the load method and what the start-up
     * message does.
     */
    int isRecommend = 0;

    @Override
    protected void setLayoutId() {
        layoutId = R.layout.activity_pulltorefresh;        
    }
    
    @Override
    protected void initData() {
        
    }

    
    @Override
    protected void initViews() {
        
        // 判断来源
        if(getIntent().hasExtra("from") && "recommend".equals(getIntent().getStringExtra("from"))){
            setTitleText("推荐货源");
            isRecommend = 1;
        }else{
            setTitleAndIcon("语音找货", R.drawable.find_voice);
        }
        
        listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new VoiceRefreshListener(this));
        listView.setOnItemClickListener(new VoiceItemClickListener(this));
        
        adapter = new GoodsAdapter(context, "find");
        adapter.setOrders(orders);
        listView.setAdapter(adapter);
        
        handler.sendEmptyMessageDelayed(1, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == REQUEST_CODE){
            if(isRecommend == 1){
                loadRecommendList(1);
            }else{
                loadVoiceList(1);
            }
        }
    }
    
    @Override
    protected void showSearchPopup() {
        // The popup is kept so VoiceSearchCallback can dismiss it once a route is recognised.
        popupWindow = VoiceRecognizer.showVoicePopup(context, listView, new VoiceSearchCallback(this));
    }
    
    void loadVoiceList(int page) {
        
        // The callback carries the requested page, so it can clear the list on page 1 and record
        // the page on success.
        CargoApi.searchCargo(context, startCity, endCity, page, PAGE_SIZE, "time", new VoiceListCallback(this, page));
    }
    
    /**
     * When not logged in it requests nothing and only stops the refresh spinner.
     */
    public void loadRecommendList(int page) {
        if (CommonUtils.isLoggedIn()) {
            String carTypeId = PrefsStore.getCar()[1];
            String carLengthId = PrefsStore.getCar()[2];
            
            // Routes are joined as start-end pairs separated by commas, e.g. two routes give
            // "A-B,C-D".
            String lines = "";
            try {
                for (LoginCardDefaultLine line : PrefsStore.getDefaultLines()) {
                    if(CommonUtils.isEmpty(lines)){
                        lines += line.getStartAddr() + "-" + line.getEndAddr();
                    }else {
                        lines += "," + line.getStartAddr() + "-" + line.getEndAddr();
                    }
                }
            }catch (Exception e) {
                // An exception while reading routes is only logged; the routes joined so far are
                // still sent.
                e.printStackTrace();
            }
            
            CargoApi.getRecommendCargo(context, PrefsStore.getLoginCarId(), carTypeId, carLengthId, lines, page, PAGE_SIZE, new RecommendListCallback(this, page));
        } else if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }
    
}
