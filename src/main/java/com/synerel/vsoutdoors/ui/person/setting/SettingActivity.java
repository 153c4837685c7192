/*
 * Settings screen that shows the size of the image loader's disk cache, clears that cache after a
 * confirmation popup, and sends each settings row to its own screen or action. onCreate reads the
 * launch flag and hides the account rows when it is set. It then calls init, which fetches the
 * shared ImageLoader before initCaheSize reads its disk-cache directory, so that order must hold.
 * initCaheSize sets cacheFile and cacheSize, and clearCache reuses both and measures again after
 * deleting.
 */
package com.synerel.vsoutdoors.ui.person.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synerel.sdk.address.Address;
import com.synerel.sdk.checkout.ui.CheckoutMainActivity;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpBaseDefine;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.sdk.accountmanager.AppAccountManagerPage;
import com.synerel.vsoutdoors.utils.ToastManager;
import com.synerel.vsoutdoors.view.person.ClearCacheWindow;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 个人中心设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private static final String TITLE = "设置";
	public static final String IS_FROM_LOGIN_PAGE = "is_from_login_page";

	/**
	 * Byte total of the cache directory from the last initCaheSize call; clearCache only opens its
	 * popup when this is above zero, without scanning again.
	 */
	private long cacheSize = 0;
	private ImageLoader mImageLoader;

	private TextView tvCacheSize;
	private File cacheFile;
	private DecimalFormat df = new DecimalFormat("#0.00");
	private ClearCacheWindow clearPopWindow;
	private boolean isFromLoginPage = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_setting_main);
		// A missing extra counts as false, so all rows show by default.
		isFromLoginPage = getIntent().getBooleanExtra(IS_FROM_LOGIN_PAGE, false);
		if (isFromLoginPage) {
			findViewById(R.id.btn_setting_logoff).setVisibility(View.GONE);
			findViewById(R.id.rl_setting_manage_address).setVisibility(View.GONE);
			findViewById(R.id.rl_setting_manage_account).setVisibility(View.GONE);
		}
		init();
	}

	private void init() {
		mImageLoader = ImageLoader.getInstance();
		initHead();
		initCaheSize();
		setListener();
	}

	private void initHead() {
		TextView titleText = (TextView) findViewById(R.id.title);
		titleText.setText(TITLE);
	}

	private void initCaheSize() {
		// The label is looked up once and reused when the size is measured again after clearing.
		if (tvCacheSize == null) {
			tvCacheSize = (TextView) findViewById(R.id.tv_setting_cache_size);
		}
		cacheFile = mImageLoader.getDiskCache().getDirectory();
		cacheSize = getCaheSize(cacheFile);
		// Dividing by 1024 as a long first drops leftover bytes, then dividing by 1024.0 gives
		// megabytes; 5767168 bytes becomes 5632, then 5.5, shown as "5.50M  ".
		tvCacheSize.setText(df.format(cacheSize / 1024 / 1024.0) + "M  ");
	}

	/**
	 * 设置各个按钮的监听
	 */
	private void setListener() {
		findViewById(R.id.btn_setting_logoff).setOnClickListener(this);
		findViewById(R.id.rl_setting_about_us).setOnClickListener(this);
		findViewById(R.id.rl_setting_clear_cache).setOnClickListener(this);
		findViewById(R.id.rl_setting_good_comment).setOnClickListener(this);
		findViewById(R.id.rl_setting_manage_address).setOnClickListener(this);
		findViewById(R.id.rl_setting_invite_friends).setOnClickListener(this);
		findViewById(R.id.rl_setting_manage_account).setOnClickListener(this);
		// The message-setting row is hidden and gets no listener, so its case in onClick is not
		// reached through this wiring.
		findViewById(R.id.rl_setting_message_setting).setVisibility(View.GONE);
	}

	/**
	 * 获取缓存目录的大小
	 */
	private long getCaheSize(File cacheFile) {
		// Sums file lengths depth-first, recursing into subdirectories; a plain file passed in
		// counts only its own length. Any exception or error, such as listFiles returning null, is
		// swallowed and the total gathered so far is returned.
		long size = 0;
		try {
			if (cacheFile.isDirectory()) {
				File flist[] = cacheFile.listFiles();
				for (int i = 0; i < flist.length; i++) {
					if (flist[i].isDirectory()) {
						size = size + getCaheSize(flist[i]);
					} else {
						size = size + flist[i].length();
					}
				}
			} else {
				size = size + cacheFile.length();
			}
		} catch (Exception e) {
		} catch (Throwable t) {
		}
		return size;
	}

	/**
	 * 清除缓存
	 */
	private void clearCache() {
		if (cacheSize > 0) {
			clearPopWindow = new ClearCacheWindow(this, R.layout.clear_cache_popwindow, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int choseId = v.getId();
					// The popup closes for every button before the id is checked, so any choice
					// but confirm only dismisses it.
					clearPopWindow.dismiss();
					switch (choseId) {
						case R.id.confirm:
							CpEvent event=new CpEvent(CpBaseDefine.ActionMonWipeCache);
							CpEvent.start(event);
							CpEvent.end(event);
							mImageLoader.clearDiskCache();// 清除硬盘上缓存
							mImageLoader.clearMemoryCache();// 清除内存上缓存
							// Files still left under the recorded directory are deleted as well,
							// then the size is measured again so the label shows what remains.
							clearDiskCache(cacheFile);
							initCaheSize();
							ToastManager.show(SettingActivity.this, "缓存清理成功");
							break;
						default:
							break;
					}
				}
			});
			clearPopWindow.showAtLocation((View) findViewById(R.id.tv_setting_clear_cache), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			ToastManager.show(this, "无图片缓存");
		}
	}

	/**
	 * 删除缓存文件
	 */
	private void clearDiskCache(File cacheFile) {
		// Deletes only files, walking subdirectories recursively; the directories themselves stay
		// in place.
		if (cacheFile.isDirectory()) {
			File[] files = cacheFile.listFiles();

			for (File f : files) {
				clearDiskCache(f);
			}

		} else {
			cacheFile.delete();
		}
	}

	/**
	 * 好评
	 */
	private void comment(Context context) {
		// First targets one app store's search activity by explicit component, with a market
		// details link for this package. If that start throws, it falls back to any handler of the
		// same link, and if none exists it shows a toast.
		try {

			Intent intent = new Intent("android.intent.action.VIEW");
			String appstore = "com.qihoo.appstore";
			String appdetailactivity = "com.qihoo.appstore.activities.SearchDistributionActivity";
			ComponentName cn = new ComponentName(appstore, appdetailactivity);
			intent.setComponent(cn);
			intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));

			context.startActivity(intent);

		} catch (Exception e) {
			try {
				Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

			} catch (Exception e1) {
				ToastManager.show(context, "您没有安装应用商城");

			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.rl_setting_manage_address: //管理地址
				Address.manageAddress(this);
				break;
			case R.id.rl_setting_manage_account: //管理账户
				startActivity(new Intent(this, AppAccountManagerPage.class));
				break;
			case R.id.rl_setting_message_setting: // 信息设置
				startActivity(new Intent(this, CheckoutMainActivity.class));
				break;
			case R.id.rl_setting_clear_cache: // 清除缓存
				clearCache();
				break;
			case R.id.rl_setting_invite_friends: // 邀请好友
				startActivity(new Intent(this, InviteActivity.class));
				break;
			case R.id.rl_setting_good_comment: // 好评
				comment(this);
				break;
			case R.id.rl_setting_about_us: // 关于我们
				startActivity(new Intent(this, AboutPageActivity.class));
				break;
			case R.id.btn_setting_logoff: //注销

				// Unlike the clear-cache listener, this one does not check the view id: any click
				// it receives logs out and goes home.
				ClearCacheWindow logOffWindow = new ClearCacheWindow(this, R.layout.log_off_popwindow, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AccountHelper.getInstance().logout(SettingActivity.this);
						ActivityHelper.goToHome(SettingActivity.this);
					}
				});
				logOffWindow.showAtLocation((View) findViewById(R.id.btn_setting_logoff), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;

		}
	}

	@Override
	protected void onStart() {
		// Page-entry statistics are recorded each time the screen becomes visible, before the
		// superclass start runs.
		CpPage cpPage = new CpPage(CpPageDefine.PageAccountSetting);
		CpPage.enter(cpPage);
		super.onStart();
	}
}
