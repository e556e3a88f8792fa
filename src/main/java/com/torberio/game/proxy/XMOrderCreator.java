/*
 * Requests a new order from the order service and turns its JSON reply into an XMOrder.
 * createOwnOrderAndDo wraps charge parameters and a count in XMOrderCreateParmas and hands them to
 * the inherited fetchDataAndDo. The overridden hooks then supply the parameter map, the URL for
 * the current environment, the progress and failure texts, and the parsing of the reply. Outcomes
 * reach the caller through AfterOrderCreation.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.util.Log;

import com.torberio.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单
 */
public class XMOrderCreator extends
		BaseJSONClient<XMOrderCreateParmas, XMOrderCreator.XMOrder> {

	/**
	 * Extra request parameters from the constructors. They are copied into each request after the
	 * base keys, so an entry with the same key replaces callbackInfo, price, channel or
	 * productCode. userId and callbackUrl are written later and win over it.
	 */
	private Map<String, String> extraMap = new HashMap<String, String>();

	private Context context;

	private static String createOrderUrl = "http://gameproxy.sdkvendor.example/game_agent/createOrder";

	private static String createOrderUrlDev = "http://gameproxy.sdkvendor.example/game_agent/createOrderDev";

	public String getCreateOrderUrl() {
		return createOrderUrl;
	}

	/**
	 * The URL field is static, so a change applies to every instance, and it is used only when the
	 * environment is not dev.
	 */
	public void setCreateOrderUrl(String url) {
		createOrderUrl = url;
	}

	public XMOrderCreator(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * @param context
	 * @param extra
	 *            额外的请求参数
	 */
	public XMOrderCreator(Context context, Map<String, String> extra) {
		this(context);
		for (Map.Entry<String, String> entry : extra.entrySet()) {
			extraMap.put(entry.getKey(), entry.getValue());
		}
	}

	public XMOrderCreator(Context context, String payType) {
		this(context);
		extraMap.put("payType", payType);
	}

	public void createOwnOrderAndDo(XMChargeParams xmparams, int num,
			XMMoney total, final AfterOrderCreation after) {

		// Each outcome of the fetch is forwarded unchanged to the caller's callback.
		fetchDataAndDo(new XMOrderCreateParmas(xmparams, num),
				new DoAfter<XMOrder>() {

					@Override
					public void afterSuccess(XMOrder t) {
						after.afterOrderCreationSuccess(t);
					}

					@Override
					public void afterFailed(String msg, Exception e) {
						after.afterOrderCreationFailed(msg, e);
					}
				});

	}

	/**
	 * 当创建订单成功/失败之后可以执行其它事情
	 * 
	 */
	public interface AfterOrderCreation {
		/**
		 * 订单创建成功
		 */
		public void afterOrderCreationSuccess(XMOrder order);

		/**
		 * 订单创建失败
		 */
		public void afterOrderCreationFailed(String message, Exception e);

	}

	public static class XMOrder {
		private String xmOrderId;
		private String signedOrder;
		/**
		 * The whole reply is kept so getExtraString can read fields beyond the id and the signed
		 * order.
		 */
		private JSONObject json;

		public String getXMOrderId() {
			return xmOrderId;
		}

		public String getSignedOrder() {
			return signedOrder;
		}

		public XMOrder(String id, String signedOrder, JSONObject json) {
			super();
			this.xmOrderId = id;
			this.signedOrder = signedOrder;
			this.json = json;
		}

		/**
		 * 从订单JSON中读取额外的字段，没有时返回null
		 */
		public String getExtraString(String key) {
			String result = null;
			try {
				result = json.getString(key);
			} catch (JSONException e) {
				Log.e("XM", "no key found in xmorder json:" + key, e);
			}
			return result;
		}
	}

	@Override
	Map<String, String> collectParameters(XMOrderCreateParmas r) {
		XMMoney p = r.getTotal();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("callbackInfo", r.getCallbackInfo());
		// The total is sent as an integer string taken from valueOfRMBFen.
		paramsMap.put("price", "" + p.valueOfRMBFen().intValue());
		paramsMap.put("channel", r.getChannel());
		paramsMap.put("productCode", XMUtils.getProductCode(context));
		for (Map.Entry<String, String> entry : extraMap.entrySet()) {
			paramsMap.put(entry.getKey(), entry.getValue());
		}

		// userId is added only when a logged-in user is known.
		XMUser user = XMUtils.getLoginedUser();
		if (user != null) {
			paramsMap.put("userId", user.getUserID());
		}
		
		if(r.getCallbackUrl()!=null){
			paramsMap.put("callbackUrl", r.getCallbackUrl());
		}

		return paramsMap;
	}

	@Override
	XMOrder getResult(JSONObject result) {
		String ownOrderId = null;
		String signedOrderString = null;
		try {
			// The id field is required: if it is missing, the exception is logged and null is
			// returned instead of an order. signedOrder is optional and stays null when absent.
			ownOrderId = result.getString("xinMeiOrderId");
			if (result.has("signedOrder")) {
				signedOrderString = result.getString("signedOrder");
			}
		} catch (JSONException e) {
			Log.e("XM", "own order id not found", e);
		}
		return ownOrderId != null ? new XMOrder(ownOrderId, signedOrderString,
				result) : null;
	}

	@Override
	String getLoadingMessage() {
		return context.getString(R.string.xm_create_xm_order_loading);
	}

	@Override
	String getFailedMessage() {
		return context.getString(R.string.xm_create_xm_order_failed);
	}

	@Override
	String getUrl() {
		return XMEnvironment.getInstance().isDevEnvironment() ? createOrderUrlDev
				: createOrderUrl;
	}

}
