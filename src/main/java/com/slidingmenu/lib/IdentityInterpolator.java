/*
 * Default interpolator for SlidingTransform steps, which then follow the menu's open fraction
 * unchanged.
 */
package com.slidingmenu.lib;

import android.view.animation.Interpolator;

/**
 * Custom linear interpolator.
 */
final class IdentityInterpolator implements Interpolator {
    /**
     * Returns progress unchanged, so 0.25 in gives 0.25 out: a straight linear ramp.
     */
    @Override
    public float getInterpolation(float t) {
        return t;
    }
}
