/*
 * Adds app-wide behaviour on top of ConnectionActivity's background tasks. Each activity closes
 * itself when the exit-app broadcast arrives, through a receiver registered in onCreate and
 * unregistered in onDestroy. onStart and onStop report the activity coming to front and going to
 * back through CpFrontBack. Dialog, task and item-not-found methods are empty defaults for
 * subclasses to override.
 */
package com.synerel.vsoutdoors.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.synerel.sdk.statistics.CpFrontBack;
import com.synerel.vsoutdoors.common.BaseApplication;

public abstract class BaseActivity extends ConnectionActivity {
	private boolean isShowWare = false;
    /**
     * Set to this in onCreate, so getActivity returns null before then.
     */
    protected BaseActivity mActivity;
    
	public static final int USERTOKEN_LOGIN_REQUEST = 1001;
	public static final int LOGIN_SUCCEND = 10;
	public static final int LOGIN_SUCCEND_TO_BAG = 20;

    /**
     * Left to subclasses; onDestroy unregisters it only when non-null, so a subclass that assigns
     * it must also register it, or unregisterReceiver throws.
     */
    protected BroadcastReceiver itemNotFoundReceiver;

    
    
	protected BaseActivity getActivity(){
        return mActivity;
    }

	protected class ItemNotFoundReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			BaseActivity.this.finish();	
		}
		
	}

	private BroadcastReceiver exitAppReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mActivity = this;
		// Paired with the unregister in onDestroy; without it the receiver would leak after the
		// activity is gone.
		registerReceiver(exitAppReceiver, new IntentFilter(BaseApplication.ACTION_EXIT_APP));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(exitAppReceiver);
		if(itemNotFoundReceiver != null)
		    unregisterReceiver(itemNotFoundReceiver);
		
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Finishes on back; every key, back or not, returns false without calling super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		}
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		CpFrontBack.wake(getParent(),this);
	}
	

	@Override
	protected void onStop() {
		CpFrontBack.back(getParent(),this);
		super.onStop();
	}

	protected void itemNotFound(){}
	public void showNotificationDialog(String msg, final BaseActivity.DialogInteface back){}
	public void showDialog(String msg, final BaseActivity.DialogInteface back, boolean isHaveLe){}

	public void newShowDialog(String head,String msg,String lText,String rText,final BaseActivity.DialogInteface back,Boolean cancel,int tag){}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		// Default gives no result; subclasses that start tasks override this and onProcessData.
		return null;
	}
	
	@Override
	public void onProcessData(int action, Object data, Object... params) {
	}
	
	@Override
	public void onException(int action, Exception e, Object... params) {
	}
	
	
	public interface DialogInteface {
		public void dialogRooback(boolean clickOk);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
