/*
 * Base for payment fragments that wraps subclass content in a shared layout with a top bar.
 * onCreate caches the activity, reads the orientation and calls the onInit hook. onCreateView
 * inflates "pay_fragment_base_layout" by name, gets the subclass view from createContentView,
 * places it in the content frame and wires the back button. Resources are found by name through
 * getIdentifier, so the layout and ids must exist in the host app's package. The back and dialog
 * helpers close the screen through BaseFragmentActivity.
 */
package com.tortatix.sdk_178.pay.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.sdk_178.pay.ui.view.ResizeLayout;

/**
 * 对{@link Fragment}的简单封装
 */
public abstract class BaseFragment extends Fragment {

    /**
     * context and activity both hold getActivity() from onCreate; they are null before that
     * callback runs.
     */
    protected Context context;
    protected Activity activity;
    protected InputMethodManager inputMethod;
    protected ResizeLayout rootLayout;
    protected FrameLayout contentLayout;
    protected RelativeLayout topLayout;
    protected TextView titleView;
    protected TextView goBackView;
    /**
     * Read only in onConfigurationChanged; the content view is rebuilt there only while this is
     * false.
     */
    private boolean firstCreate = true;
    private int orientation;

    /**
     * 初始化
     */
    protected void onInit() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Looks up a layout by name. getIdentifier yields 0 when none exists, and inflating that id
     * fails.
     */
    protected final int getLayoutId(String id) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(id, "layout",
                context.getPackageName());
        return resId;
    }

    private int getIdRes(String id) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier(id, "id",
                context.getPackageName());
        return resId;
    }

    protected abstract View createContentView();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        orientation = newConfig.orientation;

        if (!firstCreate) {
            View view = createContentView();

            if (view != null) {
                contentLayout.removeAllViews();
                contentLayout.addView(view);
            }
        }
    }

    public void onBackPressed() {
        finishActivity();
    }

    /**
     * Does nothing when the host activity is not a BaseFragmentActivity.
     */
    protected final void finishActivity() {
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).closeActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because the activity is attached by this point. onInit runs last, so subclasses
        // can already use these fields in it.
        context = getActivity();
        activity = getActivity();
        inputMethod = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        orientation = getResources().getConfiguration().orientation;
        onInit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root of the base layout must be a ResizeLayout, or this cast throws
        // ClassCastException.
        rootLayout = (ResizeLayout) inflater.inflate(
                getLayoutId("pay_fragment_base_layout"), container, false);

        contentLayout = ((FrameLayout) rootLayout
                .findViewById(getIdRes("content_layout")));
        topLayout = ((RelativeLayout)rootLayout.findViewById(getIdRes("top_layout_id")));
        // 加载内容
        // createContentView runs before goBackView and titleView are found, so a subclass must not
        // use them there. topLayout is already set.
        View view = createContentView();
        if (view != null) {
            contentLayout.removeAllViews();
            contentLayout.addView(view);
        }

        goBackView = ((TextView) rootLayout.findViewById(getIdRes("goback")));
        titleView = ((TextView) rootLayout.findViewById(getIdRes("title")));

        goBackView.setOnClickListener(new ActionClickListener(this));

        return this.rootLayout;
    }

    /**
     * 显示确认对话框
     *
     * @param title   标题
     * @param message 对话框内容
     */
    protected final void showAlert(String title, String message) {
        ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", confirmDialogListener);
        builder.setNegativeButton("取消", new DismissDialogListener(this));

        // Taps outside do not close the dialog, so the user must pick a button or press the system
        // back key.
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
