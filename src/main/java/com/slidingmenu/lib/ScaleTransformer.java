/*
 * Runs the base transformer, then scales the canvas about a fixed pivot by X and Y factors
 * interpolated from the open fraction.
 */
package com.slidingmenu.lib;

import android.graphics.Canvas;
import android.view.animation.Interpolator;

/**
 * Scales the canvas by the specified amount.
 */
class ScaleTransformer implements SlidingMenu.CanvasTransformer {
    final int pivotX;
    final int pivotY;
    final SlidingTransform base;
    final Interpolator interpolator;
    final int startX;
    final int endX;
    final int startY;
    final int endY;

    ScaleTransformer(SlidingTransform base,
            Interpolator interpolator, int startX, int endX, int startY,
            int endY, int pivotX, int pivotY) {
        this.base = base;
        this.interpolator = interpolator;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public void transform(Canvas canvas, float percentOpen) {
        base.transformer.transform(canvas, percentOpen);
        float inter = interpolator.getInterpolation(percentOpen);
        // The factors equal endX/endY at interpolation 0 and startX/startY at 1, and the
        // subtraction is integer math; for example, startX 1, endX 0 and an interpolated 0.25 give
        // scaleX 0.25.
        float scaleX = (startX - endX) * inter + endX;
        float scaleY = inter * (startY - endY) + endY;
        canvas.scale(scaleX, scaleY, pivotX, pivotY);
    }
}
