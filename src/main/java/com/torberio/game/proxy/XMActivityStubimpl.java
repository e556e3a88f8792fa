package com.torberio.game.proxy;

import android.app.Activity;

import mobi.shoumeng.sdk.game.GameSDK;

public class XMActivityStubimpl extends XMStatActivityStub {

	@Override
    public void onCreate(Activity activity) {
	    super.onCreate(activity);
	    // Any config value other than "true", ignoring case, gives false.
	    boolean isLandscape =  Boolean.parseBoolean(XMUtils.getXMConfig(activity, "isLandscape"));
	    GameSDK.setIsLandscape(isLandscape);
    }

	
}
