/*
 * Account picker over a dimmed background: it shows the current account's name and lets the user
 * drop down the saved accounts, log in with the current one, or open a password or third-party
 * login. readArguments builds the popup, loads the current account and prepares the arrow
 * rotations; createContentView configures the popup and wires the listeners; onResume loads the
 * saved accounts from AccountDbManager into the list the adapter shares. SelectAccountLoginTask
 * logs in with the current account's token, and an invalid token sends the user to the matching
 * login screen instead.
 */
package com.tortatix.sdk_178.ui.login;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.sdk_178.LoginHelper;
import com.tortatix.sdk_178.AccountHelper;
import com.tortatix.sdk_178.annotation.Mapping;
import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.db.AccountDbManager;
import com.tortatix.sdk_178.ui.BaseFragment;
import com.tortatix.sdk_178.ui.RequestTask;
import com.tortatix.sdk_178.ui.view.HiddenPopUp;
import com.tortatix.lolbigfoot.ui.DisplayUtils;
import com.tortatix.sdk_178.util.ViewInjector;

import java.util.List;

public class SelectAccountFragment extends BaseFragment
{

    final class SelectAccountLoginTask extends RequestTask
    {

        @Override
        protected final void onSuccess()
        {
            // Success notifies platformSession and finishes the activity without setting a result.
            platformSession.notifyLogin(context, 1);
            getActivity().finish();
        }

        @Override
        protected final BaseResult<?> doInBackground(Void... params)
        {
            return LoginHelper.loginWithToken(context, currentAccount);
        }

        @Override
        protected final void onInvalidToken()
        {
            // A PLATFORM_178 account reopens the password login with its user name filled in; any
            // other platform reopens the third-party login for that platform.
            if (currentAccount.getPlatform() == Account.PLATFORM_178)
                ActivityLogin.startWithAccount(context, "LOCAL_LOGIN_FRAGMENT", currentAccount.getPlatform(), currentAccount.getUserName());
            else
                ActivityLogin.start(context, "THIRD_LOGIN_FRAGMENT", currentAccount.getPlatform());
        }

        public SelectAccountLoginTask()
        {
            // currentAccount must be non-null when the task is built, since its nick forms the
            // progress message.
            super(context, currentAccount.getNick() + getLocalizedString("SelectAccountFragment_2"));
        }
    }


    @Mapping(key="lib_close_178", value="id")
    private ImageView closeButton;
    @Mapping(key="lib_select_account", value="id")
    ImageView selectAccountArrow;
    /**
     * Created on the first onResume that gets a list, then reused.
     */
    private AccountAdapter accountAdapter;
    Account currentAccount;
    RotateAnimation expandAnimation;
    RotateAnimation collapseAnimation;
    @Mapping(key="lib_local_login", value="id")
    protected TextView localLoginText;
    @Mapping(key="lib_sina_login", value="id")
    protected TextView sinaLoginText;
    @Mapping(key="lib_qq_login", value="id")
    protected TextView qqLoginText;
    protected HiddenPopUp accountPopUp;
    /**
     * The same list object is handed to the adapter.
     */
    List<Account> accounts;
    @Mapping(key="lib_selected_account_layout", value="id")
    private View selectedAccountLayout;
    @Mapping(key="lib_name", value="id")
    TextView nameText;
    @Mapping(key="lib_platform_tip", value="id")
    private ImageView platformTip;
    @Mapping(key="lib_login_layout", value="id")
    private View loginLayout;

    @Mapping(key="lib_select_account_layout", value="id")
    private View selectAccountLayout;
    @Mapping(key="lib_popup_window_anchor", value="id")
    View popupAnchor;

    public SelectAccountFragment()
    {
    }

    // Shows the saved accounts below the anchor, or opens the local login when there are none
    static void showAccountPopUp(SelectAccountFragment fragment)
    {
        if (fragment.accounts != null && fragment.accounts.size() > 0)
        {
            // The width follows the anchor's current width on every show.
            fragment.accountPopUp.setPopupWidth(fragment.popupAnchor.getWidth());
            // cap the list height to a fixed number of 45dp rows
            if (fragment.orientation == Configuration.ORIENTATION_PORTRAIT)
            {
                // The cap is 4 rows in portrait and 3 rows otherwise. Fewer accounts leave
                // the height as it was. For example, if dpToPx turns 45dp into 90px, four rows
                // give 360px.
                if (fragment.accounts != null && fragment.accounts.size() >= 4)
                    fragment.accountPopUp.setPopupHeight(DisplayUtils.dpToPx(fragment.context, 45) * 4);
            } else if (fragment.accounts != null && fragment.accounts.size() >= 3)
            {
                fragment.accountPopUp.setPopupHeight(DisplayUtils.dpToPx(fragment.context, 45) * 3);
            }
            fragment.accountPopUp.showDropDown(fragment.popupAnchor);
            // The collapse rotation starts only if showDropDown actually opened the popup.
            if (fragment.accountPopUp.isShowing())
                fragment.selectAccountArrow.startAnimation(fragment.collapseAnimation);
        } else
        {
            fragment.openLoginFragment(Account.PLATFORM_178);
        }
    }

    // Closes the drop-down when it is showing, otherwise shows it
    static void toggleAccountPopup(SelectAccountFragment fragment)
    {
        if (fragment.accountPopUp.isShowing())
            fragment.accountPopUp.dismiss();
        else
            showAccountPopUp(fragment);
    }

    /**
     * PLATFORM_SINA and PLATFORM_QQ show the nick; temp, 178 and any other platform show the user
     * name; no account clears the text.
     */
    final void refreshName()
    {
        if (currentAccount != null)
            switch (currentAccount.getPlatform())
            {
            case Account.PLATFORM_TEMP:
            case Account.PLATFORM_178:
            default:
                nameText.setText(currentAccount.getUserName());
                break;

            case Account.PLATFORM_SINA:
            case Account.PLATFORM_QQ:
                nameText.setText(currentAccount.getNick());
                break;
            }
        else
            nameText.setText("");
    }

    @Override
    protected final void readArguments()
    {
        disableViewReuse();
        accountPopUp = new HiddenPopUp(context);
        // May be null, which refreshName handles by clearing the name.
        currentAccount = AccountHelper.getAccount(context);
        // Both rotations pivot on the arrow's centre (relative to the view itself, at
        // 0.5 and 0.5). Expand turns -90 to 0 degrees, collapse turns 0 to 90. Fill-after keeps
        // the final angle once the animation ends.
        expandAnimation = new RotateAnimation(-90F, 0.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        expandAnimation.setFillAfter(true);
        collapseAnimation = new RotateAnimation(0.0F, 90F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        collapseAnimation.setFillAfter(true);
    }

    protected final void openLoginFragment(short platform)
    {
        // Only PLATFORM_178 gets the password login; every other value goes to the third-party
        // screen with the platform passed along.
        if (platform == Account.PLATFORM_178)
            ActivityLogin.start(context, "LOCAL_LOGIN_FRAGMENT", platform);
        else
            ActivityLogin.start(context, "THIRD_LOGIN_FRAGMENT", platform);
    }

    @Override
    protected final View createContentView()
    {
        showDimmedBackground();
        View view = activity.getLayoutInflater().inflate(getResourceId("lib_fragment_select_account", "layout"), null);
        ViewInjector.injectViews(this, view);
        // Called after injection, since it writes into nameText.
        refreshName();
        sinaLoginText.setOnClickListener(new OpenSinaLoginListener(this));
        qqLoginText.setOnClickListener(new OpenQqLoginListener(this));
        // The popup itself was created in readArguments, so it exists before these setters run.
        accountPopUp.setListLayout(getResourceId("lib_listview_select_account", "layout"));
        accountPopUp.setBackgroundRes(getResourceId("lib_select_account_pop_window_background", "drawable"));
        accountPopUp.setOnItemClickListener(new AccountItemClickListener(this));
        accountPopUp.setOnDismissListener(new PopupDismissListener(this));
        closeButton.setOnClickListener(new BackClickListener(this));
        selectedAccountLayout.setOnClickListener(new AccountsToggleListener(this));
        selectAccountLayout.setOnClickListener(new AccountsArrowListener(this));
        loginLayout.setOnClickListener(new LoginClickListener(this));
        localLoginText.setOnClickListener(new OpenLocalLoginListener(this));
        return view;
    }

    /**
     * Sets the same drawable whatever the current account's platform is.
     */
    public final void updatePlatformTip()
    {
        platformTip.setImageResource(getResourceId("lib_platform_tip_173", "drawable"));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // An open popup is dismissed because its width and row cap were computed for the previous
        // layout and orientation.
        if (accountPopUp != null && accountPopUp.isShowing())
            accountPopUp.dismiss();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        List<Account> list = AccountDbManager.getInstance(context).getAccountList();
        // A null list leaves accounts and the adapter untouched, so on the first resume the popup
        // then has no adapter and accounts stays null.
        if (list != null)
        {
            // The first list is kept as is; later lists are copied into it, so the object the
            // adapter holds stays the same.
            if (accounts == null)
                accounts = list;
            else
            {
                accounts.clear();
                accounts.addAll(list);
            }
            if (accountAdapter == null)
            {
                accountAdapter = new AccountAdapter(context, accounts);
                accountAdapter.setOnAccountRemovedListener(new AccountRemovedHandler(this));
                accountPopUp.setAdapter(accountAdapter);
            } else
            {
                accountAdapter.setAccounts(accounts);
            }
        }
    }


}
