/*
 * Looks up each view the FlashAlertsActivity screen needs and writes it straight into that
 * activity's fields, then clears them again on unbind. One constructor searches the activity's
 * window decor view and delegates to the second, which accepts any root view to search. Lookups
 * run in declaration order, and each one throws an IllegalStateException if its id is missing or
 * the view has a different type, so a layout change shows up at bind time rather than as a later
 * null. The binding holds the activity reference only until unbind.
 */
package com.albetor.flash.alerts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albetor.views.TextView_Roboto_Light;
import com.google.android.gms.ads.AdView;

public class FlashAlertsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity: non-null from construction until unbind, and null afterwards to mark the
   * binding as used up.
   */
  private FlashAlertsActivity target;

  /**
   * Binds against the whole window, so setContentView must already have run, or every required
   * lookup below fails.
   */
  @UiThread
  public FlashAlertsActivity_ViewBinding(FlashAlertsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches only beneath source. The quoted field names are used only to word the exception when
   * a view is missing or of the wrong type.
   */
  @UiThread
  public FlashAlertsActivity_ViewBinding(FlashAlertsActivity target, View source) {
    this.target = target;

    // Each line writes a package-visible field of the activity directly, so renaming or retyping
    // one of those fields means changing the matching line here too.
    target.loadMoreApps = Utils.findRequiredViewAsType(source, R.id.load_more_apps, "field 'loadMoreApps'", RelativeLayout.class);
    target.switchcompatCall = Utils.findRequiredViewAsType(source, R.id.switchcompat_call, "field 'switchcompatCall'", SwitchCompat.class);
    target.switchcompatSMS = Utils.findRequiredViewAsType(source, R.id.switchcompat_sms, "field 'switchcompatSMS'", SwitchCompat.class);
    target.switchcompatNormalMode = Utils.findRequiredViewAsType(source, R.id.switchcompat_normal_mode, "field 'switchcompatNormalMode'", SwitchCompat.class);
    target.switchcompatVibrateMode = Utils.findRequiredViewAsType(source, R.id.switchcompat_vibrate_mode, "field 'switchcompatVibrateMode'", SwitchCompat.class);
    target.switchcompatSilentMode = Utils.findRequiredViewAsType(source, R.id.switchcompat_silent_mode, "field 'switchcompatSilentMode'", SwitchCompat.class);
    target.switchcompatFacebook = Utils.findRequiredViewAsType(source, R.id.switchcompat_facebook, "field 'switchcompatFacebook'", SwitchCompat.class);
    target.switchcompatFacebookMessage = Utils.findRequiredViewAsType(source, R.id.switchcompat_facebook_message, "field 'switchcompatFacebookMessage'", SwitchCompat.class);
    target.switchcompatSkype = Utils.findRequiredViewAsType(source, R.id.switchcompat_skype, "field 'switchcompatSkype'", SwitchCompat.class);
    target.switchcompatWhatapp = Utils.findRequiredViewAsType(source, R.id.switchcompat_whatapp, "field 'switchcompatWhatapp'", SwitchCompat.class);
    target.switchcompatZalo = Utils.findRequiredViewAsType(source, R.id.switchcompat_zalo, "field 'switchcompatZalo'", SwitchCompat.class);
    target.settting_battery = Utils.findRequiredViewAsType(source, R.id.settting_battery, "field 'settting_battery'", CardView.class);
    // value_Battery is typed as TextView_Roboto_Light, so the view found under this id must be
    // that class or a subclass of it.
    target.value_Battery = Utils.findRequiredViewAsType(source, R.id.value_Battery, "field 'value_Battery'", TextView_Roboto_Light.class);
    target.imageView_Battery = Utils.findRequiredViewAsType(source, R.id.imageView_battery, "field 'imageView_Battery'", ImageView.class);
    target.isRelativeFacebook = Utils.findRequiredViewAsType(source, R.id.isRelativeFacebook, "field 'isRelativeFacebook'", RelativeLayout.class);
    target.isRelativeFacebookMessage = Utils.findRequiredViewAsType(source, R.id.isRelativeFacebookMessage, "field 'isRelativeFacebookMessage'", RelativeLayout.class);
    target.isRelativeSkype = Utils.findRequiredViewAsType(source, R.id.isRelativeSkype, "field 'isRelativeSkype'", RelativeLayout.class);
    // The field isRelativeWhatapp is filled from the id isRelativeWhatApp. The two differ in case,
    // and only the id has to match the layout.
    target.isRelativeWhatapp = Utils.findRequiredViewAsType(source, R.id.isRelativeWhatApp, "field 'isRelativeWhatapp'", RelativeLayout.class);
    target.isRelativeZalo = Utils.findRequiredViewAsType(source, R.id.isRelativeZalo, "field 'isRelativeZalo'", RelativeLayout.class);
    // These image views are cast to AppCompatImageView, so the inflated view must be an instance
    // of it. imageView_Battery above is the only one taken as a plain ImageView.
    target.imageviewCall = Utils.findRequiredViewAsType(source, R.id.imageView_Call, "field 'imageviewCall'", AppCompatImageView.class);
    target.imageviewMessage = Utils.findRequiredViewAsType(source, R.id.imageView_message, "field 'imageviewMessage'", AppCompatImageView.class);
    target.imageViewNormal = Utils.findRequiredViewAsType(source, R.id.imageView_normal, "field 'imageViewNormal'", AppCompatImageView.class);
    target.imageViewVibrate = Utils.findRequiredViewAsType(source, R.id.imageView_vibrate, "field 'imageViewVibrate'", AppCompatImageView.class);
    target.imageViewSilent = Utils.findRequiredViewAsType(source, R.id.imageView_silent, "field 'imageViewSilent'", AppCompatImageView.class);
    target.mainFloatingButton = Utils.findRequiredViewAsType(source, R.id.main_floating_button, "field 'mainFloatingButton'", FloatingActionButton.class);
    // Both banner ads are required, so a layout without either ad view fails binding.
    target.adViewStart = Utils.findRequiredViewAsType(source, R.id.main_adview_start, "field 'adViewStart'", AdView.class);
    target.adViewBottom = Utils.findRequiredViewAsType(source, R.id.main_adview_bottom, "field 'adViewBottom'", AdView.class);
  }

  /**
   * Nulls every bound field so the activity drops its view references. A second call throws,
   * because target is already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FlashAlertsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above and the binding
    // stays single-use.
    this.target = null;

    target.loadMoreApps = null;
    target.switchcompatCall = null;
    target.switchcompatSMS = null;
    target.switchcompatNormalMode = null;
    target.switchcompatVibrateMode = null;
    target.switchcompatSilentMode = null;
    target.switchcompatFacebook = null;
    target.switchcompatFacebookMessage = null;
    target.switchcompatSkype = null;
    target.switchcompatWhatapp = null;
    target.switchcompatZalo = null;
    target.settting_battery = null;
    target.value_Battery = null;
    target.imageView_Battery = null;
    target.isRelativeFacebook = null;
    target.isRelativeFacebookMessage = null;
    target.isRelativeSkype = null;
    target.isRelativeWhatapp = null;
    target.isRelativeZalo = null;
    target.imageviewCall = null;
    target.imageviewMessage = null;
    target.imageViewNormal = null;
    target.imageViewVibrate = null;
    target.imageViewSilent = null;
    target.mainFloatingButton = null;
    target.adViewStart = null;
    target.adViewBottom = null;
  }
}
