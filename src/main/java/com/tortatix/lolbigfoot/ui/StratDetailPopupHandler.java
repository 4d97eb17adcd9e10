/*
 * On message 0, shows the activity's add popup below the bt_add_popup button, shifted 20 dp to the
 * right; other codes do nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.os.Handler;
import android.os.Message;

import com.tortatix.lolbigfoot.R;

class StratDetailPopupHandler extends Handler
{
  final StratDetailActivity activity;

  StratDetailPopupHandler(StratDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    // Only case 0 leaves the switch and reaches the popup code below.
    case 0:
    }
    this.activity.addPopup.showAsDropDown(this.activity.findViewById(R.id.bt_add_popup), DisplayUtils.dpToPx(this.activity.context, 20), 0);
    this.activity.addPopup.update();
  }
}
