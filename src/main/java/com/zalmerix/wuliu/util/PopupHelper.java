package com.zalmerix.wuliu.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import com.zalmerix.wuliu.R;

/** 
* 顶级容器弹窗 -辅助类
* 主要用于需要一个模态弹窗，自由添加弹窗内容，不需要关闭按钮可以在被点区域加点击动作。
*/ 
 
public class PopupHelper {
	
	//左右的外边距
	public static int horizontalMargin = 32;
	

	/**
	 * 显示弹窗
	 * @param autoDismiss  choose whether should dismiss if is clicked by user
	 * @param context
	 * @param parent view relative to which the PopupWindow can be positioned
	 * @param contentId layout res id for content if fixed
	 * @param verticalMargin vertical margin
	 * @param customizer delegate for adjusting elements
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static PopupWindow showPopup(boolean autoDismiss, Context context, View parent, int contentId, int verticalMargin, PopupCustomizer customizer) {
		// Overwrites the shared static margin on every call, so it always reflects the current
		// resources.
		horizontalMargin = context.getResources().getDimensionPixelSize(R.dimen.popwindow_padding_lr);
		//最外层base布局，PopupWindow的内容
		LinearLayout popLayout = (LinearLayout) View.inflate(context, R.layout.popwindow_base_layout, null);
		//设置popupwindow
		PopupWindow popupWindow = new PopupWindow(popLayout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		//继续加载弹窗内容
		View contentView = View.inflate(context, contentId, null);
		LayoutParams contentlp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentlp.leftMargin = horizontalMargin;
		contentlp.rightMargin = horizontalMargin;
		contentlp.gravity = Gravity.CENTER;
		// A positive verticalMargin is applied to both top and bottom; -1 from the shorter overload
		// leaves both unset.
		if (verticalMargin > 0) {
		    contentlp.bottomMargin = verticalMargin;
		    contentlp.topMargin = verticalMargin;
		}
		popLayout.addView(contentView, contentlp);
		//点击弹窗内容区域时不关闭弹窗
		contentView.setOnClickListener(new NoOpClickListener());
		// The customizer runs before the popup settings below, so those settings override anything
		// it sets on the same properties.
		customizer.customize(popupWindow, popLayout);
		
		//弹窗动画
		popupWindow.setAnimationStyle(R.style.PopWindowAnim);
		// 设置可获得焦点
		popupWindow.setFocusable(true);
		// 设置可触摸弹出框
		popupWindow.setTouchable(true);
		// 设置非PopupWindow区域可触动
		popupWindow.setOutsideTouchable(true);
		// 获得焦点
		popupWindow.getContentView().setFocusableInTouchMode(true);
		popupWindow.getContentView().setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		
		//点击弹窗后就关闭
		if (autoDismiss) {
			// The listener is on the outer layout, so only taps outside the content area close the
			// popup.
			popupWindow.getContentView().setOnClickListener(
					new DismissClickListener(popupWindow));
		}
		//设置PopWindow背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.update();
		// 设置PopWindow在Gravity.CENTER的位置
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setOnDismissListener(new NoOpDismissListener());
		return popupWindow;
	}

	/**
	 * show specific content view whose height is indetermined at the middle of
	 * screen
	 * 
	 * @param context
	 * @param parent
	 * @param contentId
	 * @param customizer
	 * @return
	 */
	public static PopupWindow showPopup(boolean autoDismiss, Context context, View parent, int contentId,
			PopupCustomizer customizer) {
		// -1 means no vertical margin.
		return showPopup(autoDismiss, context, parent, contentId, -1, customizer);
	}
	
	/**
	 * 定制接口
	 * 
	 */
	public interface PopupCustomizer {
		/**
		 * customize your view when Popup is being launched
		 * 
		 * @param popupWindow
		 *            the popup window being shown
		 * @param content
		 *            the outer layout of the whole container
		 */
		void customize(PopupWindow popupWindow, View content);
	}
}
