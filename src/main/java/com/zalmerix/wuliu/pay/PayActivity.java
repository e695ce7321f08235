/*
 * Wallet top-up screen: the user picks a preset amount or types one, then pays through Alipay or
 * opens the under-charge popup. The Alipay path is a chain. validateAmount captures the amount,
 * and UserApi.payOrder fetches an AlipayModel through PayChargeCallback. checkAlipayEnvironment
 * then checks the account on a worker thread, after which PayResultHandler calls startAlipayPay.
 * That method builds and signs the order and pays on another worker thread, and a "9000" result
 * leads to checkPayResult. The fields amount and alipayModel carry state between these steps, so
 * each step relies on the earlier ones having run.
 */
package com.zalmerix.wuliu.pay;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.model.AlipayModel;
import com.zalmerix.wuliu.api.UserApi;
import com.zalmerix.wuliu.pay.util.SignUtils;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.PopupHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayActivity extends BaseActivity implements View.OnClickListener{
	
	static final int MSG_PAY_RESULT = 1;
	static final int MSG_CHECK_ACCOUNT = 2;
	
	/**
	 * Null until PayChargeCallback.onSuccess stores the server's reply; buildOrderInfo, signOrder
	 * and checkPayResult dereference it.
	 */
	AlipayModel alipayModel=null;
	
	private EditText amountInput;
	
	/**
	 * Captured by validateAmount and later reused as total_fee, so editing the input after
	 * submitting does not change the amount paid.
	 */
	private String amount = "";
	
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates the
	 * activity, so results posted from both worker threads are handled there.
	 */
	Handler handler = new PayResultHandler(this);
	
	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_pay;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initViews() {
		setTitleText("钱包充值");
		
		amountInput = (EditText) findViewById(R.id.charge_in_money);
		
		findViewById(R.id.charge_in_zfb).setOnClickListener(this);
		
		findViewById(R.id.charge_in_under).setOnClickListener(this);
		
		findViewById(R.id.charge_1500).setOnClickListener(this);
		findViewById(R.id.charge_2000).setOnClickListener(this);
		findViewById(R.id.charge_2500).setOnClickListener(this);
		findViewById(R.id.charge_3000).setOnClickListener(this);
		findViewById(R.id.charge_3500).setOnClickListener(this);
		findViewById(R.id.charge_4000).setOnClickListener(this);
		findViewById(R.id.charge_4500).setOnClickListener(this);
		findViewById(R.id.charge_5000).setOnClickListener(this);
		findViewById(R.id.charge_10000).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.charge_1500:
			amountInput.setText("1500");
			break;
		case R.id.charge_2000:
			amountInput.setText("2000");
			break;
		case R.id.charge_2500:
			amountInput.setText("2500");
			break;
		case R.id.charge_3000:
			amountInput.setText("3000");
			break;
		case R.id.charge_3500:
			amountInput.setText("3500");
			break;
		case R.id.charge_4000:
			amountInput.setText("4000");
			break;
		case R.id.charge_4500:
			amountInput.setText("4500");
			break;
		case R.id.charge_5000:
			amountInput.setText("5000");
			break;
		case R.id.charge_10000:
			amountInput.setText("10000");
			break;
		case R.id.charge_in_zfb:
			// An empty amount returns early and skips the cursor move. Otherwise the loading view
			// stays up until PayChargeCallback hides it.
			if(validateAmount()){
				showLoading("获取充值订单中...");
				submitCharge();
				break;
			}
			return;
		case R.id.charge_in_under:
			showUnderChargeDialog(v);
			return;
		
		}
		
		// Reached by the preset buttons and by a successful Alipay submit; it puts the cursor
		// after the text, so after "2500" the cursor sits at position 4.
		amountInput.setSelection(amountInput.getText().toString().length());
	}
	
	/** --------------------------------------------------------
	 * 						充值订单
	 ** --------------------------------------------------------
	 */
	
	private boolean validateAmount(){
		
		// Stored in the field so submitCharge and startAlipayPay use this exact text.
		amount = amountInput.getText().toString();
		
		boolean valid = false;
		
		if(!CommonUtils.isEmpty(amount)){
			valid = true;
		}
		
		if(!valid){
			CommonUtils.showToast(context, "请选择或输入金额");
		}
		
		return valid;
	}
	
	private void submitCharge(){
		
		UserApi.payOrder(context, amount, new PayChargeCallback(this));
		
		
	}
	
	final void checkPayResult()
	{
		// Queries the server about the payment using the order id from the charge response;
		// PayNoopCallback discards the reply.
		UserApi.queryClientPayment(context, alipayModel.getPayOrderId(), new PayNoopCallback(this));
	}
	
	/** --------------------------------------------------------
	 * 					启动支付宝
	 ** --------------------------------------------------------
	 */
	
	
	/**
	 * 支付宝
	 * 
	 */
	public void startAlipayPay() {
		// For example, amount "1500" yields ...&subject="充值"&body="账户充值"&total_fee="1500"&...
		String orderInfo = buildOrderInfo("充值","账户充值",amount);
		// 使用服务端下发的RSA私钥对订单信息签名
		String sign = signOrder(orderInfo);
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The Java platform always supports UTF-8, so this branch is not expected to run; if
			// it did, sign would stay unencoded.
			e.printStackTrace();
		}

		// 拼接体
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
		AlipayPayRunnable payRunnable = new AlipayPayRunnable(this, payInfo);

		// 放入后台线程执行
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 支付宝-检测支付宝环境
	 * 
	 */
	public void checkAlipayEnvironment() {
		showLoading("检查支付环境中...");
		AccountCheckRunnable checkRunnable = new AccountCheckRunnable(this);
		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();
	}

	/**
	 * 支付宝-显示SDK版本号
	 * 
	 */
	public void showPayVersion() {
		Toast.makeText(this, new PayTask(this).getVersion(), Toast.LENGTH_SHORT)
				.show();
	}
	
	/**
	 * 支付宝-create the order info. 创建订单信息
	 * 
	 */
	public String buildOrderInfo(String subject,String body, String price) {
		// Each parameter is written as key="value" with the value inserted as given; partner,
		// seller, order id and notify URL come from alipayModel.
		String orderInfo = "partner=" + "\"" + alipayModel.getPartner() + "\"";
		orderInfo += "&seller_id=" + "\"" + alipayModel.getSeller() + "\"";
		orderInfo += "&out_trade_no=" + "\"" + alipayModel.getPayOrderId() + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + body + "\"";
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		orderInfo += "&notify_url=" + "\"" + alipayModel.getBackUrl() + "\"";

		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}
	
	/**
	 * 支付宝-sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String signOrder(String content) {
		// Signs with the private key string delivered in the payOrder response.
		return SignUtils.sign(content, alipayModel.getRsa_private());
	}

	/**
	 * 支付宝-get the sign type we use.
	 * 
	 */
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	private void showUnderChargeDialog(View view){
		// The popup uses layout_under_charge; UnderChargeViewListener makes its confirm button
		// dismiss it.
		PopupHelper.showPopup(false, context, view, R.layout.layout_under_charge, new UnderChargeViewListener(this));
	}
	
}
