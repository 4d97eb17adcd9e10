/*
 * Holds the menu view, widthOffset narrower than the layer, and is moved by the content layer: on
 * each content scroll the menu mode calls placeMenu. placeMenu scrolls this layer so the menu's
 * left edge lands at the given x, and hides it when fully closed. Touches to the menu can be
 * blocked, and an optional canvas transformer changes how the menu is drawn, using the last open
 * fraction placeMenu received.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The menu layer, under the content. Its menu view is as wide as the content less widthOffset,
 * and moves with the content's edge as the content slides.
 */
class CustomViewBehind extends ViewGroup {

    /**
     * Checked against SlidingMenu.LEFT by the menu mode to decide whether shadow and fade are
     * drawn.
     */
    int mode = SlidingMenu.LEFT;
    final MenuMode menuMode = new LeftMenuMode();
    /**
     * Pixels of content left in view when open; the menu is that much narrower than this layer.
     */
    int widthOffset;
    SlidingMenu.CanvasTransformer transformer;

    private View content;
    private boolean childrenEnabled = true;
    private float percentOpen;

    CustomViewBehind(Context context) {
        super(context);
    }

    void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view);
    }

    /**
     * While disabled, touches on the menu reach none of its views.
     */
    public void setChildrenEnabled(boolean enabled) {
        childrenEnabled = enabled;
    }

    /**
     * Puts the menu's left edge at x on screen; the menu is hidden while it is fully closed.
     */
    void placeMenu(int x, float percentOpen) {
        this.percentOpen = percentOpen;
        setVisibility(percentOpen > 0 ? VISIBLE : INVISIBLE);
        // Scrolling by -x shows the child x pixels to the right; x = -880 moves an 880 px menu
        // fully off to the left.
        scrollTo(-x, 0);
    }

    /**
     * While disabled, this layer takes every touch and consumes it, so its views get nothing.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childrenEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !childrenEnabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            // For example, 1080 - 200 = 880 px.
            content.measure(MeasureSpec.makeMeasureSpec(width - widthOffset, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content != null) {
            content.layout(0, 0, r - l - widthOffset, b - t);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (transformer == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // save and restore confine the transformer's changes to the menu's own drawing.
        canvas.save();
        transformer.transform(canvas, percentOpen);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
