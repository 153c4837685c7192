/*
 * Shared helpers: null-or-empty checks, network state, turning a task's returned exception into a
 * fail view or a toast, version lookup, launcher shortcuts, unit conversion and discount labels.
 * Both handleException forms let a screen test a result once: true means it was an error that has
 * already been shown to the user.
 */
package com.synerel.vsoutdoors.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.exception.NotConnectionException;
import com.synerel.vsoutdoors.common.exception.ServerErrorException;
import com.synerel.vsoutdoors.view.LoadFailView;

/**
 * Small helpers the screens share.
 */
public class Utils {

	/**
	 * null, and for strings also "", count as null.
	 */
	public static boolean isNull(Object obj) {
		// Only the empty string counts; a string of spaces is not null.
		return obj == null || (obj instanceof String && ((String) obj).length() == 0);
	}

	public static boolean notNull(Object obj) {
		return !isNull(obj);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which counts as unavailable.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Tasks hand back their exception as the data. True if data is one; the view then shows the
	 * network error for a missing connection and the server error for anything else.
	 */
	public static boolean handleException(LoadFailView failView, Object data) {
		if (!(data instanceof Exception)) {
			return false;
		}
		// ServerErrorException and every other exception get the same server error view; only the
		// toast form reads the message.
		if (data instanceof NotConnectionException) {
			failView.showNetworkError();
		} else {
			failView.showServerError();
		}
		return true;
	}

	/**
	 * As above, with a toast: the server's own message, else the network or server error text.
	 */
	public static boolean handleException(Context context, Object data) {
		if (!(data instanceof Exception)) {
			return false;
		}
		String msg;
		if (data instanceof NotConnectionException) {
			msg = context.getString(R.string.fail_title_3);
		} else if (data instanceof ServerErrorException && notNull(((Exception) data).getMessage())) {
			msg = ((Exception) data).getMessage();
		} else {
			msg = context.getString(R.string.fail_title);
		}
		ToastManager.show(context, msg);
		return true;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string rather than null when the package cannot be found.
			return "";
		}
	}

	/**
	 * Asks the launcher for a home-screen icon that starts the given activity.
	 */
	@SuppressWarnings("deprecation")
	public static void createShortcut(Activity activity) {
		// ACTION_MAIN with CATEGORY_LAUNCHER makes the icon start the activity as the launcher
		// would.
		Intent launch = new Intent(activity, activity.getClass());
		launch.setAction(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);

		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(activity, R.drawable.ic_launcher));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		activity.sendBroadcast(shortcut);
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, which becomes
		// 5.0 and gives 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		// Example: 100 px at density 3 is 33.3, plus 0.5 gives 33 dp.
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		// scaledDensity includes the user's font size setting, so the result grows with larger
		// system text.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * A discount such as "3.5" as the label "3.5折".
	 */
	public static String decodeDiscount(String discount) {
		return isNull(discount) ? "" : decodeDiscountWithout(discount) + "折";
	}

	/**
	 * The bare discount number, "3.5", with no "折".
	 */
	public static String decodeDiscountWithout(String discount) {
		// Stripping "折" first keeps decodeDiscount from doubling it: "3.5折" becomes "3.5", then
		// "3.5折" again.
		return isNull(discount) ? "" : discount.replace("折", "");
	}
}
