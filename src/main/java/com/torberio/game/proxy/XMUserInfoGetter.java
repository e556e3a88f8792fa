/*
 * Fetches user info for a login token from the user info service and parses the reply into an
 * XMUserInfoResult. The request carries channel, token, product code and, when known, the user id.
 * The dev environment flag picks between two endpoints, and the loading and failure texts come
 * from the activity's string resources.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

import com.torberio.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XMUserInfoGetter extends
		BaseJSONClient<XMUserInfoParams, XMUserInfoResult> {

	private static final String URL = "https://gameproxy.sdkvendor.example/game_agent/getXMUserInfo";
	private static final String DEV_URL = "https://internal.sdkvendor.example/game_agent/getXMUserInfo";

	private Activity context;

	public XMUserInfoGetter(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	Map<String, String> collectParameters(XMUserInfoParams params) {
		Log.d("XM", "user id: " + params.getUserId());
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("channel", params.getChannel());
		resultMap.put("token", params.getToken());
		String uid=params.getUserId();
		// A null user id is left out rather than sent, while the other three values are put as
		// given.
		if(uid!=null){
			resultMap.put("userId", uid);
		}
		resultMap.put("productCode", params.getProductCode());
		return resultMap;
	}

	@Override
	String getUrl() {
		return XMEnvironment.getInstance().isDevEnvironment() ? DEV_URL : URL;
	}

	@Override
	String getLoadingMessage() {
		return context.getString(R.string.xm_string_login_info_getting);
	}

	@Override
	String getFailedMessage() {
		return context.getString(R.string.xm_string_login_info_failed);
	}

	@Override
	XMUserInfoResult getResult(JSONObject json) {
		XMUserInfoResult result;
		// userId must be present or the result is null. token and channelUserId are optional, so a
		// reply with only userId yields a result with a null token.
		try {
			String uid = json.getString("userId");
			String token = json.has("token") ? json.getString("token") : null;
			result = new XMUserInfoResult(uid,token);
			if(json.has("channelUserId")){
				String channelUserId=json.getString("channelUserId");
				result.setChannelUserId(channelUserId);
			}
		} catch (JSONException e) {
			Log.e("XM", "get login info no userId", e);
			result = null;
		}
		return result;
	}

}
