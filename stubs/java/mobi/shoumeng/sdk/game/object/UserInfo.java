/* Stand-in for the shoumeng channel SDK's logged-in user (see GameSDK). */
package mobi.shoumeng.sdk.game.object;

public class UserInfo {
	private String loginAccount;
	private String sessionId;

	public UserInfo(String loginAccount, String sessionId) {
		this.loginAccount = loginAccount;
		this.sessionId = sessionId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public String getSessionId() {
		return sessionId;
	}
}
