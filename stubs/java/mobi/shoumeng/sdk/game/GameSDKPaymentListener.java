/* Stand-in for the shoumeng channel SDK's payment listener (see GameSDK). */
package mobi.shoumeng.sdk.game;

public interface GameSDKPaymentListener {

	public void onPayFinished();

	public void onPayCancelled();
}
