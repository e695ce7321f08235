/*
 * Sets up process-wide services when the app starts: image loading, the HTTP client, storage and
 * cache directories, the map and speech engines, and a location client whose listener stores each
 * fix in PrefsStore. onCreate ends by starting InitTask on a new thread, which calls loadPcdData
 * to fill the static pcdModels and then load each province's area tree. The static appContext and
 * area fields are shared with the rest of the app, and appContext is null until onCreate runs.
 */
package com.zalmerix.wuliu;

import android.app.Application;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.zalmerix.wuliu.config.AppConstants;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.PCDModel;
import com.zalmerix.wuliu.net.HttpHelper;
import com.zalmerix.wuliu.util.AreaLoader;
import com.zalmerix.wuliu.util.ImageLoaderHelper;
import com.zalmerix.wuliu.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class JJGApplication extends Application
{

    /**
     * Set in onCreate; getAppContext returns null if it is called before the application has been
     * created.
     */
    private static Context appContext = null;
    public LocationClient locationClient;
    public BaiduLocationListener locationListener;

    public static boolean ready = false;
    public static boolean keyExchanged = false;
    public static Map<String, PCDModel[]> regionCache = new HashMap<>();
    public static Map<String, PCDModel[]> districtCache = new HashMap<>();
    /**
     * Written by loadPcdData on the InitTask thread, so it stays null until that thread has loaded
     * the provinces.
     */
    public static PCDModel[] pcdModels;

	@Override
	public void onCreate() {
		super.onCreate();
        // This must come before createUtility below, which is passed appContext rather than this.
        appContext = this;
        // 初始化 图片加载工具
		ImageLoaderHelper.initImageLoader(this, R.drawable.mine_head_in, AppConstants.CACHE_DIR, 10, 0);
		// 初始化网络请求客户端
        HttpHelper.initClient();
        // 创建应用所需的文件夹
        createDirectories();
        // 初始化地图
        SDKInitializer.initialize(this);

		// 设置你申请的应用appid
        SpeechUtility.createUtility(appContext, "appid=YOUR_APP_ID");

		//声明LocationClient类
		locationClient = new LocationClient(getApplicationContext());
		//注册监听函数
        locationListener = new BaiduLocationListener();
		locationClient.registerLocationListener(locationListener);

        // onCreate returns while this thread is still running, so code that reads pcdModels early
        // may still see null.
        new Thread(new InitTask(this)).start();
	}

    public static Context getAppContext()
    {
        return appContext;
    }

    /**
	 * 创建APP所需的文件夹
	 */
	private void createDirectories() {
		// 创建储存目录
        File storageFile = new File(AppConstants.STORAGE_DIR);
        // mkdir creates only the last path level, so the parent of STORAGE_DIR must already exist.
        if (!storageFile.exists()) {
            storageFile.mkdir();
        }
        // 创建缓存目录
        File cacheFile = new File(AppConstants.CACHE_DIR);
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }
	}

    /**
     * Provinces load first because each province's level value is the key used to load its area
     * tree; the loop expects loadProvinces to return a non-null array.
     */
    final void loadPcdData() {
        // 加载省
        pcdModels = AreaLoader.loadProvinces(this, "");
        // 加载其他省以下的行政区划信息
        for (PCDModel pcdModel : pcdModels) {
            AreaLoader.loadAreaTree(JJGApplication.this, pcdModel.level);
        }
    }

	/**
	 * 实现定位回调监听
	 */
    public class BaiduLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 256 is only the starting capacity, and the buffer grows if a long address needs more
            // room.
            StringBuffer sb = new StringBuffer(256);
            // Longitude is stored before latitude; keep this order in step with the indexes
            // UploadLocationReceiver reads from PrefsStore.getLocation().
            PrefsStore.saveLocation(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
            PrefsStore.saveRegion(location.getProvince(), location.getCity(), location.getDistrict());
            sb.append("time : ");
            sb.append(location.getTime());    //获取定位时间
            sb.append("\nerror code : ");
            sb.append(location.getLocType());    //获取定位类型
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());    //获取纬度信息
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());    //获取经度信息
            sb.append("\nradius : ");
            sb.append(location.getRadius());    //获取定位精准度

            // GPS fixes add speed, satellite count, direction and address, network fixes add
            // address and operator, and other fix types log only the common fields.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {

                sb.append("\nspeed : ");
                sb.append(location.getSpeed());    //获取速度
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());    //获取卫星数
                sb.append("\ndirection : ");    //获取运动方向信息
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());    //获取地址信息

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());    //获取地址信息
                sb.append("\noperationers : ");    //获取运营商信息
                sb.append(location.getOperators());
            }

            LogUtil.error("BaiduLocationApiDem", sb.toString());
        }
    }
}
