/*
 * Keeps the offset in seconds between the server and device clocks. setServerTime takes
 * milliseconds, and getSystemTimeFixed returns corrected seconds.
 */
package com.synerel.vsoutdoors.utils;

public class TimeUtils {
	static long timeOffset;
	
	public static long getSystemTimeFixed() {
		return System.currentTimeMillis() / 1000 + timeOffset;
	}
	
	public static void setServerTime(long serverTime) {
		long cur = System.currentTimeMillis() / 1000;
		timeOffset = serverTime / 1000 - cur;
	}

}
