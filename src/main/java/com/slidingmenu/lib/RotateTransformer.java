/*
 * Runs the base transformer, then rotates the canvas about a fixed pivot by an angle interpolated
 * from the open fraction.
 */
package com.slidingmenu.lib;

import android.graphics.Canvas;
import android.view.animation.Interpolator;

/**
 * Rotates the canvas around the pivot point by the specified amount.
 */
class RotateTransformer implements SlidingMenu.CanvasTransformer {
    final int pivotX;
    final int pivotY;
    final SlidingTransform base;
    final Interpolator interpolator;
    final int startAngle;
    final int endAngle;

    RotateTransformer(SlidingTransform base,
            Interpolator interpolator, int startAngle, int endAngle,
            int pivotX, int pivotY) {
        this.base = base;
        this.interpolator = interpolator;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public void transform(Canvas canvas, float percentOpen) {
        base.transformer.transform(canvas, percentOpen);
        float interp = interpolator.getInterpolation(percentOpen);
        // The angle equals endAngle at interpolation 0 and startAngle at 1; for example,
        // startAngle 90, endAngle 0 and an interpolated 0.5 give 0.5 * 90 + 0 = 45 degrees.
        float rotate = interp * (startAngle - endAngle) + endAngle;
        canvas.rotate(rotate, pivotX, pivotY);
    }
}
