/*
 * Wraps a channel login with an update check and a server lookup of the user. login stores the
 * activity and runs an APK update check, and calls the subclass's doLogin only when no update is
 * available. Subclasses report results to getUserListener, which is this object. onLoginSuccess
 * then fetches user info from the login's ID and token, builds the final XMUser, stores it as the
 * logged-in user and forwards success, or forwards a failure. setUserListener must be called
 * before any result arrives, since every callback forwards to that listener.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

public abstract class BaseXMUserManager implements XMUserManager, XMUserListener {

	private XMUserListener listener;
	private Activity context;

	/**
	 * Handed to the updater on each login, so set them before calling login.
	 */
	private String checkUpdateLoadingMessage;
	private String checkUpdateFailMessage;
	
	
    public void setCheckUpdateLoadingMessage(String loading) {
    	checkUpdateLoadingMessage = loading;
	}
    
    public void setCheckUpdatefailMessage(String fail) {
    	checkUpdateFailMessage = fail;
	}
    
	@Override
	public void login(final Activity context, final String channel, final Object customParams) {
		Log.d("XM", "baseXMUserManager login");
		// Saved for onLoginSuccess, which needs it for the info request, channel and product code,
		// so login must come first.
		this.context = context;
		XMApkUpdater xmApkUpdater = new XMApkUpdater();
		xmApkUpdater.setLoadingMessage(checkUpdateLoadingMessage);
		xmApkUpdater.setFailedMessage(checkUpdateFailMessage);
		
		xmApkUpdater.updateApkIfNeeded(context, new XMApkUpdater.XMApkUpdateCallback() {

			@Override
			public void onNoUpdateAvailable() {
				doLogin(context, channel, customParams);
			}
			
		});
	}

	protected abstract void doLogin(Activity context, String channel, Object customParams);

	@Override
	public void setUserListener(Activity context, XMUserListener listener) {
		this.listener = listener;
	}

	/**
	 * 开放给子类使用
	 */
	public XMUserListener getUserListener() {
		// Returns this rather than the stored listener, so results pass through this class's
		// handlers before reaching the game.
		return this;
	}

	/**
	 * 继承后，这方法时必须super的，将变量赋值
	 */
	@Override
	public void onLoginSuccess(final XMUser user, final Object customParams) {
		XMUserInfoGetter xmUserInfoGetter = new XMUserInfoGetter(context);
		xmUserInfoGetter.fetchDataAndDo(new XMUserInfoParams(user.getUserID(), 
				user.getToken(), XMUtils.getProductCode(context), XMUtils.getChannel(context)), new DoAfter<XMUserInfoResult>() {

			@Override
			public void afterSuccess(XMUserInfoResult result) {
				Log.d("XM", "final uid: " + result.getUserId());
				// The final user takes ID and token from the server result but keeps the channel's
				// username.
				XMUser xmUser = new XMUser(result.getUserId(), 
						 XMUtils.getChannel(context), 
						 result.getToken(), user.getUsername(), 
						 XMUtils.getProductCode(context));
				xmUser.setChannelUserId(result.getChannelUserId());
				// Stored before the listener is told, so the listener can already read the
				// logged-in user.
				XMUtils.setLoginedUser(xmUser);
				listener.onLoginSuccess(xmUser, customParams);
			}

			@Override
			public void afterFailed(String message, Exception e) {
				Log.e("XM", message, e);
				// The listener gets a fixed message; the real cause is only logged.
				listener.onLoginFailed("can not get xm user id from server", customParams);
			}
		});
	}

	@Override
	public void onLoginFailed(String message, Object customParams) {
		listener.onLoginFailed(message, customParams);
	}
	@Override
	public void onLogout(Object customParams) {
		// Cleared before notifying, so the listener sees no logged-in user.
		XMUtils.setLoginedUser(null);
		listener.onLogout(customParams);
	}
	
	
}
