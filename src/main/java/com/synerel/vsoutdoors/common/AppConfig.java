/*
 * Gathers the app's fixed API credentials, screen metrics and device id in one place. The instance
 * getters read through BaseApplication's context, so they only work after BaseApplication.onCreate
 * has set it.
 */
package com.synerel.vsoutdoors.common;

import android.app.Activity;
import android.content.res.Resources;
import android.provider.Settings;

import com.synerel.sdk.warehouse.util.WareHouseDataManager;

/**
 * App-wide settings: API key and secret, screen size, the current warehouse.
 */
public class AppConfig {

	private static final String API_KEY = "huwai_android";
	private static final String API_SECRET = "huwai_android_secret";

	/** Screen density, known from class load on. */
	public static float screenDensity = Resources.getSystem().getDisplayMetrics().density;

	/**
	 * Created lazily by getInstance; the synchronized method keeps two threads from each making a
	 * copy.
	 */
	private static AppConfig instance;

	public boolean isNewInstall;

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * Read on every call, so a change made on the warehouse screen shows at once.
	 */
	public String getWareHouse() {
		return WareHouseDataManager.getWareHouse(BaseApplication.getAppContext());
	}

	/**
	 * The system's ANDROID_ID string for this device, read through the application context.
	 */
	public String getDeviceToken() {
		return Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Sizes with at most this many pieces left show the "剩余N件" tip.
	 */
	public int getProductMaxLeaveNum() {
		return 10;
	}

	public static String getAPIKEY() {
		return API_KEY;
	}

	public static String getAPISECRET() {
		return API_SECRET;
	}

	/**
	 * Pixels in the activity's current orientation, so the value changes when the screen rotates.
	 */
	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
