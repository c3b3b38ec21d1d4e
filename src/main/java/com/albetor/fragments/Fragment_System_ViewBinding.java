package com.albetor.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetor.flash.alerts.R;

/**
 * Connects Fragment_System's RecyclerView field to the view with id system_RecyclerView in a given
 * root, and clears that field on unbind.
 */
public class Fragment_System_ViewBinding implements Unbinder {
  private Fragment_System target;

  @UiThread
  public Fragment_System_ViewBinding(Fragment_System target, View source) {
    this.target = target;

    // Fails when the view is absent or is not a RecyclerView.
    target.system_RecyclerView = Utils.findRequiredViewAsType(source, R.id.system_RecyclerView, "field 'system_RecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_System target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws rather than running twice.
    this.target = null;

    target.system_RecyclerView = null;
  }
}
