/*
 * Builds the sliding-menu login panel and keeps it in step with the 178 login SDK. onCreate sets
 * the context and initialises the SDK. onCreateView binds the views and one shared click listener.
 * Then refreshLoginState asks the SDK for its login type and switches between a logged-in layout
 * (nick, avatar, coin count, sign-in button) and a login prompt. Network work runs in three inner
 * AsyncTaskForUserLogin subclasses. Their onSuccess, onFailure and onNetworkError callbacks write
 * the coin text, the stored coin count and the sign-in button colour, and they share the canSignIn
 * flag with the click handler. Views must be bound before any UI refresh, because updateLoginUi
 * and every task callback dereference the view fields.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dm.android.DMOfferWall;

import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.AsyncTaskForUserLogin;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;
import com.tortatix.lolbigfoot.storage.model.BaseResponse;
import com.tortatix.lolbigfoot.storage.model.CoinCountResponse;
import com.tortatix.lolbigfoot.storage.model.SignStateResponse;
import com.tortatix.lolbigfoot.widget.SlidingMenuBaseActivity;
import com.tortatix.sdk_178.Platform178;

import java.io.IOException;

import net.youmi.android.offers.OffersManager;

import org.apache.http.HttpException;

public class LoginSlidingFragment extends Fragment {

    /**
     * Passed with APP_KEY and LOGIN_TYPE to Platform178.init in initSdks; their meaning is defined
     * by that SDK.
     */
    private static final int LOGIN_SOURCE = 1;
    private static final String APP_KEY = "YOUR_APP_KEY_PLACEHOLDER";
    private static final int LOGIN_TYPE = 1;
    private ClickListener clickListener;
    private TextView signInButton;  //按钮：签到
    private TextView coinCountText;  //签到后显示的积分文本
    private TextView collectButton;
    private TextView prizeButton;
    private TextView settingButton;
    private TextView homeButton;
    private RelativeLayout loginLayout;
    private RelativeLayout loggedInLayout;
    private TextView logoutButton;
    private ImageView loginImage;
    private ImageView loggedInAvatar;
    private TextView userNameText;
    Context context;
    String tag = "LoginSlidingFragment";
    /**
     * Starts false, and in this class only setLoggedIn changes it; onStart reads it to choose
     * between a full UI refresh and a coin fetch alone.
     */
    private boolean loggedIn;
    /**
     * Becomes true only when CheckSignInStatusTask reports sign state "0", and false for any other
     * state or after a successful SignInTask. Because it starts false, a tap on the sign-in button
     * before the status check returns shows the "already signed in today" toast.
     */
    private boolean canSignIn;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment keeps the hosting activity as its context before initSdks runs, since the
        // SDK calls and every task use it; ClickListener later casts it to SlidingMenuBaseActivity
        // and HeroGridActivity.
        context = getActivity();
        initSdks();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        Log.e(tag, "onCreat");
        // bindViews must run first, because bindClickListeners calls setOnClickListener on the
        // fields it fills.
        bindViews(view);
        bindClickListeners();
        return view;
    }

    /**
     * 初始化登录平台的sdk
     */
    private void initSdks() {
        //移动接入
        Platform178.getInstance().setDebugMode(true);
        // init is called before setAutoLoginEnabled, and both use the activity context stored in
        // onCreate.
        Platform178.getInstance().init(context, LOGIN_TYPE, APP_KEY, LOGIN_SOURCE);
        // 设置自动登录的开关状态
        Platform178.getInstance().setAutoLoginEnabled(context, true);
    }

    /**
     * Fills the view fields from fragment_login; each id must exist in that layout, or the later
     * calls on these fields get null.
     */
    public void bindViews(View view){
        signInButton = (TextView)view.findViewById(R.id.img_sign_in);
        coinCountText = (TextView)view.findViewById(R.id.tv_coin_count);
        collectButton = (TextView)view.findViewById(R.id.bt_collect);
        prizeButton = (TextView)view.findViewById(R.id.bt_prize_activity);
        settingButton = (TextView)view.findViewById(R.id.bt_setting);
        loginLayout = (RelativeLayout)view.findViewById(R.id.layout_login);
        loggedInLayout = (RelativeLayout)view.findViewById(R.id.layout_login_after);
        logoutButton = (TextView)view.findViewById(R.id.bt_login_out);
        homeButton = (TextView)view.findViewById(R.id.bt_home);
        loginImage = (ImageView)view.findViewById(R.id.img_login);
        loggedInAvatar = (ImageView)view.findViewById(R.id.img_login_after);
        userNameText = (TextView)view.findViewById(R.id.tv_user_name_after);
    }

    public void bindClickListeners(){

        // One listener instance serves all seven clickable views and dispatches on view id;
        // coinCountText, loggedInAvatar and userNameText get no listener.
        clickListener = new ClickListener();

        signInButton.setOnClickListener(clickListener);

        collectButton.setOnClickListener(clickListener);

        prizeButton.setOnClickListener(clickListener);

        settingButton.setOnClickListener(clickListener);

        homeButton.setOnClickListener(clickListener);

        loginImage.setOnClickListener(clickListener);

        logoutButton.setOnClickListener(clickListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the view fields are already bound when refreshLoginState
        // changes their visibility and text.
        refreshLoginState();
    }

    @Override
    public void onStart() {
        Log.e(tag, "onStart");
        // If loggedIn is set, the whole UI is refreshed. Otherwise only a coin fetch starts, and
        // FetchCoinTask cancels itself when the stored user id string is empty, so a logged-out
        // user sends no request.
        if (loggedIn) {
            refreshLoginState();
        }
        else {
            new FetchCoinTask(context).execute();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.e(tag, "onResume");
        super.onResume();
    }

    public void setOfferWallUserId (){
        // A non-zero login type is treated as logged in. The SDK account's user id, turned into a
        // string, is then given to both offer walls, and server-side callbacks are switched on.
        if(Platform178.getInstance().getLoginType(context) != 0){
            /**
             ***** 给积分墙设置userId*****
             */
            // 设置用户信息
            // userId	要给广告墙设置的用户id
            // 设置优米用户的ID
            OffersManager.getInstance(context).setCustomUserId(Platform178.getInstance().getAccount(context).getUserId()+"");
            // The returned instance is not used; the user id was already set by the previous
            // statement.
            OffersManager.getInstance(context);
            // 设置使用服务器端回调方式
            OffersManager.setUsingServerCallBack(true);

            // 设置多盟积分墙、列表页用户信息
            DMOfferWall.getInstance(context).setUserId(Platform178.getInstance().getAccount(context).getUserId()+"");
        }
    }

    /**
     * Sets an empty user id on both offer walls; updateLoginUi(false) calls this so a logged-out
     * panel carries no user id.
     */
    public void clearOfferWallUserId (){
        // 清空积分墙userid
        DMOfferWall.getInstance(context).setUserId("");
        // 清空优米积分墙用户的ID
        OffersManager.getInstance(context).setCustomUserId("");
        OffersManager.getInstance(context);

        // 设置使用服务器端回调方式
        OffersManager.setUsingServerCallBack(true);
    }

    public void refreshLoginState(){
        // Same test as setOfferWallUserId: login type 0 means logged out, and any other value
        // means logged in.
        if (Platform178.getInstance().getLoginType(context) != 0) {
            updateLoginUi(true);
        } else {
            updateLoginUi(false);
        }
    }

    public void updateLoginUi(boolean isLoggedIn) {
        // The coin fetch and the sign-state check start here but finish later on their own
        // threads, so the coin text and button colour change after this method has already shown
        // the layout. The avatar is loaded without memory or disk cache, and img_login is shown
        // while loading, for an empty URI and on failure.
        if (isLoggedIn) {
            //添加积分墙设置userid
            setOfferWallUserId();
            // fetch coin count for current user
            new FetchCoinTask(context).execute();
            new CheckSignInStatusTask(context).execute();
            loggedInLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            userNameText.setText(Platform178.getInstance().getAccount(context).getNick());
            logoutButton.setVisibility(View.VISIBLE);
            // show current user avatar image
            ImageHelper.displayImage(Platform178.getInstance().getAccount(context).getAvatar(), loggedInAvatar, context,
                    new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_login) //设置图片在下载期间显示的图片
                            .showImageForEmptyUri(R.drawable.img_login)//设置图片Uri为空或是错误的时候显示的图片
                            .showImageOnFail(R.drawable.img_login)  //设置图片加载/解码过程中错误时候显示的图片
                            .cacheInMemory(false)//设置下载的图片是否缓存在内存中
                            .cacheOnDisk(false) //设置下载的图片是否缓存在SD卡中
                            .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
                            .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                            .build());
        } else {
            //清空积分墙userid
            clearOfferWallUserId();

            // Logged-out state: the login layout is shown, the logout button is hidden, and the
            // name text shows the click-to-login prompt.
            loggedInLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
            userNameText.setText(R.string.click_to_login);
            loginImage.setImageResource(R.drawable.img_login);
        }
    }

    /**
     * 处理查询签到信息的逻辑
     */
    class CheckSignInStatusTask extends AsyncTaskForUserLogin {

        public CheckSignInStatusTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            // The loading flag is set before delegating to the base onPreExecute, so this
            // background check shows no loading indicator.
            setShowLoading(false);
            super.onPreExecute();
        }

        @Override
        protected BaseResponse fetchData(Void... params) {
            ApiClient apiClient;

            try {
                apiClient = new ApiClient();
                // getUserId and getToken come from the AsyncTaskForUserLogin base class, unlike
                // SignInTask, which reads them from the SDK account.
                String response = apiClient.getSignState(getUserId(), getToken());
                SignStateResponse signInResponse;
                signInResponse = JsonUtils.fromJson(response, SignStateResponse.class);
                return signInResponse;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            }
            // Reached only when an IOException or HttpException was caught, so the base class
            // receives null instead of a response.
            return null;
        }

        @Override
        public void onNetworkError() {
            // 直接忽略即可
        }

        @Override
        public void onFailure(BaseResponse response) {
            // 忽略
        }

        @Override
        public void onSuccess(BaseResponse response) {
            // Sign state "0" means not yet signed today. For example, "0" turns the button green
            // and sets canSignIn to true, while "1" or any other value turns it dark gray and sets
            // it false.
            if (TextUtils.equals(((SignStateResponse) response).getResult().getSignState(), "0")) {
                // 未签到
                signInButton.setBackgroundColor(getResources().getColor(R.color.color_green));
                canSignIn = true;
            } else {
                // 已签到
                signInButton.setBackgroundColor(getResources().getColor(R.color.color_dark_gray));
                canSignIn = false;
            }
        }
    }

    /**
     * 处理登录的逻辑
     */
    private Platform178.OnLoginListener loginCallback = new LoginPlatformListener(this);

    /**
     * 处理请求coin的逻辑
     */
    class FetchCoinTask extends AsyncTaskForUserLogin {

        public FetchCoinTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            // An empty user id string cancels the task, and super.onPreExecute is skipped.
            // Otherwise the loading dialog and the login prompt are both switched off before
            // delegating, so the fetch runs silently.
            if (LOLApplication.getUserIdString(context).equals("")) {
                this.cancel(true);
            } else {
                setShowLoading(false); // 不显示对话框
                setPromptLogin(false); // 不弹出登录对话框
                super.onPreExecute();
            }
        }

        @Override
        protected BaseResponse fetchData(Void... params) {
            String response = "";
            // Stays null if any exception is thrown, including a JSON parse failure caught by the
            // final catch, and that null is what fetchData returns.
            CoinCountResponse coinCountResponse = null;
            ApiClient apiClient;
            try {
                apiClient = new ApiClient();
                response = apiClient.getCoinCount(getUserId(), getToken());
                if(getUserId() != null){
                    Log.e(tag, getUserId());
                } else {
                    Log.e(tag, "");
                }
                coinCountResponse = JsonUtils.fromJson(response, CoinCountResponse.class);
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return coinCountResponse;
        }

        @Override
        public void onNetworkError() {
            // Network error and failure both show "--积分" and store "--" as the coin count; only
            // the network error also shows a toast.
            coinCountText.setText("--积分");
            PreferencesUtil.getInstance(context).setCoinCount("--");
            ToastUtil.show(context, "获取财富值失败");
        }

        @Override
        public void onFailure(BaseResponse response) {
            coinCountText.setText("--积分");
            PreferencesUtil.getInstance(context).setCoinCount("--");
        }

        @Override
        public void onSuccess(BaseResponse response) {
            // The string is used as received: a coin_count of "120" gives the text "120积分" and the
            // stored value "120".
            String coinCount = ((CoinCountResponse)response).getResult().getCoinCount();
            coinCountText.setText(coinCount + "积分");
            PreferencesUtil.getInstance(context).setCoinCount(coinCount);
        }
    }

    /**
     * 处理签到的逻辑
     */
    class SignInTask extends AsyncTaskForUserLogin {

        public SignInTask(Context context) {
            super(context);
        }

        @Override
        protected BaseResponse fetchData(Void... params){
            ApiClient apiClient;
            String response = null;
            SignInResponse signInResponse = null;
            try {
                apiClient = new ApiClient();
                // The user id and token come straight from the SDK account, with the id converted
                // by String.valueOf; the second argument is the fixed string "1".
                response = apiClient.signIn(String.valueOf(Platform178.getInstance().getAccount(context).getUserId()), "1",
                        Platform178.getInstance().getAccount(context).getToken());
            signInResponse = JsonUtils.fromJson(response, SignInResponse.class);
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){
                // Logs the raw response for unexpected errors such as a parse failure; it prints
                // "null" if the request threw before response was assigned.
                Log.e(tag, String.valueOf(response));
                e.printStackTrace();
            }
            return signInResponse;
        }

        @Override
        public void onNetworkError() {
            ToastUtil.show(context, "请检查网络设置");
        }

        @Override
        public void onFailure(BaseResponse response) {
            // Shows the server's message from the failed response as a toast.
            ToastUtil.show(context, response.getMsg().toString());
        }

        @Override
        public void onSuccess(BaseResponse response) {
            // After a successful sign-in, the returned coin total replaces the displayed and
            // stored count, and the button turns gray. canSignIn is cleared, so a second tap shows
            // the "already signed in today" toast instead of sending another request.
            String coinCount = ((SignInResponse)response).getResult().getCoinCount();
            coinCountText.setText(coinCount + "积分");
            PreferencesUtil.getInstance(context).setCoinCount(coinCount);
            signInButton.setBackgroundColor(getResources().getColor(R.color.color_dark_gray));
            canSignIn = false;
            ToastUtil.show(context, "签到成功");
        }
    }

    /**
     * Gson target for the sign-in reply: the "result" object holds "coin_count" as a string, next
     * to whatever fields BaseResponse maps.
     */
    class SignInResponse extends BaseResponse {
        @SerializedName("result")
        private CoinInfo result;

        public CoinInfo getResult() {
            return result;
        }

        public class CoinInfo {
            @SerializedName("coin_count")
            private String coinCount;

            public String getCoinCount() {
                return coinCount;
            }
        }
    }

    class ClickListener implements android.view.View.OnClickListener{
        final LoginSlidingFragment fragment = LoginSlidingFragment.this;
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_sign_in:
                    // Gated by canSignIn, which only CheckSignInStatusTask can set to true.
                    if (canSignIn) {
                        new SignInTask(context).execute();
                    } else {
                        ToastUtil.show(context, "今天已签到");
                    }
                    break;
                case R.id.img_login:
                    Log.v("LOGINSLIDING", "LOGINBT");
                    // Opens the SDK login with loginCallback; the final false argument has the
                    // same value in both login calls.
                    Platform178.getInstance().login(context, loginCallback, false);
                    break;
                case R.id.bt_home:
                    ((SlidingMenuBaseActivity)context).goHome();
                    break;
                case R.id.bt_collect:
                          //发起请求登录
                    Intent intent = new Intent(context, StratCollectActivity.class);

                    // With no stored user id, the collect button starts a login instead of opening
                    // the activity. Otherwise the SDK account's user id and token are passed as
                    // the "user_id" and "token" extras.
                    if ("".equals(LOLApplication.getUserIdString(context))) {
                        Platform178.getInstance().login(context, loginCallback,
                            false);
                    } else {
                        intent.putExtra("user_id",
                                String.valueOf(Platform178.getInstance().getAccount(context).getUserId()));
                        Log.e(tag, String.valueOf(Platform178.getInstance().getAccount(context).getUserId()));
                        intent.putExtra("token", Platform178.getInstance().getAccount(context).getToken());
                        startActivity(intent);
                    }
                    break;
                case R.id.bt_prize_activity:
                    Intent prizeIntent = new Intent(context, PrizeActActivity.class);
                    startActivity(prizeIntent);
                    break;
                case R.id.bt_setting:
                    Intent settingIntent = new Intent(context, SettingActivity.class);
                    // Setting is opened for a result with request code 101.
                    startActivityForResult(settingIntent,101);
                    break;
                case R.id.bt_login_out:
                    // The logout confirmation uses the custom mydialog_style layout. Its window is
                    // set to wrap content after show(), and its confirm and cancel views get
                    // LogoutClickListener and DialogDismissListener, each given this listener and
                    // the dialog.
                    AlertDialog dialog;
                    LayoutInflater factory = LayoutInflater.from(context);
                    final View textEntryView = factory.inflate(
                            R.layout.mydialog_style, null);
                    TextView title = (TextView) textEntryView.findViewById(R.id.title);
                    TextView message = (TextView) textEntryView.findViewById(R.id.message);
                    TextView position = (TextView) textEntryView.findViewById(R.id.position);
                    TextView cancel = (TextView) textEntryView.findViewById(R.id.cancel);

                    dialog = new AlertDialog.Builder(context)
                            .setView(textEntryView).create();
                    dialog.show();

                    WindowManager.LayoutParams lp = dialog.getWindow()
                            .getAttributes();
                    lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                    dialog.getWindow().setAttributes(lp);
                    title.setText("退出登录");
                    message.setText("确定注销当前账户吗？");
                    position
                            .setBackgroundResource(R.drawable.select_clean_confirm);
                    cancel.setBackgroundResource(R.drawable.select_cancel);
                    position.setOnClickListener(new LogoutClickListener(this, dialog));
                    cancel.setOnClickListener(new DialogDismissListener(this,
                            dialog));
                    ((HeroGridActivity) context).exitEditMode();
                    break;
                default:
                    // All seven views registered in bindClickListeners have a case above, so this
                    // branch is reached only if the listener is attached to some other view.
                    throw new IllegalArgumentException("错误的点击状态");
            }
        }
    }
}
