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
  final StratLikeClickListener listener;
  final Date date;

  StratLikeThread(StratLikeClickListener listener, Date paramDate)
  {
    this.listener = listener;
    this.date = paramDate;
  }

  @Override
  public void run()
  {
    // likeRunning was set by the click listener before this thread started.
    String str1 = null;
    try
    {
      if (!LOLApplication.isNetworkConnected(this.listener.activity.context))
      {
        this.listener.activity.handler.sendEmptyMessage(99);
        // This early return leaves likeRunning true; message 99 clears it.
        return;
      }
      str1 = new ApiClient().likeStrategy(this.listener.activity.strategyId);
    }
    catch (HttpException localHttpException)
    {
      localHttpException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    // After an exception str1 is still null; success needs a parsed status with code "0".
    ResultStatus localResultStatus = JsonUtils.fromJson(str1, ResultStatus.class);
    if ((localResultStatus != null) && (TextUtils.equals(localResultStatus.getCode(), "0")))
    {
      // The click time is stored only after a successful like, which starts the one-minute block.
      this.listener.activity.storage.setClickLikeTime(Long.valueOf(this.date.getTime()));
      this.listener.activity.handler.sendEmptyMessage(0);
    }
    else
    {
      this.listener.activity.handler.sendEmptyMessage(404);
    }
    this.listener.activity.likeRunning = false;
  }
}
