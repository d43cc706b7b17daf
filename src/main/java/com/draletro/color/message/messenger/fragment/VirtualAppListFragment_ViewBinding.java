/*
 * Connects the three view fields of VirtualAppListFragment to views in its layout and sets them
 * back to null on unbind. Each lookup throws if its id is missing or the view has another type,
 * and unbind may run only once.
 */
package com.draletro.color.message.messenger.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletro.color.message.messenger.R;

public class VirtualAppListFragment_ViewBinding implements Unbinder {
  private VirtualAppListFragment target;

  public VirtualAppListFragment_ViewBinding(VirtualAppListFragment target, View source) {
    this.target = target;

    target.freeview = Utils.findRequiredViewAsType(source, R.id.bq, "field 'freeview'", RelativeLayout.class);
    target.appGrid = Utils.findRequiredViewAsType(source, R.id.bu, "field 'appGrid'", GridView.class);
    target.ad_container_10 = Utils.findRequiredViewAsType(source, R.id.a1, "field 'ad_container_10'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VirtualAppListFragment target = this.target;
    // Calling unbind again after it has cleared the target throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared after the target reference is dropped, so the fragment no longer
    // holds views from its old layout.
    target.freeview = null;
    target.appGrid = null;
    target.ad_container_10 = null;
  }
}
