/*
 * A countdown label that shows the remaining time as days and h:m:s. init stores the remaining
 * milliseconds and a Handler that copies headerTime into the text. start subtracts the time
 * elapsed since the last reading and runs a one-second CountDownTimer, cancel pauses and keeps the
 * time left, and stop ends the countdown. The inner timer holds its own day, hour, minute and
 * second fields, steps them down once per tick, and hides the view when the time runs out.
 */
package com.synerel.vsoutdoors.view.product;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.synerel.vsoutdoors.utils.StringHelper;

public class RapidProductText extends ScalableIconText {
	private Handler handler;
	private ProductTickTimer timer;
	private long totalLeavingTime, lastReadTime;
	String headerTime = "";
	private static final String TICK_FORMAT = "剩%s天%s:%s:%s";

	public RapidProductText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RapidProductText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must run before start, because onTick posts to the Handler created here; that Handler is
	 * bound to the calling thread's Looper.
	 */
	public void init(long time) {
		totalLeavingTime = time;
		lastReadTime = SystemClock.elapsedRealtime();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				RapidProductText.this.setText(headerTime);
			}
		};
	}

	public void start() {
		if (timer != null) {
			timer.cancel();
		}
		long now = SystemClock.elapsedRealtime();
		// Subtracts the time spent since init, cancel or the last start. elapsedRealtime is
		// unaffected by wall-clock changes.
		long offset = now - lastReadTime;
		// A negative offset is ignored. For example, init with 10000 ms followed by start 3000 ms
		// later leaves 7000 ms.
		if (offset > 0) {
			totalLeavingTime -= offset;
		}
		lastReadTime = now;
		// When no time is left, no timer is created and the view is hidden.
		if (totalLeavingTime > 0) {
			timer = new ProductTickTimer(totalLeavingTime, 1000);
			timer.start();
		} else {
			setVisibility(View.GONE);
		}

	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Zeroing the time means that a later start only hides the view again.
		totalLeavingTime = 0;
		setVisibility(View.GONE);
	}

	public void cancel() {
		if (timer != null) {
			// Keeps the timer's last reported remaining time, so the next start resumes from there
			// minus the length of the pause.
			totalLeavingTime = timer.leaving;
			timer.cancel();
			timer = null;
		}
		lastReadTime = SystemClock.elapsedRealtime();
	}

	private class ProductTickTimer extends CountDownTimer {
		int day, hour, min, sec;
		long leaving;

		public ProductTickTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			// A cancel before the first tick keeps the whole time.
			leaving = millisInFuture;
			// Only whole seconds count: 90061500 ms gives 90061 s, which is 1 day 1 h 1 min 1 s.
			// Under one second, the fields stay at zero and headerTime keeps its old value.
			long second = millisInFuture / 1000;
			if (second > 0) {
				day = (int) (second / 86400);
				hour = (int) (second % 86400 / 3600);
				min = (int) (second % 3600 / 60);
				sec = (int) (second % 60);
				headerTime = getHeader(day, hour, min, sec);
			}
		}

		/**
		 * <获取头部的headerTime>
		 * @param day 剩余天
		 * @param hour 小时
		 * @param min 分钟数
		 * @param sec 秒数
		 * @return 组合的headerTime
		 */
		private String getHeader(int day, int hour, int min, int sec) {
			return String.format(TICK_FORMAT, StringHelper.formatTime(day),
					StringHelper.formatTime(hour), StringHelper.formatTime(min),
					StringHelper.formatTime(sec));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			leaving = millisUntilFinished;
			// Formats the current fields, then works out the next second's values in locals, which
			// are stored only if the countdown has not gone below zero.
			int d = day, h = hour, m = min, s = sec;
			headerTime = getHeader(d, h, m, s);
			s--;
			if (s < 0) {
				s = 59;
				m--;
				if (m < 0) {
					m = 59;
					h--;
					if (h < 0) {
						h = 23;
						d--;
						// The borrow chain reaches this point only from 0 days 0:00:00; the view
						// is hidden and the last text is never posted.
						if (d < 0) {
							// 时间到
							RapidProductText.this.setVisibility(View.GONE);
							return;
						}
					}
				}
			}
			// The Handler then sets the text from headerTime on its own thread.
			handler.sendEmptyMessage(1);
			day = d;
			hour = h;
			min = m;
			sec = s;
		}

		@Override
		public void onFinish() {
			//已经结束
			RapidProductText.this.setVisibility(View.GONE);
		}

	}

}
