/*
 * Shows a paged, pull-to-refresh list of comment threads for the item named by the token argument,
 * and lets the signed-in user post a top-level comment or a reply. onCreateView wires the input
 * box, publish button, list and footer to listener objects that each receive this fragment.
 * LoadCommentsTask fetches one page of 15 threads using the shared page and clearOnLoad fields,
 * then fills the adapter or shows a status footer. onResponse switches the input into reply mode
 * by storing the reply target, PostCommentTask sends the text with that target and inserts the
 * result into the list locally, and resetReplyState returns to top-level mode.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.CommentAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.common.ViewPagerFragment;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.model.CommentDetailResponse;
import com.tortatix.lolbigfoot.storage.model.CommentNode;
import com.tortatix.lolbigfoot.storage.model.CommentThreadPage;
import com.tortatix.lolbigfoot.storage.bean.CommentBean;
import com.tortatix.lolbigfoot.storage.hero.RemoteStrategyApi;
import com.tortatix.sdk_178.Platform178;

import java.util.ArrayList;
import java.util.Map;

public class HeroCommentFragment extends ViewPagerFragment implements MapResultCallback {

    private static String ARG_TYPE = "type";
    private static String ARG_TOKEN = "token";
    // 回复圖文用户名
    private String replyUserName;
    private TextView publishButton;
    private float lastScrollY = 0;
    /**
     * Set in onCreateView and cast to HeroStratActivity or StratDetailActivity by the helpers
     * below; it is null until onCreateView runs, which is why hideKeyboard checks it.
     */
    Context activity;
    String TAG = "HeroCommentFragment";
    PullToRefreshListView refreshList;
    private ListView listView;
    CommentAdapter commentAdapter;
    private RemoteStrategyApi commentRepository;
    String contentType;
    private String token;
    boolean loading = false;
    // 回复的攻略ID
    private String tweetId = "";
    // 回复评论楼层ID
    private String commentId = "";
    // 回复评论的楼层位置
    private String replyPosition;
    EditText commentInput;
    /**
     * Page number sent to fetchCommentThreads as a decimal string; this class only reads it, the
     * listeners change it.
     */
    int page = 1;
    /**
     * When true, a successful load empties the adapter before adding the new threads, so a failed
     * refresh keeps the old list.
     */
    boolean clearOnLoad = false;
    /**
     * Text longer than this is never sent; onCommentPosted trims the input back to this length.
     */
    private static final int MAX_CONTENT_LENGTH = 178;
    /**
     * Set after the first non-null load result; loadMore starts a load only while it is false, so
     * that method acts at most once per successful load.
     */
    private boolean commentsLoaded;
    /**
     * Status footer: hidden while threads are shown, visible with a message for the server's
     * status codes.
     */
    View footerView;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * onCreateView reads both arguments from the bundle, so the fragment must be built here or
     * getArguments() returns null there.
     */
    public static HeroCommentFragment newInstance(String type, String token) {
        HeroCommentFragment fragment = new HeroCommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs commentInput from onCreateView for the window token; HIDE_NOT_ALWAYS leaves a keyboard
     * that the user opened explicitly.
     */
    public void hideKeyboard() {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive() == true)
                inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), /*隐藏后本地输入法的状态*/
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_herocomment, container, false);
        activity = getActivity();
        contentType = getArguments().getString(ARG_TYPE);
        token = getArguments().getString(ARG_TOKEN);
        commentRepository = new RemoteStrategyApi();
        commentInput = (EditText) view.findViewById(R.id.edittext_comments);
        // The hint, like the button label below, depends on whether the host is HeroStratActivity.
        commentInput.setHint(activity instanceof HeroStratActivity ? "发表讨论" : "发表评论");
        commentInput.setOnFocusChangeListener(new HeroCommentFocusListener(this));
        commentInput.setOnEditorActionListener(new HeroCommentEditorActionListener(this));
        publishButton = (TextView) view.findViewById(R.id.button_publish);
        if (activity instanceof HeroStratActivity) {
            publishButton.setText("讨论");
        } else {
            publishButton.setText("评论");
        }
        publishButton.setOnClickListener(new HeroCommentClickListener(this));
        refreshList = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        refreshList.setOnRefreshListener(new HeroCommentRefreshListener(this));
        refreshList.setOnLastItemVisibleListener(new HeroCommentLoadMoreListener(this));
        // BOTH lets a pull down and a pull up each reach the refresh listener.
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshList.getRefreshableView();
        footerView = inflater.inflate(R.layout.footview_list, listView, false);
        // Added before setAdapter, which older ListView versions require for footers; false makes
        // the footer unselectable.
        listView.addFooterView(footerView, null, false);
        footerView.setVisibility(View.GONE);
        // The adapter gets this fragment as its callback, which is how a tapped comment reaches
        // onResponse.
        commentAdapter = new CommentAdapter(activity, token, this);
        listView.setAdapter(commentAdapter);
        refreshList.setOnScrollListener(new HeroCommentScrollListener(this));
        return view;
    }

    /**
     * Type "0" means the host is HeroStratActivity and any other value means StratDetailActivity;
     * type must be non-null and must match the real host or the cast fails. The two methods below
     * follow the same rule.
     */
    final boolean isCommentEnabled(String type) {
        return type.equals("0") ? ((HeroStratActivity) activity).isSummaryShown() : ((StratDetailActivity) activity).isSummaryShown();
    }

    final void updateCommentCount(String type) {
        if (type.equals("0")) {
            ((HeroStratActivity) activity).showSummary();
        } else {
            ((StratDetailActivity) activity).showSummary();
        }
    }

    final void updateTabState(String type) {
        if (type.equals("0")) {
            ((HeroStratActivity) activity).hideSummary();
        } else {
            ((StratDetailActivity) activity).hideSummary();
        }
    }

    /**
     * Also empties the input, so changing the hint discards any typed text.
     */
    public void setInputHint(String inputHint) {
        commentInput.setHint(inputHint);
        commentInput.setText("");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    class LoadCommentsTask extends LoadingTask {
        public LoadCommentsTask(Activity context, boolean async) {
            // Cancelling the loading dialog is handled by HeroCommentCancelListener bound to this
            // fragment.
            super(context, new HeroCommentCancelListener(HeroCommentFragment.this), true, true, async);
        }

        @Override
        protected void onPostExecute(Object result) {
            onCommentsLoaded((CommentThreadPage) result);
        }

        @Override
        protected Object doInBackground(Object... params) {
            return fetchComments((Void[]) params);
        }

        protected CommentThreadPage fetchComments(Void... voids) {
            CommentThreadPage page = null;
            try {
                String uid = "";
                String token = "";
                // When getLoginType is zero, uid and token stay empty strings and the request goes
                // without a user.
                if (Platform178.getInstance().getLoginType(activity) != 0) {
                    uid = String.valueOf(Platform178.getInstance().getAccount(activity).getUserId());
                    token = Platform178.getInstance().getAccount(activity).getToken();
                }
                // The local token and page shadow the fragment's fields, hence the qualified
                // HeroCommentFragment.this references; the page size is fixed at 15.
                page = commentRepository.fetchCommentThreads(HeroCommentFragment.this.token, "15", HeroCommentFragment.this.page + "", uid, token);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return page;
        }

        protected void onCommentsLoaded(CommentThreadPage result) {

            // The refresh indicator is stopped first, whatever the outcome.
            refreshList.onRefreshComplete();
            footerView.setVisibility(View.GONE);
            if (result != null) {
                commentsLoaded = true;
                if (clearOnLoad) {
                    commentAdapter.clear();
                }
                // Each of the three status codes shows its own footer text and adds no threads;
                // any other code adds threads only when the list is non-empty, otherwise the
                // footer stays hidden and nothing changes.
                if (TextUtils.equals(result.code, "6002")) {
                    footerView.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) footerView.findViewById(R.id.foot_text);
                    textView.setText(activity instanceof HeroStratActivity ? "没有更多讨论了" : "没有更多评论了");
                } else if (TextUtils.equals(result.code, "6003")) {
                    footerView.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) footerView.findViewById(R.id.foot_text);
                    textView.setText(activity instanceof HeroStratActivity ? "还没有讨论" : "还没有评论");
                } else if (TextUtils.equals(result.code, "6001")) {
                    footerView.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) footerView.findViewById(R.id.foot_text);
                    textView.setText("资源不存在");
                } else if (result.threads != null && result.threads.size() > 0) {
                    commentAdapter.addComments(result.threads);
                    footerView.setVisibility(View.GONE);
                }

            } else {
                // With no result and a working network, the failure passes silently.
                if (!LOLApplication.isNetworkConnected(activity)) {
                    ToastUtil.show(activity, "请检查网络设置");
                }
            }
            // The base class post-execute runs after the list is updated.
            super.onPostExecute(result);
        }
    }

    @Override
    public void loadMore() {
        if (!commentsLoaded) {
            // The boolean sets the task's async flag; later pages come through the listeners, not
            // here.
            new LoadCommentsTask((Activity) activity, true).execute(new Void[0]);
        }
    }

    /**
     * setInputHint also clears the typed text; the reply target fields go back to empty strings.
     */
    public void resetReplyState() {
        setInputHint(activity instanceof HeroStratActivity ? "发表讨论" : "发表评论");
        replyUserName = "";
        tweetId = "";
        commentId = "";
        replyPosition = "";
    }

    /**
     * The map comes from the adapter; a missing key stores null. cur_reply_pos must be an integer
     * string indexing the adapter's list, because onCommentPosted parses it.
     */
    @Override
    public void onResponse(Map<String, String> map) {
        commentInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
        replyUserName = map.get("user_name");
        tweetId = map.get("tweet_id");
        commentId = map.get("comment_id");
        replyPosition = map.get("cur_reply_pos");
        setInputHint("回复 " + replyUserName);
    }


    class PostCommentTask extends LoadingTask {
        /**
         * Captured in sendComment and read again in onCommentPosted to build the local item or to
         * explain a failure.
         */
        String content = null;

        @Override
        protected Object doInBackground(Object... params) {
            return sendComment((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onCommentPosted((CommentDetailResponse) result);
        }

        public PostCommentTask(Activity context, boolean async) {
            super(context, null, true, true, async);
        }

        protected CommentDetailResponse sendComment(String... params) {
            // Reads the account without a login check, so posting assumes a user is signed in.
            final String uid = String.valueOf(Platform178.getInstance().getAccount(activity).getUserId());
            final String accessToken = Platform178.getInstance().getAccount(activity).getToken();
            content = commentInput.getText().toString();
            CommentDetailResponse result = null;
            // Empty or over-long text returns null without any network call; onCommentPosted then
            // tells these cases apart by content.
            if (content.length() <= MAX_CONTENT_LENGTH && !TextUtils.isEmpty(content)) {
                try {
                    // Seconds since the epoch: 1700000000123 ms becomes "1700000000".
                    String time = String.valueOf(System.currentTimeMillis() / 1000L);
                    ApiClient client = new ApiClient();
                    // tweetId and commentId are empty for a top-level comment and set by
                    // onResponse for a reply.
                    String json = client.postComment(token, uid, accessToken, content, time, tweetId, commentId);
                    Log.e("postCommentJson",json);
                    // A parse or network exception leaves result null.
                    result = JsonUtils.fromJson(json, CommentDetailResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        protected void onCommentPosted(CommentDetailResponse result) {
            if (result != null) {
                // On code "0" the new item is built locally from account data and the server's
                // comment id instead of reloading the list.
                if (result.getCode().equals("0")) {
                    Toast.makeText(activity, activity instanceof HeroStratActivity ? "发表讨论成功" : "发表评论成功", Toast.LENGTH_SHORT).show();
                    if (footerView.isShown()) {
                        footerView.setVisibility(View.GONE);
                    }
                    String uid = String.valueOf(Platform178.getInstance().getAccount(activity).getUserId());
                    String name = Platform178.getInstance().getAccount(activity).getNick();
                    String contentDesc = content;
                    // The displayed time is the device's own clock, not a server value.
                    String time = String.valueOf(System.currentTimeMillis() / 1000L);
                    String comment_id = result.getResult().getCommentId();

                    final CommentBean commentBean=new CommentBean();
                    commentBean.user_id = uid;
                    commentBean.content = contentDesc;
                    commentBean.timestamp = time;
                    commentBean.user_name = name;
                    commentBean.id = comment_id;
                    commentBean.user_avator = Platform178.getInstance().getAccount(activity).getAvatar();
                    final CommentNode commentDetail = new CommentNode();
                    commentDetail.comment = commentBean;
                    // An empty tweet id in the answer means a top-level comment: it goes to the
                    // top of the list. A reply's answer names the comment it went under.
                    if (TextUtils.isEmpty(result.getResult().getTweetId())) {
                        // 评论
                        commentDetail.comment.id = result.getResult().getCommentId();
                        // A new top-level comment goes in at index 0 and the adapter is told to
                        // redraw.
                        commentAdapter.getComments().add(0, commentDetail);
                        commentAdapter.notifyDataSetChanged();
                    } else {
                        // 回复评论
                        final CommentNode mCommentNode = (CommentNode) commentAdapter.getComments().get(Integer.parseInt(replyPosition));
                        if (mCommentNode.replies == null) {
                            mCommentNode.replies = new ArrayList<CommentBean>();
                        }
                        mCommentNode.replies.add(0, (CommentBean)commentBean);
                        commentAdapter.insertCommentAtTop(Integer.parseInt(replyPosition), mCommentNode);
                    }
                    // Sets tweetId and commentId back to the initial "", so the next post is a
                    // top-level comment.
                    resetReplyState();
                    // Scrolls to the top, where a new top-level comment appears.
                    listView.setSelection(0);
                    commentInput.setText("");
                } else if (result.getCode().equals("6004")) {
                    ToastUtil.show(activity, result.getMsg());
                } else {
                    ToastUtil.show(activity, result.getMsg());
                }
            } else {
                // A null result is explained from the local state: no network first, then length,
                // then empty text, otherwise a generic failure.
                if (!LOLApplication.isNetworkConnected(activity)) {
                    ToastUtil.show(activity, "请检查网络设置");
                } else {
                    if (content.length() > MAX_CONTENT_LENGTH) {
                        ToastUtil.show(activity, activity instanceof HeroStratActivity ? "讨论内容不能超过178个字符，请修改后继续讨论哦" : "评论内容不能超过178个字符，请修改后继续评论哦");
                        // Keeps the first 178 characters, so a 200-character text loses its last
                        // 22 and can be sent as is.
                        commentInput.setText(content.substring(0, MAX_CONTENT_LENGTH));
                    } else if (TextUtils.isEmpty(content)) {
                        ToastUtil.show(activity, activity instanceof HeroStratActivity ? "讨论内容不能为空，请修改后继续讨论" : "评论内容不能为空，请修改后继续评论");
                    } else {
                        Toast.makeText(activity, activity instanceof HeroStratActivity ? "发表讨论失败" : "发表评论失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Runs for every outcome, after the toasts and list changes.
            super.onPostExecute(result);
        }
    }
}
