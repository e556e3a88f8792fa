/*
 * Logs in through the shoumeng GameSDK. doLogin initialises the SDK with the packet id from the
 * manifest and a listener. On success, the listener builds an XMUser and passes it to the
 * callback; on cancel, it reports a failure. doRelogin simply runs the inherited login again.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import mobi.shoumeng.sdk.game.GameSDK;
import mobi.shoumeng.sdk.game.GameSDKLoginListener;
import mobi.shoumeng.sdk.game.object.UserInfo;

public class XMLoginerImpl extends AbstractUpdaterXMLoginer {
	
	/**
	 * 手盟SDK的登录方法，如果换其他的登录方式请在此修改
	 */
	private void doSMLogin(final Activity context,final XMLoginCallBack loginCallBack,final String channel) {
		GameSDK.initSDK(context, XMUtils.getManifestMeta(context, "SHOUMENG_PACKET_ID"),
				new GameSDKLoginListener() {
					@Override
					public void onLoginSucess(UserInfo userInfo) {
						// Example: channel "abc" and account "u1" give the id "abc_u1". The
						// session id and an empty string go to XMUser with it.
						String userId = channel + "_" + userInfo.getLoginAccount();
						XMUser user = new XMUser(userId, channel, userInfo.getSessionId(), "", XMUtils.getProductCode(context));
						loginCallBack.onSuccess(user);
					}
					@Override
					public void onLoginCancelled() {
						loginCallBack.onFail("user cancle...");
					}
				});
	}
	@Override
	void doLogin(final Activity context,final XMLoginCallBack loginCallBack,final String channel) {
		doSMLogin(context,loginCallBack,channel);
	}
	@Override
	void doRelogin(Activity context, XMLoginCallBack loginCallBack,
			String channel) {
		//重新登录时直接走登录流程
		login(context,loginCallBack,channel);
	}
}
