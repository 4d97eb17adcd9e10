/*
 * Click handler for liking a strategy in StratDetailActivity. It lets at most one like run at a
 * time and one like per minute, and hands the network work to a StratLikeThread.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

import java.util.Date;

class StratLikeClickListener
  implements View.OnClickListener
{
  final StratDetailActivity activity;

  StratLikeClickListener(StratDetailActivity paramStratDetailActivity)
  {
    this.activity = paramStratDetailActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // likeRunning is true while a like request runs, so clicks during it are ignored.
    if (!this.activity.likeRunning)
    {
      Date localDate = new Date(System.currentTimeMillis());
      // Zero means no like has been recorded yet.
      long l = this.activity.storage.getClickLikeTime();
      // only one like per minute
      if ((l != 0L) && (localDate.getTime() - l < 60000L))
        this.activity.handler.sendEmptyMessage(1);
      else
      {
        // Set before the thread starts so further clicks are ignored while this request runs.
        this.activity.likeRunning = true;
        new StratLikeThread(this, localDate).start();
      }
    }
  }
}
