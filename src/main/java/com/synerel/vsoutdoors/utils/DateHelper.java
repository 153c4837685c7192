/*
 * Formats and compares times. Static helpers read epoch seconds or "yyyy-MM-dd HH:mm:ss" strings.
 * Some compare against the device clock and others against TimeUtils' server-corrected seconds, so
 * a caller must pick the helper that matches the clock it wants. An instance wraps one Calendar
 * set to now, to now plus an offset, or to a given millisecond string.
 */
package com.synerel.vsoutdoors.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
	private Calendar mRightNow;

	public static final String PRE_HEAT_SELL_TIME_1 = "MM月dd日 HH:mm 开售";
	public static final String PRE_HEAT_SELL_TIME_2 = "今天HH:mm开售";
	public static final String PRE_HEAT_SELL_TIME_3 = "明天HH:mm开售";
	public static final String PRE_HEAT_SELL_TIME_4 = "MM月dd日开售";
	
	public static final String SELL_TIME_FROM = "yyyy-MM-dd HH:mm";

	static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * strDate must hold epoch milliseconds as digits. A null or empty string keeps the current
	 * time, and non-numeric text throws NumberFormatException.
	 */
	public DateHelper(String strDate) {
		this();
		if (!TextUtils.isEmpty(strDate))
			mRightNow.setTimeInMillis(Long.valueOf(strDate));
	}

	public DateHelper() {
		mRightNow = Calendar.getInstance();
	}

	public DateHelper(long offset_msec) {
		long now = System.currentTimeMillis();
		long right_now = now + offset_msec;
		mRightNow = Calendar.getInstance();
		mRightNow.setTimeInMillis(right_now);
	}

	public static String translateToTimeString(long timeStamp) {
		Calendar cal = null;
		String s = null;
		// The input is in seconds, so 1700000000 becomes 1700000000000 ms before the calendar
		// reads it in the default time zone. The hour is not padded; the minute is padded through
		// getMinute.
		timeStamp = timeStamp * 1000;
		cal = Calendar.getInstance();
		cal.setTimeInMillis(timeStamp);
		if (cal != null) {
			try {
				s = (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DATE)
						+ "日" + cal.get(Calendar.HOUR_OF_DAY) + ":"
						+ getMinute(cal.get(Calendar.MINUTE) + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	/**
	 * Pads only one-character strings: "7" becomes "07", while "12" and null pass through
	 * unchanged.
	 */
	public static String getMinute(String minute) {
		if (null != minute && minute.length() == 1) {
			return "0" + minute;
		} else
			return minute;
	}

	public static CharSequence getOrderTime(String orderTime) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// orderTime is epoch seconds. A non-numeric string throws NumberFormatException to the
		// caller.
		Long time = Long.parseLong(orderTime) * 1000;

		return sdf.format(new Date(time));
	}

	/**
	 * Returns the milliseconds until beginTime (seconds) on the server-corrected clock. The result
	 * is 0 once that time has passed and -1 if either string is not a number. For example, begin
	 * 1000 with a fixed now of 940 gives 60000.
	 */
	public static long getTimeLeaving(String currentTime, String beginTime) {
		long leftTime = -1;
		try {
			long current_time = Long.valueOf(currentTime);
			long begin_time = Long.valueOf(beginTime);

			long realCurrentTime = TimeUtils.getSystemTimeFixed();

			if (realCurrentTime >= begin_time) {
				leftTime = 0;
			} else {
				leftTime = (begin_time - realCurrentTime) * 1000; // 毫秒
			}
		} catch (NumberFormatException exception) {
		}
		return leftTime;
	}

	/**
	 * 判断一个事件是不是在现时之前
	 * 
	 * @param givenTimeStr
	 *            事件时间的字符串形式
	 * @return 是在现时之前学返回true,否则返回false
	 */
	public static boolean isBeforeNow(String givenTimeStr) {
		boolean flag = false;
		DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 注意此处的格式和字符串必须一致
		// Uses the device clock, not TimeUtils. An unparsable string logs the error and returns
		// false.
		long now = new Date().getTime();
		try {
			long givenTime = fmt.parse(givenTimeStr).getTime();
			if (givenTime < now) {
				flag = true;
			} else {
				flag = false;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return flag;
	}

	public String now() {
		return String.valueOf(mRightNow.getTimeInMillis());
	}

	/**
	 * 判断当前时间是否在给定的开始和结束之间
	 * 
	 * @param start
	 *            开始时间的字符串形式
	 * @param end
	 *            结束时间的字符串形式
	 * @return 如果在给定的时间范围内之内,则返回true, 否则,返回false
	 */
	public static boolean isInRangeTime(String start, String end) {
		boolean isInRange = false;
		DateFormat fmat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 注意此处的与字符串的格式必须一致
		// TimeUtils gives seconds, so the value is scaled to milliseconds to match the parsed
		// dates. Both ends are inclusive, and a parse failure in either bound returns false.
		long now = TimeUtils.getSystemTimeFixed() * 1000L;
		try {
			long begin = fmat.parse(start).getTime();
			long over = fmat.parse(end).getTime();
			if ((begin <= now) && (now <= over)) {
				isInRange = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isInRange;
	}

	/**
	 * 判断给定的时间是否在当前时间之后
	 * 
	 * @param givenTimeStr
	 *            给定时间的字符串形式
	 * @return 如果是在当前时间之后,则返回true, 否则,返回false
	 */
	public static boolean isAfterNow(String givenTimeStr) {
		boolean flag = false;
		DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 注意此处的格式和字符串必须一致
		long now = new Date().getTime();
		try {
			long givenTime = fmt.parse(givenTimeStr).getTime();
			// A time equal to now counts as neither before nor after, so both isBeforeNow and
			// isAfterNow return false for it.
			if (givenTime > now) {
				flag = true;
			} else {
				flag = false;
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return flag;
	}

	/**
	 * 得到预热时间描述文本
	 * 
	 * @param sell_time_from
	 *            已经转化为时间截的时间文本
	 * @return
	 */
	public static  String parseDateToSellForRecommend(
			String sell_time_from) {
		String sell_date = "";
		if (!Utils.isNull(sell_time_from)) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					DateHelper.PRE_HEAT_SELL_TIME_4);
			// The input is epoch seconds and the pattern shows only month and day. Input that
			// Utils.isNull rejects yields an empty string.
			Date date = new Date(Long.parseLong(sell_time_from) * 1000);
			sell_date = sdf.format(date);
		}
		return sell_date;
	}

	/**
	 * 取当前时间到结束时间的剩余时长：超过一天显示天数，否则显示小时，不足一小时显示分钟；不在开始和结束之间时返回null
	 * 
	 * @param beginTime
	 *            开始时间(秒)
	 * @param endTime
	 *            结束时间(秒)
	 */
	public static String getDayCount(long beginTime, long endTime) {
		StringBuffer fmtTime = new StringBuffer();
		try {
			long systemTime = TimeUtils.getSystemTimeFixed();

			if (systemTime < beginTime) {
				return null;
			}

			if (systemTime > endTime) {
				return null;
			}

			// Splits the remaining seconds into whole days, hours and minutes by integer division.
			// For example, 5000 s gives 0 days, 1 hour and 23 minutes, and only the hour part is
			// shown. Less than 60 seconds leaves the buffer empty, so null is returned.
			long t = endTime - systemTime;
			long countSecond = t;

			int day = (int) Math.floor(countSecond / 86400);

			countSecond -= day * 86400;

			int hour = (int) Math.floor(countSecond / 3600);

			countSecond -= hour * 3600;

			int minute = (int) Math.floor(countSecond / 60);
			if (day > 0) {
				fmtTime.append(day + 1 + "天");
			} else {
				if (hour > 0) {
					fmtTime.append(
							StringHelper.formatTime(hour) + "小时")
							.append("");
				} else if (minute > 0) {
					fmtTime.append(minute + "分").append("");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return !fmtTime.toString().equals("") ? fmtTime.toString() : null;
	}

}
