/*
 * Connects the four view fields of StartupStatisticFragment to views in its layout and clears them
 * again on unbind. The constructor looks up each id under source, and unbind may run only once per
 * binding.
 */
package com.draletro.color.message.messenger.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.view.PieView;

public class StartupStatisticFragment_ViewBinding implements Unbinder {
  private StartupStatisticFragment target;

  public StartupStatisticFragment_ViewBinding(StartupStatisticFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing from source or the view
    // has another type.
    target.mQuickPieView = Utils.findRequiredViewAsType(source, R.id.ds, "field 'mQuickPieView'", PieView.class);
    target.mClickCountShow = Utils.findRequiredViewAsType(source, R.id.gm, "field 'mClickCountShow'", TextView.class);
    target.mClickApps = Utils.findRequiredViewAsType(source, R.id.e9, "field 'mClickApps'", RecyclerView.class);
    target.ad_container_9 = Utils.findRequiredViewAsType(source, R.id.a9, "field 'ad_container_9'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StartupStatisticFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so any later call to unbind
    // fails the check above.
    this.target = null;

    target.mQuickPieView = null;
    target.mClickCountShow = null;
    target.mClickApps = null;
    target.ad_container_9 = null;
  }
}
