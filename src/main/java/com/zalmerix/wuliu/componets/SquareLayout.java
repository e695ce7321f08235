/*
 * LinearLayout that measures itself as a square whose side is the width it is offered.
 */
package com.zalmerix.wuliu.componets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLayout extends LinearLayout{

	@SuppressLint("NewApi")
	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // Set a square layout.
		
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
	     
		// getDefaultSize returns the spec's size for AT_MOST and EXACTLY and the given 0 for
		// UNSPECIFIED, so width is the width the parent offers.
		final int width = getMeasuredWidth();
		int newSize = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
	 
		// Passing the width as an EXACTLY spec for both axes forces height to equal width; for
		// example, 300px offered gives 300x300, and children are measured inside that.
		super.onMeasure(newSize, newSize);
	}
}
