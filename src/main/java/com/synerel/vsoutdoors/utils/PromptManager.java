/*
 * Builds and shows a two-button confirmation dialog from the prompt_dialog layout. Each
 * getInstance call makes a fresh manager tied to the given context, and each showDialog call makes
 * a fresh dialog.
 */
package com.synerel.vsoutdoors.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;

/**
 * A message with two buttons: the left one calls positiveClick, the right one negativeClick.
 */
public class PromptManager {

	private Context mContext;

	private PromptManager(Context context) {
		mContext = context;
	}

	/**
	 * Not a singleton: a new object each time, so no context outlives the caller.
	 */
	public static PromptManager getInstance(Context context) {
		return new PromptManager(context);
	}

	/**
	 * Left "取消", right "确定".
	 */
	public void showDialog(String msg, OnClickBtnCallback callback) {
		showDialog(msg, "取消", "确定", callback);
	}

	public void showDialog(String msg, String leftText, String rightText, final OnClickBtnCallback callback) {
		// The context must be one that can show windows, such as an Activity.
		final Dialog dialog = new Dialog(mContext, R.style.NoTitleDialog);
		dialog.setContentView(R.layout.prompt_dialog);
		((TextView) dialog.findViewById(R.id.tv_message_first)).setText(msg);
		TextView left = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
		TextView right = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
		left.setText(leftText);
		right.setText(rightText);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button closes the dialog before running its callback; callback must not be
				// null, or the click throws.
				dialog.dismiss();
				callback.positiveClick();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callback.negativeClick();
			}
		});
		dialog.show();
	}

	public interface OnClickBtnCallback {
		void positiveClick();

		void negativeClick();
	}
}
