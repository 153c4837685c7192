/*
 * Static entry points that open the app's screens by building an Intent with string extras and
 * starting it from the given context, plus a two-button dialog helper that reports the user's
 * choice through DialogListerner. The extra keys here are the contract with each target screen, so
 * renaming a key on one side alone breaks the hand-off. No state is kept between calls.
 */
package com.synerel.vsoutdoors.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.warehouse.ui.WareHouseActivity;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.collocation.CollocationActivity;
import com.synerel.vsoutdoors.ui.flashsale.BrandDetailActivity;
import com.synerel.vsoutdoors.ui.message.MessageDetailActivity;
import com.synerel.vsoutdoors.ui.product.ProductDetailActivity;
import com.synerel.vsoutdoors.ui.sdk.warehouse.AppWareHouseActivity;
import com.synerel.vsoutdoors.utils.Utils;

/**
 * 跳转各个Activity
 */


public class ActivityHelper {

    /**
     * Adds the pairing id under INTENT_COLLECTION_ID to the two extras that the shorter overload
     * sets.
     */
    public static void startProductDetail(Context context, String gid, String pid, String collocationId) {

		Intent intent = new Intent(context,
				ProductDetailActivity.class);
		intent.putExtra("INTENT_PRODUCT_ID", gid);
		intent.putExtra("INTENT_POST_ID", pid);
		intent.putExtra("INTENT_COLLECTION_ID", collocationId);
		context.startActivity(intent);
    }

	/**
	 * Sets no task flag, so the context must be able to start an Activity without
	 * FLAG_ACTIVITY_NEW_TASK, for example an Activity.
	 */
	public static void startProductDetail(Context context, String gid, String pid) {
		
		Intent intent = new Intent(context,
				ProductDetailActivity.class);
		intent.putExtra("INTENT_PRODUCT_ID", gid);
		intent.putExtra("INTENT_POST_ID", pid);
		context.startActivity(intent);
}


    public static void jumpWareHouseActivity(Context context, Boolean isFirstIn) {
        Intent intent = new Intent(context, WareHouseActivity.class);
		// When isFirstIn is false, the extra houseState=edit is added; true starts the screen
		// without it.
		if (Utils.isNull(isFirstIn) || !isFirstIn) {
			intent.putExtra("houseState", "edit");
		}
		context.startActivity(intent);
	}

	/**
	 * Makes the same choice but opens the app's own warehouse screen for a result, which comes
	 * back to the caller's onActivityResult under requestId.
	 */
	public static void jumpWareHouseActivity(Activity context,
			Boolean isFirstIn, int requestId) {
		Intent intent = new Intent(context, AppWareHouseActivity.class);
		if (Utils.isNull(isFirstIn) || !isFirstIn) {
			intent.putExtra("houseState", "edit");
		}
		context.startActivityForResult(intent, requestId);
	}

	public static void startCollectionDetail(Context context, String postId) {
	}

	/**
	 * 根据postID 启动搭配详情页面
	 */
	public static void startCollectionDetail(Context context, String postId,
			String owner) {
		 Intent intent = new Intent(context, CollocationActivity.class);
		 intent.putExtra("postId", postId);
		 context.startActivity(intent);
	}

	/**
	 * 打开消息详情页面
	 */
	public static void startMessageDetail(Context context, String postId,
			String img, String owner) {
	     Intent intent = new Intent(context, MessageDetailActivity.class);
		 intent.putExtra("postId", postId);
		 intent.putExtra("imgPath", img);
		 context.startActivity(intent);
	}
	
	/**
	 * 返回首页
	 */
	public static void goToHome(Context context){
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP closes any screens above an existing MainActivity, and NEW_TASK lets a
		// non-Activity context start it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(MainActivity.SET_TARGET, MainActivity.RECOMMENDATION);
		context.startActivity(intent);
	}

	public static void startMainAcitvity(Context context, int selectedTag) {
		// No flags are set, so whether an existing MainActivity is reused depends on its launch
		// mode.
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(MainActivity.SET_TARGET, selectedTag);
		context.startActivity(intent);
	}

	/**
	 * 封装alertdialog
	 */
	public static void showAlertDialog(final Context context, String alertTitle, String alertText, String okBtn, final DialogListerner dialogListerner) {
		// With a null parent, the layout params on the root of the alert layout are ignored when
		// it is inflated.
		LinearLayout alertLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.alert, null);
		final Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
		dialog.show();
		// The content view must be set before the findViewById calls below, or they find nothing.
		dialog.getWindow().setContentView(alertLayout);
		((TextView) dialog.findViewById(R.id.free_notice)).setText(alertText);
		((TextView) dialog.findViewById(R.id.alert_title)).setText(alertTitle);
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		ok.setText(okBtn);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		// Each button reports to the listener first and then dismisses the dialog.
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogListerner.ok();
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogListerner.cancel();
				dialog.dismiss();
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialogListerner.cancel();
					dialog.dismiss();
				}
				
				// Returning false leaves the key unconsumed, so the dialog's own BACK handling
				// still runs and closes it.
				return false;
			}
		});
	}

	/**
	 * Callback for showAlertDialog: ok() for the OK button, cancel() for the cancel button and for
	 * BACK.
	 */
	public interface DialogListerner {
		public void ok();

		public void cancel();
	}

	/**
	 * 启动品牌聚类页面
	 */
	public static void startBrandActivity(Context context, String brandId, String postId) {
		Intent intent = new Intent(context, BrandDetailActivity.class);
		intent.putExtra("brandId", brandId);
		intent.putExtra("postId", postId);
		context.startActivity(intent);
	}
}
