/*
 * Handles a pull-to-refresh on the all-heroes grid. It stamps the pull header with the current
 * date and time, then starts the fragment's LoadAllHeroTask to reload the full hero list.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.text.format.DateUtils;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AllHeroGridRefreshListener
  implements PullToRefreshBase.OnRefreshListener<GridView>
{
  final AllHeroGridFragment fragment;

  AllHeroGridRefreshListener(AllHeroGridFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh(PullToRefreshBase<GridView> refreshView)
  {
    // FORMAT_ABBREV_ALL shortens month and weekday names so the label stays short in the header.
    String label = DateUtils.formatDateTime(this.fragment.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
    Activity activity = (Activity)this.fragment.context;
    this.fragment.new LoadAllHeroTask(activity, false).execute(new String[] { "0", "全部" });
  }
}
