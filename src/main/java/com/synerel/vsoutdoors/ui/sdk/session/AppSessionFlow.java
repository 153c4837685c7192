/*
 * Routes the base session flow's login, registration and password-recovery entry points to the
 * app's own activities. Each method builds an explicit intent for one activity with no extras and
 * starts it from the given context.
 */
package com.synerel.vsoutdoors.ui.sdk.session;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.session.control.flow.SessionFlow;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppFindPasswordViewActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppLoginActivity;
import com.synerel.vsoutdoors.ui.sdk.session.activity.AppRegisterActivity;

public class AppSessionFlow extends SessionFlow{

	@Override
	public void enterNormalLogin(Context context){
		// No extras are attached, so the login screen gets no caller data.
		Intent intent = new Intent(context, AppLoginActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void enterRegister(Context context){
		Intent intent = new Intent(context, AppRegisterActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void enterFindPassword(Context context){
		Intent intent = new Intent(context, AppFindPasswordViewActivity.class);
		context.startActivity(intent);
	}
}
