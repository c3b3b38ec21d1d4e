/*
 * Keeps the app's settings as int and string values in one private SharedPreferences file, with
 * one key per setting. Each getter supplies its own default, and each setter applies its change at
 * once. Getters read the live preferences object, so a value set through one instance is seen by
 * any other instance opened on the same file. That is how a flag written on one thread reaches a
 * loop polling it on another.
 */
package com.albetor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

	private Context context;
	private SharedPreferences sharedPreferences;
	/**
	 * One editor is made in the constructor and reused. Each setter calls apply on it right away,
	 * so getters see the change at once while the disk write happens in the background.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Name of the preferences file shared by every instance; changing it hides every value stored
	 * before.
	 */
	private static final String setting = "Setting";

	public AppPreferences(Context context) {
		this.context = context;
		this.sharedPreferences = context.getSharedPreferences(setting,
				Context.MODE_PRIVATE);
		this.editor = this.sharedPreferences.edit();
	}

	/**
	 * The string values, not the field names, are the stored keys. Editing a value such as
	 * "timeFlashOnOf" leaves earlier data under the old key, and the getter falls back to its
	 * default.
	 */
	private String loadingFirst = "loadingFirst";
	private String admob_Interstitial = "admob_interstitial";
	private String admobsFloatingButton = "interstitialFloatingButton";
	private String flashLevel = "flashLevel";
	private String numbers_Show_Battery = "numbers_show_battery";
	private String keyIncomingCall = "keyIncomingCall";
	private String keyIncomingSMS = "keyIncomingSMS";
	private String key_Battery = "key_battery";
	private String status_Incoming_Call = "status_Incoming_Call";
	private String statusApp = "statusApp";
	private String statusFlashLevel = "statusFlashLevel";
	private String timeFlashOnOff = "timeFlashOnOf";
	private String timeToastBattery = "timeToastBattery";
	public String showDialogADSNotifiation = "showDialogADSNotifiation";

	// Loading First Time
	public int getLoadingFirst() {
		// Returns 0 until a value has been stored.
		return this.sharedPreferences.getInt(loadingFirst, 0);
	}

	public void setLoadingFirst(int first) {
		this.editor.putInt(loadingFirst, first).apply();
	}

	// Admob Interstitial
	public int getAdmob_Interstitial() {
		return this.sharedPreferences.getInt(admob_Interstitial, 1);
	}

	public void setAdmob_Interstitial(int interstitial) {
		this.editor.putInt(admob_Interstitial, interstitial);
		this.editor.apply();
	}

	// Admob Interstitial ADD Floating Buttton
	public int getAdmobsFloatingButton() {
		return this.sharedPreferences.getInt(admobsFloatingButton, 1);
	}

	public void setAdmobsFloatingButton(int floatingButton) {
		this.editor.putInt(admobsFloatingButton, floatingButton).apply();
	}

	// Flash_Level
	public int getFlash_Level() {
		return this.sharedPreferences.getInt(flashLevel, 1);
	}

	public void setFlash_Level(int level) {
		this.editor.putInt(flashLevel, level).apply();
	}
	// Numbers Show Count Battery
	public int getNumbers_Show_Battery() {
		// Defaults to 6 when nothing has been stored.
		return this.sharedPreferences.getInt(numbers_Show_Battery, 6);
	}

	public void setNumbers_Show_Battery(int numbers_show) {
		this.editor.putInt(numbers_Show_Battery, numbers_show).apply();
	}

	// On Tutton KeyPress Incoming Calll
	public int getKeyIncomingCall() {
		return this.sharedPreferences.getInt(keyIncomingCall, 1);
	}

	public void setKeyIncomingCall(int keyCall) {
		this.editor.putInt(keyIncomingCall, keyCall).apply();
	}

	// On Button KeyPress Incoming SMS
	public int getKeyIncomingSMS() {
		return this.sharedPreferences.getInt(keyIncomingSMS, 1);
	}

	public void setKeyIncomingSMS(int incomingSMS) {
		this.editor.putInt(keyIncomingSMS, incomingSMS).apply();
	}

	// Key Battery
	public int getKey_Battery() {
		// Defaults to 15 when nothing has been stored.
		return this.sharedPreferences.getInt(key_Battery, 15);
	}

	public void setKey_Battery(int battery) {
		this.editor.putInt(key_Battery, battery).apply();
	}

	// Status Incoming Call
	public int getStatus_Incoming_Call() {
		// FlashManager resets this to 0 when it starts a continuous blink and ends that loop once
		// it reads 1.
		return this.sharedPreferences.getInt(status_Incoming_Call, 0);
	}

	public void setStatus_Incoming_Call(int incoming_Call) {
		this.editor.putInt(status_Incoming_Call, incoming_Call).apply();
	}

	// Status App
	public int getStatusApp() {
		return this.sharedPreferences.getInt(statusApp, 0);
	}

	public void setStatusApp(int status) {
		this.editor.putInt(statusApp, status).apply();
	}

	// Status Flash Level
	public int getStatusFlashLevel() {
		// FlashManager sets this to 0 at the start of each level run and ends the run early when
		// it reads 1.
		return this.sharedPreferences.getInt(statusFlashLevel, 0);
	}

	public void setStatusFlashLevel(int flashLevel) {
		this.editor.putInt(statusFlashLevel, flashLevel).apply();
	}

	// Time Flash On Off
	public String getTimeFlashOnOff() {
		// Returns the empty string when never set; Utils.betweenTwoTimes counts a string without a
		// colon as 0 seconds.
		return this.sharedPreferences.getString(timeFlashOnOff, "");
	}

	public void setTimeFlashOnOff(String flashOnOff) {
		this.editor.putString(timeFlashOnOff, flashOnOff).apply();
	}

	// Time Toast Battery
	public String getTimeToastBattery() {
		return this.sharedPreferences.getString(timeToastBattery, "");
	}

	public void setTimeToastBattery(String toastBattery) {
		this.editor.putString(timeToastBattery, toastBattery).apply();
	}

	public int getShowDialogADSNotifiation() {
		return this.sharedPreferences.getInt(showDialogADSNotifiation, 0);
	}

	public void setShowDialogADSNotifiation(int dialogADSNotifiation) {
		this.editor.putInt(showDialogADSNotifiation, dialogADSNotifiation)
				.apply();
	}
}
