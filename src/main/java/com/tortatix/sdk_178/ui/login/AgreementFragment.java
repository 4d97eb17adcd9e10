/*
 * Web view screen that loads the address passed in its arguments under "spanUrl", the key
 * RegisterFragment's agreement link fills in.
 */
package com.tortatix.sdk_178.ui.login;

import com.tortatix.sdk_178.ui.BaseWebViewFragment;

public class AgreementFragment extends BaseWebViewFragment
{

    private String spanUrl;

    public AgreementFragment()
    {
    }

    @Override
    protected final void readArguments()
    {
        super.readArguments();
        if (getArguments() != null)
            spanUrl = getArguments().getString("spanUrl");
    }

    @Override
    protected final void initContent()
    {
        webView.loadUrl(spanUrl);
    }
}
