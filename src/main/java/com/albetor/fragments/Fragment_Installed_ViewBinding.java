/*
 * Connects Fragment_Installed's RecyclerView field to the view with id installed_RecyclerView in a
 * given root, and clears that field on unbind.
 */
package com.albetor.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetor.flash.alerts.R;

public class Fragment_Installed_ViewBinding implements Unbinder {
  private Fragment_Installed target;

  @UiThread
  public Fragment_Installed_ViewBinding(Fragment_Installed target, View source) {
    this.target = target;

    // Fails when the view is absent or is not a RecyclerView.
    target.installed_RecyclerView = Utils.findRequiredViewAsType(source, R.id.installed_RecyclerView, "field 'installed_RecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Installed target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so a second unbind throws instead of running again.
    this.target = null;

    target.installed_RecyclerView = null;
  }
}
