/*
 * Shows one skill tip on a full-screen page with no title bar: onCreate copies the skill name,
 * picture and text from the launching intent into fields, then initViews binds them to the layout
 * and wires the back button.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.common.ImageHelper;

public class ShowTipStratSkill extends Activity {
	private ImageView prizeImage;
	private String skillName;
	private String skillPic;
	private String skillInfo;
	private TextView skillNameView;
	private TextView skillInfoView;
    private RelativeLayout backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tip_strat_skill);
        // Each extra is null if the sender did not put it; these fields must be set before
        // initViews, which binds them at once.
        Intent intent=getIntent();
        skillName=intent.getStringExtra("skill_name");
        skillPic=intent.getStringExtra("skill_pic");
        skillInfo=intent.getStringExtra("skill_info");
        initViews();
    }
    public void initViews() {
        backButton = (RelativeLayout)findViewById(R.id.btn_back);
        backButton.setOnClickListener(new TipStratSkillCloseListener(this));
        
        prizeImage = (ImageView) findViewById(R.id.img_prize_pic);
        skillNameView = (TextView)findViewById(R.id.tv_skill_name);
        // The skill text goes into the view with id tv_prize_deadline, so a layout edit must keep
        // that id.
        skillInfoView = (TextView) findViewById(R.id.tv_prize_deadline);
        
        ImageHelper.loadImage(skillPic,prizeImage,this);
        skillInfoView.setText(skillInfo);
        skillNameView.setText(skillName);
    }
}
