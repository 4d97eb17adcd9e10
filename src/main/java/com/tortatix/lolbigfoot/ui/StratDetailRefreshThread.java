package com.tortatix.lolbigfoot.ui;

import android.text.TextUtils;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.storage.model.ResultStatus;

import java.io.IOException;
import java.util.Date;

import org.apache.http.HttpException;

class StratDetailRefreshThread extends Thread
{
  final StratDetailRefreshClickListener outer;
  final Date date;

  StratDetailRefreshThread(StratDetailRefreshClickListener paramStratDetailRefreshClickListener, Date paramDate)
  {
    this.outer = paramStratDetailRefreshClickListener;
    this.date = paramDate;
  }

  @Override
  public void run()
  {
    // initialized was set by the click listener before this thread started.
    String str1 = null;
    try
    {
      if (!LOLApplication.isNetworkConnected(this.outer.activity.context))
      {
        this.outer.activity.handler.sendEmptyMessage(99);
        // This early return leaves initialized true; message 99 clears it.
        return;
      }
      str1 = new ApiClient().likeStrategy(this.outer.activity.strategyId);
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
      this.outer.activity.storage.setClickLikeTime(Long.valueOf(this.date.getTime()));
      this.outer.activity.handler.sendEmptyMessage(0);
    }
    else
    {
      this.outer.activity.handler.sendEmptyMessage(404);
    }
    this.outer.activity.initialized = false;
  }
}
