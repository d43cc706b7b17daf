/*
 * Binds MessengerAppFragment's grid and ad container by resource id. The lookup fails with an
 * exception naming the field if a view is missing or has the wrong type. unbind nulls both fields.
 */
package com.draletro.color.message.messenger.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletro.color.message.messenger.R;

public class MessengerAppFragment_ViewBinding implements Unbinder {
  private MessengerAppFragment target;

  @UiThread
  public MessengerAppFragment_ViewBinding(MessengerAppFragment target, View source) {
    this.target = target;

    target.mAppListView = Utils.findRequiredViewAsType(source, R.id.e8, "field 'mAppListView'", RecyclerView.class);
    target.ad_container_5 = Utils.findRequiredViewAsType(source, R.id.a5, "field 'ad_container_5'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MessengerAppFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppListView = null;
    target.ad_container_5 = null;
  }
}
