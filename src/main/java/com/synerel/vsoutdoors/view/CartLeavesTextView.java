/*
 * Shows the cart's remaining time as text, refreshed once a second while a countdown runs.
 * startCountDown sends the first tick to a Handler bound to the thread that built the view; each
 * tick reads the time from CartHelper, formats it and reposts itself a second later, until the
 * time is out of range or stopCountDown clears the flag.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.synerel.vsoutdoors.helper.CartHelper;
import com.synerel.vsoutdoors.utils.StringHelper;

public class CartLeavesTextView extends TextView{
	Context mContext;
	boolean mIsRunning = false;

	public CartLeavesTextView(Context context) {
		super(context);
		init(context);
	}

	public CartLeavesTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CartLeavesTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	void init(Context context) {
		mContext = context;
	}

	public void startCountDown() {
		if (!mIsRunning) {
			mIsRunning = true;
			mHandler.sendEmptyMessage(0);
		}
	}

	public void stopCountDown() {
		mIsRunning = false;
	}

	// Returns true while the countdown should keep running
	boolean process() {
		boolean keepRunning = false;
		long leaves = (CartHelper.getInstance().getRemainingTime()) / 1000l;
		// The time is divided by 1000 and truncated, so 90500 gives 90; zero, negative or more
		// than 3600 shows 0 and stops the ticks.
		if (leaves <= 0l || leaves > 3600) {
			updateText(0);
		} else {
			updateText((int) leaves);
			keepRunning = true;
		}

		return keepRunning;
	}

	void updateText(int time) {
		setText(StringHelper.getFormatTimeMsg(time));
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (mIsRunning) {
				if (process()) {
					mHandler.sendEmptyMessageDelayed(0, 1000l);
				} else {
					mIsRunning = false;
				}
			}
		}
	};
}
