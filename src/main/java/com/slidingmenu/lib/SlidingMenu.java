/*
 * Public entry point: stacks the menu layer under the content layer, links them and passes each
 * setting to the layer that uses it. Opening and closing are page changes on the content layer,
 * started by showMenu, showContent and toggle or by a drag. They are reported back through the
 * PageChangeListener built in the constructor. The page survives recreation through SavedState and
 * is restored without animation.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu that lies behind the content. The content slides aside to show it, on a call
 * (showMenu, showContent, toggle) or by a horizontal drag.
 */
public class SlidingMenu extends FrameLayout {

    /** The menu lies on the left of the content. */
    public static final int LEFT = 0;

    /** Dragging opens the menu only from the content's edge next to the menu. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** Dragging anywhere on the content opens the menu. */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** Dragging does not open the menu. */
    public static final int TOUCHMODE_NONE = 2;

    /**
     * Changes the canvas the menu is drawn on, by how far the menu is open (0 closed, 1 open).
     */
    public interface CanvasTransformer {
        void transform(Canvas canvas, float percentOpen);
    }

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    OnOpenListener openListener;
    OnCloseListener closeListener;

    private final CustomViewAbove viewAbove;
    private final CustomViewBehind viewBehind;

    public SlidingMenu(Context context) {
        super(context);
        viewBehind = new CustomViewBehind(context);
        viewAbove = new CustomViewAbove(context);
        // Linked before any content is set, since the content layer's scroll, layout and touch
        // code read it.
        viewAbove.viewBehind = viewBehind;
        viewAbove.setOnPageChangeListener(new PageChangeListener(this));
        // Added first, so the menu draws beneath the content and touches reach the content first.
        addView(viewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(viewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        viewAbove.setContent(view);
    }

    public void setMenu(View view) {
        viewBehind.setContent(view);
    }

    /**
     * Redraws the content layer, since shadow and fade depend on the mode.
     */
    public void setMode(int mode) {
        viewBehind.mode = mode;
        viewAbove.invalidate();
    }

    public void setTouchModeAbove(int touchMode) {
        viewAbove.touchMode = touchMode;
    }

    /**
     * Width in pixels of the content that stays in view while the menu is open.
     */
    public void setBehindOffset(int offset) {
        // Both layers lay out again: the menu changes width, and the content's open position moves
        // with it.
        viewBehind.widthOffset = offset;
        viewBehind.requestLayout();
        viewAbove.requestLayout();
    }

    public void setShadowDrawable(int resId) {
        // Takes effect on the next draw of the content layer.
        viewAbove.shadowDrawable = getContext().getDrawable(resId);
        viewAbove.invalidate();
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        viewBehind.transformer = transformer;
        viewBehind.invalidate();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public boolean isMenuShowing() {
        // Reflects the target page, so it is already true while the menu is still animating open.
        return viewAbove.getCurrentItem() == PageChangeListener.PAGE_OPEN;
    }

    public void showMenu() {
        viewAbove.setCurrentItem(PageChangeListener.PAGE_OPEN, true);
    }

    public void showContent() {
        viewAbove.setCurrentItem(PageChangeListener.PAGE_CLOSED, true);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the page is saved; a settle in progress is saved as its target.
        return new SavedState(super.onSaveInstanceState(), viewAbove.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // Jumps straight to the saved page; with no content yet, the next layout applies it.
        viewAbove.setCurrentItem(saved.item, false);
    }

    /**
     * Keeps whether the menu was open (page 0) or closed (page 1).
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        final int item;

        SavedState(Parcelable superState, int item) {
            super(superState);
            this.item = item;
        }

        /**
         * Reads in the order writeToParcel writes: superclass state, then the page.
         */
        SavedState(Parcel in) {
            super(in);
            item = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(item);
        }
    }
}
