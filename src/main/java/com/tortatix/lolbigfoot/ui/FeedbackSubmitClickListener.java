/*
 * Validates the feedback form in SugFeedBackActivity before starting FeedbackSubmitTask to send
 * it.
 */
package com.tortatix.lolbigfoot.ui;

import android.text.TextUtils;
import android.view.View;

import com.tortatix.lolbigfoot.common.ToastUtil;

class FeedbackSubmitClickListener
  implements View.OnClickListener
{
  final SugFeedBackActivity activity;

  FeedbackSubmitClickListener(SugFeedBackActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // Both fields are trimmed, so input of only spaces counts as empty; the contact field is
    // checked first, so a click shows at most one toast.
    if (TextUtils.isEmpty(this.activity.editAddress.getText().toString().trim()))
      ToastUtil.show(this.activity, "请留下联系您的方式便于我们联系");
    else if (TextUtils.isEmpty(this.activity.editSuggest.getText().toString().trim()))
      ToastUtil.show(this.activity, "您输入的意见为空\n请修改后重新提交");
    else
      new FeedbackSubmitTask(this, this.activity).execute(new Void[0]);
  }
}
