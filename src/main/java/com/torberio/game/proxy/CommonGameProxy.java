/*
 * Gives the game one XinMeiGameProxy that hands each call to a part. Lifecycle calls go to the
 * activity stub, login, logout and the listener to the user manager, and charge and pay to the
 * charger. The channel for login and logout is read from the app's config on every call.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;

/**
 * Joins the parts of the proxy: lifecycle calls go to the activity stub, user calls to the user
 * manager, charge and pay to the charger.
 */
public class CommonGameProxy implements XinMeiGameProxy {
	private XMLoginer loginer;
	private XMCharger charger;
	private XMActivityStub activityStub;
	/**
	 * Not set by the constructor; setXMUserManager has to run before setUserListener, login or
	 * logout, since those call it directly.
	 */
	private XMUserManager userManager;

	public CommonGameProxy(XMLoginer loginer, XMCharger charger, XMActivityStub activityStub) {
		this.loginer = loginer;
		this.charger = charger;
		this.activityStub = activityStub;
	}

	public void setXMUserManager(XMUserManager userManager) {
		this.userManager = userManager;
	}

	@Override
	public void setUserListener(Activity context, XMUserListener listener) {
		userManager.setUserListener(context, listener);
	}

	@Override
	public void login(Activity context, Object customParams) {
		// The channel is read afresh from assets/xm_config.properties on each call and is null
		// when the file or key is absent.
		userManager.login(context, XMUtils.getChannel(context), customParams);
	}

	@Override
	public void logout(Activity context, Object customParams) {
		userManager.logout(context, XMUtils.getChannel(context), customParams);
	}

	@Override
	public void charge(Activity context, XMChargeParams params) {
		charger.charge(context, params);
	}

	@Override
	public void pay(Activity context, XMPayParams params) {
		charger.pay(context, params);
	}

	@Override
	public void applicationInit(Activity context) {
		activityStub.applicationInit(context);
	}

	@Override
	public void onCreate(Activity context) {
		activityStub.onCreate(context);
	}

	@Override
	public void onResume(Activity context) {
		activityStub.onResume(context);
	}

	@Override
	public void onPause(Activity context) {
		activityStub.onPause(context);
	}

	@Override
	public void onStop(Activity context) {
		activityStub.onStop(context);
	}

	@Override
	public void onRestart(Activity context) {
		activityStub.onRestart(context);
	}

	@Override
	public void onDestroy(Activity context) {
		activityStub.onDestroy(context);
	}

	@Override
	public void applicationDestroy(Activity context) {
		activityStub.applicationDestroy(context);
	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		// Only this call and onNewIntent pass extra arguments beyond the Activity.
		activityStub.onActivityResult(context, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		activityStub.onNewIntent(intent);
	}
}
