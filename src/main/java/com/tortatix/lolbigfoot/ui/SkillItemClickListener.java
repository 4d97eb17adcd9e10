/*
 * Opens the ShowTipSkill screen for a tapped skill in the strategy's skill list. It passes the
 * hero id from the fragment's arguments and the skill id of the tapped item.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.lolbigfoot.storage.model.StrategyDetailResponse;

import java.util.ArrayList;

class SkillItemClickListener
  implements AdapterView.OnItemClickListener
{
  final StratSkillAndEquipFragment fragment;
  final ArrayList list;

  SkillItemClickListener(StratSkillAndEquipFragment fragment, ArrayList list)
  {
    this.fragment = fragment;
    this.list = list;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(this.fragment.activity, ShowTipSkill.class);
    // A tap does nothing when the fragment has no hero id argument, so ShowTipSkill is never
    // started without one.
    if (!TextUtils.isEmpty(this.fragment.getArguments().getString(StratSkillAndEquipFragment.heroIdKey)))
    {
      intent.putExtra("hero_id", this.fragment.getArguments().getString(StratSkillAndEquipFragment.heroIdKey));
      // list holds SkillBrief items in adapter order, so position selects the tapped one.
      intent.putExtra("skill_id", ((StrategyDetailResponse.SkillBrief)this.list.get(position)).getSkillId());
      this.fragment.activity.startActivity(intent);
    }
  }
}
