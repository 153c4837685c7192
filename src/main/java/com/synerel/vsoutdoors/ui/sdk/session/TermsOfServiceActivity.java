/*
 * Displays the terms of service from a bundled HTML asset in a WebView, under a title bar whose
 * right icon is hidden. initView finds the WebView and sets up the title, and initData loads the
 * page.
 */
package com.synerel.vsoutdoors.ui.sdk.session;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.vsoutdoors.R;

public class TermsOfServiceActivity extends BaseActivity{

	protected WebView webView = null;
	
	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_tos;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {		
		webView = (WebView) findViewById(R.id.terms_of_service_view);
		// Overview mode lets the page first appear zoomed out to its content width.
		webView.getSettings().setLoadWithOverviewMode(true);
		
		initTitleBar();
	}
	
	protected void initTitleBar(){
		ImageView titleRightIV = (ImageView) findViewById(R.id.right);
		// The null checks let this run on a layout without a right icon or title view.
		if(titleRightIV != null)
			titleRightIV.setVisibility(View.INVISIBLE);
		
		TextView titleTV = (TextView) findViewById(R.id.title);
		if(titleTV != null)
			titleTV.setText(R.string.session_tos_title_text);	
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void initListener() {
		
	}
	
	@Override
	public void onLeftClicked() {
		// A left title-bar click closes the screen.
		finish();
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		// Uses webView, so initView must have assigned it before this runs.
		webView.loadUrl("file:///android_asset/tos.html");
	}
}
