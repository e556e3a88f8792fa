/*
 * Keeps the current XMUser in one lazily created shared instance. The user starts null and is
 * replaced through the setter.
 */
package com.torberio.game.proxy;

public class GlobeParams {

	private static GlobeParams instance;
	private GlobeParams() {}
	private XMUser user;
	
	public XMUser getUser() {
		return user;
	}
	public void setUser(XMUser user) {
		this.user = user;
	}
	/**
	 * 单例
	 */
	public static GlobeParams getInstance() {
		if(null == instance) {
			synchronized (GlobeParams.class) {
				if (null == instance) {
					instance = new GlobeParams();
				}
			}
		}
		return instance;
	}
}
