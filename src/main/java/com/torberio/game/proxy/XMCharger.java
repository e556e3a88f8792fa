/*
 * Takes a charge or a pay request with its parameters; CommonGameProxy forwards both here.
 */
package com.torberio.game.proxy;

import android.content.Context;

public interface XMCharger {

	public void charge(Context context, XMChargeParams params);

	public void pay(Context context, XMPayParams params);
}
