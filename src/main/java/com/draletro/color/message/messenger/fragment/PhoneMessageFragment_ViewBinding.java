/*
 * Binds PhoneMessageFragment's message list and ad container by resource id. The lookup fails with
 * an exception naming the field if a view is missing or has the wrong type. unbind nulls both
 * fields.
 */
package com.draletro.color.message.messenger.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletro.color.message.messenger.R;

public class PhoneMessageFragment_ViewBinding implements Unbinder {
  private PhoneMessageFragment target;

  @UiThread
  public PhoneMessageFragment_ViewBinding(PhoneMessageFragment target, View source) {
    this.target = target;

    target.sms_listview = Utils.findRequiredViewAsType(source, R.id.ez, "field 'sms_listview'", RecyclerView.class);
    target.ad_container_6 = Utils.findRequiredViewAsType(source, R.id.a6, "field 'ad_container_6'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PhoneMessageFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws here rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sms_listview = null;
    target.ad_container_6 = null;
  }
}
