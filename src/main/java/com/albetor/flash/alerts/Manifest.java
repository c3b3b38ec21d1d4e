/*
 * Exposes the app's C2D_MESSAGE custom permission name as a compile-time string constant.
 */
package com.albetor.flash.alerts;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.albetor.flash.alerts.pro.permission.C2D_MESSAGE" ;
  }
}
