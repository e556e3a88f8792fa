package com.torberio.game.proxy;

/**
 * What to do once a request has answered, on the main thread.
 */
public interface DoAfter<T> {

	public void afterSuccess(T t);

	public void afterFailed(String message, Exception e);
}
