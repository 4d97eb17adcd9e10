/*
 * Supplies the geometry and drawing both layers use for a menu on the left. That covers the menu's
 * width, where it goes as the content scrolls, when a drag may open it, and how the fade and
 * shadow are drawn. Positions are in the content layer's coordinates, where the closed content
 * sits at the left edge and the menu lies left of it.
 */
package com.slidingmenu.lib;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The menu on the left of the content: its right edge follows the content's left edge.
 */
class LeftMenuMode extends MenuMode {

    /**
     * Reused for every fade; only its colour changes.
     */
    private final Paint fadePaint = new Paint();

    @Override
    public boolean shouldDrawShadow(int mode) {
        return mode == SlidingMenu.LEFT;
    }

    @Override
    public boolean shouldDrawFade(int mode) {
        return mode == SlidingMenu.LEFT;
    }

    @Override
    public int getMenuWidth(CustomViewBehind menu, View content) {
        return content.getWidth() - menu.widthOffset;
    }

    @Override
    public int getMenuRight(CustomViewBehind menu, View content) {
        return content.getLeft();
    }

    @Override
    public void layoutMenu(int contentLeft, int contentRight, CustomViewBehind menu,
                           float openProgress) {
        // Puts the menu's left one menu width left of the content's on-screen left. Half open (x =
        // -440), contentLeft 440 with width 1080 and offset 200 gives 440 - 880 = -440, half the
        // menu in view.
        menu.placeMenu(contentLeft - (contentRight - contentLeft - menu.widthOffset), openProgress);
    }

    @Override
    public int getMenuLeft(CustomViewBehind menu, View content) {
        return content.getLeft() - getMenuWidth(menu, content);
    }

    @Override
    public boolean canScrollChild(View v, int dx) {
        // Only a drag to the right opens the menu, and only when v has nothing more to show on
        // its left.
        return dx > 0 && !CustomViewAbove.canScrollLeft(v);
    }

    @Override
    public boolean isTouchInside(View content, int x, int y) {
        return x >= content.getLeft() && x < content.getRight()
                && y >= content.getTop() && y < content.getBottom();
    }

    /**
     * openProgress runs from 0 (closed) to 255 (open); the menu is darkest when nearly closed.
     */
    @Override
    public void drawMenuOverlay(Canvas canvas, int openProgress, CustomViewBehind menu, View content) {
        // Alpha falls from 170 when closed to 0 when open; at half open 127 gives 128 * 2 / 3 =
        // 85.
        fadePaint.setColor(Color.argb((255 - openProgress) * 2 / 3, 0, 0, 0));
        // Covers the menu from its left edge to the content's left edge.
        canvas.drawRect(getMenuLeft(menu, content), content.getTop(), getMenuRight(menu, content),
                content.getBottom(), fadePaint);
    }

    @Override
    public void drawShadow(Canvas canvas, Drawable shadowDrawable, int right) {
        // The shadow ends at right, as wide as its intrinsic width and as tall as the canvas.
        shadowDrawable.setBounds(right - shadowDrawable.getIntrinsicWidth(), 0, right,
                canvas.getHeight());
        shadowDrawable.draw(canvas);
    }
}
