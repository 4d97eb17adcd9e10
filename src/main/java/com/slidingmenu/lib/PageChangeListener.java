/*
 * Turns page selection into menu callbacks: position 0 notifies the menu's open listener and
 * position 1 its close listener, each only when one is set; scroll progress is ignored.
 */
package com.slidingmenu.lib;

/**
 * Page change listener which notifies the menu's open and close listeners.
 */
class PageChangeListener implements CustomViewAbove.OnPageChangeListener {

	public static final int PAGE_OPEN = 0;
	public static final int PAGE_CLOSED = 1;

	final SlidingMenu menu;

	PageChangeListener(SlidingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Any other position, or a null listener, notifies nothing.
		if (position == PAGE_OPEN && menu.openListener != null) {
			menu.openListener.onOpen();
		} else if (position == PAGE_CLOSED && menu.closeListener != null) {
			menu.closeListener.onClose();
		}
	}

}
