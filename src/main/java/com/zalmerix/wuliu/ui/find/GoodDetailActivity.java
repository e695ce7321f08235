/*
 * Shows the details of one cargo order and lets the user act on it, depending on a detail-type
 * string from the launching intent. initData reads the order id and type and starts one of three
 * OrderApi lookups, each with a callback that holds this activity. initViews and bindViews read
 * the model field throughout, so binding needs a loaded model. The type then picks the bottom
 * area: a grab button when browsing, nothing for checks and collections, or the receipt photo and
 * contact details for the user's own orders. Clicks lead to grabbing (after login and bank-card
 * checks), viewing or uploading a receipt; the title actions toggle a local collection and request
 * share info.
 */
package com.zalmerix.wuliu.ui.find;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.config.AppConstants;
import com.zalmerix.wuliu.config.PrefsStore;
import com.zalmerix.wuliu.model.GoodDetailNoSubModel;
import com.zalmerix.wuliu.model.ShareModel;
import com.zalmerix.wuliu.api.OrderApi;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.ui.mine.LoginActivity;
import com.zalmerix.wuliu.ui.mine.MineInfoActivity;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.ImageLoaderHelper;
import com.zalmerix.wuliu.util.LogUtil;
import com.zalmerix.wuliu.util.PopupHelper;
import com.zalmerix.wuliu.util.UriUtils;

import java.io.File;

public class GoodDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra keys: the order id passed to every lookup, and the detail type that picks the
	 * lookup and the layout.
	 */
	public static final String EXTRA_ORDER_ID = "orderId";
	public static final String EXTRA_DETAIL_TYPE = "detail_type";
	

	/**
	 * Values of EXTRA_DETAIL_TYPE; initData and bindViews group them differently, so a new type
	 * must be handled in both.
	 */
	public static final String TYPE_FIND = "find";
	public static final String TYPE_COLLECT = "collect";
	public static final String TYPE_ORDER_CHECK = "order_check";
	public static final String TYPE_ORDER_AFTER = "order_after";
	public static final String TYPE_ORDER_WAIT = "order_wait";
	public static final String TYPE_MESSAGE = "message";

	private TextView sendUserView;
	private TextView sendPhoneView;
	private TextView sendAddrView;

	private TextView receiveUserView;
	private TextView receivePhoneView;
	private TextView receiveAddrView;

	private LinearLayout orderLayout;

	private TextView startView;
	private TextView endView;

	private TextView goodsNameView;
	private TextView timeView;
	private TextView weightView;
	private TextView packView;
	private TextView carTypeView;
	private TextView payTypeView;

	private TextView feeView;
	private TextView remarkView;

	TextView actionButton;

	private TextView tipView;

	private LinearLayout bottomActionLayout;

	private RelativeLayout sendDetailLayout;

	private RelativeLayout receiveDetailLayout;

	private RelativeLayout bottomReportLayout;

	ImageView reportImage;

	private String orderId;

	private boolean collected = false;
	/**
	 * Read without null checks by initViews, bindViews, grabOrder, uploadReceipt and
	 * toggleCollect, so it must be set before any of them runs.
	 */
	GoodDetailNoSubModel model = null;
	/**
	 * initData overwrites this default with the intent extra, which is null when absent; a null
	 * type fails every equals check and takes the user-order branches.
	 */
	String detailType = TYPE_FIND;

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.actvity_car_good_detail;
	}

	@Override
	protected void initFlags() {
		hasTitleActions = true;
		deferViews = true;
	}

	@Override
	protected void initData() {
		setTitleText("货源详情");
		orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
		detailType = getIntent().getStringExtra(EXTRA_DETAIL_TYPE);
		// Find and order-check use findOrder, message and collect use findMsgCenter, and
		// everything else (order_after, order_wait, null) uses findUserOrders.
		if (TYPE_FIND.equals(detailType)||TYPE_ORDER_CHECK.equals(detailType)) {
			loadFindDetail(orderId);
		} else if(TYPE_MESSAGE.equals(detailType)||TYPE_COLLECT.equals(detailType)){
			loadMessageDetail(orderId);
		}else{
			loadOrderDetail(orderId);
		}
	}

	private void loadMessageDetail(final String orderId) {
		OrderApi.findMsgCenter(context, orderId, new GoodDetailOrderStateCallback(this));
	}

	private void loadFindDetail(String orderId) {
		OrderApi.findOrder(context, orderId, new GoodDetailCallback(this));
	}

	private void loadOrderDetail(String orderId) {
		OrderApi.findUserOrders(context, orderId, new GoodDetailUserOrderCallback(this));
	}
	
	@Override
	protected void initViews() {
		setTitleText("货源详情");
		// The collect icon mirrors what PrefsStore holds for the current model; toggleCollect
		// later swaps between this same icon pair.
		setupActionBar(PrefsStore.isCollected(model) ? R.drawable.detail_collected
				: R.drawable.detail_collect, R.drawable.detail_share);
		bindViews();
	}

	private void bindViews() {
		sendDetailLayout = (RelativeLayout) findViewById(R.id.detail_send_detail_addr);
		receiveDetailLayout = (RelativeLayout) findViewById(R.id.detail_recive_detail_addr);
		// Both detailed-address rows are shown for every detail type.
		receiveDetailLayout.setVisibility(View.VISIBLE);
		sendDetailLayout.setVisibility(View.VISIBLE);

		orderLayout = (LinearLayout) findViewById(R.id.detail_order_layout);

		startView = (TextView) findViewById(R.id.detail_start);
		endView = (TextView) findViewById(R.id.detail_end);

		timeView = (TextView) findViewById(R.id.detail_time);
		timeView.setText(model.getSendTime());
		goodsNameView = (TextView) findViewById(R.id.detail_goods_name);
		goodsNameView.setText(model.getCargoName());

		packView = (TextView) findViewById(R.id.detail_goods_pack);
		packView.setText(model.getPackageTypeMsg());

		weightView = (TextView) findViewById(R.id.detail_goods_weight);
		// Units are appended: a weight of 12 shows as 12（吨）, and the fee becomes ￥ plus the price
		// plus /吨.
		weightView.setText(model.getCargoWeight() + "（吨）");
		carTypeView = (TextView) findViewById(R.id.detail_car_type);
		carTypeView.setText(model.getCarTypes());
		payTypeView = (TextView) findViewById(R.id.detail_pay_type);
		payTypeView.setText(model.getPayTypeMsg());

		feeView = (TextView) findViewById(R.id.detail_fee);
		feeView.setText("￥" + model.getTransportprice() + "/吨");
		remarkView = (TextView) findViewById(R.id.detail_des);
		remarkView.setText(model.getRemark());

		actionButton = (TextView) findViewById(R.id.detail_action);
		tipView = (TextView) findViewById(R.id.detail_tip);
		bottomActionLayout = (LinearLayout) findViewById(R.id.detail_bottom_action_layout);
		bottomReportLayout = (RelativeLayout) findViewById(R.id.detail_bottom_report_layout);
		reportImage = (ImageView) findViewById(R.id.detail_report);

		sendAddrView = (TextView) findViewById(R.id.detail_send_addr);
		receiveAddrView = (TextView) findViewById(R.id.detail_receive_addr);
		// Province, city and county are joined with no separator; a null part prints as the text
		// null through string concatenation.
		startView.setText(model.getSendProvice() + model.getSendCity()
				+ model.getSendCountry());
		endView.setText(model.getReceiptProvice() + model.getReceiptCity()
				+ model.getReceiptCountry());
		sendAddrView.setText(model.getSendDetailedAddress());
		receiveAddrView.setText(model.getReceiptDetailedAddress());
		// Browsing mode hides the order contact block and shows the grab button and the tip line.
		if (TYPE_FIND.equals(detailType)) {
			orderLayout.setVisibility(View.GONE);
			bottomActionLayout.setVisibility(View.VISIBLE);
			bottomReportLayout.setVisibility(View.GONE);
			actionButton.setOnClickListener(this);
			String txt = tipView.getText().toString();
			SpannableString spannableString = new SpannableString(txt);
			// The last four characters of the tip get the title colour and a PackageLinkSpan; for
			// a 20-character tip that is indices 16 to 20. A tip shorter than four characters
			// would make setSpan throw.
			spannableString
					.setSpan(
							new ForegroundColorSpan(
									getResources()
											.getColor(R.color.title_bg)),
							txt.length() - 4, txt.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new PackageLinkSpan(this),
					txt.length() - 4, txt.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Without LinkMovementMethod the TextView would not pass taps to the clickable span.
			tipView.setMovementMethod(LinkMovementMethod.getInstance());
			tipView.setText(spannableString);
		} else if(TYPE_ORDER_CHECK.equals(detailType) || TYPE_COLLECT.equals(detailType)){
			bottomActionLayout.setVisibility(View.GONE);
			bottomReportLayout.setVisibility(View.GONE);
		}else {
			bottomActionLayout.setVisibility(View.GONE);
			bottomReportLayout.setVisibility(View.VISIBLE);
			// A waiting order's image is tappable for picking a photo and loads only if a receipt
			// exists; other order types relabel the area 回执单 and always load the receipt.
			if (TYPE_ORDER_WAIT.equals(detailType)) {
				reportImage.setOnClickListener(this);
				if (!CommonUtils.isEmpty(model.getReceiptTable())) {
					ImageLoaderHelper.displayImage(model.getReceiptTable(),
							reportImage);
				}
			} else {
				reportImage.setOnClickListener(this);
				((TextView) findViewById(R.id.detail_report_t)).setText("回执单");
				ImageLoaderHelper.displayImage(model.getReceiptTable(),
						reportImage);
			}

			orderLayout.setVisibility(View.VISIBLE);

			sendUserView = (TextView) findViewById(R.id.detail_send);
			sendPhoneView = (TextView) findViewById(R.id.detail_send_phone);
			receiveUserView = (TextView) findViewById(R.id.detail_receive);
			receivePhoneView = (TextView) findViewById(R.id.detail_receive_phone);
			sendUserView.setText(model.getSendUser());
			sendPhoneView.setText(model.getSendUserPhone());
			receiveUserView.setText(model.getReceiptUser());
			receivePhoneView.setText(model.getReceiptUserPhone());
		}
		// 抢单情况下
		if (model.getOrderState() == 3) {
			actionButton.setText("此单已被抢");
			actionButton.setBackgroundColor(getResources().getColor(
					R.color.normal_text_gray));
			actionButton.setEnabled(false);
		} else {
			actionButton.setText("立即抢单");
			actionButton.setEnabled(true);
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.detail_action:
			// A logged-out user is sent to login and no grab is attempted.
			if (!CommonUtils.isLoggedIn()) {
				startActivity(new Intent(context, LoginActivity.class));
			} else {// 判断银行卡信息
				grabOrder();
			}
			break;
		case R.id.detail_report:
			// A finished order opens PhotoActivity with the receipt under "url", the key
			// PhotoActivity reads; a waiting order opens the photo-picker popup; other types
			// ignore the tap.
			if (TYPE_ORDER_AFTER.equals(detailType)) {
				Intent intent = new Intent(context, PhotoActivity.class);
				intent.putExtra("url", model.getReceiptTable());
				startActivity(intent);
			} else if (TYPE_ORDER_WAIT.equals(detailType)) {
				PopupHelper.showPopup(true, context, view, R.layout.list_layout,
						new PhotoPickerPopupCallback(GoodDetailActivity.this));
			}
			break;
		default:
			break;
		}
	}

	private void grabOrder() {
		int payType = model.getPayType();
		// Only pay types 1 and 2 need bank details; without all three entries the user is sent to
		// MineInfoActivity and the grab stops.
		if (payType == 1 || payType == 2) {// 判断银行卡信息
			if (!hasBankCard()) {
				CommonUtils.showToast(context, "请填写银行卡信息");
				Intent intent = new Intent(context, MineInfoActivity.class);
				startActivity(intent);
				return;
			}
		}
		submitGrab();
	}

	private void submitGrab() {
		showLoading();
		// Uses the model's order id, not the intent's orderId; the loading indicator is shown
		// before the request starts.
		OrderApi.orderDetail(context, model.getOrdersId(), new GoodDetailGrabCallback(this));
	}

	private boolean hasBankCard() {
		// Calls getBank three times and needs entries 0, 1 and 2 all non-empty, so the returned
		// array must hold at least three elements.
		return (!CommonUtils.isEmpty(PrefsStore.getBank()[0]) && !CommonUtils
				.isEmpty(PrefsStore.getBank()[1])&&!CommonUtils
				.isEmpty(PrefsStore.getBank()[2]));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request 1 passes RESULT_OK up to this activity's caller and closes the screen.
			if (requestCode == 1) {
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == 11) {// 拍照
				String path = AppConstants.TEMP_IMAGE_PATH;
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				if (CommonUtils.compressBitmap(bitmap)) {
					File file = new File(AppConstants.TEMP_IMAGE_PATH);
					uploadReceipt(file);
				} else {
					CommonUtils.showToast(context, "处理图片失败");
				}
				LogUtil.warn(path);
			} else if (requestCode == 12) {// 选照片
				// Gallery path: data must be non-null here; the chosen image is resolved to a file
				// path, decoded and saved, and then the temp-path file is uploaded.
				Uri uri = data.getData();
				String path = UriUtils.getRealPathFromUri(context, uri);
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				if (CommonUtils.saveBitmap(bitmap)) {
					File file = new File(AppConstants.TEMP_IMAGE_PATH);
					uploadReceipt(file);
				} else {
					CommonUtils.showToast(context, "处理图片失败");
				}
				LogUtil.warn(path);
			}
		}
	}

	private void uploadReceipt(File file) {
		showLoading("回执单上传中...");
		// Sends the receipt under the model's order id; the upload message is shown first.
		UserApi.uploadImage(context, 1, model.getOrdersId(), file,
				new GoodDetailUploadCallback(this));
	}

	void share(ShareModel shareModel) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl(shareModel.getUrl());
		oks.setText(shareModel.getText() + " " + shareModel.getUrl());
		// The share image is always logo.jpg inside the app storage directory.
		oks.setImagePath(AppConstants.STORAGE_DIR + "logo.jpg");
		oks.setUrl(shareModel.getUrl());
		oks.setComment(shareModel.getText());
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareModel.getUrl());
		oks.setShareContentCustomizeCallback(new ShareContentCallback(this, shareModel));
		oks.show(this);
	}

	@Override
	protected void loadShareInfo() {
		showLoading("获取分享信息...");
		// Share info is requested with the order id from the intent rather than the model's id.
		UserApi.share(context, 1, orderId, new GoodDetailShareCallback(this));
	}

	@Override
	protected void toggleCollect() {
		//如果已收藏
		if (PrefsStore.isCollected(model)) {
			setupActionBar(R.drawable.detail_collect, R.drawable.detail_share);
			PrefsStore.removeCollect(model.getOrdersId());
			CommonUtils.showToast(context, "取消收藏");
		} else {
			setupActionBar(R.drawable.detail_collected, R.drawable.detail_share);
			PrefsStore.saveCollect(model);
			CommonUtils.showToast(context, "收藏成功，可以的我的收藏夹查看");
		}
	}
}
