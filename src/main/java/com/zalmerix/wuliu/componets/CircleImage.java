/*
 * Clips the image to a circle just before the ImageView draws it. onDraw rebuilds one reused path
 * on every frame from the current size, so the circle follows any later size change.
 */
package com.zalmerix.wuliu.componets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: draws its image clipped to the largest circle that fits the view.
 */
public class CircleImage extends ImageView {

    private final Path clipPath = new Path();

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The centre is half the width and half the height, and the radius is half the shorter
        // side. A 200×120 view gets a circle of radius 60 centred at (100, 60).
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
