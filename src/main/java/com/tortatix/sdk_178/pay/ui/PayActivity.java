/*
 * Hosts the payment fragment. createIntent stores a fragment tag, and initFromIntent uses the tag
 * and the order URL extra to prepare the fragment arguments. getFragmentClass maps the tag to a
 * class, and showFragment attaches it. The tag is saved and restored with the instance state.
 */
package com.tortatix.sdk_178.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 用于显示{@link Fragment}的{@link BaseFragmentActivity}
 */
public class PayActivity extends BaseFragmentActivity {

    private String fragmentTag;
    private Bundle fragmentArgs = null;

    public static Intent createIntent(Context context, String fragmentTag) {
        Intent intent = new Intent(context, PayActivity.class);
        // The tag is read back in initFromIntent and mapped to a class in getFragmentClass.
        intent.putExtra("extra_fragment_tag", fragmentTag);
        return intent;
    }

    @Override
    protected final Class<? extends Fragment> getFragmentClass(String tag) {
        // Only "paymentFragment" is known; any other tag yields null.
        if ("paymentFragment".equals(tag)) {
            return PaymentFragment.class;
        } else {
            return null;
        }
    }

    @Override
    protected final void initFromIntent(Intent intent) {
        fragmentTag = intent.getStringExtra("extra_fragment_tag");

        // Arguments are built only for "paymentFragment"; for other tags fragmentArgs stays null.
        if ("paymentFragment".equals(fragmentTag)) {
            createPaymentFragment(intent);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the tag written in onSaveInstanceState, so showFragment can attach the same
        // fragment after the activity is recreated.
        fragmentTag = savedInstanceState.getString("extra_fragment_tag");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("extra_fragment_tag", fragmentTag);
    }

    @Override
    protected final void showFragment() {
        attachFragment(fragmentTag, fragmentArgs);
    }

    private void createPaymentFragment(Intent intent) {
        fragmentArgs = new Bundle();

        String url = intent.getStringExtra("order_forward_url");
        // Copies the signed URL into the fragment arguments, where PaymentFragment.onInit reads it
        // under the same key.
        fragmentArgs.putString("order_forward_url", url);
    }
}
