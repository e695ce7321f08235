/*
 * Shows orders in three tabs over a ViewPager, with a cursor bar under the selected tab. Tapping a
 * tab sets the pager's page; the page-change listener then slides the cursor from the old tab to
 * the new one, records currentIndex and recolours the tabs. initViews builds the tabs and cursor
 * before the pager, because the listener reads cursorWidth and tabViews.
 */
package com.zalmerix.wuliu.ui.mine;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderActivity extends BaseActivity implements View.OnClickListener {

	private static final int TAB_COUNT = 3;

	/**
	 * 动画周期
	 */
	private static final int ANIM_DURATION = 300;

	private TextView checkingTab;
	private TextView doingTab;
	private TextView alreadyTab;

	private ViewPager viewPager;
	private ImageView cursorView;
	/**
	 * One tab's width in px, set in initCursor and multiplied by a tab index to get cursor
	 * offsets.
	 */
	private int cursorWidth;

	/**
	 * Keys 0 to 2 match pager positions, which updateTabColors relies on when it loops over the
	 * size.
	 */
	private Map<Integer, TextView> tabViews;

	private OrderPagerAdapter pagerAdapter;

	/**
	 * Tab the cursor currently sits under; onPageSelected animates from it before overwriting it.
	 */
	private int currentIndex = 0;

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_order;
	}

	@Override
	protected void initFlags() {
		
	}

	@Override
	protected void initViews() {
		setTitleText("全部订单");
		initTabs();
		initCursor();
		initPager();
	}

	private void initTabs() {
		checkingTab = (TextView) findViewById(R.id.order_checking);
		doingTab = (TextView) findViewById(R.id.order_doing);
		alreadyTab = (TextView) findViewById(R.id.order_already);
		checkingTab.setOnClickListener(this);
		doingTab.setOnClickListener(this);
		alreadyTab.setOnClickListener(this);

		tabViews = new HashMap<Integer, TextView>();
		tabViews.put(0, checkingTab);
		tabViews.put(1, doingTab);
		tabViews.put(2, alreadyTab);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.order_checking:
			viewPager.setCurrentItem(0);
			break;
		case R.id.order_doing:
			viewPager.setCurrentItem(1);
			break;
		case R.id.order_already:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	private void initCursor() {
		cursorView = (ImageView) this.findViewById(R.id.order_cursor);
		// Each tab takes an equal share of the screen width, e.g. 1080 px gives 360 px per tab.
		cursorWidth = getResources().getDisplayMetrics().widthPixels / TAB_COUNT;
		cursorView.setLayoutParams(resizeCursorParams(cursorWidth));

		// A zero translation leaves the cursor image at the first tab's position, matching
		// currentIndex 0.
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		cursorView.setImageMatrix(matrix);
	}

	/**
	 * Changes the view's existing params in place, so the cursor must already have FrameLayout
	 * params from the layout; height is fixed at 2 dp.
	 */
	public FrameLayout.LayoutParams resizeCursorParams(int width) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cursorView
				.getLayoutParams();
		params.width = width;
		params.height = CommonUtils.dpToPx(2.0f);
		return params;
	}

	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.order_pager);
		pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), context,
				TAB_COUNT);
		viewPager.setAdapter(pagerAdapter);
		// Keeps every tab's page alive while switching.
		viewPager.setOffscreenPageLimit(TAB_COUNT);
		viewPager.setOnPageChangeListener(new OrderPageListener());
	}

	private void updateTabColors() {
		for (int i = 0; i < tabViews.size(); i++) {
			if (i == currentIndex) {
				tabViews.get(i)
						.setTextColor(
								getResources().getColor(R.color.title_bg));
			} else {
				tabViews.get(i).setTextColor(
						getResources().getColor(R.color.black));
			}
		}
	}

	private class OrderPageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Offsets are in px, e.g. with 360 px tabs moving from tab 0 to tab 2 animates from 0
			// to 720, so currentIndex is read before being overwritten.
			Animation anim = new TranslateAnimation(cursorWidth * currentIndex,
					cursorWidth * position, 0, 0);
			currentIndex = position;
			anim.setDuration(ANIM_DURATION);
			// The view itself never moves; fill-after holds the drawn cursor at the end offset
			// until the next animation starts from that stored tab.
			anim.setFillAfter(true);
			cursorView.startAnimation(anim);
			updateTabColors();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
