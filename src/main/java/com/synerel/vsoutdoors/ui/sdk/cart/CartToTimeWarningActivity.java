/*
 * Shows a reminder prompt in a dialog layout that leads to the shopping cart. The cancel text
 * closes the prompt. The confirm text opens the cart activity and then closes the prompt, so going
 * back from the cart does not return here.
 */
package com.synerel.vsoutdoors.ui.sdk.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.vsoutdoors.R;

/**跳转至购物车的时间提醒*/
public class CartToTimeWarningActivity extends Activity implements View.OnClickListener {
	
	TextView messageTv = null;
	TextView cancelTv = null;
	TextView confirmTv = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touches outside the window do not close it, so the prompt ends only through one of its
		// two texts or the back key.
		setFinishOnTouchOutside(false);
		this.setContentView(R.layout.prompt_dialog);
		messageTv = (TextView) this.findViewById(R.id.tv_dialog_msg);
		cancelTv = (TextView) this.findViewById(R.id.tv_dialog_cancel);
		confirmTv = (TextView) this.findViewById(R.id.tv_dialog_confirm);
		
		messageTv.setText(R.string.cart_time_to_notification_hint);
		cancelTv.setText(R.string.know);
		confirmTv.setText(R.string.go_to_shopping_cart);
		
		cancelTv.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:{
			finish();
			break;
		}
		case R.id.tv_dialog_confirm:{
			final Intent intent = new Intent();
			intent.setClass(CartToTimeWarningActivity.this, CartMainActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		}
	}
	
}
