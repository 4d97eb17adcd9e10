/*
 * Opens ShowTipStratSkill for the skill entry bound to this listener, sending the skill's name,
 * info and picture as intent extras.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Intent;
import android.view.View;

import com.tortatix.lolbigfoot.storage.model.StrategyData;

class TalentRuneSkillClickListener
  implements View.OnClickListener
{
  final StratTalentAndRuneFragment fragment;
  final StrategyData.SkillEntry item;

  TalentRuneSkillClickListener(StratTalentAndRuneFragment fragment, StrategyData.SkillEntry item)
  {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onClick(View view)
  {
    // A new listener is created per entry, so each click shows the skill it was built with.
    Intent intent = new Intent(this.fragment.activity, ShowTipStratSkill.class);
    intent.putExtra("skill_name", this.item.skillName);
    intent.putExtra("skill_info", this.item.skillInfo);
    intent.putExtra("skill_pic", this.item.skillPic);
    this.fragment.startActivity(intent);
  }
}
