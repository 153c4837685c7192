/*
 * Fills the static CpConfig fields for the statistics client from preferences, build info and
 * location state, then starts CpClient as the last step. enter reads a saved time deviation under
 * the key TIME_DEVIATION, which setTimeDeviation writes, so a value set once is picked up again on
 * the next start. isOPen decides whether the stored coordinates are reported at all.
 */
package com.synerel.vsoutdoors.cp;

import android.content.Context;
import android.location.LocationManager;

import com.synerel.sdk.statistics.CpClient;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.vsoutdoors.common.AppPref;
import com.synerel.vsoutdoors.common.BaseApplication;
import com.synerel.vsoutdoors.common.BuildInfo;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.utils.LogUtils;

public class CpAppStart {

	public static void enter(Context context) {

		CpConfig.setAppShort(CpBaseDefine.AppName);
		CpConfig.app_name = "huwai_android";

		// Stored coordinates are sent only while a GPS or network provider is on; otherwise both
		// are sent as the string "0", whatever is saved in preferences.
		if (isOPen(context)) {
			CpConfig.longitude = AppPref.getStringByKey(context, "POSITION_LONGITUDE");
			CpConfig.latitude = AppPref.getStringByKey(context, "POSITION_LATITUDE");
		} else {
			CpConfig.longitude = "0";
			CpConfig.latitude = "0";
		}
		CpConfig.location = AppPref.getProvinceId(context);
		CpConfig.app_source = BuildInfo.getAppSource();
		CpConfig.campain_id = BuildInfo.getChannelId();
		CpConfig.warehouse = WareHouseDataManager.getWareHouse(context);
		AccountHelper.getInstance();
		CpConfig.user_group = "";
		CpConfig.user_class = "";

		CpConfig.active_backstage_wake = CpBaseDefine.ActionMonBackstageWake;
		CpConfig.active_switching_back = CpBaseDefine.ActionMonSwitchingBack;
		CpConfig.time_deviation = AppPref.getPreferenValue(BaseApplication.getAppContext(), "TIME_DEVIATION");
		CpClient.start();
	}

	public final static boolean isOPen(Context context) {
		// Either provider alone counts as on; any exception, such as a NullPointerException from a
		// null LocationManager, is logged and yields false.
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

			boolean gpsEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
			boolean networkEnabled = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

			if (gpsEnabled || networkEnabled) {
				return true;
			}
		} catch (Exception e) {
			LogUtils.error("fail to get gps infomation");
			return false;
		}
		return false;
	}

	/**
	 * Sets the live value and persists it under the same key that enter reads, so the current
	 * session and the next start see the same deviation.
	 */
	public static final void setTimeDeviation(long time) {
		CpConfig.time_deviation = time;
		AppPref.addConfigInfo(BaseApplication.getAppContext(), "TIME_DEVIATION", time);
	}
}
