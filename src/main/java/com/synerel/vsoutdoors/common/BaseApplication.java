/*
 * Starts the app: it records itself as the static instance and restores the signed-in user from
 * the saved JSON. It then initialises the SDK and plugs in the app's own flows and screens before
 * starting the image loader and cart helper. Other classes reach the context through
 * getAppContext, so nothing may call that before onCreate has run.
 */
package com.synerel.vsoutdoors.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.base.SdkContext;
import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.order.OrderCreator;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.helper.CartHelper;
import com.synerel.vsoutdoors.ui.sdk.AppSDKFragmentCreator;
import com.synerel.vsoutdoors.ui.sdk.AppSDKSupport;
import com.synerel.vsoutdoors.ui.sdk.addressmanager.AppAddressFlow;
import com.synerel.vsoutdoors.ui.sdk.checkout.control.AppCheckoutFlow;
import com.synerel.vsoutdoors.ui.sdk.checkout.ui.AppCheckoutMainActivity;
import com.synerel.vsoutdoors.ui.sdk.order.AppLogisticsFlow;
import com.synerel.vsoutdoors.ui.sdk.order.AppOrderFlow;
import com.synerel.vsoutdoors.ui.sdk.session.AppSessionFlow;
import com.synerel.vsoutdoors.utils.JsonUtils;

/**
 * The application: holds the signed-in user and starts the SDK and the image loader.
 */
public class BaseApplication extends Application {

	/** Every BaseActivity finishes when this broadcast arrives. */
	public static final String ACTION_EXIT_APP = "com.vipshop.vszd.exitapp";

	/**
	 * Set in onCreate and null until then, so getAppContext throws a NullPointerException if
	 * called earlier.
	 */
	private static BaseApplication instance;

	/**
	 * Never null after onCreate: an absent or "null" saved string leaves an empty UserInfoModel in
	 * its place.
	 */
	public UserInfoModel userInfo;

	public long SERVIER_TIME;

	public static BaseApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything below runs, so getAppContext already works for code called from
		// here.
		instance = this;
		userInfo = (UserInfoModel) JsonUtils.parseJson2Obj(AppPref.getStringByKey(this, "userInfo"),
				UserInfoModel.class);
		if (userInfo == null) {
			userInfo = new UserInfoModel();
		}
		// The SDK is initialised before its creators are handed the app's implementations.
		SdkContext.init(this);
		// The SDK's screens run through the app's own hooks, flows, fragments and adapters.
		CartSupport.setSupport(new AppSDKSupport());
		SessionCreator.setSessionFlow(new AppSessionFlow());
		CheckoutCreator.setCheckoutFlow(new AppCheckoutFlow(), AppCheckoutMainActivity.class);
		OrderCreator.setOrderFlow(new AppOrderFlow());
		OrderCreator.setLogisticsFlow(new AppLogisticsFlow());
		AddressCreator.setAddressFlow(new AppAddressFlow());
		FragmentCreator.setFragmentCreator(new AppSDKFragmentCreator());
		// The default configuration includes a disk cache, which the settings screen measures and clears.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Listens for the cart's hold-time warning from the start, not only after a login.
		CartHelper.getInstance();
	}

	/**
	 * Nothing finishes here directly; the broadcast reaches each screen registered for
	 * ACTION_EXIT_APP.
	 */
	public void exitApp() {
		sendBroadcast(new Intent(ACTION_EXIT_APP));
	}
}
