/*
 * Background work for one like. It checks the network, calls ApiClient.likeStrategy with the
 * activity's strategyId and reports to the activity's handler: 0 on success, 404 on any other
 * outcome and 99 when offline. On success it also stores the tap time as the last like time. It
 * reads and writes the activity's fields from this thread, relying on the listener having set
 * likeRunning before start.
 */
package com.tortatix.lolbigfoot.ui;

import android.text.TextUtils;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.storage.model.ResultStatus;

import java.io.IOException;
import java.util.Date;

import org.apache.http.HttpException;

class StratLikeThread extends Thread
{
  final StratLikeClickListener outer;
  /**
   * Tap time captured on the UI thread. This, not the moment the request finishes, becomes the
   * stored last like time.
   */
  final Date date;

  StratLikeThread(StratLikeClickListener listener, Date date)
  {
    this.outer = listener;
    this.date = date;
  }

  @Override
  public void run()
  {
    // likeRunning was set by the click listener before this thread started.
    String response = null;
    try
    {
      if (!LOLApplication.isNetworkConnected(this.outer.activity.context))
      {
        this.outer.activity.handler.sendEmptyMessage(99);
        // This early return leaves likeRunning true; message 99 clears it.
        return;
      }
      response = new ApiClient().likeStrategy(this.outer.activity.strategyId);
    }
    catch (HttpException localHttpException)
    {
      localHttpException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    // After an exception, response is still null; success needs a parsed status with code "0".
    ResultStatus status = JsonUtils.fromJson(response, ResultStatus.class);
    if ((status != null) && (TextUtils.equals(status.getCode(), "0")))
    {
      // The click time is stored only after a successful like, which starts the one-minute block.
      this.outer.activity.storage.setClickLikeTime(Long.valueOf(this.date.getTime()));
      this.outer.activity.handler.sendEmptyMessage(0);
    }
    else
    {
      this.outer.activity.handler.sendEmptyMessage(404);
    }
    // Reached after both success and failure, so the next tap can start another like.
    this.outer.activity.likeRunning = false;
  }
}
