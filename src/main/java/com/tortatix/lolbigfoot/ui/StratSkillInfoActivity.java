/*
 * Title-less activity that shows one strategy skill's picture, name and description. These come
 * from the launching intent's extras "skill_pic", "skill_name" and "skill_info". onCreate reads
 * the extras before initViews binds them to the layout, and onResume and onPause report the screen
 * session to Umeng analytics.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.common.ImageHelper;

public class StratSkillInfoActivity extends Activity {
	private TextView skillInfoView;
	private TextView skillNameView;
	private ImageView skillPicView;
	private String skillName;
	private String skillPic;
	private String skillInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tip_strat_skill);
		Intent intent = getIntent();
		skillName = intent.getStringExtra("skill_name");
		skillPic = intent.getStringExtra("skill_pic");
		skillInfo = intent.getStringExtra("skill_info");
		// Must run after setContentView and after the extras are read, because it looks views up
		// in the inflated layout and fills them from those fields.
		initViews();
	}

	public void initViews() {
		skillPicView = (ImageView) findViewById(R.id.img_prize_pic);
		skillNameView = (TextView)findViewById(R.id.tv_skill_name);
		skillInfoView = (TextView) findViewById(R.id.tv_prize_deadline);
		// An extra missing from the intent leaves its field null, and that null is what is handed
		// to the image loader and the text views.
		ImageHelper.loadImage(skillPic, skillPicView, this);
		skillInfoView.setText(skillInfo);
		skillNameView.setText(skillName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
