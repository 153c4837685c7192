/*
 * Replaces the base view's failure dialog with the app's prompt dialog, using app strings for the
 * message and both buttons. positiveClick finishes the hosting activity, while negativeClick calls
 * doSecureCheck from the base view.
 */
package com.synerel.vsoutdoors.ui.sdk.session;

import android.app.Activity;
import android.view.View;

import com.synerel.sdk.session.common.views.FDSView;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.utils.PromptManager;
import com.synerel.vsoutdoors.utils.PromptManager.OnClickBtnCallback;

public class AppFDSView extends FDSView{
	public AppFDSView(String checkType,Activity activity,View fdsview) {
		super(checkType,activity,fdsview);
	}

	@Override
	public void showDialog() {
		PromptManager.getInstance(mActivity).showDialog(mActivity.getString(R.string.session_fds_risk_parity_fail_text),
				mActivity.getString(R.string.session_fds_risk_parity_fail_cancel_text),
				mActivity.getString(R.string.session_fds_risk_parity_fail_retry_text),
				new OnClickBtnCallback() {
					
					@Override
					public void positiveClick() {
						mActivity.finish();
					}
					
					@Override
					public void negativeClick() {
						doSecureCheck();
					}
				});
	}
	
}
