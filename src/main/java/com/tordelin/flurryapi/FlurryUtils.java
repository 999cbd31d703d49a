package com.tordelin.flurryapi;

import android.content.Context;
import android.provider.Settings;

import com.flurry.android.FlurryAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.bt.intersection.BuildConfig;

/**
 * Flurry analytics for the app: the agent is built once, with the debug key in a debug build.
 */
public class FlurryUtils {
	private static boolean initialized = false;

	/**
	 * True for every device when all_devices_for_test is set, else only for a device whose
	 * ANDROID_ID is listed in testDevices.
	 */
	public static boolean isTestDevice(Context context) {
		if (context.getResources().getBoolean(R.bool.all_devices_for_test))
			return true;
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return Arrays.asList(context.getResources().getStringArray(R.array.testDevices)).contains(deviceId);
	}

	public static void onStartSession(Context context) {
		if (!initialized) {
			String key = context.getString(BuildConfig.DEBUG ? R.string.flurryApiKeyDebug : R.string.flurryApiKey);
			new FlurryAgent.Builder().build(context, key);
			initialized = true;
		}
		FlurryAgent.onStartSession(context);
	}

	public static void onEndSession(Context context) {
		FlurryAgent.onEndSession(context);
	}

	public static void logEvent(String event) {
		FlurryAgent.logEvent(event);
	}

	public static void logEvent(String event, String value) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("value", value);
		FlurryAgent.logEvent(event, params);
	}
}
