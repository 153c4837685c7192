/*
 * Shows one SDK order list in a frame under a title, chosen by the intent's "id" extra, and keeps
 * two badge counts up to date. When an orders-refresh local broadcast arrives, the receiver calls
 * refreshTip. refreshTip reads the unpaid and unreceived counts from the order controller and
 * posts messages to a UI handler, which shows or hides each badge. Every resume asks the SDK to
 * refresh orders. The receiver is registered in initData and unregistered in onDestroy.
 */
package com.synerel.vsoutdoors.ui.sdk.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.ui.fragment.OrderAllFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveFragment;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.order.Order;
import com.synerel.sdk.order.OrderActionConstants;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.sdk.order.control.OrderController;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.view.VSIndicator;

import java.util.List;

/**
 * @description 三个订单列表界面
 * 
 */
public class AppOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of the "id" intent extra that pick the list shown; a missing extra means the
     * all-orders list.
     */
    public static final int TAB_ORDER_ALL = 0;
    public static final int TAB_ORDER_UNPAID = 1;
    public static final int TAB_ORDER_UNRECEIVE = 2;

    protected List<Fragment> fragments;
    FrameLayout frameLayout;

    protected VSIndicator indicator;
    private final int TAG_NUM = 3;
    protected TextView[] tvArrays;

    protected TextView title;
    protected int currentPosition = 0;
    protected TextView unPaidTipTV;  // 待付款
    protected TextView unReceiveTipTV;  // 待收货

    public OrderController mController;
    /**
     * Last counts read by refreshTip. The handler reads them when it handles a message, so it
     * shows the latest value.
     */
    int unPaidNumber;
    int unReceiveNumber;
    /**
     * Created with the activity, so the same instance is registered and later unregistered.
     */
    public OrderAllReceiver receiver = new OrderAllReceiver();

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_all_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    	frameLayout=(FrameLayout)findViewById(R.id.frame);
    	title = (TextView) findViewById(R.id.title);
    	// The generic title is set first and then overwritten by the matching case. An id matching
    	// none of the cases keeps this title and leaves the frame empty.
    	initTitleBar(getString(R.string.order_mine_text));
    	FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		
    	int id=getIntent().getIntExtra("id", TAB_ORDER_ALL);
		
    	switch(id){
    	case TAB_ORDER_ALL:
    		title.setText(getString(R.string.order_all_text));
        	OrderAllFragment orderAllFragment = (OrderAllFragment) FragmentCreator
    				.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderAllFragment);
    		// replace drops any fragment already in the frame, so the frame holds only the chosen
    		// list.
    		transaction.replace(R.id.frame,orderAllFragment);
    		transaction.commit();
    		break;
    	case TAB_ORDER_UNPAID:
    		title.setText(getString(R.string.order_unpaid_text));
    		OrderUnPaidFragment orderUnPaidFragment = (OrderUnPaidFragment) FragmentCreator
    				.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnPaidFragment);
    		transaction.replace(R.id.frame, orderUnPaidFragment);
    		transaction.commit();
    		break;
    	case TAB_ORDER_UNRECEIVE:
    		title.setText(getString(R.string.order_unreceiver_text));
    		OrderUnReceiveFragment orderUnReceiveFragment = (OrderUnReceiveFragment) FragmentCreator
    				.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_OrderUnReceiveFragment);
    		transaction.replace(R.id.frame, orderUnReceiveFragment);
    		transaction.commit();
    		break;
    	}
    }

    @Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including a return from a detail screen.
		Order.refreshOrder(this);
	}

    private void initTitleBar(String title) {
        ((TextView) mRootView.findViewById(R.id.title)).setText(title);
    }

	@Override
	protected void initListener() {
		
	}

    @Override
    protected void initData(Bundle savedInstanceState) {
        mController = OrderCreator.getOrderController();
        unPaidTipTV = (TextView) findViewById(R.id.order_unpapid_tip);
        unReceiveTipTV = (TextView) findViewById(R.id.order_unreceiver_tip);
        // Registered only after the controller and both badge views are set, since refreshTip uses
        // all three.
        LocalBroadcasts.registerLocalReceiver(receiver, new IntentFilter(OrderActionConstants.ORDERS_REFRESH_ACTION));
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcasts.unregisterLocalReceiver(receiver);
	}

	@Override
	public void onClick(View v) {
		
	}

	public class OrderAllReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Other actions are ignored, though the filter admits only the refresh action.
			if (OrderActionConstants.ORDERS_REFRESH_ACTION.equals(action)) {
				refreshTip();
			}
		}
	}
	
	
	final int UNPAID_TIP_SHOW = 0;
    final int UNPAID_TIP_HIDE = 1;
    final int UNRECEIVE_TIP_SHOW = 2;
    final int UNRECEIVE_TIP_HIDE = 3;
    
    /**
     * Built with no Looper, so it uses the thread that creates the activity, and the badge views
     * are changed there. INVISIBLE keeps each badge's space in the layout.
     */
    Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UNPAID_TIP_SHOW:
				unPaidTipTV.setVisibility(View.VISIBLE);
				unPaidTipTV.setText(String.valueOf(unPaidNumber));
				break;
			case UNPAID_TIP_HIDE:
				unPaidTipTV.setVisibility(View.INVISIBLE);
				break;
			case UNRECEIVE_TIP_SHOW:
				unReceiveTipTV.setVisibility(View.VISIBLE);
				unReceiveTipTV.setText(String.valueOf(unReceiveNumber));
				break;
			case UNRECEIVE_TIP_HIDE:
				unReceiveTipTV.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	};
	
	protected void refreshTip() {
		unPaidNumber = mController.getUnPaidNumber();
		unReceiveNumber = mController.getUnReceiverNumber();
		
		// Counts of zero or below hide the badge. Example: 3 unpaid and 0 unreceived post
		// UNPAID_TIP_SHOW, which shows "3", and UNRECEIVE_TIP_HIDE.
		if (unPaidNumber > 0) {
			uiHandler.sendEmptyMessage(UNPAID_TIP_SHOW);
		} else {
			uiHandler.sendEmptyMessage(UNPAID_TIP_HIDE);
		}
		
		if (unReceiveNumber > 0) {
			uiHandler.sendEmptyMessage(UNRECEIVE_TIP_SHOW);
		} else {
			uiHandler.sendEmptyMessage(UNRECEIVE_TIP_HIDE);
		}
	}
}
