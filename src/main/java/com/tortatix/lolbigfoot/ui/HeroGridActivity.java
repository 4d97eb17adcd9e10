/*
 * Hosts two hero grids in a swipeable pager, with favourite heroes at index 0 and all heroes at
 * index 1. Two tab buttons switch between them, and a page-change listener keeps the pager in step
 * with currentTab. A third button drives the favourites grid: it puts that grid's adapter into
 * edit mode, and pressing it again leaves edit mode and hands the ids collected on the application
 * object to DeleteHeroTask. That task deletes them on the server off the main thread and then
 * reloads the grid. The activity also shows a one-time guide dialog, needs two back presses to
 * quit, and refreshes the grids from the results of activities it started.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.HeroPagerAdapter;
import com.tortatix.lolbigfoot.adapter.SelectedHeroGridAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;
import com.tortatix.lolbigfoot.storage.hero.SelectedHeroManager;
import com.tortatix.lolbigfoot.widget.MyViewPager;
import com.tortatix.lolbigfoot.widget.SlidingMenuBaseActivity;
import com.tortatix.sdk_178.Platform178;

import java.util.ArrayList;
import java.util.List;

import net.youmi.android.offers.OffersManager;

public class HeroGridActivity extends SlidingMenuBaseActivity implements View.OnClickListener {

    MyHeroGridFragment            myHeroFragment;
    AllHeroGridFragment           allHeroFragment;
    Context                       context;

    private LOLApplication        app;
    private SlidingMenu           slidingMenu;
    /**
     * Set by the first back press and cleared by any touch in dispatchTouchEvent; while it is
     * true, the next back press finishes the activity.
     */
    private boolean               exitPending;
    private SelectedHeroManager   favoriteService;
    private LinearLayout          buttonLayout;
    private MyViewPager           viewPager;
    private TextView              myHeroTab;
    private TextView              allHeroTab;
    private TextView              editTab;
    private int                   activeColor;
    /**
     * True while the favourites grid is in deletion mode; every place that clears it also restores
     * the edit button label, shows the tab layout and tells the adapter.
     */
    private boolean               editMode       = false;
    /**
     * The order matters: each fragment's index is both its pager page and the currentTab value
     * that selects it.
     */
    List<Fragment>                fragments      = new ArrayList<Fragment>();

    /**
     * 0 for the favourites page and 1 for all heroes; the edit button branches on this value.
     */
    private int                   currentTab     = 0;

    /**
     * Shared by every DeleteHeroTask as its cancel listener.
     */
    DialogInterface.OnCancelListener cancelListener = new HeroGridActivityCancelListener(this);

    public HeroGridActivity() {
        super(R.string.app_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        UmengUpdateAgent.update(this);
        // Update checks run on any network, not only Wi-Fi, and report through a custom dialog
        // listener.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setDialogListener(new HeroGridUpdateDialogListener(this));

        this.app = ((LOLApplication) this.getApplication());

        DatabaseHelper dbHelper = new DatabaseHelper(this);

        favoriteService = new SelectedHeroManager(this, dbHelper);
        // Text colour for the selected tab; the unselected tab uses white.
        activeColor = getResources().getColor(R.color.actionbar_bg);
        ShareSDK.initSDK(this);
        // setupViews looks views up by id, so it must follow setContentView.
        setupViews(this);
    }

    private void setupViews(Context context) {

        this.context = context;

        MobclickAgent.updateOnlineConfig(this.context);
        // The menu comes from the base class; it opens from the left and can be dragged from
        // anywhere on the screen.
        this.slidingMenu = getMenu();
        this.slidingMenu.setMode(SlidingMenu.LEFT);
        this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        buttonLayout = (LinearLayout) findViewById(R.id.layout_btn);
        myHeroTab = (TextView) findViewById(R.id.myHeroBtn);
        allHeroTab = (TextView) findViewById(R.id.allHeroBtn);
        editTab = (TextView) findViewById(R.id.editBtn);
        viewPager = (MyViewPager) findViewById(R.id.heroViewPager);
        myHeroFragment = new MyHeroGridFragment();
        allHeroFragment = new AllHeroGridFragment();
        fragments.add(myHeroFragment);
        fragments.add(allHeroFragment);

        viewPager.setAdapter(new HeroPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new HeroGridPageChangeListener(this));

        myHeroTab.setOnClickListener(this);
        allHeroTab.setOnClickListener(this);
        editTab.setOnClickListener(this);

        showFlowIndex();

    }

    /**
     * Shows the guide only when isFirstComeShown returns true, and marks it before showing, so it
     * appears once even if the dialog is cancelled.
     */
    public void showFlowIndex(){
        if (!PreferencesUtil.getInstance(this).isFirstComeShown()) {
            return;
        }

        PreferencesUtil.getInstance(context).markFirstComeShown();

        View rootView = LayoutInflater.from(this).inflate(R.layout.flow_index,
                null);
        LinearLayout indexLayout = (LinearLayout) rootView.findViewById(R.id.flow);
        final Dialog dialogInfo = new Dialog(this, R.style.MyDialogStyleMiddle);
        dialogInfo.setContentView(rootView);
        dialogInfo.setCanceledOnTouchOutside(true);
        dialogInfo.setCancelable(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams wl = dialogInfo.getWindow().getAttributes();
        // The dialog takes the full display size in pixels, for example 1080 by 1920 on such a
        // screen, so it covers the whole activity.
        wl.width = dm.widthPixels;
        wl.height = dm.heightPixels;
        wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        dialogInfo.getWindow().setAttributes(wl);
        dialogInfo.show();

        // A tap on the guide layout goes to a listener built with this dialog; the dialog can also
        // be cancelled by back or by touching outside it.
        indexLayout.setOnClickListener(new HeroGridDialogDismissListener(this,
                dialogInfo));
    }

    public void clicktoggle(View v) {
        toggleMenu();
    }

    /**
     * The tab buttons update colours, backgrounds and the edit button label, then move the pager;
     * swipes are handled by the pager's own listener.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myHeroBtn:
                currentTab = 0;
                myHeroTab.setTextColor(activeColor);
                allHeroTab.setTextColor(Color.WHITE);
                myHeroTab.setBackgroundResource(R.drawable.left_button_check);
                allHeroTab.setBackgroundResource(R.drawable.right_button_uncheck);
                editTab.setText(R.string.manage);
                viewPager.setCurrentItem(currentTab);
                break;
            case R.id.allHeroBtn:
                currentTab = 1;
                // Switching to all heroes first leaves favourites edit mode, so no selection stays
                // active on the hidden page.
                if (editMode) {
                    editTab.setText(R.string.manage);
                    buttonLayout.setVisibility(View.VISIBLE);
                    editMode = false;
                    myHeroFragment.getAdapter().setEditMode(editMode);
                }
                myHeroTab.setTextColor(Color.WHITE);
                allHeroTab.setTextColor(activeColor);
                myHeroTab.setBackgroundResource(R.drawable.left_button_uncheck);
                allHeroTab.setBackgroundResource(R.drawable.right_button_check);
                // On the all-heroes page the same button toggles tags instead of editing.
                editTab.setText(R.string.select);
                viewPager.setCurrentItem(currentTab);
                break;
            case R.id.editBtn:
                // Presses are ignored while the favourites grid is still loading.
                if (myHeroFragment != null && myHeroFragment.isLoading()) {
                    break;
                }

                if (currentTab == 1 && allHeroFragment != null) {
                    allHeroFragment.toggleTags();
                } else {

                    // The checks run in order and stop at the first failure: network, then a
                    // non-empty grid, then login. A user with login type 0 is sent to login with
                    // loginCallback instead.
                    if (!LOLApplication.isNetworkConnected(context)) {
                        Toast.makeText(context, "请检查网络设置", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    SelectedHeroGridAdapter adapter = myHeroFragment.getAdapter();
                    if (adapter.getCount() == 0) {
                        Toast.makeText(context, "请刷新英雄列表", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if(Platform178.getInstance().getLoginType(context)==0){
                        Platform178.getInstance().login(context, loginCallback,false);
                        break;
                    }

                    // In edit mode the button acts as save and deletes the selected heroes;
                    // otherwise it enters edit mode.
                    if (editMode) {
                        deleteSelected();
                    } else {

                        String val = PreferencesUtil.getInstance(context).getShowFree();
                        // The minimum count depends on getShowFree. With "NO", a count of 1 or
                        // less counts as empty; with any other value, 11 or less does. So 11 items
                        // and a value of "YES" show the toast and stay out of edit mode.
                        if((adapter.getCount() <= 1 && TextUtils.equals(val, "NO"))||
                           (adapter.getCount() ) <= 11 && (TextUtils.equals(val, "NO") == false)) {

                            Toast.makeText(this, "没有收藏过任何英雄，先收藏几个英雄吧", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }
                        editTab.setText(R.string.save);
                        buttonLayout.setVisibility(View.GONE);
                        editMode = true;
                        adapter.setEditMode(editMode);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Edit mode is left before the delete starts, so the grid returns to normal even if nothing
     * was selected. With a null or empty item list, no task runs and no toast is shown.
     */
    private void deleteSelected() {
        editTab.setText(R.string.manage);
        buttonLayout.setVisibility(View.VISIBLE);
        editMode = false;
        myHeroFragment.getAdapter().setEditMode(editMode);
        ArrayList<String> list = app.getItemList();
        if (list != null && list.size() > 0) {
            // The list is wrapped in a one-element array because the task reads params[0].
            new DeleteHeroTask(this, true).execute(new ArrayList[]{list});
        }
    }

    /**
     * Used by the back key; it does nothing outside edit mode.
     */
    public void exitEditMode() {
        if (editMode) {
            editTab.setText(R.string.manage);
            buttonLayout.setVisibility(View.VISIBLE);
            editMode = false;
            myHeroFragment.getAdapter().setEditMode(editMode);
        }
    }

    public void refreshHeroList(boolean isShowAll) {
        myHeroFragment.getAdapter().updateDisplayList(isShowAll);
    }

    /**
     * LOLApplication.sessionFlag is static; when it is set, the menu shows the logged-in state and
     * the favourites reload. The flag is then cleared, so this runs once per set.
     */
    protected void onRestart() {
        if (LOLApplication.sessionFlag) {
            menuFragment.updateLoginUi(true);
            LOLApplication.sessionFlag = false;
            this.myHeroFragment.refreshHeroes();
        }
        super.onRestart();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 100 with "modified" true means the favourites may have changed, so they are
        // fetched again.
        if ((data != null) && (100 == resultCode)) {
            boolean modified = data.getBooleanExtra("modified", false);

            if (modified) {
                this.myHeroFragment.refreshHeroes();
            }
        }

        // Result code 101 with "setting_change" true redraws the favourites list, showing all
        // unless getShowFree returns "NO".
        if (101 == resultCode && data != null) {
            boolean isShowAll = data.getBooleanExtra("setting_change", false);
            if (isShowAll) {
                refreshHeroList(TextUtils.equals(
                        PreferencesUtil.getInstance(this).getShowFree(), "NO") == false);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Any touch cancels a pending exit, so the two back presses must come with no touch between
     * them.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        HeroGridActivity.this.exitPending = false;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Back press order: leave edit mode, else close an open menu, else warn first and finish on
     * the second press. Only that final press and other keys reach the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editMode) {
                exitEditMode();
            } else if (HeroGridActivity.this.slidingMenu.isMenuShowing()) {
                HeroGridActivity.this.toggleMenu();
            } else {
                if (!this.exitPending) {
                    Toast.makeText(HeroGridActivity.this, "再按一次，退出软件", Toast.LENGTH_SHORT).show();
                    HeroGridActivity.this.exitPending = true;
                } else {
                    HeroGridActivity.this.finish();
                    handled = super.onKeyDown(keyCode, event);
                }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Uses the context saved in setupViews.
        OffersManager.getInstance(context).onAppExit();
    }

    /**
     * Forwards to menuFragment, and does nothing while it is null.
     */
    public void setMenuEnabled(boolean enabled) {
        if (this.menuFragment != null) {
            this.menuFragment.setLoggedIn(enabled);
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Deletes favourites in the background behind LoadingTask's loading indicator and yields a
     * Boolean result.
     */
    class DeleteHeroTask extends LoadingTask {
        public DeleteHeroTask(Activity activity, boolean animation) {
            super(activity, cancelListener, true, true, animation);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return deleteHeroes((ArrayList[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onDeleteResult((Boolean) result);
        }

        /**
         * Any throw in the server step yields false with no cache change; otherwise the result is
         * whatever favoriteService.deleteHeroes reported.
         */
        protected Boolean deleteHeroes(ArrayList<String>... params) {
            boolean deleted = false;

            ArrayList<String> ids = params[0];

            try {
                // without a login nothing is submitted or removed
                if (Platform178.getInstance().getLoginType(context) == 0) {
                    return deleted;
                }
                String nid = String.valueOf(Platform178.getInstance()
                        .getAccount(HeroGridActivity.this.context).getUserId());
                String accessToken = Platform178.getInstance()
                        .getAccount(HeroGridActivity.this.context).getToken();

                // The ids are joined into one string by joinItems and sent with the user's id and
                // token.
                deleted = favoriteService.deleteHeroes(nid, LOLApplication.joinItems(ids),
                        accessToken);
            } catch (Exception e) {
                deleted = false;
                e.printStackTrace();
                return deleted;
            }

            // Cached entries for each id are removed after the server call whether it reported
            // success or failure. A throw in this loop is logged and does not change the result.
            try {
                for (String mid : ids) {
                    LOLApplication.stringCache.remove(LOLApplication.stripSuffix(mid));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

            return deleted;
        }

        /**
         * Runs on the main thread. In both cases the selection on the application object is
         * cleared and the favourites are reloaded, then a toast reports success or failure.
         */
        protected void onDeleteResult(Boolean result) {
            super.onPostExecute(result);
            app.clearItems();
            myHeroFragment.refreshHeroes();

            if (result) {
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Receives the outcome of the login started from the edit button.
     */
    private Platform178.OnLoginListener loginCallback = new HeroGridActivityLoginListener(this);
}
