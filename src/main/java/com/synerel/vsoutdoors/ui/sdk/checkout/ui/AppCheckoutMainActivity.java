/*
 * Extends the SDK checkout activity only to adjust its title bar after the base view setup has
 * run.
 */
package com.synerel.vsoutdoors.ui.sdk.checkout.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.checkout.ui.CheckoutMainActivity;
import com.synerel.vsoutdoors.R;

public class AppCheckoutMainActivity extends CheckoutMainActivity {

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);

		initTitleBar();
	}

	protected void initTitleBar() {
		ImageView titleRightIV = (ImageView) findViewById(R.id.right);
		// Each view is optional, and a layout without it is left as is. The right icon is hidden
		// but keeps its space.
		if (null != titleRightIV) {
			titleRightIV.setVisibility(View.INVISIBLE);
		}

		TextView titleTV = (TextView) findViewById(R.id.title);
		if (null != titleTV) {
			titleTV.setText(R.string.checkout_title);
		}
	}

}
