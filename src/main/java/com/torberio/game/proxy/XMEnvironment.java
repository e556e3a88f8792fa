package com.torberio.game.proxy;

/**
 * Chooses the development servers when the dev flag is on; it is off by default.
 */
public class XMEnvironment {
	private static XMEnvironment instance;
	private boolean devEnvironment = false;

	private XMEnvironment() {}

	public static XMEnvironment getInstance() {
		if (null == instance) {
			synchronized (XMEnvironment.class) {
				if (null == instance) {
					instance = new XMEnvironment();
				}
			}
		}
		return instance;
	}

	public boolean isDevEnvironment() {
		return devEnvironment;
	}
}
