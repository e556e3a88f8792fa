package com.torberio.game.proxy;

import android.app.Activity;

/**
 * What a game calls: user login and logout, charge and pay, and its Activity lifecycle.
 */
public interface XinMeiGameProxy extends XMActivityStub {

	public void setUserListener(Activity context, XMUserListener listener);

	public void login(Activity context, Object customParams);

	public void logout(Activity context, Object customParams);

	public void charge(Activity context, XMChargeParams params);

	public void pay(Activity context, XMPayParams params);
}
