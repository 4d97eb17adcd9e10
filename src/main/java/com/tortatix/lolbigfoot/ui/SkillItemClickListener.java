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

  SkillItemClickListener(StratSkillAndEquipFragment paramStratSkillAndEquipFragment, ArrayList paramArrayList)
  {
    this.fragment = paramStratSkillAndEquipFragment;
    this.list = paramArrayList;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.fragment.getActivity();
    Intent localIntent = new Intent(this.fragment.activity, ShowTipSkill.class);
    // Without a hero id in the fragment arguments, the click opens nothing.
    if (!TextUtils.isEmpty(this.fragment.getArguments().getString(StratSkillAndEquipFragment.heroIdKey)))
    {
      localIntent.putExtra("hero_id", this.fragment.getArguments().getString(StratSkillAndEquipFragment.heroIdKey));
      // The position indexes list, so list must follow the adapter's item order and hold
      // SkillBrief items.
      localIntent.putExtra("skill_id", ((StrategyDetailResponse.SkillBrief)this.list.get(paramInt)).getSkillId());
      this.fragment.activity.startActivity(localIntent);
    }
  }
}
