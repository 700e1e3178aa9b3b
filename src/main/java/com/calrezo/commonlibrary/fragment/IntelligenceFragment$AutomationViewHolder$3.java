/*
 * JSON callback created for an IntelligenceFragment.AutomationViewHolder. It keeps that holder in
 * a field, and its success handler does nothing with the response.
 */
package com.calrezo.commonlibrary.fragment;

import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.lzy.okgo.model.Response;

class IntelligenceFragment$AutomationViewHolder$3 extends JsonCallback {
  final IntelligenceFragment.AutomationViewHolder viewHolder;

  IntelligenceFragment$AutomationViewHolder$3(IntelligenceFragment.AutomationViewHolder viewHolder) {
    super();
    this.viewHolder = viewHolder;
  }

  @Override
  public void onSuccess(Response response) {
  }
}
