/*
 * Static helpers for request parameters and for scaling design-width coordinates to the current
 * screen.
 */
package com.synerel.vsoutdoors.data.common;

import android.app.Activity;

import com.synerel.vsoutdoors.common.AppConfig;

import java.util.TreeMap;

public class ParamsUtils {
	
	public static String getSign(TreeMap<String, String> sortedParams) {
		return null;
	}

	/**
	 * 将设计稿宽度下的横坐标换算为当前屏幕宽度下的横坐标
	 */
	public static int getTagX(Activity activity, int x, int uiWidth) {
        AppConfig.getInstance();
        // Multiplies before dividing so the integer result keeps precision: x 375 at uiWidth 750
        // on a 1080-wide screen gives 540. A uiWidth of 0 throws ArithmeticException.
        return (AppConfig.getScreenWidth(activity) * x) / uiWidth;
    }
}
