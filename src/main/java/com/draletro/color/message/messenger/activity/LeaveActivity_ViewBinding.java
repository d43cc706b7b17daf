/*
 * Binds LeaveActivity's five annotated view fields by looking up each resource id in the inflated
 * layout, and clears them again on unbind. Each lookup is required and type-checked, so a missing
 * or wrongly typed view fails at bind time with a message naming the field. unbind works once; a
 * second call throws because target is already null.
 */
package com.draletro.color.message.messenger.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletro.color.message.messenger.R;

public class LeaveActivity_ViewBinding implements Unbinder {
  private LeaveActivity target;

  public LeaveActivity_ViewBinding(LeaveActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.gc, "field 'toolbar'", Toolbar.class);
    target.text_times = Utils.findRequiredViewAsType(source, R.id.fz, "field 'text_times'", TextView.class);
    target.text_msg = Utils.findRequiredViewAsType(source, R.id.fu, "field 'text_msg'", TextView.class);
    target.ad_container_3 = Utils.findRequiredViewAsType(source, R.id.a3, "field 'ad_container_3'", RelativeLayout.class);
    target.ad_container_4 = Utils.findRequiredViewAsType(source, R.id.a4, "field 'ad_container_4'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields marks the binding as spent, which is what the
    // check above relies on.
    this.target = null;

    target.toolbar = null;
    target.text_times = null;
    target.text_msg = null;
    target.ad_container_3 = null;
    target.ad_container_4 = null;
  }
}
