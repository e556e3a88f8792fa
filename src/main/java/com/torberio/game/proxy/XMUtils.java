/*
 * Reads settings from two places. Manifest application meta-data comes through the package
 * manager, and values from assets/xm_config.properties supply the product code and the channel.
 * Each lookup yields null when the value is missing. The logged-in user is kept in the shared
 * GlobeParams instance.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class XMUtils {
	private static final String CONFIG_FILE = "xm_config.properties";

	/**
	 * Reads the application's meta-data from the manifest; null when it is not there.
	 */
	public static String getManifestMeta(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// An application with no meta-data has a null bundle, which yields null here rather
			// than an exception.
			Object value = info.metaData == null ? null : info.metaData.get(key);
			// toString turns non-string meta-data, such as a number, into its text.
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("XM", "no application info", e);
			return null;
		}
	}

	/**
	 * Reads a value from assets/xm_config.properties; null when it is not there.
	 */
	public static String getXMConfig(Context context, String key) {
		Properties config = new Properties();
		try {
			// The file is opened and parsed again on every call; nothing is cached.
			Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), "UTF-8");
			try {
				config.load(reader);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			Log.e("XM", "can not read " + CONFIG_FILE, e);
		}
		// After a read failure the Properties object is empty, so every key yields null.
		return config.getProperty(key);
	}

	public static String getProductCode(Context context) {
		return getXMConfig(context, "productCode");
	}

	public static String getChannel(Context context) {
		return getXMConfig(context, "channel");
	}

	/**
	 * Stores the user in the shared GlobeParams instance that getLoginedUser reads from.
	 */
	public static void setLoginedUser(XMUser user) {
		GlobeParams.getInstance().setUser(user);
	}

	public static XMUser getLoginedUser() {
		return GlobeParams.getInstance().getUser();
	}
}
