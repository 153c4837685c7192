/*
 * Formats countdown times with zero-padded fields and marks price text with a strike-through.
 */
package com.synerel.vsoutdoors.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

/**
 * Time and price texts.
 */
public class StringHelper {

	/**
	 * Two digits at least: 5 gives "05".
	 */
	public static String formatTime(int time) {
		return time < 10 ? "0" + time : String.valueOf(time);
	}

	/**
	 * Seconds as "mm:ss".
	 */
	public static String getFormatTimeMsg(int seconds) {
		// Example: 125 gives "02:05". Minutes are not capped, so 6000 gives "100:00".
		return formatTime(seconds / 60) + ":" + formatTime(seconds % 60);
	}

	public static CharSequence strikeThrough(String text) {
		SpannableString span = new SpannableString(text);
		// The span runs from the first character to the last, so the whole text is struck through.
		span.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}
}
