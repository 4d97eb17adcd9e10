/*
 * Orders CollectListBean records by their collect time for StratCollectActivity's
 * LocalCollectPageTask.
 */
package com.tortatix.lolbigfoot.ui;

import com.tortatix.lolbigfoot.storage.bean.CollectListBean;

import java.util.Comparator;

class CollectTimeComparator
  implements Comparator
{
  final StratCollectActivity.LocalCollectPageTask task;

  CollectTimeComparator(StratCollectActivity.LocalCollectPageTask task)
  {
    this.task = task;
  }

  @Override
  public int compare(Object first, Object second)
  {
    return compareByCollectTime((CollectListBean)first, (CollectListBean)second);
  }

  // newest collected first
  public int compareByCollectTime(CollectListBean first, CollectListBean second)
  {
    // Subtracting first from second is positive when second is newer, e.g. times 100 and 250 give
    // 150, so the 250 record sorts ahead.
    return (int)(second.strategy_collect_time - first.strategy_collect_time);
  }
}
