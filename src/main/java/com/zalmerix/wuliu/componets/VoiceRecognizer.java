/*
 * Shows a full-screen popup for push-to-talk speech input through the iFlytek SpeechRecognizer and
 * passes the recognized text to a caller's callback. showVoicePopup stores the context and mode,
 * creates the recognizer and popup, and binds the views. The touch listener on the action label
 * starts listening and the pulse animation on press and stops both on release. Results travel
 * through VoiceRecognizerListener into processResultAndDismiss, which passes on the raw text in
 * single mode or otherwise splits it into start and end places around 到. All state is static and
 * read directly by the helper classes in this package, so each showVoicePopup call replaces the
 * state of any earlier one.
 */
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
	/**
	 * Set when the popup is shown and cleared by PopupDismissListener; RestartListeningTask uses
	 * it to build a new recognizer.
	 */
	static Context context = null;
	private static VoiceResultCallback callback;
	/**
	 * True sends results to onSpeechResult as raw text; false sends them to onAddressResult as
	 * start and end places.
	 */
	private static boolean isSingleMode = false;
	static SpeechRecognizer recognizer;
	static PopupWindow popup = null;
	/**
	 * Collects the text of every result chunk of one utterance; onBeginOfSpeech in the listener
	 * empties it.
	 */
	static StringBuffer resultBuffer = new StringBuffer(30);
	/**
	 * Six level indicators that bindPopupViews fills in tag order 0 to 5.
	 */
	private static List<ImageView> volumeTags = new ArrayList<ImageView>();
	private static InitListener initListener = new SpeechInitListener();
	static RecognizerListener recognizerListener = new VoiceRecognizerListener();
	private static ImageView circle1;
	private static ImageView circle2;
	private static TextView speakTipText;
	static TextView actionText;
	private static AnimatorSet pulseAnimator1;
	/**
	 * Package-visible so that PulseStartTask can start it after its delay.
	 */
	static AnimatorSet pulseAnimator2;

	private VoiceRecognizer() {
	}

	/**
	 * Registers the app ID with SpeechUtility and creates a new recognizer on every call, with
	 * zh_cn language, the iat domain and a 16000 Hz sample rate. Dismissing the popup destroys the
	 * recognizer, so the next listen must run after this again, as RestartListeningTask does.
	 */
	static void initRecognizer(Context context) {
		SpeechUtility.createUtility(context, "appid=" + APP_ID);
		recognizer = SpeechRecognizer.createRecognizer(context, initListener);
		recognizer.setParameter("language", "zh_cn");
		recognizer.setParameter("accent", "accent");
		recognizer.setParameter("domain", "iat");
		recognizer.setParameter("sample_rate", "16000");
	}

	/**
	 * Same flow as processResultAndDismiss, except that it closes through dismissPopup, and in
	 * address mode empty text or a missing place stops listening and schedules a restart instead
	 * of showing a toast.
	 */
	private static void processResult(RecognizerResult result, boolean isLast) {
		resultBuffer.append(parseResult(result.getResultString()));
		if (isLast) {
			if (isSingleMode) {
				if (callback != null) {
					callback.onSpeechResult(resultBuffer.toString());
					dismissPopup();
				}
			} else {
				// The Chinese full stop and comma are removed before splitting so that punctuation
				// does not end up inside the place names.
				String text = resultBuffer.toString().replace("。", "");
				text = text.replace("，", "");
				if (!TextUtils.isEmpty(text)) {
					LogUtil.error(text);
					String[] resultArr = splitAddress(text);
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

	/**
	 * VoiceRecognizerListener calls this for every result chunk. Each chunk is added to
	 * resultBuffer, and the combined text is used only when isLast is true.
	 */
	static void processResultAndDismiss(RecognizerResult result, boolean isLast) {
		resultBuffer.append(parseResult(result.getResultString()));
		if (isLast) {
			if (isSingleMode) {
				if (callback != null) {
					callback.onSpeechResult(resultBuffer.toString());
					// Dismissing fires PopupDismissListener, which cancels and destroys the
					// recognizer; the next popup creates a new one.
					popup.dismiss();
				}
			} else {
				String text = resultBuffer.toString().replace("。", "");
				text = text.replace("，", "");
				if (!TextUtils.isEmpty(text)) {
					LogUtil.error(text);
					String[] resultArr = splitAddress(text);
					// Example: 成都到重庆 splits into 成都 and 重庆, both non-empty, so the callback
					// receives them with a null third value. Text such as 去成都, which has no 到,
					// leaves the end empty and shows the toast.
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
		// new Handler() binds to the calling thread's looper. The task checks the popup again when
		// it runs, so a dismissal during that second stops the restart.
		new Handler().postDelayed(new RestartListeningTask(), 1000);
	}

	/**
	 * Does nothing if the popup is missing or already hidden. Otherwise it dismisses the popup,
	 * which also fires PopupDismissListener, and then stops, cancels and destroys the recognizer.
	 */
	static void dismissPopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			recognizer.stopListening();
			recognizer.cancel();
			recognizer.destroy();
		}

	}

	/**
	 * Splits on 到 into start and end. An empty start becomes 四川, a missing end stays empty, text
	 * after a second 到 is dropped, and the third slot is always null. Example: 四川省成都市到重庆市 gives
	 * 成都市 and 重庆市.
	 */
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
		// Text that ends in 省 is kept whole. Text that ends in 市 is cut only after a 省. Other text
		// is cut after its first 市, or if there is none, after its first 省. Because the check is
		// indexOf > 0, a marker at position 0 is ignored. Example: 成都市武侯区 becomes 武侯区.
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

	/**
	 * Joins the first candidate w of each entry in the result's ws array. On any parse error it
	 * logs and returns whatever was joined so far, which may be empty. Example: ws
	 * [{cw:[{w:成都}]},{cw:[{w:到}]}] gives 成都到.
	 */
	public static String parseResult(String json) {
		StringBuffer text = new StringBuffer();
		try {
			JSONArray words = new JSONObject(new JSONTokener(json)).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				text.append(candidates.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	// 初始化popup
	private static boolean showPopup(Context context, View anchor, VoiceResultCallback resultCallback) {
		// The recognizer is created before the popup so that it exists when the touch listener
		// starts listening.
		initRecognizer(context);
		View contentView = View.inflate(context, R.layout.voice_pop_layout, null);
		popup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		bindPopupViews(contentView, resultCallback);
		contentView.setOnClickListener(new ConsumeClickListener());
		popup.setAnimationStyle(R.style.PopWindowAnim);
		popup.setFocusable(true);
		popup.setTouchable(true);
		popup.setOutsideTouchable(true);
		popup.getContentView().setFocusableInTouchMode(true);
		popup.getContentView().setFocusable(true);
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A non-null background lets outside touches and the back key dismiss a PopupWindow on
		// older platform versions.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.update();
		popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		// Every later dismissal, however it happens, runs this listener's teardown of the context
		// and the recognizer.
		popup.setOnDismissListener(new PopupDismissListener());
		return true;
	}

	// 绑定按钮的监听等事件
	private static void bindPopupViews(View contentView, VoiceResultCallback resultCallback) {
		// Stores the callback and saves view references in the static fields used by the animation
		// and volume methods. In single mode it also hides the two lower tips and replaces the top
		// prompt.
		callback = resultCallback;
		ImageView backView = (ImageView) contentView.findViewById(R.id.voice_pop_back);
		TextView tipTopView = (TextView) contentView.findViewById(R.id.voice_pop_tip_top);
		TextView tipCenterView = (TextView) contentView.findViewById(R.id.voice_pop_tip_center);
		TextView tipBottomView = (TextView) contentView.findViewById(R.id.voice_pop_tip_bottom);
		actionText = (TextView) contentView.findViewById(R.id.voice_pop_action);
		circle1 = (ImageView) contentView.findViewById(R.id.voice_circle_1);
		circle2 = (ImageView) contentView.findViewById(R.id.voice_circle_2);
		speakTipText = (TextView) contentView.findViewById(R.id.voice_pop_tip_speak);

		// Cleared first because the list is static and would otherwise still hold the views of an
		// earlier popup.
		volumeTags.clear();
		volumeTags.add((ImageView) contentView.findViewById(R.id.voice_tag_0));
		volumeTags.add((ImageView) contentView.findViewById(R.id.voice_tag_1));
		volumeTags.add((ImageView) contentView.findViewById(R.id.voice_tag_2));
		volumeTags.add((ImageView) contentView.findViewById(R.id.voice_tag_3));
		volumeTags.add((ImageView) contentView.findViewById(R.id.voice_tag_4));
		volumeTags.add((ImageView) contentView.findViewById(R.id.voice_tag_5));

		if (isSingleMode) {
			tipBottomView.setVisibility(View.GONE);
			tipCenterView.setVisibility(View.GONE);
			tipTopView.setText("请说出您想说的话");
		}
		backView.setOnClickListener(new PopupBackListener());
		actionText.setOnClickListener(new ActionClickListener());
		actionText.setOnTouchListener(new VoiceTouchListener());
	}

	/**
	 * @param level
	 *            -- 0~5
	 */
	public static void setVolumeLevel(int level) {
		// Tags 1 to level are shown and tags level+1 to 5 are hidden; tag 0 is never changed.
		// Example: level 3 shows tags 1–3 and hides 4 and 5. level must stay within 0 to 5 because
		// the first loop indexes the list directly.
		for (int i = 1; i <= level; i++) {
			volumeTags.get(i).setVisibility(View.VISIBLE);
		}
		for (int i = level + 1; i <= volumeTags.size() - 1; i++) {
			volumeTags.get(i).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 开始录音波动动画
	 */
	static void startPulseAnimation() {
		// Each circle grows from scale 1 to 3 while fading from opaque to transparent over 3
		// seconds and repeats without end. The second set starts 1.5 seconds later, half a cycle
		// behind the first.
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
		// New sets are built on every press and replace the old references, so stopPulseAnimation
		// cancels only the latest pair.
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
		// The null checks cover a release that comes before any press has built the sets.
		if (pulseAnimator1 != null) {
			pulseAnimator1.cancel();
		}
		if (pulseAnimator2 != null) {
			pulseAnimator2.cancel();
		}
		circle1.setVisibility(View.INVISIBLE);
		// Cancelling leaves the circles at whatever scale and alpha they had reached, so they are
		// set back to 1 for the next start.
		circle1.setAlpha(1);
		circle1.setScaleX(1);
		circle1.setScaleY(1);
		circle2.setVisibility(View.INVISIBLE);
		circle2.setAlpha(1);
		circle2.setScaleX(1);
		circle2.setScaleY(1);
		setVolumeLevel(0);
	}

	public static PopupWindow showVoicePopup(Context context, View anchor, VoiceResultCallback resultCallback) {
		// 将isSingleMode置为false，回调返回开始地址和结束地址
		return showVoicePopup(context, false, anchor, resultCallback);
	}

	/**
	 * @param singleMode
	 *            设为true时只返回解析后的文字，设为false时返回规范化后的开始地址，结束地址
	 */
	public static PopupWindow showVoicePopup(Context context, boolean singleMode, View anchor, VoiceResultCallback resultCallback) {
		// Context and mode are set before showPopup because bindPopupViews reads isSingleMode to
		// choose the prompt text.
		VoiceRecognizer.context = context;
		isSingleMode = singleMode;
		if (!showPopup(context, anchor, resultCallback)) {
			popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
		// Returns the newly created popup; dismissing it from the caller triggers the same
		// recognizer teardown.
		return popup;
	}
}
