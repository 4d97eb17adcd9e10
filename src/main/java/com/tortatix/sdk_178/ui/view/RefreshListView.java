/*
 * Extends ListView with pull-down-to-refresh through a header row and pull-up-to-load-more through
 * a footer row, both driven by one shared state field. onScroll records whether the list shows its
 * first row or its end, and onTouchEvent routes each gesture to refreshTouchEvent or
 * getMoreTouchEvent. These move the state between done, pull and release as the damped drag
 * crosses the header or footer height, and the change*ViewByState methods render each state.
 * Releasing past the threshold enters the busy state and calls the RefreshListener; the owner then
 * calls onRefreshComplete or onGetMoreComplete to collapse the row.
 */
package com.tortatix.sdk_178.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortatix.sdk_178.resource.ResourceUtil;
import com.tortatix.sdk_178.util.Logger;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Idle state: the header or footer is collapsed by negative padding and hidden.
	 */
	private static final int STATE_DONE = 2;

	/**
	 * Busy state for the footer; touch moves are ignored until onGetMoreComplete or an idle scroll
	 * resets the state.
	 */
	private static final int STATE_LOADING = 3;

	private static final int STATE_PULL_TO_REFRESH = 1;

	private static final int STATE_RELEASE_TO_REFRESH = 0;

	/**
	 * Has the same value 3 as STATE_LOADING, so the header and footer busy states are one value of
	 * the shared state field.
	 */
	private static final int STATE_REFRESHING = 3;

	/**
	 * Set by onScroll when the last row is visible; it is updated only while the first row is not
	 * visible, so at the top it keeps its previous value.
	 */
	private boolean atBottom;

	/**
	 * True while the first visible position is 0, where the header row sits; it takes priority
	 * over atBottom when touches are routed.
	 */
	private boolean refreshable;

	/**
	 * Set on entering the release state, so that a return to the pull state plays
	 * rotateBackAnimation once; cleared when the finger lifts.
	 */
	private boolean flipPending;

	/**
	 * Defaults to false, which keeps the load-more gesture off until setHasMore(true) is called.
	 */
	private boolean hasMore;

	/**
	 * Whether touchStartY holds the start of the current gesture; a move with no prior down takes
	 * its start from that first move.
	 */
	private boolean touching;

	/**
	 * Measured footer height in pixels; also the damped pull distance at which the footer switches
	 * to release.
	 */
	private int footerHeight;

	/**
	 * Holds one of the STATE_ constants and is shared by the header and footer paths.
	 */
	private int state;

	/**
	 * Last count reported by onScroll, header and footer rows included; used to keep the last row
	 * selected while pulling up.
	 */
	private int totalItemCount;

	/**
	 * Measured height of headerContentLayout; a top padding of minus this value hides it.
	 */
	private int headerHeight;

	/**
	 * Start Y of the gesture, truncated to whole pixels.
	 */
	private float touchStartY;

	private Context context;

	private LinearLayout footerLayout;

	private LinearLayout headerLayout;

	private LinearLayout headerContentLayout;

	private TextView footerTipText;

	private ProgressBar footerProgressBar;

	private RefreshListener refreshListener;

	/**
	 * The caller's scroll listener; the list registers itself with the superclass and forwards
	 * both callbacks to this one.
	 */
	private OnScrollListener scrollListener;

	private ImageView footerArrow;

	private ImageView shadeDivider;

	private RotateAnimation rotateToFlipAnimation;

	private RotateAnimation rotateBackAnimation;

	private TextView headerTipText;

	private ImageView headerArrow;

	private ProgressBar headerProgressBar;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public interface RefreshListener {
		void onRefresh();

		void onGetMore();
	}

	/**
	 * Renders the footer only, setting its visibility, padding, arrow and tip text from state.
	 */
	private void changeFooterViewByState() {
		switch (state) {
		case STATE_RELEASE_TO_REFRESH:
			Logger.debug("RELEASE_To_REFRESH");
			footerArrow.setVisibility(View.VISIBLE);
			footerArrow.clearAnimation();
			footerArrow.startAnimation(rotateToFlipAnimation);
			footerProgressBar.setVisibility(View.GONE);
			footerTipText.setText(ResourceUtil.getStringResource(context,
					"RefreshListView_5"));
			break;
		case STATE_PULL_TO_REFRESH:
			Logger.debug("PULL_To_REFRESH");
			footerLayout.setVisibility(View.VISIBLE);
			footerArrow.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.GONE);
			footerTipText.setText(ResourceUtil.getStringResource(context,
					"RefreshListView_2"));
			if (flipPending) {
				flipPending = false;
				footerArrow.clearAnimation();
				footerArrow.startAnimation(rotateBackAnimation);
			}
			break;
		case STATE_LOADING:
			Logger.debug("LOADING");
			footerLayout.setPadding(0, 0, 0, 0);
			footerArrow.clearAnimation();
			footerArrow.setVisibility(View.GONE);
			footerProgressBar.setVisibility(View.VISIBLE);
			footerTipText.setText(ResourceUtil.getStringResource(context,
					"RefreshListView_6"));
			break;
		case STATE_DONE:
			Logger.debug("DONE");
			// A bottom padding of minus the footer height collapses the row before it is hidden.
			footerLayout.setPadding(0, 0, 0, footerHeight * -1);
			footerLayout.setVisibility(View.GONE);
			break;
		}
	}

	private void changeHeaderViewByState() {
		switch (state) {
		case STATE_RELEASE_TO_REFRESH:
			headerArrow.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.GONE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(rotateToFlipAnimation);
			headerTipText.setText(ResourceUtil.getStringResource(context,
					"RefreshListView_3"));
			break;
		case STATE_PULL_TO_REFRESH:
			headerLayout.setVisibility(View.VISIBLE);
			headerProgressBar.setVisibility(View.GONE);
			headerArrow.setVisibility(View.VISIBLE);
			headerTipText.setText(ResourceUtil.getStringResource(context,
					"RefreshListView_1"));
			if (flipPending) {
				flipPending = false;
				headerArrow.clearAnimation();
				headerArrow.startAnimation(rotateBackAnimation);
			}
			break;
		case STATE_REFRESHING:
			headerContentLayout.setPadding(0, 0, 0, 0);
			headerProgressBar.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			headerTipText.setText(ResourceUtil.getStringResource(context,
					"RefreshListView_4"));
			break;
		case STATE_DONE:
			headerLayout.setVisibility(View.GONE);
			// A top padding of minus headerHeight pushes the header content out of view, as in
			// init.
			headerContentLayout.setPadding(0, headerHeight * -1, 0, 0);
			headerArrow.clearAnimation();
			headerArrow.setImageResource(getResId("lib_download_tip_icon",
					"drawable"));
			headerTipText.setText(ResourceUtil.getStringResource(context,
					"RefreshListView_1"));
			break;
		}
	}

	/**
	 * Mirrors refreshTouchEvent for the footer; the pull distance is touchStartY - currentY,
	 * positive when the finger moves up.
	 */
	private void getMoreTouchEvent(MotionEvent event) {
		// Masking drops the pointer-index bits from the action code.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Logger.debug("ACTION_DOWN");
			if (!touching) {
				touching = true;
				touchStartY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			Logger.debug("ACTION_MOVE");
			int currentY = (int) event.getY();
			if (!touching) {
				touching = true;
				touchStartY = currentY;
			}
			// A move during loading leaves state and padding unchanged.
			if (state == STATE_LOADING || !touching) {
				break;
			}
			// Pull distance is damped to a third of the finger movement
			if (state == STATE_RELEASE_TO_REFRESH) {
				// Selecting the last position keeps the footer row in view while pulling.
				setSelection(totalItemCount - 1);
				if (((touchStartY - currentY) / 3.0f) < footerHeight
						&& (touchStartY - currentY > 0)) {
					state = STATE_PULL_TO_REFRESH;
					changeFooterViewByState();
				} else if (touchStartY - currentY <= 0) {
					state = STATE_DONE;
					changeFooterViewByState();
				}
			}
			// The blocks run in sequence, so a state entered in one is handled again by the next
			// in the same move; a switch from done to pull below also gets its padding in that
			// move.
			if (state == STATE_PULL_TO_REFRESH) {
				setSelection(totalItemCount - 1);
				// With footerHeight 50, a 150 px upward drag gives 150 / 3 = 50 >= 50 and enters
				// release.
				if (((touchStartY - currentY) / 3.0f) >= footerHeight) {
					state = STATE_RELEASE_TO_REFRESH;
					flipPending = true;
					changeFooterViewByState();
				} else if (touchStartY - currentY <= 0) {
					state = STATE_DONE;
					changeFooterViewByState();
				}
			}
			if (state == STATE_DONE) {
				if (touchStartY - currentY > 0) {
					state = STATE_PULL_TO_REFRESH;
					changeFooterViewByState();
				}
			}
			if (state == STATE_PULL_TO_REFRESH) {
				// Example: footerHeight 50 and a 120 px drag give 40, so the bottom padding is -50
				// + 40 = -10 and the footer shows gradually.
				footerLayout.setPadding(0, 0, 0,
						(int) (footerHeight * -1 + (touchStartY - currentY) / 3));
			}
			if (state == STATE_RELEASE_TO_REFRESH) {
				// From the threshold on this padding is zero or more and keeps growing with the
				// drag.
				footerLayout.setPadding(0, 0, 0,
						(int) (((touchStartY - currentY) / 3) - footerHeight));
			}
			break;
		// A short pull collapses the footer. A pull past the threshold starts loading and calls
		// onGetMore once.
		case MotionEvent.ACTION_UP:
			Logger.debug("ACTION_UP");
			if (state != STATE_LOADING) {
				if (state == STATE_PULL_TO_REFRESH) {
					state = STATE_DONE;
					changeFooterViewByState();
				}
				if (state == STATE_RELEASE_TO_REFRESH) {
					state = STATE_LOADING;
					changeFooterViewByState();
					onGetMore();
				}
			}
			// Cleared so that the next gesture records a fresh start point.
			touching = false;
			flipPending = false;
			break;
		}
	}

	/**
	 * Looks up a resource id by name in the app's own package; Resources.getIdentifier returns 0
	 * when the name is missing.
	 */
	private int getResId(String resName, String type) {
		return context.getResources().getIdentifier(resName, type,
				context.getPackageName());
	}

	private void hideShadeDivider() {
		shadeDivider.setVisibility(View.GONE);
	}

	/**
	 * Measures a detached view so its height can be read before layout: width from its params
	 * against an unspecified zero-size parent, height exact when the params give a positive size
	 * and unspecified otherwise.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		// A view inflated with a null root may have no params, so full width and wrap-content
		// height are assumed.
		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
				params.width);
		int height = params.height;
		int childHeightSpec;
		if (height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Without a listener nothing is called, and the footer still stays in the loading state.
	 */
	private void onGetMore() {
		if (refreshListener != null) {
			refreshListener.onGetMore();
		}
	}

	private void onRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Drives the header from a downward drag; the distance currentY - touchStartY is divided by 3
	 * before it is compared with headerHeight.
	 */
	private void refreshTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (!touching) {
				touching = true;
				touchStartY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int currentY = (int) event.getY();
			// The shade divider follows the drag direction and shows while the finger is below its
			// start point.
			if (touchStartY < currentY) {
				showShadeDivider();
			} else {
				hideShadeDivider();
			}
			if (!touching) {
				touching = true;
				touchStartY = currentY;
			}
			// While refreshing, moves only toggle the shade divider.
			if (!touching || state == STATE_REFRESHING) {
				break;
			}
			if (state == STATE_RELEASE_TO_REFRESH) {
				setSelection(0);
				if ((currentY - touchStartY) / 3.0f < headerHeight
						&& (currentY - touchStartY > 0)) {
					state = STATE_PULL_TO_REFRESH;
					changeHeaderViewByState();
				} else if (currentY - touchStartY <= 0) {
					state = STATE_DONE;
					changeHeaderViewByState();
				}
			}
			if (state == STATE_PULL_TO_REFRESH) {
				setSelection(0);
				// With headerHeight 60, a 180 px drag gives 60 >= 60 and enters release, while 150
				// px gives 50 and stays in pull.
				if ((currentY - touchStartY) / 3.0f >= headerHeight) {
					state = STATE_RELEASE_TO_REFRESH;
					flipPending = true;
					changeHeaderViewByState();
				} else if (currentY - touchStartY <= 0) {
					state = STATE_DONE;
					changeHeaderViewByState();
				}
			}
			if (state == STATE_DONE) {
				if (currentY - touchStartY > 0) {
					state = STATE_PULL_TO_REFRESH;
					changeHeaderViewByState();
				}
			}
			if (state == STATE_PULL_TO_REFRESH) {
				// A top padding of -headerHeight + drag / 3 reveals the header step by step and
				// reaches 0 at the threshold.
				headerContentLayout.setPadding(0, (int) (headerHeight * -1
						+ (currentY - touchStartY) / 3), 0, 0);
			}
			if (state == STATE_RELEASE_TO_REFRESH) {
				headerContentLayout.setPadding(0, (int) (((currentY
						- touchStartY) / 3) - headerHeight), 0, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A short pull collapses the header; a pull past the threshold enters refreshing and
			// calls onRefresh once. The divider is hidden unless a refresh starts, and during a
			// refresh it stays until onRefreshComplete.
			if (state != STATE_REFRESHING) {
				if (state == STATE_PULL_TO_REFRESH) {
					state = STATE_DONE;
					changeHeaderViewByState();
				}
				if (state == STATE_RELEASE_TO_REFRESH) {
					state = STATE_REFRESHING;
					changeHeaderViewByState();
					onRefresh();
				} else {
					hideShadeDivider();
				}
			}
			touching = false;
			flipPending = false;
			break;
		}
	}

	private void showShadeDivider() {
		shadeDivider.setVisibility(View.VISIBLE);
	}

	/**
	 * Runs from the constructor and builds, measures, attaches and hides both rows, then leaves
	 * the state at done; the touch and scroll handlers dereference the views set here.
	 */
	void init() {
		headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				getResId("lib_refresh_list_header", "layout"), null);
		headerContentLayout = (LinearLayout) headerLayout
				.findViewById(getResId("lib_refresh_layout", "id"));
		shadeDivider = (ImageView) headerLayout.findViewById(getResId(
				"lib_shade_divider", "id"));
		headerTipText = (TextView) headerLayout.findViewById(getResId(
				"lib_refresh_text_tip", "id"));
		headerTipText.setText(ResourceUtil.getStringResource(context,
				"RefreshListView_1"));
		headerArrow = (ImageView) headerLayout.findViewById(getResId(
				"lib_download_tip", "id"));
		headerProgressBar = (ProgressBar) headerLayout.findViewById(getResId(
				"lib_refresh_bar", "id"));
		// The header has to be measured before its height can be read for the hiding padding.
		measureView(headerLayout);
		headerHeight = headerContentLayout.getMeasuredHeight();
		headerContentLayout.setPadding(0, headerHeight * -1, 0, 0);
		headerLayout.invalidate();
		// Added as a non-selectable header row, so it occupies list position 0.
		addHeaderView(headerLayout, null, false);
		// Registers the list itself with the superclass, because this class's own
		// setOnScrollListener only stores the caller's listener for forwarding.
		super.setOnScrollListener(this);
		// Turns the arrow 180 degrees about its centre in 200 ms; fillAfter keeps the final angle,
		// and rotateBackAnimation turns it back.
		rotateToFlipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotateToFlipAnimation.setInterpolator(new LinearInterpolator());
		rotateToFlipAnimation.setDuration(200);
		rotateToFlipAnimation.setFillAfter(true);
		rotateBackAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F,
				RotateAnimation.RELATIVE_TO_SELF, 0.5F);
		rotateBackAnimation.setInterpolator(new LinearInterpolator());
		rotateBackAnimation.setDuration(200);
		rotateBackAnimation.setFillAfter(true);
		state = STATE_DONE;
		refreshable = false;

		footerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				getResId("lib_refresh_list_footer", "layout"), null);
		footerTipText = (TextView) footerLayout.findViewById(getResId(
				"lib_loading_text_tip", "id"));
		footerTipText.setText(ResourceUtil.getStringResource(context,
				"RefreshListView_2"));
		footerProgressBar = (ProgressBar) footerLayout.findViewById(getResId(
				"lib_loading_progress_bar", "id"));
		footerArrow = (ImageView) footerLayout.findViewById(getResId(
				"lib_download_tip", "id"));
		measureView(footerLayout);
		footerHeight = footerLayout.getMeasuredHeight();
		footerLayout.setPadding(0, 0, 0, footerHeight * -1);
		addFooterView(footerLayout, null, false);
		// Both rows start hidden and become visible only once a pull reaches the pull state.
		footerLayout.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
	}

	/**
	 * The owner calls this when the onGetMore work ends; apart from an idle scroll, it is the only
	 * way the footer leaves the loading state.
	 */
	public void onGetMoreComplete() {
		Logger.debug("onGetMoreComplete");
		state = STATE_DONE;
		changeFooterViewByState();
	}

	/**
	 * The owner calls this when the onRefresh work ends; it also hides the shade divider left
	 * shown during the refresh.
	 */
	public void onRefreshComplete() {
		Logger.debug("onRefreshComplete");
		state = STATE_DONE;
		hideShadeDivider();
		changeHeaderViewByState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.debug("onScroll");
		// Stored for the pull handlers, which select the last position while pulling.
		this.totalItemCount = totalItemCount;
		Logger.debug("mTotalItemCount = " + this.totalItemCount
				+ ", firstVisibleItem = " + firstVisibleItem
				+ ", visibleItemCount = " + visibleItemCount);
		if (firstVisibleItem == 0) {
			refreshable = true;
		} else {
			refreshable = false;
		}
		if (!refreshable) {
			// Example: 20 rows with first visible 15 and 5 visible give 15 + 5 >= 20, so atBottom
			// is true.
			if (firstVisibleItem + visibleItemCount >= totalItemCount) {
				atBottom = true;
			} else {
				atBottom = false;
			}
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			Logger.debug("SCROLL_STATE_FLING");
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			Logger.debug("SCROLL_STATE_IDLE");
			// Each idle scroll resets state to done, also during a refresh or load, then collapses
			// whichever row matches the list position.
			state = STATE_DONE;
			if (refreshable) {
				Logger.debug("isRefreshable = " + refreshable);
				changeHeaderViewByState();
			} else if (atBottom && hasMore) {
				Logger.debug("canGetMore = " + atBottom + ", hasMore = "
						+ hasMore);
				changeFooterViewByState();
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Logger.debug("SCROLL_STATE_TOUCH_SCROLL");
			break;
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.debug("onTouchEvent");
		// The header gesture wins when the first row is visible; the footer gesture needs both
		// atBottom and hasMore.
		if (refreshable) {
			Logger.debug("isRefreshable = " + refreshable);
			refreshTouchEvent(event);
		} else if (atBottom && hasMore) {
			Logger.debug("canGetMore = " + atBottom + ", hasMore = " + hasMore);
			getMoreTouchEvent(event);
		}
		// A gesture may end after the list scrolled away from the end that routed it, or be
		// cancelled, so its start point is dropped here in every case.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}
		// The superclass still handles the event, so the list scrolls as usual alongside the pull
		// handling.
		return super.onTouchEvent(event);
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Overrides ListView's setter so that the list stays the real scroll listener and forwards to
	 * this one.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}
}
