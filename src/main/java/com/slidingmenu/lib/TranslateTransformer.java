/*
 * Runs the base transformer, then shifts the canvas by X and Y offsets interpolated from the open
 * fraction.
 */
package com.slidingmenu.lib;

import android.graphics.Canvas;
import android.view.animation.Interpolator;

/**
 * Translates the canvas by the specified amount.
 */
class TranslateTransformer implements SlidingMenu.CanvasTransformer {
    final SlidingTransform base;
    final Interpolator interpolator;
    final int startX;
    final int endX;
    final int startY;
    final int endY;

    TranslateTransformer(SlidingTransform base, Interpolator interpolator,
                                int startX, int endX, int startY, int endY) {
        this.base = base;
        this.interpolator = interpolator;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void transform(Canvas canvas, float percentOpen) {
        base.transformer.transform(canvas, percentOpen);
        float interpolatedRelativeOffset = interpolator
                .getInterpolation(percentOpen);
        // The offsets equal endX/endY at interpolation 0 and startX/startY at 1; for example,
        // startX 100, endX 0 and an interpolated 0.5 give translateX 50 canvas units.
        float translateX = (startX - endX)
                * interpolatedRelativeOffset + endX;
        float translateY = interpolatedRelativeOffset
                * (startY - endY) + endY;
        canvas.translate(translateX, translateY);
    }
}
