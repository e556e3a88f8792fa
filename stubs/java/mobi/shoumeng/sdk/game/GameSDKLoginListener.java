/* Stand-in for the shoumeng channel SDK's login listener (see GameSDK). */
package mobi.shoumeng.sdk.game;

import mobi.shoumeng.sdk.game.object.UserInfo;

public interface GameSDKLoginListener {

	public void onLoginSucess(UserInfo userInfo);

	public void onLoginCancelled();
}
