/*
 * Host activity for payment screens. Subclasses read their intent in initFromIntent, pick the
 * first screen in showFragment, and map tags to fragment classes for attachFragment.
 * attachFragment replaces whatever fills android.R.id.content without adding a back-stack entry.
 * Back presses go to a BaseFragment in that container, otherwise to default handling. Each
 * instance is registered with PayActivityStack from create to destroy.
 */
package com.tortatix.sdk_178.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 在android.R.id.content中显示{@link BaseFragment}的Activity
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected abstract Class<? extends Fragment> getFragmentClass(String tag);

    protected abstract void initFromIntent(Intent intent);

    protected abstract void showFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting a window feature throws once content has been added, so it comes before
        // super.onCreate can restore any fragment views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        PayActivityStack.getInstance().register(this);
        initFromIntent(getIntent());
        // 重建时FragmentManager自己恢复页面
        if (savedInstanceState == null) {
            showFragment();
        }
    }

    protected void attachFragment(String tag, Bundle args) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                Fragment.instantiate(this, getFragmentClass(tag).getName(), args), tag).commit();
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // A BaseFragment takes over back entirely. super is then not called, so the activity is
        // not finished here.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        PayActivityStack.getInstance().unregister(this);
        super.onDestroy();
    }
}
