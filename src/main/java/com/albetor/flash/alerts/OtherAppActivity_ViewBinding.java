/*
 * Looks up the tab layout, view pager and banner ad for OtherAppActivity and writes them into the
 * activity's fields, throwing if any id is missing or holds another type. unbind nulls those
 * fields once; a second call throws because the stored target is already cleared.
 */
package com.albetor.flash.alerts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class OtherAppActivity_ViewBinding implements Unbinder {
  private OtherAppActivity target;

  @UiThread
  public OtherAppActivity_ViewBinding(OtherAppActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherAppActivity_ViewBinding(OtherAppActivity target, View source) {
    this.target = target;

    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.otherApps_SmartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.otherApps_ViewPager, "field 'viewPager'", ViewPager.class);
    target.othersAdView = Utils.findRequiredViewAsType(source, R.id.others_app_adview_bottom, "field 'othersAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartTabLayout = null;
    target.viewPager = null;
    target.othersAdView = null;
  }
}
