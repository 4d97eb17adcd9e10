package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.text.format.DateUtils;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AllHeroGridRefreshListener
  implements PullToRefreshBase.OnRefreshListener<GridView>
{
  final AllHeroGridFragment fragment;

  AllHeroGridRefreshListener(AllHeroGridFragment paramAllHeroGridFragment)
  {
    this.fragment = paramAllHeroGridFragment;
  }

  @Override
  public void onRefresh(PullToRefreshBase<GridView> paramPullToRefreshBase)
  {
    String str = DateUtils.formatDateTime(this.fragment.context, System.currentTimeMillis(), 524305);
    // Shows the refresh moment as the last-updated label before the reload starts.
    paramPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(str);
    // The fragment's context must be an Activity, or this cast throws.
    Activity localActivity = (Activity)this.fragment.context;
    this.fragment.new LoadAllHeroTask(localActivity, false).execute(new String[] { "0", "全部" });
  }
}
