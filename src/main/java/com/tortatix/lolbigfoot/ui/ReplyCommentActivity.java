/*
 * Shows one comment with its replies in a pull-to-refresh list and posts a new reply to it.
 * onCreate reads the token and the parent CommentBean from the launching Intent, and initView
 * fills the header and starts the first LoadCommentsTask. The shared fields page and refreshing
 * decide which page is fetched and whether old rows are dropped. After a post succeeds,
 * PostCommentTask resets both fields and starts a new load, so the list is rebuilt from page 1
 * with the new reply.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.ReplyCommentAdapter;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.StreamUtils;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.model.CommentDetailResponse;
import com.tortatix.lolbigfoot.storage.model.CommentListData;
import com.tortatix.lolbigfoot.storage.bean.CommentBean;
import com.tortatix.lolbigfoot.storage.hero.RemoteStrategyApi;
import com.tortatix.lolbigfoot.util.LoginFragmentListener;
import com.tortatix.sdk_178.Platform178;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * Built in onCreate before initView; LoadCommentsTask fetches reply pages through it.
	 */
	RemoteStrategyApi commentRepository;
	/**
	 * Taken from the Intent extra "token" and sent with every post; the reply list query does not
	 * use it.
	 */
	private String token;
	CommentBean comment;
	private List<CommentBean> replyList = new ArrayList<CommentBean>();
	private LinearLayout commentLayout;
	/**
	 * Page number sent to fetchComments; PostCommentTask sets it back to 1 before reloading.
	 */
	int page = 1;
	/**
	 * When true, showComments empties the adapter before adding the fetched page.
	 */
	boolean refreshing = false;
	private PullToRefreshListView pullRefreshView;
	ReplyCommentAdapter adapter;
	View footerView;
	ListView listView = null;
	private TextView replyText;
	Context context;
	EditText commentInput;
	Platform178.OnLoginListener loginListener;
	/**
	 * Sent as the last argument of postComment; stays "" unless changed elsewhere.
	 */
	String replyTarget = "";
	private ImageView avatarView;
	private TextView userNameView;
	private TextView timestampView;
	private TextView contentView;
	private TextView publishButton;
	private RelativeLayout backButton;

	/**
	 * Upper bound on reply length in chars; longer text is never sent, and is cut back to this
	 * length in the input.
	 */
	private static final int MAX_LENGTH = 178;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_replycomment);

		Intent intent = getIntent();
		this.token = intent.getStringExtra("token");
		// initView reads fields of this object right away, so the Intent must carry a non-null
		// "CommentBean" extra.
		this.comment = (CommentBean) intent.getSerializableExtra("CommentBean");
		this.replyList = (List<CommentBean>) intent
				.getSerializableExtra("replyList");
		this.commentRepository = new RemoteStrategyApi();
		this.initView(this);
	}

	/**
	 * Order matters here: context and the views must be set before the listeners and the image
	 * load use them, and the footer is hidden before the first LoadCommentsTask can show it.
	 */
	public void initView(Context activity) {
		context = activity;
		loginListener = new LoginFragmentListener(context);
		commentLayout = (LinearLayout) findViewById(R.id.layout_comment);
		replyText = (TextView) findViewById(R.id.text_reply);
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		publishButton = (TextView) findViewById(R.id.button_publish);
		commentInput = (EditText) findViewById(R.id.edittext_comments);

		avatarView = (ImageView) findViewById(R.id.user_avator);
		userNameView = (TextView) findViewById(R.id.user_name);
		timestampView = (TextView) findViewById(R.id.timestamp);
		contentView = (TextView) findViewById(R.id.content);

		backButton.setOnClickListener(this);
		userNameView.setText(comment.user_name);
		timestampView.setText(StreamUtils.formatTime(comment.timestamp));
		contentView.setText(comment.content);

		replyText.setOnClickListener(new ReplyHintClickListener(this)
				);

		// Loads the poster's avatar with no loading placeholder; an empty or failed URI falls back
		// to the default avatar drawable.
		ImageHelper.loadImage(
				comment.user_avator,
				avatarView,
				context,
				new DisplayImageOptions.Builder().showImageOnLoading(null)
						.showImageForEmptyUri(R.drawable.user_avator)
						.showImageOnFail(R.drawable.user_avator)
						.cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build());

		publishButton
				.setOnClickListener(new ReplySubmitClickListener(
						this));

		pullRefreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		pullRefreshView
				.setOnRefreshListener(new ReplyRefreshListener(this));
		pullRefreshView
				.setOnLastItemVisibleListener(new ReplyLoadMoreListener(
						this));
		// Only pull-down refresh is enabled; further pages come through the last-item-visible
		// listener.
		pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView = pullRefreshView.getRefreshableView();
		adapter = new ReplyCommentAdapter(context);
		footerView = LayoutInflater.from(context).inflate(
				R.layout.footview_list, listView, false);
		// Added before setAdapter, with isSelectable false so the footer row ignores item clicks;
		// hidden until a result code calls for a message.
		listView.addFooterView(footerView, null, false);
		footerView.setVisibility(View.GONE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ReplyItemClickListener(
				this));
		listView.setOnTouchListener(new ReplyTouchListener(this));

		new LoadCommentsTask(this, true).execute();
	}

	@Override
	public void onClick(View v) {
		if (R.id.btn_back == v.getId()) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cancels any toast still showing so it does not stay on screen after the screen is
			// left; the key is then handled as usual.
			ToastUtil.cancelToast(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	class LoadCommentsTask extends LoadingTask {

		public LoadCommentsTask(Activity activity, boolean isCancel) {
			super(activity, new ReplyCommentCancelListener(ReplyCommentActivity.this),
					true, true, isCancel);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return loadComments((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.showComments((CommentListData) result);
		}

		/**
		 * Sends user id and token only when getLoginType is not 0; a guest sends two empty
		 * strings. Asks for 15 items of the current page. Any exception is printed and null is
		 * returned.
		 */
		protected CommentListData loadComments(Void... voids) {
			CommentListData response = null;
			try {

				String comy_user_id = "";
				String comy_token = "";
				if (Platform178.getInstance().getLoginType(context) != 0) {
					comy_user_id = String.valueOf(Platform178.getInstance()
							.getAccount(context).getUserId());
					comy_token = Platform178.getInstance()
							.getAccount(context).getToken();
				}

				response = commentRepository.fetchComments(comment.id,
						"15", String.valueOf(page), comy_user_id, comy_token);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void showComments(CommentListData response) {

			// Stops the pull indicator first, so it ends whether the load worked or not.
			pullRefreshView.onRefreshComplete();

			footerView.setVisibility(View.GONE);
			// A null result shows the network toast only when there is no connection; other
			// failures show nothing.
			if (response == null) {
				if (!LOLApplication.isNetworkConnected(context)) {
					ToastUtil.showToast(context, "请检查网络设置");
				}
				super.onPostExecute(response);
				return;
			}
			if (refreshing) {
				adapter.clearComments();
			}
			// Code "6002" or "6003" only sets the footer text. Rows are appended only when
			// neither code matches and comments is non-empty.
			if (TextUtils.equals(response.code, "6002")) {
				footerView.setVisibility(View.VISIBLE);
				((TextView) footerView.findViewById(R.id.foot_text))
						.setText("没有更多评论了");
			} else if (TextUtils.equals(response.code, "6003")) {
				footerView.setVisibility(View.VISIBLE);
				((TextView) footerView.findViewById(R.id.foot_text))
						.setText("还没有评论");
			} else if (response.comments != null
					&& response.comments.size() > 0) {

				adapter.addComments(response.comments);
				footerView.setVisibility(View.GONE);
			}

			super.onPostExecute(response);
		}

	}

	class PostCommentTask extends LoadingTask {

		String commentText = null;

		public PostCommentTask(Activity activity, boolean isCancel) {
			super(activity, new ReplyCommentDialogCancelListener(ReplyCommentActivity.this),
					true, true, isCancel);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return postComment((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			this.handlePostResult((CommentDetailResponse) result);
		}

		/**
		 * Takes the account, the input text and the time in seconds, e.g. 12345678 ms becomes
		 * "12345". Empty text or text over MAX_LENGTH returns null before any network call, and
		 * handlePostResult tells these cases apart by checking commentText again.
		 */
		protected CommentDetailResponse postComment(String... params) {

			CommentDetailResponse response = null;

			String comy_user_id = String.valueOf(Platform178.getInstance()
					.getAccount(context).getUserId());
			String comy_token = Platform178.getInstance()
					.getAccount(context).getToken();
			commentText = commentInput.getText().toString();
			String comy_time = String.valueOf(System.currentTimeMillis() / 1000);
			if (commentText.length() > MAX_LENGTH || TextUtils.isEmpty(commentText)) {
				return response;
			}
			try {
				ApiClient client = new ApiClient();
				String json = client.postComment(token, comy_user_id,
						comy_token, commentText, comy_time, comment.id,
						replyTarget);
				response = JsonUtils.fromJson(json, CommentDetailResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void handlePostResult(CommentDetailResponse response) {
			if (response != null) {
				// On success, scrolls to the top, resets page to 1, sets refreshing so the reload
				// replaces the old rows, and clears the input.
				if (response.getCode().equals("0")) {
					Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT)
							.show();
					listView.setSelection(0);
					page = 1;
					refreshing = true;
					new LoadCommentsTask(ReplyCommentActivity.this, true).execute();
					commentInput.setText("");
				} else if (response.getCode().equals("6004")) {
					ToastUtil.showToast(
							context,
							response.getMsg());
				} else {
					ToastUtil.showToast(context,
							response.getMsg());
				}
			} else {
				// A null response comes from a failed length check or a failed request. For
				// example, 200 chars shows the limit toast and leaves the first 178 chars in the
				// input.
				if (commentText.length() > MAX_LENGTH) {
					ToastUtil.showToast(context,
							"评论内容不能超过" + MAX_LENGTH + "个字符，请修改后继续评论哦");
					commentInput.setText(commentText.substring(0, MAX_LENGTH));
				} else if (TextUtils.isEmpty(commentText)) {
					ToastUtil.showToast(context, "评论内容不能为空，请修改后继续评论");
				} else {
					Toast.makeText(context, "评论失败", Toast.LENGTH_SHORT).show();
					
				}
			}
			super.onPostExecute(response);
		}

	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Reports the resume and pause of this screen to MobclickAgent, paired in onResume and
        // onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
