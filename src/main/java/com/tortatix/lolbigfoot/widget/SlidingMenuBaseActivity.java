/*
 * Base activity whose screen sits inside a SlidingMenu, with a LoginSlidingFragment in the menu
 * pane. onCreate builds the menu and installs it as the real content view through
 * super.setContentView. The overridden setContentView then puts subclass layouts into the menu's
 * content area, so subclasses may call it only after super.onCreate has created menu. Each
 * instance is added to AppManager on create and removed on destroy.
 */
package com.tortatix.lolbigfoot.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.slidingmenu.lib.SlidingMenu;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.app.AppManager;
import com.tortatix.lolbigfoot.ui.LoginSlidingFragment;

/**
 * 带侧滑菜单的Activity：内容放在SlidingMenu之上，菜单为LoginSlidingFragment
 */
public class SlidingMenuBaseActivity extends FragmentActivity {

    private final int titleRes;
    private SlidingMenu menu;
    protected LoginSlidingFragment menuFragment;

    /**
     * Activities are created through a no-argument constructor, so each subclass supplies its own
     * and passes its title resource here.
     */
    public SlidingMenuBaseActivity(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any content view is installed, which is why it runs ahead of the menu
        // setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTitle(titleRes);
        AppManager.getInstance().addActivity(this);

        menu = new SlidingMenu(this);
        menu.setId(R.id.slidingmenu);
        menu.setMenu(getLayoutInflater().inflate(R.layout.menu_frame, null));
        menu.setBehindOffset(getResources().getDimensionPixelSize(R.dimen.slidingmenu_offset));
        // super is called directly because this class's own setContentView sends layouts into menu
        // instead.
        super.setContentView(menu);

        // 重建时菜单Fragment已由FragmentManager恢复
        if (savedInstanceState == null) {
            menuFragment = new LoginSlidingFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();
        } else {
            menuFragment = (LoginSlidingFragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        }
    }

    /**
     * 子类的布局放到菜单之上
     */
    @Override
    public void setContentView(int layoutResID) {
        menu.setContent(getLayoutInflater().inflate(layoutResID, null));
    }

    public SlidingMenu getMenu() {
        return menu;
    }

    public void toggleMenu() {
        menu.toggle();
    }

    /**
     * 菜单中的"首页"：收起菜单，回到内容
     */
    public void goHome() {
        menu.showContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
