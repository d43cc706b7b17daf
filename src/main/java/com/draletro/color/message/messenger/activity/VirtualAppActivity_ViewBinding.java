/*
 * Binds VirtualAppActivity's toolbar, WebView and ad container from the inflated layout by
 * resource id. Each lookup is required and type-checked, so a missing or wrongly typed view fails
 * with the field name in the error. unbind clears the three fields and can run only once.
 */
package com.draletro.color.message.messenger.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletro.color.message.messenger.R;

public class VirtualAppActivity_ViewBinding implements Unbinder {
  private VirtualAppActivity target;

  public VirtualAppActivity_ViewBinding(VirtualAppActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.gc, "field 'toolbar'", Toolbar.class);
    target.wb = Utils.findRequiredViewAsType(source, R.id.gx, "field 'wb'", WebView.class);
    target.ad_container_2 = Utils.findRequiredViewAsType(source, R.id.a2, "field 'ad_container_2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VirtualAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind throw.
    this.target = null;

    target.toolbar = null;
    target.wb = null;
    target.ad_container_2 = null;
  }
}
