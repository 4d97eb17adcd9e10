package com.tortatix.lolbigfoot.ui;

import android.content.Intent;
import android.view.View;

import com.tortatix.lolbigfoot.storage.model.StrategyData;

class TalentRuneSkillAltClickListener
  implements View.OnClickListener
{
  final StratTalentAndRuneFragment fragment;
  final StrategyData.SkillEntry item;

  TalentRuneSkillAltClickListener(StratTalentAndRuneFragment paramStratTalentAndRuneFragment, StrategyData.SkillEntry paramSkillEntry)
  {
    this.fragment = paramStratTalentAndRuneFragment;
    this.item = paramSkillEntry;
  }

  @Override
  public void onClick(View paramView)
  {
    // Sends the same three extras as TalentRuneSkillClickListener, so both open the same tip
    // screen for an entry.
    Intent localIntent = new Intent(this.fragment.activity, ShowTipStratSkill.class);
    localIntent.putExtra("skill_name", this.item.skillName);
    localIntent.putExtra("skill_info", this.item.skillInfo);
    localIntent.putExtra("skill_pic", this.item.skillPic);
    // Started through the fragment, so the fragment must be attached.
    this.fragment.startActivity(localIntent);
  }
}
