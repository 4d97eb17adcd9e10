/*
 * Calls chain on one object. rotate, scale, translate and concat each replace transformer with a
 * step built on a snapshot of the chain so far, and transform runs the whole chain. Starting from
 * a no-op, new SlidingTransform().scale(...).translate(...) scales the menu's canvas, then
 * translates it.
 */
package com.slidingmenu.lib;

import android.graphics.Canvas;
import android.view.animation.Interpolator;

/**
 * Builds a transformer for the menu's canvas (SlidingMenu.setBehindCanvasTransformer) step by
 * step. Each step runs the steps before it first; those are kept in a SlidingTransform of their
 * own, which the new step reads as its base.
 */
public class SlidingTransform implements SlidingMenu.CanvasTransformer {

    SlidingMenu.CanvasTransformer transformer;
    /**
     * Read when a step is added, so a later setInterpolator leaves steps already built unchanged.
     */
    private Interpolator interpolator = new IdentityInterpolator();

    public SlidingTransform() {
        this((canvas, percentOpen) -> { });
    }

    private SlidingTransform(SlidingMenu.CanvasTransformer transformer) {
        this.transformer = transformer;
    }

    /**
     * The new step holds this snapshot, not this object; otherwise, once transformer is replaced,
     * the step would call itself.
     */
    private SlidingTransform previous() {
        return new SlidingTransform(transformer);
    }

    /**
     * Interpolator of the steps added after this call.
     */
    public SlidingTransform setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public SlidingTransform concat(SlidingMenu.CanvasTransformer next) {
        transformer = new ChainedTransformer(previous(), next);
        return this;
    }

    public SlidingTransform rotate(int startAngle, int endAngle, int pivotX, int pivotY) {
        transformer = new RotateTransformer(previous(), interpolator, startAngle, endAngle, pivotX, pivotY);
        return this;
    }

    public SlidingTransform scale(int startX, int endX, int startY, int endY, int pivotX, int pivotY) {
        transformer = new ScaleTransformer(previous(), interpolator, startX, endX, startY, endY,
                pivotX, pivotY);
        return this;
    }

    public SlidingTransform translate(int startX, int endX, int startY, int endY) {
        transformer = new TranslateTransformer(previous(), interpolator, startX, endX, startY, endY);
        return this;
    }

    @Override
    public void transform(Canvas canvas, float percentOpen) {
        transformer.transform(canvas, percentOpen);
    }
}
