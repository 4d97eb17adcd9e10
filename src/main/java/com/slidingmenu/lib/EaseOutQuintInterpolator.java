/*
 * Eases out as 1 + (t-1)^5: t=0 gives 0, t=0.5 gives 0.96875, t=1 gives 1.
 */
package com.slidingmenu.lib;

import android.view.animation.Interpolator;

/**
 * Custom quint easing out interpolator.
 */
final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * (t * t * t * t) + 1;
    }
}
