/*
 * Fixed build facts, each returned as a constant: channel "0", source "android", and a release
 * rather than an inner build.
 */
package com.synerel.vsoutdoors.common;

/**
 * What this build is: its channel, its source name, inner or release.
 */
public class BuildInfo {

	private static final String CHANNEL_ID = "0";
	private static final String APP_SOURCE = "android";
	private static final boolean INNER_BUILD = false;

	public static String getChannelId() {
		return CHANNEL_ID;
	}

	public static String getAppSource() {
		return APP_SOURCE;
	}

	public static boolean isInnerBuild() {
		return INNER_BUILD;
	}
}
