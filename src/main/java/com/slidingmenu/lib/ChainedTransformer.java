/*
 * Composes two canvas transformers: transform runs the base's wrapped transformer, then the next
 * one, on the same canvas with the same open fraction.
 */
package com.slidingmenu.lib;

import android.graphics.Canvas;

/**
 * Chains two CanvasTransformers together.
 */
class ChainedTransformer implements SlidingMenu.CanvasTransformer {
    final SlidingTransform base;
    final SlidingMenu.CanvasTransformer next;

    ChainedTransformer(SlidingTransform base, SlidingMenu.CanvasTransformer next) {
        this.base = base;
        this.next = next;
    }

    @Override
    public void transform(Canvas canvas, float percentOpen) {
        // The base goes first, so the next transformer's canvas calls act in the coordinate space
        // the base leaves behind.
        base.transformer.transform(canvas, percentOpen);
        next.transform(canvas, percentOpen);
    }
}
