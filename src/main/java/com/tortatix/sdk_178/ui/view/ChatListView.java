package com.tortatix.sdk_178.ui.view;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * list view that supports pulling at the bottom to refresh and pulling at the
 * top to get more.
 */
public class ChatListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Callbacks for the two gestures: onRefresh after a release at the bottom, onGetMore after a
	 * release at the top.
	 */
	public interface RefreshListener {
		public void onRefresh();
		public void onGetMore();
	}

	// actual height of header view
	private int headerHeight;

	/**
	 * Measured height of the footer. Its negated value is the bottom padding that hides the
	 * footer.
	 */
	private int footerHeight;

	// current state
	private int state;

	// next state will be release
	private static final int STATE_RELEASE = 0;
	// next state will be pull
	private static final int STATE_PULL = 1;
	// restore current refreshing status
	private static final int STATE_DONE = 2;
	// current is refreshing
	private static final int STATE_REFRESHING = 3;
	// current is loading
	private static final int STATE_LOADING = 3;

	private ImageView headerArrow;
	// progress bar to show that refreshing
	private ProgressBar headerProgress;
	private ImageView footerArrow;
	// progress bar to show that loading
	private ProgressBar footerProgress;

	private LinearLayout headerView;
	private LinearLayout footerView;
	private LinearLayout headerContent;

	private ImageView shadeDivider;
	// tip text to show user what to next
	private TextView headerTipText;
	private TextView footerTipText;

	// animation of view flip upward
	private RotateAnimation flipAnimation;
	// animation of view flip downward
	private RotateAnimation reverseFlipAnimation;

	private Context context;

	// used to record touch y position
	private float startY;

	// indicate that finger is touching screen
	private boolean touching;

	// indicate that arrow view need to animation flip
	private boolean flipPending;

	// used to call methods defined by user
	private RefreshListener refreshListener;
	private OnScrollListener scrollListener;

	// indicate that list view can be refresh.
	private boolean canRefresh;

	// indicate that list view is scrolled to the top and can get more.
	private boolean canGetMore;

	// indicate that there is more to get.
	private boolean hasMore;

	/**
	 * Copied from onScroll and used to keep the last row selected while the footer is pulled. It
	 * counts the header and footer as well.
	 */
	private int totalItemCount;

	private boolean refreshEnable = true;


	public ChatListView(Context context) {
		this(context, null);
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * handle the event that list view has reached bottommost and scroll again,
	 * or come back from refreshing.
	 */
	private void changeFooterViewByState() {
		// STATE_RELEASE does not make the footer visible itself. It is only reached after
		// STATE_PULL has already done that.
		switch (this.state) {
		case STATE_PULL:
			Logger.debug("PULL_To_REFRESH");
			footerView.setVisibility(View.VISIBLE);
			footerArrow.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.GONE);
			footerTipText.setText(ResourceUtil.getStringResource(context, "ChatListView_1"));

			// change download arrow to point down
			if (flipPending) {
				flipPending = false;
				footerArrow.clearAnimation();
				footerArrow.startAnimation(reverseFlipAnimation);
			}
			break;

		case STATE_RELEASE:
			Logger.debug("RELEASE_To_REFRESH");
			footerArrow.setVisibility(View.VISIBLE);
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipAnimation);
			footerProgress.setVisibility(View.GONE);
			footerTipText.setText(ResourceUtil.getStringResource(context, "ChatListView_3"));
			break;

		case STATE_DONE:
			Logger.debug("DONE");
			// A negative bottom padding equal to the footer height collapses the footer before it
			// is hidden.
			footerView.setPadding(0, 0, 0, footerHeight * -1);
			footerTipText.setText(ResourceUtil.getStringResource(context, "ChatListView_1"));
			footerView.setVisibility(View.GONE);
			break;

		case STATE_LOADING:
			Logger.debug("LOADING");
			// Zero padding shows the whole footer while loading, whatever distance was dragged.
			footerView.setPadding(0, 0, 0, 0);
			footerArrow.clearAnimation();
			footerArrow.setVisibility(View.GONE);
			footerProgress.setVisibility(View.VISIBLE);
			footerTipText.setText(ResourceUtil.getStringResource(context, "ChatListView_4"));
			break;
		}
	}

	/**
	 * handle the event that list view has reached topmost and scroll again, or
	 * come back from loading.
	 */
	private void changeHeaderViewByState() {
		switch (this.state) {
		case STATE_RELEASE:
			headerArrow.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			// change download arrow to point up
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipAnimation);

			headerTipText.setText(ResourceUtil.getStringResource(context, "ChatListView_5"));
			break;

		case STATE_PULL:
			headerView.setVisibility(View.VISIBLE);
			headerProgress.setVisibility(View.GONE);
			headerArrow.setVisibility(View.VISIBLE);
			headerTipText.setText(ResourceUtil.getStringResource(context, "ChatListView_2"));

			// change download arrow to point down
			if (flipPending) {
				flipPending = false;
				headerArrow.clearAnimation();
				headerArrow.startAnimation(reverseFlipAnimation);
			}
			break;

		case STATE_DONE:
			headerView.setVisibility(View.GONE);
			// Hides the header content the same way init does. The arrow drawable is reset so the
			// next pull starts from its default image.
			headerContent.setPadding(0, headerHeight * -1, 0, 0);
			headerArrow.clearAnimation();
			headerArrow.setImageResource(getResId("lib_download_tip_icon", "drawable"));
			headerTipText.setText(ResourceUtil.getStringResource(context, "ChatListView_2"));
			break;

		case STATE_LOADING:
			headerContent.setPadding(0, 0, 0, 0);
			headerProgress.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.setVisibility(View.GONE);
			headerTipText.setText(ResourceUtil.getStringResource(context, "ChatListView_6"));
			break;
		}
	}

	/**
	 * Pull-down gesture at the top of the list. Drag distance is divided by 3, so with a
	 * headerHeight of 60 the finger must travel 180 px before a release triggers get-more.
	 */
	private void getMoreTouchEvent(MotionEvent event) {
		int y = 0;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// startY is taken from the first DOWN, or from the first MOVE if no DOWN reached this
			// method. This keeps one gesture from resetting its own origin.
			if (!touching) {
				touching = true;
				startY = (int) event.getY();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			y = (int) event.getY();
			// The shade divider shows only while the finger is below its start point.
			if (startY < y) {
				showShadeDivider();
			} else {
				hideShadeDivider();
			}

			if (!touching) {
				touching = true;
				startY = y;
			}

			if (touching && this.state != STATE_LOADING) {
				// if reach to the topmost,
				if (this.state == STATE_RELEASE) {
					// Keeps the list pinned to its first row while the header is being stretched.
					setSelection(0);
					// cancel back off event
					if (((y - startY) / 3.0f) < headerHeight
							&& (y - startY) > 0.0f) {
						this.state = STATE_PULL;
						changeHeaderViewByState();
					} else if (y - startY <= 0.0f) {
						this.state = STATE_DONE;
						changeHeaderViewByState();
					}
				}

				// if reach to the topmost
				if (this.state == STATE_PULL) {
					setSelection(0);
					if (((y - startY) / 3.0f) >= headerHeight) {
						this.state = STATE_RELEASE;
						flipPending = true;
						changeHeaderViewByState();
					} else if (y - startY <= 0.0f) {
						this.state = STATE_DONE;
						changeHeaderViewByState();
					}
				}

				if (this.state == STATE_DONE) {
					if (y - startY > 0.0f) {
						this.state = STATE_PULL;
						changeHeaderViewByState();
					}
				}

				// how to move header view
				if (this.state == STATE_PULL) {
					// Top padding grows from -headerHeight. With headerHeight 60 and a 90 px drag:
					// -60 + 30 = -30, so half the header shows.
					headerContent
							.setPadding(0, (int) (headerHeight * -1f + (y - startY) / 3f), 0, 0);
				}

				if (this.state == STATE_RELEASE) {
					headerContent.setPadding(0, (int) ((y - startY) / 3f
							- headerHeight), 0, 0);
				}

			}

			break;

		case MotionEvent.ACTION_UP:
			// Releasing in PULL snaps back to DONE. Only releasing in RELEASE starts a get-more,
			// and the header then stays in LOADING until onGetMoreComplete.
			if (this.state != STATE_LOADING) {
				if (this.state == STATE_PULL) {
					this.state = STATE_DONE;
					changeHeaderViewByState();
				}
				if (this.state == STATE_RELEASE) {
					this.state = STATE_LOADING;
					changeHeaderViewByState();
					onGetMore();
				} else {
					hideShadeDivider();
				}
			}
			// Cleared on every UP, so the next gesture records a new start point.
			touching = false;
			flipPending = false;
			break;
		}
	}

	private int getResId(String idName, String type) {
		Resources res = context.getResources();
		int id = res.getIdentifier(idName, type, context.getPackageName());
		return id;
	}

	private void hideShadeDivider() {
		shadeDivider.setVisibility(View.GONE);
	}

	/**
	 * Measures the view before it is laid out so that its natural height is known. A positive
	 * layout height is used exactly; any other value is measured without a limit.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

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
	 * handle touch event on parent list view, trigger the refreshing deed when
	 * view reach bottommost and scroll upward.
	 * 
	 * @param event
	 */
	private void refreshTouchEvent(MotionEvent event) {
		int y = 0;

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			Logger.debug("ACTION_DOWN");
			if (!touching) {
				touching = true;
				startY = (int) event.getY();
			}
			break;

		case MotionEvent.ACTION_MOVE:
			Logger.debug("ACTION_MOVE");
			y = (int) event.getY();
			if (!touching) {
				touching = true;
				startY = y;
			}

			if (this.state != STATE_REFRESHING && touching) {
				// if reach to the bottommost,
				if (this.state == STATE_RELEASE) {
					// Keeps the last row selected so the footer stays on screen while it is
					// stretched.
					setSelection(totalItemCount - 1);
					// cancel back off event
					if (((startY - y) / 3.0f) < footerHeight
							&& (startY - y) > 0.0f) {
						this.state = STATE_PULL;
						changeFooterViewByState();
					} else if (startY - y <= 0.0f) {
						this.state = STATE_DONE;
						changeFooterViewByState();
					}
				}

				// if reach to the bottommost
				if (this.state == STATE_PULL) {
					setSelection(totalItemCount - 1);
					if (((startY - y) / 3.0f) >= footerHeight) {
						this.state = STATE_RELEASE;
						flipPending = true;
						changeFooterViewByState();
					} else if (startY - y <= 0.0f) {
						this.state = STATE_DONE;
						changeFooterViewByState();
					}
				}

				if (this.state == STATE_DONE) {
					if (startY - y > 0.0f) {
						this.state = STATE_PULL;
						changeFooterViewByState();
					}
				}

				// how to move footer view
				if (this.state == STATE_PULL) {
					// Bottom padding grows from -footerHeight by a third of the upward drag.
					footerView.setPadding(0, 0, 0, (int) (footerHeight * -1f
							+ (startY - y) / 3f));
				}

				if (this.state == STATE_RELEASE) {
					footerView.setPadding(0, 0, 0, (int) ((startY - y) / 3f
							- footerHeight));
				}

			}

			break;

		case MotionEvent.ACTION_UP:
			Logger.debug("ACTION_UP");
			if (this.state != STATE_REFRESHING) {
				if (this.state == STATE_PULL) {
					this.state = STATE_DONE;
					changeFooterViewByState();
				}
				if (this.state == STATE_RELEASE) {
					// The footer stays in REFRESHING until onRefreshComplete, or until the scroll
					// state next goes idle.
					this.state = STATE_REFRESHING;
					changeFooterViewByState();
					onRefresh();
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
	 * init view and status
	 */
	void init() {

		headerView = (LinearLayout) LayoutInflater.from(context).inflate(
				getResId("lib_refresh_list_header", "layout"), null);

		headerContent = (LinearLayout) headerView.findViewById(getResId(
				"lib_refresh_layout", "id"));
		shadeDivider = (ImageView) headerView.findViewById(getResId(
				"lib_shade_divider", "id"));
		headerTipText = (TextView) headerView.findViewById(getResId(
				"lib_refresh_text_tip", "id"));
		headerTipText.setText(ResourceUtil.getStringResource(context, "ChatListView_2"));
		headerArrow = (ImageView) headerView.findViewById(getResId(
				"lib_download_tip", "id"));
		headerProgress = (ProgressBar) headerView.findViewById(getResId(
				"lib_refresh_bar", "id"));

		measureView(headerView);

		// Measuring headerView also measures headerContent, whose height is the amount hidden by
		// the negative top padding.
		headerHeight = headerContent.getMeasuredHeight();

		// set padding to make this view invisible
		headerContent.setPadding(0, headerHeight * -1, 0, 0);

		headerView.invalidate();

		// Passing false makes the header non-selectable.
		addHeaderView(headerView, null, false);
		// Goes to super because setOnScrollListener is overridden here to store the caller's
		// listener. Calling this.setOnScrollListener would never register this class for scroll
		// events.
		super.setOnScrollListener(this);

		// used for showing two arrow view's spin animation
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(200);
		// Fill-after keeps the arrow at its end rotation once the 200 ms animation finishes.
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(200);
		reverseFlipAnimation.setFillAfter(true);

		this.state = STATE_DONE;
		canRefresh = false;

		footerView = (LinearLayout) LayoutInflater.from(context).inflate(
				getResId("lib_refresh_list_footer", "layout"), null);

		footerTipText = (TextView) footerView.findViewById(getResId(
				"lib_loading_text_tip", "id"));
		footerTipText.setText(ResourceUtil.getStringResource(context, "ChatListView_1"));
		footerProgress = (ProgressBar) footerView.findViewById(getResId(
				"lib_loading_progress_bar", "id"));
		footerArrow = (ImageView) footerView.findViewById(getResId(
				"lib_download_tip", "id"));

		measureView(footerView);

		footerHeight = footerView.getMeasuredHeight();
		// set padding to make this view invisible
		footerView.setPadding(0, 0, 0, footerHeight * -1);

		addFooterView(footerView, null, false);
		// Both extras start hidden. They are shown only through the state changes above.
		footerView.setVisibility(View.GONE);
		headerView.setVisibility(View.GONE);
	}


	/**
	 * this method should be call when get more work done
	 */
	public void onGetMoreComplete() {
		Logger.debug("onGetMoreComplete");
		this.state = STATE_DONE;
		hideShadeDivider();
		// Resets the header and the shade divider. Call this after get-more has finished.
		changeHeaderViewByState();
	}

	/**
	 * this method should be call when refreshing work done
	 */
	public void onRefreshComplete() {
		Logger.debug("onRefreshComplete");
		this.state = STATE_DONE;
		// reset other ui status
		changeFooterViewByState();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Logger.debug("onScroll");
		this.totalItemCount = totalItemCount;
		Logger.debug("mTotalItemCount = " + totalItemCount
					+ ", firstVisibleItem = " + firstVisibleItem
					+ ", visibleItemCount = " + visibleItemCount);

		// True whenever the last item, or the footer, is visible. If every row fits on screen,
		// this is true together with canGetMore.
		if (firstVisibleItem+visibleItemCount >= totalItemCount) {
			canRefresh = true;
		} else {
			canRefresh = false;
		}

		// Position 0 is the header, so get-more is possible only when the header row is visible.
		if(firstVisibleItem == 0) {
			canGetMore = true;
		}else {
			canGetMore = false;
		}

		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			Logger.debug("SCROLL_STATE_IDLE");
			// Any idle scroll state sets state to DONE, whatever it was before, and collapses the
			// footer or the header.
			this.state = STATE_DONE;
			if (canRefresh&&refreshEnable) {
				Logger.debug("canRefreshable = "+canRefresh);
				changeFooterViewByState();
			}else if(canGetMore&&hasMore){
				Logger.debug("canGetMore = "+canGetMore+", hasMore = "+hasMore);
				changeHeaderViewByState();
			}

			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Logger.debug("SCROLL_STATE_TOUCH_SCROLL");
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			Logger.debug("SCROLL_STATE_FLING");
			break;
		default:
			break;
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.debug("onTouchEvent");
		// The refresh path takes precedence when both ends are visible. The event is always passed
		// on to ListView so normal scrolling continues.
		if (canRefresh&&refreshEnable) {
			Logger.debug("canRefreshable = "+canRefresh);
			refreshTouchEvent(event);
		}else if(canGetMore&&hasMore){
			Logger.debug("canGetMore = "+canGetMore+", hasMore = "+hasMore);
			getMoreTouchEvent(event);
		}
		// A gesture may end after the list scrolled away from the end that routed it, or be
		// cancelled, so its start point is dropped here in every case.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}
		return super.onTouchEvent(event);
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * set listener called to refresh or to get more
	 * 
	 * @param refreshListener
	 */
	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * set listener that scroll events are passed on to
	 * 
	 * @param l
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Only stores the caller's listener. onScroll and onScrollStateChanged forward every event
		// to it.
		scrollListener = l;
	}

	public void setRefreshEnable(boolean refreshEnable) {
		this.refreshEnable = refreshEnable;
	}
}
