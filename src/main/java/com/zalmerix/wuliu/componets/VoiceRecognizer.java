package com.zalmerix.wuliu.componets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.zalmerix.wuliu.JJGApplication;
import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.util.CommonUtils;
import com.zalmerix.wuliu.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class VoiceRecognizer {
	public interface VoiceResultCallback {
		void onSpeechResult(String words);
		void onAddressResult(String start, String end, String speed);
	}

	private static final String APP_ID = "YOUR_IFLYTEK_APP_ID";
	static Context context = null;
	private static VoiceResultCallback callback;
	private static boolean isSingleMode = false;
	static SpeechRecognizer recognizer;
	static PopupWindow popup = null;
	static StringBuffer resultBuffer = new StringBuffer(30);
	private static List<ImageView> volumeTags = new ArrayList<ImageView>();
	private static InitListener initListener = new SpeechInitListener();
	static RecognizerListener recognizerListener = new VoiceRecognizerListener();
	private static ImageView circle1;
	private static ImageView circle2;
	private static TextView speakTipText;
	static TextView actionText;
	private static AnimatorSet pulseAnimator1;
	static AnimatorSet pulseAnimator2;

	private VoiceRecognizer() {
	}

	static void initRecognizer(Context clazz) {
		SpeechUtility.createUtility(clazz, "appid=" + APP_ID);
		recognizer = SpeechRecognizer.createRecognizer(clazz, initListener);
		recognizer.setParameter("language", "zh_cn");
		recognizer.setParameter("accent", "accent");
		recognizer.setParameter("domain", "iat");
		recognizer.setParameter("sample_rate", "16000");
	}

	private static void processResult(RecognizerResult paramRecognizerResult, boolean paramBoolean) {
		String str1 = parseResult(paramRecognizerResult.getResultString());
		resultBuffer.append(str1);
		if (paramBoolean) {
			if (isSingleMode) {
				if (callback != null) {
					callback.onSpeechResult(resultBuffer.toString());
					dismissPopup();
				}
			} else {
				String str2 = resultBuffer.toString().replace("。", "");
				str2 = str2.replace("，", "");
				if (!TextUtils.isEmpty(str2)) {
					LogUtil.error(str2);
					String[] resultArr = splitAddress(str2);
					if (!CommonUtils.isEmpty(resultArr[0]) && !CommonUtils.isEmpty(resultArr[1])) {
						if (callback != null) {
							callback.onAddressResult(resultArr[0], resultArr[1], resultArr[2]);
							dismissPopup();
							return;
						}

					} else {
						stopAndRestart();
					}
				} else {
					stopAndRestart();
				}
			}
		}
	}

	static void processResultAndDismiss(RecognizerResult paramRecognizerResult, boolean paramBoolean) {
		String str1 = parseResult(paramRecognizerResult.getResultString());
		resultBuffer.append(str1);
		if (paramBoolean) {
			if (isSingleMode) {
				if (callback != null) {
					callback.onSpeechResult(resultBuffer.toString());
					popup.dismiss();
				}
			} else {
				String str2 = resultBuffer.toString().replace("。", "");
				str2 = str2.replace("，", "");
				if (!TextUtils.isEmpty(str2)) {
					LogUtil.error(str2);
					String[] resultArr = splitAddress(str2);
					if (!CommonUtils.isEmpty(resultArr[0]) && !CommonUtils.isEmpty(resultArr[1])) {
						if (callback != null) {
							callback.onAddressResult(resultArr[0], resultArr[1], resultArr[2]);
							popup.dismiss();
						}
					} else {
						CommonUtils.showToast(JJGApplication.getAppContext(), "不能识别地址");
					}
				}
			}
		}

	}

	/**
	 * 停止监听之后重新启动监听，用于非单次模式
	 */
	private static void stopAndRestart() {
		recognizer.stopListening();
		scheduleRestart();
	}

	/**
	 * 重新启动监听，用于非单次模式
	 */
	private static void scheduleRestart() {
		new Handler().postDelayed(new RestartListeningTask(), 1000);
	}

	static void dismissPopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			recognizer.stopListening();
			recognizer.cancel();
			recognizer.destroy();
		}

	}

	private static String[] splitAddress(String src) {
		String[] result = src.split("到");
		String start = result[0];
		if (CommonUtils.isEmpty(start)) {
			start = "四川";
		}
		String end = "";
		if (result.length > 1) {
			end = result[1];
		}
		LogUtil.error("拆分后的地址为： start:" + start + " - end:" + end);
		return new String[] { trimRegion(start), trimRegion(end), null };
	}

	/**
	 * 地址中含有省、市时，截去其前面的部分
	 */
	private static String trimRegion(String region) {
		String trimed = region;
		if (!trimed.endsWith("省")) {
			if (trimed.endsWith("市")) {
				if (trimed.indexOf("省") > 0) {
					trimed = trimed.substring(trimed.indexOf("省") + 1);
				}
			} else if (trimed.indexOf("市") > 0) {
				trimed = trimed.substring(trimed.indexOf("市") + 1);
			} else if (trimed.indexOf("省") > 0) {
				trimed = trimed.substring(trimed.indexOf("省") + 1);
			}
		}
		return trimed;
	}

	public static String parseResult(String str) {
		StringBuffer localStringBuffer = new StringBuffer();
		try {
			JSONTokener localJSONTokener = new JSONTokener(str);
			JSONObject localJSONObject = new JSONObject(localJSONTokener);
			JSONArray localJSONArray = localJSONObject.getJSONArray("ws");
			for (int i = 0; i < localJSONArray.length(); i++) {
				JSONArray localJSONArray2 = localJSONArray.getJSONObject(i).getJSONArray("cw");
				localStringBuffer.append(localJSONArray2.getJSONObject(0).getString("w"));
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return localStringBuffer.toString();
	}

	// 初始化popup
	private static boolean showPopup(Context context, View paramView, VoiceResultCallback paramVoiceResultCallBack) {
		initRecognizer(context);
		View localView = View.inflate(context, R.layout.voice_pop_layout, null);
		popup = new PopupWindow(localView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		bindPopupViews(localView, paramVoiceResultCallBack);
		localView.setOnClickListener(new ConsumeClickListener());
		popup.setAnimationStyle(R.style.PopWindowAnim);
		popup.setFocusable(true);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		popup.getContentView().setFocusableInTouchMode(true);
		popup.getContentView().setFocusable(true);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.update();
		popup.showAtLocation(paramView, Gravity.CENTER, 0, 0);
		popup.setOnDismissListener(new PopupDismissListener());
		return true;
	}

	// 绑定按钮的监听等事件
	private static void bindPopupViews(View localView, VoiceResultCallback paramVoiceResultCallBack) {
		callback = paramVoiceResultCallBack;
		ImageView localImageView = (ImageView) localView.findViewById(R.id.voice_pop_back);
		TextView localTextView1 = (TextView) localView.findViewById(R.id.voice_pop_tip_top);
		TextView localTextView2 = (TextView) localView.findViewById(R.id.voice_pop_tip_center);
		TextView localTextView3 = (TextView) localView.findViewById(R.id.voice_pop_tip_bottom);
		actionText = (TextView) localView.findViewById(R.id.voice_pop_action);
		circle1 = (ImageView) localView.findViewById(R.id.voice_circle_1);
		circle2 = (ImageView) localView.findViewById(R.id.voice_circle_2);
		speakTipText = (TextView) localView.findViewById(R.id.voice_pop_tip_speak);

		volumeTags.clear();
		volumeTags.add((ImageView) localView.findViewById(R.id.voice_tag_0));
		volumeTags.add((ImageView) localView.findViewById(R.id.voice_tag_1));
		volumeTags.add((ImageView) localView.findViewById(R.id.voice_tag_2));
		volumeTags.add((ImageView) localView.findViewById(R.id.voice_tag_3));
		volumeTags.add((ImageView) localView.findViewById(R.id.voice_tag_4));
		volumeTags.add((ImageView) localView.findViewById(R.id.voice_tag_5));

		if (isSingleMode) {
			localTextView3.setVisibility(View.GONE);
			localTextView2.setVisibility(View.GONE);
			localTextView1.setText("请说出您想说的话");
		}
		localImageView.setOnClickListener(new PopupBackListener());
		actionText.setOnClickListener(new ActionClickListener());
		actionText.setOnTouchListener(new VoiceTouchListener());
	}

	/**
	 * @param paramInt
	 *            -- 0~5
	 */
	public static void setVolumeLevel(int paramInt) {
		for (int i = 1; i <= paramInt; i++) {
			volumeTags.get(i).setVisibility(View.VISIBLE);
		}
		for (int i = paramInt + 1; i <= volumeTags.size() - 1; i++) {
			volumeTags.get(i).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 开始录音波动动画
	 */
	static void startPulseAnimation() {
		circle1.setVisibility(View.VISIBLE);
		circle2.setVisibility(View.VISIBLE);
		ObjectAnimator animation1X = ObjectAnimator.ofFloat(circle1, "scaleX", 1, 3);
		ObjectAnimator animation1Y = ObjectAnimator.ofFloat(circle1, "scaleY", 1, 3);
		ObjectAnimator animation1alpha = ObjectAnimator.ofFloat(circle1, "alpha", 1, 0);
		ObjectAnimator animation2X = ObjectAnimator.ofFloat(circle2, "scaleX", 1, 3);
		ObjectAnimator animation2Y = ObjectAnimator.ofFloat(circle2, "scaleY", 1, 3);
		ObjectAnimator animation2alpha = ObjectAnimator.ofFloat(circle2, "alpha", 1, 0);
		animation1X.setRepeatCount(ValueAnimator.INFINITE);
		animation1Y.setRepeatCount(ValueAnimator.INFINITE);
		animation1alpha.setRepeatCount(ValueAnimator.INFINITE);
		animation2X.setRepeatCount(ValueAnimator.INFINITE);
		animation2Y.setRepeatCount(ValueAnimator.INFINITE);
		animation2alpha.setRepeatCount(ValueAnimator.INFINITE);
		pulseAnimator1 = new AnimatorSet();
		pulseAnimator2 = new AnimatorSet();
		pulseAnimator1.setDuration(3000);
		pulseAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
		pulseAnimator1.play(animation1X).with(animation1Y).with(animation1alpha);
		pulseAnimator2.setDuration(3000);
		pulseAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
		pulseAnimator2.play(animation2X).with(animation2Y).with(animation2alpha);
		pulseAnimator1.start();
		new Handler().postDelayed(new PulseStartTask(), 1500);
	}

	/**
	 * 停止录音波动动画
	 */
	static void stopPulseAnimation() {
		if (pulseAnimator1 != null) {
			pulseAnimator1.cancel();
		}
		if (pulseAnimator2 != null) {
			pulseAnimator2.cancel();
		}
		circle1.setVisibility(View.INVISIBLE);
		circle1.setAlpha(1);
		circle1.setScaleX(1);
		circle1.setScaleY(1);
		circle2.setVisibility(View.INVISIBLE);
		circle2.setAlpha(1);
		circle2.setScaleX(1);
		circle2.setScaleY(1);
		setVolumeLevel(0);
	}

	public static PopupWindow showVoicePopup(Context context, View paramView, VoiceResultCallback paramVoiceResultCallBack) {
		// 将isSingleMode置为false，回调返回开始地址和结束地址
		return showVoicePopup(context, false, paramView, paramVoiceResultCallBack);
	}

	/**
	 * @param isSingleModel
	 *            设为true时只返回解析后的文字，设为false时返回规范化后的开始地址，结束地址
	 */
	public static PopupWindow showVoicePopup(Context context, boolean isSingleModel, View paramView, VoiceResultCallback paramVoiceResultCallBack) {
		VoiceRecognizer.context = context;
		isSingleMode = isSingleModel;
		if (!showPopup(context, paramView, paramVoiceResultCallBack)) {
			popup.showAtLocation(paramView, Gravity.CENTER, 0, 0);
		}
		return popup;
	}
}
