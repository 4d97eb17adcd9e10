package com.slidingmenu.lib;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drawing, layout and touch operations of the sliding menu.
 */
public abstract class MenuMode {

    /**
     * Whether or not a shadow should be drawn for the given mode.
     */
    public abstract boolean shouldDrawShadow(int mode);

    /**
     * Whether or not fading should occur for the given mode.
     */
    public abstract boolean shouldDrawFade(int mode);

    /**
     * Width of the menu in relation to the content.
     */
    public abstract int getMenuWidth(CustomViewBehind menu, View content);

    /**
     * Right edge of the menu in relation to the content.
     */
    public abstract int getMenuRight(CustomViewBehind menu, View content);

    /**
     * Lays out the menu in relation to the content.
     */
    public abstract void layoutMenu(int contentLeft, int contentRight, CustomViewBehind menu,
                                    float openProgress);

    /**
     * Left edge of the menu in relation to the content.
     */
    public abstract int getMenuLeft(CustomViewBehind menu, View content);

    /**
     * Whether the SlidingMenu should scroll instead of a child View that requests to scroll.
     *
     * @param v  the View object that is being asked for scrolling
     * @param dx the direction being scrolled
     * @return true to indicate that SlidingMenu should scroll instead of the View v, and false to indicate that
     * SlidingMenu should let the scroll go through to the View v
     */
    public abstract boolean canScrollChild(View v, int dx);

    /**
     * Asks whether a coordinate that is on the content is touching the menu.
     */
    public abstract boolean isTouchInside(View content, int x, int y);

    /**
     * Draws the overlay over the content.
     */
    public abstract void drawMenuOverlay(Canvas canvas, int openProgress, CustomViewBehind menu, View content);

    /**
     * Draws the shadow of the menu.
     */
    public abstract void drawShadow(Canvas canvas, Drawable shadowDrawable, int right);
}
