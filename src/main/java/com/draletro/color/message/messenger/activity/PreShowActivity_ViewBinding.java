/*
 * Looks up PreShowActivity's pie view, count text, app list, toolbar and ad container by resource
 * id in the inflated layout and stores them in its fields; unbind nulls them all. Every lookup is
 * required and type-checked, so a missing view, or one of the wrong class, fails at bind time with
 * an error naming the field.
 */
package com.draletro.color.message.messenger.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletro.color.message.messenger.R;
import com.draletro.color.message.messenger.view.PieView;

public class PreShowActivity_ViewBinding implements Unbinder {
  private PreShowActivity target;

  public PreShowActivity_ViewBinding(PreShowActivity target, View source) {
    this.target = target;

    target.mQuickPieView = Utils.findRequiredViewAsType(source, R.id.ds, "field 'mQuickPieView'", PieView.class);
    target.mClickCountShow = Utils.findRequiredViewAsType(source, R.id.gm, "field 'mClickCountShow'", TextView.class);
    target.mClickApps = Utils.findRequiredViewAsType(source, R.id.e9, "field 'mClickApps'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.gc, "field 'toolbar'", Toolbar.class);
    target.ad_container_1 = Utils.findRequiredViewAsType(source, R.id.a0, "field 'ad_container_1'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PreShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing makes unbind one-shot: a second call throws
    // IllegalStateException.
    this.target = null;

    target.mQuickPieView = null;
    target.mClickCountShow = null;
    target.mClickApps = null;
    target.toolbar = null;
    target.ad_container_1 = null;
  }
}
