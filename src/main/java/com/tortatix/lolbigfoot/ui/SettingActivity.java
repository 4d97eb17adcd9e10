/*
 * Settings screen with a switch for the free-hero list, a cache-clearing dialog, and links to
 * feedback, about, and the app's market page. Both back paths return result code 101 with the
 * "setting_change" extra set from settingChanged. onCreate must call initView before
 * bindListeners, because bindListeners uses the views that initView finds.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.common.CacheUtil;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;

public class SettingActivity extends BaseActivity {
	private TextView cleanView, aboutView, suggestView, gradeView;
	private SlipSwitch heroFreeSwitch;
	/**
	 * Reset to false in bindListeners; its value is returned as "setting_change" when the screen
	 * closes.
	 */
	boolean settingChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		initView();
		bindListeners();
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		data.putExtra("setting_change", settingChanged);
		// Result code 101 is set on both exits, system back and backclick, so the caller gets the
		// same reply either way.
		setResult(101, data);
		super.onBackPressed();
	}

	public void backclick(View view) {
		Intent data = new Intent();
		data.putExtra("setting_change", settingChanged);
		setResult(101, data);
		this.finish();
	}

	public void showClearCacheDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.mydialog_style,
				null);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView message = (TextView) view.findViewById(R.id.message);
		TextView position = (TextView) view.findViewById(R.id.position);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);

		AlertDialog dialog = new AlertDialog.Builder(this).setView(view)
				.create();
		dialog.show();
		// The size is set after show(): the window's attributes are read back and written with
		// WRAP_CONTENT for both width and height.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度
		dialog.getWindow().setAttributes(lp);

		title.setText("清空缓存");

		// The size shown is the byte total of the internal and external cache dirs, formatted by
		// CacheUtil.formatSize.
		message.setText("当前缓存数据"
				+ CacheUtil.formatSize(CacheUtil.getDirLength(getCacheDir())
						+ CacheUtil.getDirLength(getExternalCacheDir()))
				+ "\n，是否确认清空？");
		position.setBackgroundResource(R.drawable.select_clean_confirm);
		cancel.setBackgroundResource(R.drawable.select_cancel);

		// Confirm gets the dialog so its listener can act on it; cancel gets it too.
		position.setOnClickListener(new SettingLogoutClickListener(this,
				dialog));

		cancel.setOnClickListener(new SettingDialogDismissListener(
				this, dialog));

	}

	private void bindListeners() {
		this.settingChanged = false;
		MenuClickListener listener = new MenuClickListener();
		cleanView.setOnClickListener(listener);
		aboutView.setOnClickListener(listener);
		suggestView.setOnClickListener(listener);

		gradeView.setOnClickListener(listener);

		heroFreeSwitch
				.setOnSwitchListener(new SettingSlipSwitchListener(this
						));
	}

	private void initView() {
		heroFreeSwitch = (SlipSwitch) findViewById(R.id.show_hero_free);
		// The switch is on for any stored value but exactly "NO", so a value never set still shows
		// the free heroes.
		boolean showFree = !TextUtils.equals("NO", PreferencesUtil.getInstance(this).getShowFree());
		heroFreeSwitch.updateSwitchState(showFree);
		cleanView = (TextView) findViewById(R.id.tv_clean);
		aboutView = (TextView) findViewById(R.id.tv_about);
		suggestView = (TextView) findViewById(R.id.tv_suggest);
		gradeView = (TextView) findViewById(R.id.tv_grade);
		if (TextUtils.equals("NO", PreferencesUtil.getInstance(this).getShowFree())) {
			PreferencesUtil.getInstance(this).setShowFree("NO");
		}
	}

	/**
	 * One listener serves all four menu rows and picks the action by view id; other ids do
	 * nothing.
	 */
	class MenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_clean:
				SettingActivity.this.showClearCacheDialog();
				break;
			case R.id.tv_suggest:
				// Opened with request code 0, so any result comes back to this activity's
				// onActivityResult.
				SettingActivity.this.startActivityForResult(new Intent(
						SettingActivity.this, SugFeedBackActivity.class), 0);
				break;
			case R.id.tv_about:
				SettingActivity.this.startActivity(new Intent(SettingActivity.this,
						AboutUsActivity.class));
				break;
			case R.id.tv_grade:
				// The app's page in a market app; with none installed the chooser says so.
				SettingActivity.this.startActivity(Intent.createChooser(new Intent(
						Intent.ACTION_VIEW, Uri.parse("market://details?id="
								+ getPackageName())), "给我们评分"));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Empties both cache dirs with clearDir in the background; the sum is the bytes deleted.
	 * showCleanDone ignores the value and only shows the completion toast.
	 */
	class ClearCacheTask extends LoadingTask<Void, Void, Integer> {

		public ClearCacheTask(Activity activity, boolean isCancel) {
			super(activity, new SettingCancelListener(
					SettingActivity.this), true, true, isCancel);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return computeCacheSize(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			this.showCleanDone(result);
		}

		protected Integer computeCacheSize(Void... params) {
			return CacheUtil.clearDir(getCacheDir())
					+ CacheUtil.clearDir(getExternalCacheDir());
		}

		protected void showCleanDone(Integer result) {
			ToastUtil.showToast(SettingActivity.this,
					"清除完毕");
			super.onPostExecute(result);
		}

	}
}
