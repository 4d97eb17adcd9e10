package com.slidingmenu.lib;

class ContentScrollStateListener extends CustomViewAbove.ScrollStateListener {
    final CustomViewAbove contentView;

    ContentScrollStateListener(CustomViewAbove contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // With no behind view there are no children to toggle.
        if (contentView.viewBehind == null)
            return;
        // Dragging disables the behind view's children and idle or settling re-enables them; other
        // values leave them as they are.
        switch (state) {
            case CustomViewAbove.SCROLL_IDLE:
            case CustomViewAbove.SCROLL_SETTLING:
                contentView.viewBehind.setChildrenEnabled(true);
                break;
            case CustomViewAbove.SCROLL_DRAGGING:
                contentView.viewBehind.setChildrenEnabled(false);
                break;
            default:
                break;
        }
    }
}
