/*
 * Keeps at most one progress dialog in a static field shared by the whole process, and show always
 * dismisses the previous dialog first, so calls never stack dialogs.
 */
package com.synerel.vsoutdoors.view;

import android.app.Activity;
import android.content.Context;

/**
 * The one progress dialog of the app, behind static show and dismiss.
 */
public class SimpleProgressDialog {

	private static CustomProgressDialog dialog;

	/**
	 * Replaces the dialog that is showing, if any. A finishing activity gets none.
	 */
	public static void show(Context context) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		dismiss();
		dialog = CustomProgressDialog.createDialog(context);
		dialog.show();
	}

	/**
	 * Harmless when nothing is showing.
	 */
	public static void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Cleared even when already hidden, so the next show starts from nothing.
			dialog = null;
		}
	}
}
