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
        // State 1 disables the behind view's children and states 0 and 2 re-enable them; other
        // values leave them as they are.
        switch (state) {
            case 0:
            case 2:
                contentView.viewBehind.setChildrenEnabled(true);
                break;
            case 1:
                contentView.viewBehind.setChildrenEnabled(false);
                break;
            default:
                break;
        }
    }
}
