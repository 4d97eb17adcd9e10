/*
 * Lets the user pick heroes to add to their selection from a grid filtered by role tag. Heroes
 * whose ids arrived in the "idList" extra are left out. onCreate injects the annotated views,
 * builds both stores on one DatabaseHelper, and loads the all tag. Each tag click reloads through
 * LoadHeroTask, which filters out already-selected ids on the background thread. On the UI thread
 * it then shows the grid, an empty-tag text or a no-data text. Save hands the adapter's
 * selected-id string to SaveHeroTask, which writes it with the logged-in account's details and, on
 * success, returns result code 100 and finishes.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.adapter.HeroGridAdapter;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.DatabaseHelper;
import com.tortatix.lolbigfoot.storage.model.HeroListResponse;
import com.tortatix.lolbigfoot.storage.bean.AlltheHeroBean;
import com.tortatix.lolbigfoot.storage.hero.AllHeroStore;
import com.tortatix.lolbigfoot.storage.hero.SelectedHeroManager;
import com.tortatix.lolbigfoot.util.ViewInject;
import com.tortatix.lolbigfoot.util.ViewInjector;
import com.tortatix.sdk_178.Platform178;
import com.tortatix.sdk_178.bean.Account;

import java.util.ArrayList;
import java.util.List;

@ViewInject(value = R.layout.activity_addhero)
public class AddHeroGridActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Context activityContext;
	@ViewInject(value = R.id.nodata_layout)
	private RelativeLayout noDataLayout;
	@ViewInject(value = R.id.nodata_text)
	private TextView noDataText;
	@ViewInject(value = R.id.btn_back)
	private RelativeLayout backButton;
	@ViewInject(value = R.id.allHeroGrid)
	private GridView heroGrid;
	@ViewInject(value = R.id.saveBtn)
	private TextView saveButton;
	@ViewInject(value = R.id.allTag)
	private TextView allTag;
	@ViewInject(value = R.id.sodierTag)
	private TextView sodierTag;
	@ViewInject(value = R.id.magicianTag)
	private TextView magicianTag;
	@ViewInject(value = R.id.assassinTag)
	private TextView assassinTag;
	@ViewInject(value = R.id.shooterTag)
	private TextView shooterTag;
	@ViewInject(value = R.id.supportTag)
	private TextView supportTag;
	@ViewInject(value = R.id.tankTag)
	private TextView tankTag;
	private TextView currentTag;
	private HeroGridAdapter adapter;
	private AllHeroStore heroDao;
	private SelectedHeroManager heroSelectionDao;
	/**
	 * onCreate replaces this list with the intent extra. The extra yields null when absent, and
	 * queryHeroes then skips filtering.
	 */
	private ArrayList<String> selectedIds = new ArrayList<String>();
	/**
	 * Set only by a mode "0" load. showHeroes then moves the highlight back to the all tag and
	 * clears the flag.
	 */
	private boolean tagChanged = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewInjector.inject(this, this);
		// Both stores share this one helper instance.
		DatabaseHelper databaseHelper = new DatabaseHelper(this);
		heroDao = new AllHeroStore(this, databaseHelper);
		heroSelectionDao = new SelectedHeroManager(this, databaseHelper);
		Intent intent = getIntent();
		selectedIds = intent.getStringArrayListExtra("idList");
		setupViews(this);
	}

	private void setupViews(Context context) {
		activityContext = context;
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		allTag.setOnClickListener(this);
		sodierTag.setOnClickListener(this);
		magicianTag.setOnClickListener(this);
		assassinTag.setOnClickListener(this);
		shooterTag.setOnClickListener(this);
		supportTag.setOnClickListener(this);
		tankTag.setOnClickListener(this);
		// The all tag starts highlighted. currentTag always points at the highlighted tag so that
		// a later click can unhighlight it.
		allTag.setBackgroundResource(R.drawable.hero_tag_check);
		currentTag = allTag;

		noDataLayout.setVisibility(View.GONE);
		adapter = new HeroGridAdapter(activityContext, true);
		// ColorDrawable(0) is fully transparent, so pressing a grid cell draws no selector
		// highlight.
		heroGrid.setSelector(new ColorDrawable(0));
		heroGrid.setAdapter(adapter);
		heroGrid.setOnItemClickListener(this);
		// The first argument is the load mode handed to getHeroes and the second is the tag name.
		// Mode "1" leaves tagChanged untouched.
		new LoadHeroTask(this, true).execute("1", "全部");
	}

	@Override
	public void onClick(View view) {
		if (R.id.saveBtn == view.getId()) {
			String selectList = adapter.getSelectedIds();
			Log.e("devtag", "selectList=" + selectList);
			// A null or empty id string means nothing was picked. A toast is shown and no save
			// task starts.
			if (selectList == null || selectList.equals("")) {
				Toast.makeText(activityContext, "没有选定任何英雄", Toast.LENGTH_SHORT).show();
			} else {
				new SaveHeroTask(this, true).execute(selectList);
			}
		} else if (R.id.btn_back == view.getId()) {
			finish();
		} else {
			// Any other view reaching here is one of the seven tag views, because only those and
			// the two buttons use this listener.
			TextView tagView = (TextView) view;
			// Clicking the tag that is already highlighted starts no new load.
			if (tagView != currentTag) {
				currentTag.setBackgroundResource(R.drawable.hero_tag_uncheck);
				tagView.setBackgroundResource(R.drawable.hero_tag_check);
				currentTag = tagView;
				new LoadHeroTask(this, true).execute("1", getTagName(view.getId()));
			}
		}
	}

	/**
	 * Maps a tag view id to the tag name passed to the store. For example, tankTag yields "坦克",
	 * and any unknown id falls back to "全部".
	 */
	private String getTagName(int id) {
		String tagName = "";
		switch (id) {
		case R.id.allTag:
			tagName = "全部";
			break;
		case R.id.sodierTag:
			tagName = "战士";
			break;
		case R.id.magicianTag:
			tagName = "法师";
			break;
		case R.id.assassinTag:
			tagName = "刺客";
			break;
		case R.id.shooterTag:
			tagName = "射手";
			break;
		case R.id.supportTag:
			tagName = "辅助";
			break;
		case R.id.tankTag:
			tagName = "坦克";
			break;
		default:
			tagName = "全部";
			break;
		}
		return tagName;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause below so that the analytics session covers the time
		// this screen is in the foreground.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	class LoadHeroTask extends LoadingTask<String, Void, HeroListResponse> {
		public LoadHeroTask(Activity activity, boolean enableLoading) {
			// cancelListener is passed to the base task. When invoked, it finishes the activity.
			super(activity, cancelListener, true, true, enableLoading);
		}

		@Override
		protected HeroListResponse doInBackground(String... params) {
			return queryHeroes(params);
		}

		@Override
		protected void onPostExecute(HeroListResponse result) {
			showHeroes(result);
		}

		/**
		 * Worked example: if the store returns ids 1, 2 and 3 and selectedIds is [2], the result
		 * holds 1 and 3 and keeps the store's code. If selectedIds is [1, 2, 3], the list is empty
		 * and the code becomes 2.
		 */
		protected HeroListResponse queryHeroes(String... params) {
			try {
				// tagChanged is written here on the worker thread and read later in showHeroes on
				// the UI thread.
				if (params[0].equals("0")) {
					tagChanged = true;
				}
				HeroListResponse reponse = heroDao.getHeroes(params[0], params[1]);
				if (reponse != null && reponse.heroes != null && reponse.heroes.size() > 0) {
					boolean found = true;
					List<AlltheHeroBean> list = new ArrayList<AlltheHeroBean>();
					if (selectedIds != null && selectedIds.size() > 0) {
						for (AlltheHeroBean AlltheHeroBean : reponse.heroes) {
							// 过滤掉已选择的英雄
							found = true;
							for (int i = 0; i < selectedIds.size(); i++) {
								if (AlltheHeroBean.hero_id.equals(selectedIds.get(i))) {
									found = false;
									break;
								}
							}
							if (found) {
								list.add(AlltheHeroBean);
							}
						}
						HeroListResponse result = new HeroListResponse();
						result.heroes = list;
						if (list == null || list.size() == 0) {
							result.code = 2; // 用户的标签数据为空
						} else {
							// Otherwise the store's code is kept. showHeroes only shows the grid
							// when it is 0.
							result.code = reponse.code;
						}
						result.message = reponse.message;
						return result;
					}
					// With no selected ids, the store's response is returned unfiltered.
					return reponse;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An exception, a null response or an empty hero list all yield null. showHeroes then
			// leaves every view as it was.
			return null;
		}

		protected void showHeroes(HeroListResponse result) {
			// onPostExecute is overridden to route here, so the base task's own post-execute step
			// is called explicitly first.
			super.onPostExecute(result);
			if (result != null) {
				// Grid shown only for code 0 with heroes. Code 2 shows the nulltag text;
				// anything else shows nodata.
				if (result.code == 0 && result.heroes != null && result.heroes.size() > 0) {
					heroGrid.setVisibility(View.VISIBLE);
					noDataLayout.setVisibility(View.GONE);

					adapter.clear();
					adapter.addHeroes(result.heroes);
					// After a mode "0" load, the highlight returns to the all tag to match the
					// list that was loaded.
					if (tagChanged) {
						currentTag.setBackgroundResource(R.drawable.hero_tag_uncheck);
						allTag.setBackgroundResource(R.drawable.hero_tag_check);
						currentTag = allTag;
						tagChanged = false;
					}
				} else {
					if (result.code == 2) {
						heroGrid.setVisibility(View.GONE);
						noDataLayout.setVisibility(View.VISIBLE);
						noDataText.setText(R.string.nulltag);
					} else {
						heroGrid.setVisibility(View.GONE);
						noDataLayout.setVisibility(View.VISIBLE);
						noDataText.setText(R.string.nodata);
					}
				}
			}
		}
	}

	class SaveHeroTask extends LoadingTask<String, Void, Boolean> {
		public SaveHeroTask(Activity activity, boolean enableLoading) {
			super(activity, cancelListener, true, true, enableLoading);
		}

		@Override
		protected Boolean doInBackground(String... selectList) {
			return saveSelection(selectList);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onSaved(result);
		}

		protected Boolean saveSelection(String... selectList) {
			try {
				Account account;
				String userId;
				String nickName;
				String userName;
				String avatar;
				// Saving happens only when the login type is non-zero. Login type 0 returns false,
				// and onSaved then shows the failure toast.
				if (Platform178.getInstance().getLoginType(activityContext) != 0) {
					account = Platform178.getInstance().getAccount(activityContext);
					userId = String.valueOf(account.getUserId());
					nickName = account.getNick();
					userName = account.getUserName();
					avatar = account.getAvatar();
					// The selection string goes to the store as one value, together with the
					// account's id, names, avatar and a freshly fetched token.
					return heroSelectionDao.addHeroes(userId, nickName, userName, avatar, selectList[0],
							Platform178.getInstance().getAccount(activityContext).getToken());
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return false;
		}

		protected void onSaved(Boolean result) {
			// The base post-execute step runs before the result is acted on, for the same reason
			// as in showHeroes.
			super.onPostExecute(result);
			if (result) {
				Intent data = new Intent();
				data.putExtra("modified", true);
				// Result code 100 with "modified" set to true is what the calling screen receives
				// back.
				AddHeroGridActivity.this.setResult(100, data);
				AddHeroGridActivity.this.finish();
			} else {
				Toast.makeText(activityContext, "保存失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * This is an instance field initializer, so it is set during construction. It is therefore
	 * non-null before onCreate creates any task.
	 */
	DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			AddHeroGridActivity.this.finish();
		}
	};
}
