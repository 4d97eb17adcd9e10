package com.tortatix.lolbigfoot.ui;

import android.support.v4.view.ViewPager;

import com.tortatix.lolbigfoot.common.ViewPagerFragment;

class StratDetailPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final StratDetailActivity activity;

  StratDetailPageChangeListener(StratDetailActivity paramStratDetailActivity)
  {
    this.activity = paramStratDetailActivity;
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  /**
   * Page index must match the order of fragments; the selected fragment is asked to load its data
   * if needed.
   */
  @Override
  public void onPageSelected(int paramInt)
  {
    ((ViewPagerFragment)this.activity.fragments.get(paramInt)).loadDataIfNeeded();
  }
}
