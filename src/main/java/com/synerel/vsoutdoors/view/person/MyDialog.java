/*
 * Wraps a title-less, centred Dialog that uses the mydialog layout, has a transparent window
 * background and does not close on outside touches. Callers construct it, call setDialogInfo to
 * supply texts, colours and the listener, and then call showDialog. The view lookups and click
 * wiring happen only in setDialogInfo, so a dialog shown without that call has buttons that do
 * nothing. A click on either button calls the listener and then dismisses the dialog.
 */
package com.synerel.vsoutdoors.view.person;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.utils.Utils;

public class MyDialog implements View.OnClickListener {

	Context mContext;
	Dialog mDialog;

	TextView tvFirst, tvSecond, tvCancel, tvConfirm;
	View viewLine;
	MyDialogOnClickListener myListener;

	/**
	 * Private so that every instance gets a Context and a built Dialog.
	 */
	private MyDialog() {
		super();
	}

	public MyDialog(Context pContext) {
		mContext = pContext;
		mDialog = new Dialog(mContext);
		// 除去系统标题
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 对话框显示的位置
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.setContentView(R.layout.mydialog);
		mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		mDialog.setCanceledOnTouchOutside(false);
	}
	/**
	 * Short form that passes null for both colours, so the buttons keep the colours set in the
	 * layout.
	 */
	public void setDialogInfo(String messageFir, String messageSec,
			String tvCance, String tvConfir, MyDialogOnClickListener pListener) {
		setDialogInfo(messageFir, messageSec, tvCance, null, tvConfir, null, pListener);
	}

	public void setDialogInfo(String messageFir, String messageSec,
			String tvCance, Number canColor,String tvConfir,Number conColor, 
			MyDialogOnClickListener pListener) {
		myListener = pListener;
		tvFirst = (TextView) mDialog.findViewById(R.id.tv_message_first);
		tvSecond = (TextView) mDialog.findViewById(R.id.tv_message_second);
		tvCancel = (TextView) mDialog.findViewById(R.id.tv_dialog_cancel);
		tvConfirm = (TextView) mDialog.findViewById(R.id.tv_dialog_confirm);
		viewLine = mDialog.findViewById(R.id.view_line);
		// A message line is only made visible and filled when text is given; otherwise it keeps
		// the visibility set in the layout.
		if (!Utils.isNull(messageFir)) {
			tvFirst.setVisibility(View.VISIBLE);
			tvFirst.setText(messageFir);
		}

		if (!Utils.isNull(messageSec)) {
			tvSecond.setVisibility(View.VISIBLE);
			tvSecond.setText(messageSec);
		}
		// With only confirm text, the dialog becomes single-button: cancel and its divider are
		// hidden and both colours are ignored. Otherwise a missing text falls back to 取消 or 确认, so
		// two nulls give a two-button dialog with those defaults.
		if (Utils.isNull(tvCance) & !Utils.isNull(tvConfir)) {
			tvCancel.setVisibility(View.GONE);
			viewLine.setVisibility(View.GONE);
			tvConfirm.setText(tvConfir);
		} else {
			tvCancel.setText(Utils.isNull(tvCance) ? "取消" : tvCance);
			tvConfirm.setText(Utils.isNull(tvConfir) ? "确认" : tvConfir);
			// Colours are applied as colour ints through intValue, and only in the two-button
			// branch.
			if (Utils.notNull(canColor)) {
				tvCancel.setTextColor(canColor.intValue());
			}
			if (Utils.notNull(conColor)) {
				tvConfirm.setTextColor(conColor.intValue());
			}
		}
		tvCancel.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both branches call myListener without a null check, so the listener passed to
		// setDialogInfo must not be null.
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:// 返回事件

			myListener.negativeClick();

			break;
		case R.id.tv_dialog_confirm:// 提交事件

			myListener.positiveClick();

			break;
		default:
			break;
		}
		// Every click that reaches this point dismisses the dialog after the listener returns, so
		// listeners need not close it themselves.
		destroyDialog();
	}

	public void showDialog() {
		mDialog.show();
	}

	public void destroyDialog() {
		mDialog.dismiss();
	}

	/**
	 * 设置dialog上两个button的接口，并实现这两个按钮的相应事件 如果想实现两个按钮功能不同，就写两个接口，并相应处理事件
	 * 
	 * 
	 */
	public static interface MyDialogOnClickListener {
		public abstract void positiveClick();

		public abstract void negativeClick();
	}

}
