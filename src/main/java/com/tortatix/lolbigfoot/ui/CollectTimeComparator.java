package com.tortatix.lolbigfoot.ui;

import com.tortatix.lolbigfoot.storage.bean.CollectListBean;

import java.util.Comparator;

class CollectTimeComparator
  implements Comparator
{
  final StratCollectActivity.LocalCollectPageTask task;

  CollectTimeComparator(StratCollectActivity.LocalCollectPageTask paramLocalCollectPageTask)
  {
    this.task = paramLocalCollectPageTask;
  }

  /**
   * Both elements must be CollectListBean, or the cast throws ClassCastException.
   */
  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareByCollectTime((CollectListBean)paramObject1, (CollectListBean)paramObject2);
  }

  // newest collected first
  public int compareByCollectTime(CollectListBean paramCollectListBean1, CollectListBean paramCollectListBean2)
  {
    // With times 1000 and 1060 this returns 60, so the item collected at 1060 sorts ahead.
    return (int)(paramCollectListBean2.strategy_collect_time - paramCollectListBean1.strategy_collect_time);
  }
}
