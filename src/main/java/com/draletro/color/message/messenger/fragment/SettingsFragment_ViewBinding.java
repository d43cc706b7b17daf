/*
 * Binds SettingsFragment's version label, two switches and two ad containers by resource id. The
 * lookup fails with an exception naming the field if a view is missing or has the wrong type.
 * unbind clears all five fields and the target reference.
 */
package com.draletro.color.message.messenger.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draletro.color.message.messenger.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // The quoted field description is the text findRequiredViewAsType uses in its error when the
    // lookup fails.
    target.text_version_name = Utils.findRequiredViewAsType(source, R.id.g0, "field 'text_version_name'", TextView.class);
    target.switch_notification = Utils.findRequiredViewAsType(source, R.id.ff, "field 'switch_notification'", SwitchCompat.class);
    target.switch_screen = Utils.findRequiredViewAsType(source, R.id.fg, "field 'switch_screen'", SwitchCompat.class);
    target.ad_container_7 = Utils.findRequiredViewAsType(source, R.id.a7, "field 'ad_container_7'", RelativeLayout.class);
    target.ad_container_8 = Utils.findRequiredViewAsType(source, R.id.a8, "field 'ad_container_8'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_version_name = null;
    target.switch_notification = null;
    target.switch_screen = null;
    target.ad_container_7 = null;
    target.ad_container_8 = null;
  }
}
