/*
 * Holds the content view and opens the menu by scrolling this whole layer horizontally, between
 * the closed scroll position (the content's left) and an open one that viewBehind's menuMode
 * supplies. Every scrollTo call re-places the menu through menuMode.layoutMenu and reports
 * progress to the page listener, so the menu follows the content on every frame. Moves come from
 * two places. setCurrentItem either jumps or starts a Scroller animation that scrollStep steps
 * once per animation frame. Touch handling is the other: onInterceptTouchEvent and onTouchEvent
 * share startTouch, checkDrag and endDrag and the dragging and unableToDrag flags. viewBehind must
 * be set before content is scrolled, laid out or touched, since nearly every path reads its
 * menuMode.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The content layer, over the menu. It scrolls the content aside to show the menu: page 0 is the
 * menu open, page 1 the content alone.
 */
class CustomViewAbove extends ViewGroup {

    /**
     * Receives selection changes from setCurrentItem. On every scroll it also receives the open
     * page, 1 - percentOpen as the offset, and the pixel distance from the open scroll position.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    /**
     * Told when the content starts or stops moving: 0 still, 1 dragged, 2 settling.
     */
    public static class ScrollStateListener {
        public void onPageScrollStateChanged(int state) {
        }
    }

    static final int SCROLL_IDLE = 0;
    static final int SCROLL_DRAGGING = 1;
    static final int SCROLL_SETTLING = 2;
    /**
     * Duration in ms of a settle across the full view width; shorter moves get a proportional
     * share (see smoothScrollTo).
     */
    private static final int MAX_SETTLE_DURATION = 600;
    /**
     * Width of the left strip from which, in TOUCHMODE_MARGIN, a drag may open the closed menu;
     * the constructor converts it to pixels.
     */
    private static final int MARGIN_DP = 48;

    /**
     * Set by the owner after construction; its menuMode supplies every menu position and drawing
     * rule this class uses.
     */
    CustomViewBehind viewBehind;
    /**
     * Read only in startTouch, and only while the menu is closed; an open menu ignores it.
     */
    int touchMode = SlidingMenu.TOUCHMODE_MARGIN;
    Drawable shadowDrawable;

    private View content;
    /**
     * Page the content is at or heading to; it changes before any animation starts, so it names
     * the target, not the current scroll.
     */
    private int curItem = PageChangeListener.PAGE_CLOSED;
    private OnPageChangeListener pageChangeListener;
    private final ScrollStateListener scrollStateListener = new ContentScrollStateListener(this);
    private int scrollState = SCROLL_IDLE;
    private final Scroller scroller;
    /**
     * One frame of a settle: advances the Scroller, scrolls to its x (which also moves the menu)
     * and reposts itself until the scroll ends, then reports idle.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // False once the scroll has ended, including a forced stop, so a stale post does
            // nothing.
            if (!scroller.computeScrollOffset()) {
                return;
            }
            scrollTo(scroller.getCurrX(), 0);
            if (scroller.isFinished()) {
                setScrollState(SCROLL_IDLE);
            } else {
                postOnAnimation(this);
            }
        }
    };

    private final int touchSlop;
    private final int minFlingVelocity;
    private final int marginWidth;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean unableToDrag;

    CustomViewAbove(Context context) {
        super(context);
        scroller = new Scroller(context, new EaseOutQuintInterpolator());
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        // For example, 48 dp at density 2.0 gives 96 px.
        marginWidth = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces any previous content view, so this layer holds at most one content child.
     */
    void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view);
    }

    void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    int getCurrentItem() {
        return curItem;
    }

    /**
     * The listener hears only a real change of page, but the scroll is redone on every call, so
     * setting the same page again still snaps or settles the content back to it.
     */
    void setCurrentItem(int item, boolean smooth) {
        if (curItem != item) {
            curItem = item;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
        }
        // With no content there is no position yet; the page is kept in curItem and applied by the
        // next onLayout.
        if (content == null) {
            return;
        }
        if (smooth) {
            smoothScrollTo(getDestScrollX(item));
        } else {
            // A jump cancels any running settle first; otherwise scrollStep would pull the content
            // back on its next frame.
            stopSettling();
            scrollTo(getDestScrollX(item), 0);
            setScrollState(SCROLL_IDLE);
        }
    }

    /**
     * Scroll x for a page: the closed page is the content's own left (0 after onLayout) and the
     * open page is the menu's left from menuMode. For example, with a 1080 px content and
     * widthOffset 200 the open page is 0 - 880 = -880.
     */
    private int getDestScrollX(int item) {
        if (item == PageChangeListener.PAGE_OPEN) {
            return viewBehind.menuMode.getMenuLeft(viewBehind, content);
        }
        return content.getLeft();
    }

    /**
     * Distance scrolled from the closed position over the menu width, so scrollX -440 with width
     * 880 gives 0.5; a zero or negative width gives 0 instead of dividing by it.
     */
    private float getPercentOpen() {
        int width = viewBehind.menuMode.getMenuWidth(viewBehind, content);
        return width <= 0 ? 0 : Math.abs(getScrollX() - content.getLeft()) / (float) width;
    }

    /**
     * Duration scales with distance: 540 px in a 1080 px view takes 600 * 540 / 1080 = 300 ms.
     * Math.max keeps a view not yet measured (width 0) from dividing by zero.
     */
    private void smoothScrollTo(int x) {
        stopSettling();
        int dx = x - getScrollX();
        // Already there: nothing will be posted, so report idle now.
        if (dx == 0) {
            setScrollState(SCROLL_IDLE);
            return;
        }
        setScrollState(SCROLL_SETTLING);
        scroller.startScroll(getScrollX(), 0, dx, 0,
                MAX_SETTLE_DURATION * Math.abs(dx) / Math.max(getWidth(), 1));
        postOnAnimation(scrollStep);
    }

    /**
     * Both steps are needed: forceFinished ends the Scroller, and removeCallbacks drops a frame
     * that is already posted.
     */
    private void stopSettling() {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
    }

    /**
     * Only real changes reach the listener, so repeated idle calls from jumps or finished settles
     * notify once.
     */
    private void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        scrollStateListener.onPageScrollStateChanged(state);
    }

    /**
     * Every move of this layer passes through here. The content's edges are handed to the menu
     * mode in on-screen terms (minus x), which is where the menu has to line up.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (content == null) {
            return;
        }
        float percentOpen = getPercentOpen();
        viewBehind.menuMode.layoutMenu(content.getLeft() - x, content.getRight() - x, viewBehind,
                percentOpen);
        if (pageChangeListener != null) {
            // Offset and pixels are 0 and 0 at the open page, and 1 and the menu width (880 in the
            // example above) at the closed page.
            pageChangeListener.onPageScrolled(PageChangeListener.PAGE_OPEN, 1 - percentOpen,
                    x - getDestScrollX(PageChangeListener.PAGE_OPEN));
        }
    }

    /**
     * Takes all the space offered and gives the content exactly that size, so the content always
     * fills this layer.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (content == null) {
            return;
        }
        // The content always sits at 0,0 in this layer, and opening is done by scrolling. The
        // re-scroll below is skipped while a settle or drag runs, so a layout pass in the middle
        // of a gesture doesn't snap the content away.
        content.layout(0, 0, r - l, b - t);
        // Sizes may have changed: put the content back where the current page has it.
        if (scroller.isFinished() && !dragging) {
            scrollTo(getDestScrollX(curItem), 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Shadow and fade are drawn after the children, on top of them, lined up with the menu's
        // right edge.
        super.dispatchDraw(canvas);
        if (content == null) {
            return;
        }
        MenuMode menuMode = viewBehind.menuMode;
        if (shadowDrawable != null && menuMode.shouldDrawShadow(viewBehind.mode)) {
            menuMode.drawShadow(canvas, shadowDrawable, menuMode.getMenuRight(viewBehind, content));
        }
        if (menuMode.shouldDrawFade(viewBehind.mode)) {
            // The open fraction 0..1 is mapped to 0..255, so 0.5 becomes 127.
            menuMode.drawMenuOverlay(canvas, (int) (getPercentOpen() * 255), viewBehind, content);
        }
    }

    /**
     * Whether v can show more of its own content on its left; a pager can when it is past its
     * first page.
     */
    static boolean canScrollLeft(View v) {
        if (v instanceof ViewPager) {
            return ((ViewPager) v).getCurrentItem() > 0;
        }
        // Other views answer through the platform's horizontal scroll check, where -1 means toward
        // the left.
        return v.canScrollHorizontally(-1);
    }

    /**
     * Whether v, or a view of it under (x, y) (in v's coordinates), takes a drag of dx for itself.
     */
    private boolean childScrolls(View v, int dx, int x, int y) {
        // Children are tried from the last (topmost) down. (x, y) is mapped into each child's
        // coordinates through the group's scroll and the child's position, and the first child
        // under the point that keeps the drag wins.
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int childX = x + v.getScrollX() - child.getLeft();
                int childY = y + v.getScrollY() - child.getTop();
                if (childX >= 0 && childX < child.getWidth() && childY >= 0
                        && childY < child.getHeight() && childScrolls(child, dx, childX, childY)) {
                    return true;
                }
            }
        }
        // A leaf, or a group whose children under the point let go, keeps the drag unless the menu
        // mode lets it open the menu. For the left menu it keeps every leftward drag, and any drag
        // while it can still scroll left.
        return !viewBehind.menuMode.canScrollChild(v, dx);
    }

    /**
     * Resets the gesture state on each down. After this, unableToDrag can only be set to true,
     * never cleared, until endDrag.
     */
    private void startTouch(MotionEvent ev) {
        lastX = downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        if (curItem == PageChangeListener.PAGE_OPEN) {
            // While the menu is open only the content's part in view is dragged or tapped.
            unableToDrag = !viewBehind.menuMode.isTouchInside(content, (int) downX + getScrollX(),
                    (int) downY + getScrollY());
        } else {
            // With the menu closed, TOUCHMODE_NONE forbids every drag and TOUCHMODE_MARGIN allows
            // one only from the left strip; a down at x 120 with a 96 px margin can't drag.
            // TOUCHMODE_FULLSCREEN allows a drag anywhere.
            unableToDrag = touchMode == SlidingMenu.TOUCHMODE_NONE
                    || touchMode == SlidingMenu.TOUCHMODE_MARGIN && downX > marginWidth;
        }
    }

    /**
     * A drag starts only once horizontal travel passes the touch slop and beats vertical travel;
     * vertical travel past the slop first gives up the gesture. With slop 16, dx 20 and dy 5 may
     * start a drag, while dx 5 and dy 20 end the chance.
     */
    private void checkDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            // With the menu open, any horizontal drag is taken. When it is closed, the content's
            // views under the down point get first claim, with the point mapped into the content's
            // coordinates.
            if (curItem == PageChangeListener.PAGE_OPEN
                    || !childScrolls(content, (int) dx, (int) downX + getScrollX() - content.getLeft(),
                            (int) downY + getScrollY() - content.getTop())) {
                dragging = true;
                // lastX restarts at this event so the content doesn't jump by the slop already
                // travelled.
                lastX = ev.getX();
                stopSettling();
                setScrollState(SCROLL_DRAGGING);
            } else {
                unableToDrag = true;
            }
        } else if (Math.abs(dy) > touchSlop) {
            unableToDrag = true;
        }
    }

    /**
     * Ends a gesture; the tracker goes back to its pool, and the next onTouchEvent obtains a new
     * one.
     */
    private void endDrag() {
        dragging = false;
        unableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Decides whether to take the gesture from the content's views. While the menu is closed it
     * only watches until checkDrag starts a drag; returning true then sends the rest of the
     * gesture to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // With the menu open, a touch on the content is the menu's, not the content's.
                return curItem == PageChangeListener.PAGE_OPEN && !unableToDrag;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !unableToDrag) {
                    checkDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        // Only true once a drag has begun; UP and CANCEL cleared it above, so those reach the
        // children.
        return dragging;
    }

    /**
     * Gets gestures this layer intercepted or that no child consumed; returning true keeps the
     * rest of the gesture coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) {
            return false;
        }
        // One tracker per gesture, created here when needed and freed in endDrag.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // Refusing the down lets the touch go to what lies beneath, such as the menu
                // outside the shown content.
                if (unableToDrag) {
                    endDrag();
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !unableToDrag) {
                    checkDrag(ev);
                }
                if (dragging) {
                    // delta is positive for a leftward move. lastX moves by the same whole pixels,
                    // so fractions carry over instead of being lost.
                    int delta = (int) (lastX - ev.getX());
                    lastX -= delta;
                    // The result is kept between the open and closed positions; with open -880 and
                    // closed 0, scrollX -10 plus delta 30 gives 20, clamped to 0.
                    int x = Math.min(getDestScrollX(PageChangeListener.PAGE_CLOSED), getScrollX() + delta);
                    scrollTo(Math.max(getDestScrollX(PageChangeListener.PAGE_OPEN), x), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    // Velocity is in px per second. A fast fling decides by direction, with
                    // rightward opening; a slow release goes to the nearer page, so 0.6 open
                    // opens.
                    boolean open = Math.abs(velocity) > minFlingVelocity ? velocity > 0
                            : getPercentOpen() > 0.5f;
                    setCurrentItem(open ? PageChangeListener.PAGE_OPEN : PageChangeListener.PAGE_CLOSED, true);
                } else if (curItem == PageChangeListener.PAGE_OPEN && !unableToDrag) {
                    // A tap on the content closes the menu.
                    setCurrentItem(PageChangeListener.PAGE_CLOSED, true);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag settles back to the page it was on.
                    setCurrentItem(curItem, true);
                }
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }
}
