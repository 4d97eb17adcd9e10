/*
 * Loads strategy detail pages lazily: when the ViewPager settles on a page, the matching fragment
 * is asked to load its data if it needs to. Scroll events are ignored.
 */
package com.tortatix.lolbigfoot.ui;

import android.support.v4.view.ViewPager;

import com.tortatix.lolbigfoot.common.ViewPagerFragment;

class StratDetailPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final StratDetailActivity activity;

  StratDetailPageChangeListener(StratDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    ((ViewPagerFragment)this.activity.fragments.get(position)).loadDataIfNeeded();
  }
}
