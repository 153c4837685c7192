/*
 * Wraps the cart library for the app. One lazily built instance registers a local broadcast
 * receiver for the cart timer warning, keeps a list of ICartEvent listeners and passes every
 * add-to-cart result to all of them. Counts come from the library's cached cart detail, and only
 * while its remaining time is positive. When the timer broadcast arrives it posts a status-bar
 * notification that opens MainActivity and, unless the cart fragment is visible, also starts the
 * time-warning screen; MyCartSupport holds the app's answers to the library's navigation,
 * progress, error and payment hooks.
 */
package com.synerel.vsoutdoors.helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.NotificationCompat;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.NumberUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.control.CartActionConstants;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.custom.DefaultCartSupport;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.warehouse.ui.WareHouseActivity;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.cp.CpBaseDefine;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.sdk.cart.AppCartFragment;
import com.synerel.vsoutdoors.ui.sdk.cart.CartToTimeWarningActivity;
import com.synerel.vsoutdoors.ui.sdk.cart.PayFailActivity;
import com.synerel.vsoutdoors.ui.sdk.cart.PaySuccessActivity;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class CartHelper {

	/**
	 * mCartCount and mAddNum are written only here and in clear(); getCount reads the library
	 * instead.
	 */
	int mCartCount = 0;
	int mAddNum = 0;

	/**
	 * Registered once in the constructor and kept for the life of the singleton.
	 */
	MMCartReceiver receiver = new MMCartReceiver();
	/**
	 * Fixed notification id, so a later warning replaces the earlier one in the status bar instead
	 * of adding another.
	 */
	private final static int ID = 1;
	/**
	 * Listeners must unregister with the same object they registered, or they keep receiving
	 * events and stay referenced.
	 */
	ArrayList<ICartEvent> listeners;

	/**
	 * Listener for cart results; addToCart reports through onCartAddComplete.
	 */
	public interface ICartEvent {
		void onCartAddComplete(boolean isSuccess, String msg);
		void onCartUpdate(int count);
	}

	/**
	 * Private and reached only through getInstance, so the timer warning is handled from the first
	 * getInstance call onward.
	 */
	private CartHelper() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(CartActionConstants.TIME_TO_NOTIFICATION);
		LocalBroadcasts.registerLocalReceiver(receiver,
				myIntentFilter);
		listeners = new ArrayList<ICartEvent>();
	}

	private static CartHelper self;

	/**
	 * Not synchronized; the first caller builds the instance and registers the receiver.
	 */
	public static CartHelper getInstance() {
		if (self == null) {
			self = new CartHelper();
		}
		return self;
	}

	/**
	 * Static, so it needs no instance and does not register the receiver.
	 */
	public static void openCartActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, CartMainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Duplicates are allowed: a listener added twice gets each event twice and needs two
	 * unregister calls, since remove drops only the first match.
	 */
	public void registerListener(ICartEvent l) {
		listeners.add(l);
	}

	public void unregisterListener(ICartEvent l) {
		listeners.remove(l);
	}
	
	/**
	 * Returns 0 once the cart timer has run out, even if the cached detail still lists SKUs;
	 * otherwise it returns the SKU count from that detail.
	 */
	public int getCount() {
		if (Cart.getRemainingTime() > 0)
			return parseCartSkuCount(Cart.getCartDetail());
		else
			return 0;
	}

	public void addToCart(Context context, String gid, String skuId, int num) {
		LogUtils.info(String.format("add %s (%d) to cart", skuId,num));
		// Sends skuId and the quantity as a decimal string, for example num 2 becomes "2"; the
		// result goes to every registered listener.
		Cart.addToCart(context, skuId, num + "", new VipAPICallback() {
			
			@Override
			public void onSuccess(Object result) {
				// A statistics event is opened, given the current cart id as cart_sequence_id in a
				// JSON property and closed, all before the listeners hear of the success.
				CpEvent event = new CpEvent(CpBaseDefine.ActionMonAddCart);
				CpEvent.start(event);
				HashMap props = new HashMap();
				props.put("cart_sequence_id", Cart.getCartId());
				CpEvent.property(event, JsonUtils.parseObj2Json(props));
				CpEvent.end(event);

				
				// Listeners must not register or unregister inside this callback, because the
				// for-each over the live ArrayList would then throw
				// ConcurrentModificationException.
				for(ICartEvent e : listeners) {
					e.onCartAddComplete(true, "OK");
				}

			}
			
			@Override
			public void onFailed(VipAPIStatus exception) {
				// A null status still reaches every listener, with the message "fail".
				for(ICartEvent e : listeners) {
					e.onCartAddComplete(false,
							exception!=null? exception.getMessage() : "fail");
				}
			}
		});	

	}


	/**
	 * Resets only the two local counters; the library's cart is left as it is.
	 */
	public void clear() {
		mCartCount = 0;
		mAddNum = 0;
	}

	/**
	 * AccountHelper calls this on each switch to logged in; only success is handled, and it just
	 * closes the shared progress dialog.
	 */
	public void queryCartInfoAsyn(Context context) {
		Cart.requestCartProducts(context, new VipAPICallback() {
			@Override
			public void onSuccess(Object result) {
				SimpleProgressDialog.dismiss();
			}
		});
	}

	int parseCartSkuCount(CartDetail cnt) {
		// A null detail gives 0; otherwise skuCount is converted by NumberUtils.getInt.
		return cnt==null?0:NumberUtils.getInt(cnt.skuCount);
	}

	public long getRemainingTime(){
		return Cart.getRemainingTime();
	}
	
	class TimeToNotificationBroadcastReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action
					.equals(CartActionConstants.TIME_TO_NOTIFICATION)) {
				notification(context);
			}
		}
	}

	private void notification(Context context) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent nintent = new Intent(context, MainActivity.class);
		// Request code 0 and flags 0, so a later call with an equal Intent gets the same
		// PendingIntent back.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				nintent, 0);

		LogUtils.info("notification");
		// 通知栏消息
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		// Auto-cancel removes the notification when it is tapped; the title and ticker are fixed
		// strings and the body comes from R.string.notice.
		builder.setContentText(context.getString(R.string.notice))
				.setContentTitle("户外提醒您").setWhen(System.currentTimeMillis())
				.setContentIntent(pendingIntent)
				.setTicker("您的订单结算时间所剩不多了").setAutoCancel(true);
		// Posting errors are caught and printed so that the warning screen below still starts.
		try {
			nm.notify(ID, builder.getNotification());
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppCartFragment cf = AppCartFragment.getInstance();
		// Starts the warning screen when no cart fragment exists or it is not visible; NEW_TASK is
		// needed because the broadcast context need not be an Activity.
		if (cf == null || (cf != null && !cf.isVisibleToUser)) {
			Intent warningIntent = new Intent(context, CartToTimeWarningActivity.class);
			warningIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(warningIntent);
		}

	}

	/**
	 * Inner class, so creating one needs a CartHelper instance.
	 */
	class MyCartSupport extends DefaultCartSupport {

		@Override 
		public void showProductDetail(Context mContext, String gid) {
			ActivityHelper.startProductDetail(mContext, gid, "-1");
		}

		@Override
		public void goHome(Context mContext) {
			// Inside MainActivity it switches in place through goHome(); from any other context it
			// starts MainActivity with RECOMMENDATION as the target.
			if (mContext instanceof MainActivity) {
				((MainActivity) mContext).goHome();
			} else
				ActivityHelper.startMainAcitvity(mContext, MainActivity.RECOMMENDATION);
		}

		@Override
		public void showProgress(Context mContext) {
			SimpleProgressDialog.show(mContext);
		}

		@Override
		public void hideProgress(Context mContext) {
			SimpleProgressDialog.dismiss();

		}

		@Override
		public void showError(Context mContext, String msg) {
			ToastUtils.showToast(msg);
		}

		@Override
		public String getWarehouse() {
			return AppConfig.getInstance().getWareHouse();
		}

		@Override
		public String getVipChannel() {
			return "te";
		}

		@Override
		public String getSource() {
			return "android_";
		}

		@Override
		public String getDeviceToken() {

			return AppConfig.getInstance()
					.getDeviceToken();
		}

		@Override
		public void onPaySuccess(Context mContext) {
			// NEW_TASK lets the library call the two payment hooks with a non-Activity context.
			Intent intent = new Intent(mContext, PaySuccessActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}

		@Override
		public void onPayFailed(Context mContext) {
			Intent intent = new Intent(mContext, PayFailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}

		@Override
		public void goResetCity(Context mContext) {
			Intent intent = new Intent(mContext, WareHouseActivity.class);
			intent.putExtra("isFinish", true);
			// CLEAR_TASK works only together with NEW_TASK; the pair empties the task the
			// warehouse screen starts in, so that screen is left as its only activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}

		@Override
		public void backPersonalCenter(Context mContext) {
			Intent intent = new Intent(mContext, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP closes the screens above an existing MainActivity and
			// hands it the intent through onNewIntent instead of recreating it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(intent);
		}

	}

	/**
	 * The receiver registered in the constructor; it logs each action it receives and posts the
	 * warning only for TIME_TO_NOTIFICATION.
	 */
	class MMCartReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.info("最后五分钟提醒");
			LogUtils.info(action);
			if (action
					.equals(CartActionConstants.TIME_TO_NOTIFICATION)) {
				notification(context);
			}
		}
	}
}
