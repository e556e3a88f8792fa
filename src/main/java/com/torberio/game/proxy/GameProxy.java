/*
 * Lazily builds one shared proxy wired with the concrete loginer, charger, activity stub and user
 * manager, using double-checked locking on the volatile instance.
 */
package com.torberio.game.proxy;

public class GameProxy extends CommonGameProxy {
	private static volatile GameProxy instance;
    private GameProxy(XMLoginer loginer, XMCharger xmCharger, XMActivityStub activityStub) {
	    super(loginer, xmCharger, activityStub);
    }
	public static  XinMeiGameProxy getInstance() {
		if (null == instance) {
			synchronized (GameProxy.class) {
				if (null == instance) {
					GameProxy proxy = new GameProxy(new XMLoginerImpl(), new XMChargerImpl(), new XMActivityStubimpl());
					proxy.setXMUserManager(new XMUserManagerImpl());
					// Published only after setXMUserManager, so no caller gets a proxy without its
					// user manager.
					instance = proxy;
				}
			}
		}
		return instance;
	}
}
