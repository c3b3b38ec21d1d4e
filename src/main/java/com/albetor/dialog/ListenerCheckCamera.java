/*
 * Callbacks from DialogCheckCamera for a missing or present camera flash.
 */
package com.albetor.dialog;

public interface ListenerCheckCamera {
    public abstract void onErrorCamera();
    public abstract void onOkeCamera();
}
