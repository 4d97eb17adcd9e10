/*
 * Shows the details of one hero skill, given by the Intent extras "hero_id" and "skill_id": icon,
 * name, key, cost, cooldown, range and description. onCreate cleans the hero id, finds the views,
 * and starts LoadSkillTask, which fetches and parses the JSON in the background and fills the
 * views on the UI thread.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.model.SkillDetailResponse;

public class ShowTipSkill extends BaseActivity {

	String heroId;
	String skillId;

	ImageView skillImage;
	TextView nameView, costView, descView, att2View, att3View, deadlineView;
	RelativeLayout backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip_hero_skill);

		this.heroId = getIntent().getStringExtra("hero_id");
		// Removes every "free" and "favorite" substring, then trims the result. For example, "12
		// free" becomes "12". An id with neither word is left as it is.
		if (heroId.contains("free") || heroId.contains("favorite")) {
			heroId = heroId.replace("free", "");
			heroId = heroId.replace("favorite", "");
			heroId = heroId.trim();
		}
		this.skillId = getIntent().getStringExtra("skill_id");

		initView();
		// Started after both ids are set, because fetchSkill reads them on the background thread.
		new LoadSkillTask(this, true).execute();
	}

	private void initView() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new TipSkillCloseListener(this));
		skillImage = (ImageView) findViewById(R.id.img_prize_pic);
		nameView = (TextView) findViewById(R.id.tv_skill_name);
		costView = (TextView) findViewById(R.id.tv_prize_cost);
		descView = (TextView) findViewById(R.id.tv_prize_des);
		att2View = (TextView) findViewById(R.id.tv_att_2);
		att3View = (TextView) findViewById(R.id.tv_att_3);
		deadlineView = (TextView) findViewById(R.id.tv_prize_deadline);
	}

	private class LoadSkillTask extends LoadingTask<Void, Void, SkillDetailResponse> {

		public LoadSkillTask(Activity activity, boolean isCancel) {
			super(activity, new TipSkillCancelListener(ShowTipSkill.this),
					true, true, isCancel);
		}

		@Override
		protected SkillDetailResponse doInBackground(Void... params) {
			return fetchSkill(params);
		}

		@Override
		protected void onPostExecute(SkillDetailResponse result) {
			this.showSkill(result);
		}

		/**
		 * Any failure in the request or in parsing is printed and gives null.
		 */
		protected SkillDetailResponse fetchSkill(Void... voids) {
			SkillDetailResponse response = null;
			try {
				ApiClient client = new ApiClient();
				String json = client.getSkillDetail(heroId, skillId);
				response = JsonUtils.fromJson(json, SkillDetailResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void showSkill(SkillDetailResponse response) {
			if (response != null) {
				SkillDetailResponse.SkillDetail skill = response.getResult();
				// Uses the three-argument loadImage, with no display options passed here.
				ImageHelper.loadImage(skill.getSkillPic(), skillImage,
						ShowTipSkill.this);
				nameView.setText(skill.getSkillName());
				costView.setText("快捷键：" + skill.getSkillKey());
				descView.setText("消耗：" + skill.getSkillCost());
				att2View.setText("冷却时间：" + skill.getSkillCooldown());
				att3View.setText("射程：" + skill.getSkillRange());
				// Only the exact uppercase tag "<BR>" becomes a line break, e.g. "a<BR>b" becomes
				// "a\nb"; "<br>" stays in the text.
				String skillinfo = skill.getSkillInfo().replace("<BR>", "\n");
				deadlineView.setText(skillinfo);

			}
			// Runs whether or not the response was null.
			super.onPostExecute(response);
		}
	}

}
