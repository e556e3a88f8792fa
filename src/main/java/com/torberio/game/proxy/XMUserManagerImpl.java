/*
 * Logs users in through GameSDK and reports each outcome to the user listener inherited from
 * BaseXMUserManager.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import mobi.shoumeng.sdk.game.GameSDK;
import mobi.shoumeng.sdk.game.GameSDKLoginListener;
import mobi.shoumeng.sdk.game.object.UserInfo;

public class XMUserManagerImpl extends BaseXMUserManager {

	@Override
	public void logout(Activity context, String channel, Object customParams) {
		// Logout makes no SDK call; the listener is told at once.
		getUserListener().onLogout(customParams);
	}

	@Override
	protected void doLogin(final Activity context, final String channel,
			final Object customParams) {
		String packid = XMUtils.getManifestMeta(context, "SHOUMENG_PACKET_ID");
		// The packet id comes from manifest metadata. On success the login account becomes the
		// user id and is passed on with the session id, channel and product code. A cancel is
		// reported as a login failure.
		GameSDK.initSDK(context, packid, new GameSDKLoginListener() {
			@Override
			public void onLoginSucess(UserInfo info) {
				String userId = info.getLoginAccount();
				XMUser user = new XMUser(userId, channel, info.getSessionId(),
						null, XMUtils.getProductCode(context));
				getUserListener().onLoginSuccess(user, customParams);

			}

			@Override
			public void onLoginCancelled() {
				getUserListener().onLoginFailed("user cancle...", customParams);
			}
		});
	}
}
