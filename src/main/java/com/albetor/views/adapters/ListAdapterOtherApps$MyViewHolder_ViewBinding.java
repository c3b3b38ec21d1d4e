/*
 * Butter Knife binding for the app list row holder. The constructor looks up the four row views by
 * id inside the inflated item view and stores them, cast to their declared types, in the holder's
 * fields, failing at once if an id is missing or its view has another type. unbind clears those
 * fields and the stored target, so it may run only once per binding.
 */
package com.albetor.views.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetor.flash.alerts.R;
import com.albetor.views.TextView_Roboto_Bold;
import com.albetor.views.TextView_Roboto_Light;

public class ListAdapterOtherApps$MyViewHolder_ViewBinding implements Unbinder {
  private ListAdapterOtherApps.MyViewHolder target;

  @UiThread
  public ListAdapterOtherApps$MyViewHolder_ViewBinding(ListAdapterOtherApps.MyViewHolder target,
      View source) {
    this.target = target;

    // The string argument names the field in the error raised when the view is absent or of the
    // wrong type.
    target.item_app_image = Utils.findRequiredViewAsType(source, R.id.item_app_image, "field 'item_app_image'", ImageView.class);
    target.item_app_name = Utils.findRequiredViewAsType(source, R.id.item_app_name, "field 'item_app_name'", TextView_Roboto_Bold.class);
    target.item_app_package = Utils.findRequiredViewAsType(source, R.id.item_app_package, "field 'item_app_package'", TextView_Roboto_Light.class);
    target.item_app_switchcompat = Utils.findRequiredViewAsType(source, R.id.item_app_switchcompat, "field 'item_app_switchcompat'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListAdapterOtherApps.MyViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_app_image = null;
    target.item_app_name = null;
    target.item_app_package = null;
    target.item_app_switchcompat = null;
  }
}
