/*
 * Shows the app title and the installed version name, and checks for an update when the update row
 * is tapped. The tap calls async with CHECK_NEW_VERSION and shows a progress dialog. onConnection
 * runs the check for that id and stores the model and the flag in fields. onProcessData then
 * dismisses the dialog and shows the update dialog only when the flag is set.
 */
package com.synerel.vsoutdoors.ui.person.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.sdk.pay.common.model.VersionModel;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.service.AppUpdate;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;

/**
 * @desc 关于起点户外Activity
 */
public class AboutPageActivity extends BaseActivity {

	public TextView mVersion;
	private String currentVersion = "";
	private boolean hasNewVersion = false;
	private VersionModel versionModel;

	private static final int CHECK_NEW_VERSION = 101;
	public static final String TITLE = "关于起点户外";
	private static final String MSG = "陪你迈出时尚户外第一步";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalcenter_about_main);
		init();
	}

	/**
	 * @desc 初始化
	 */
	private void init() {
		findViewById(R.id.about_rootview).setVisibility(View.VISIBLE);
		initHeader();
		// Must run before the version label is set, since it fills currentVersion.
		getLocalVersion();
		mVersion = (TextView) findViewById(R.id.setting_about_version);
		// If the package lookup threw, the exception is swallowed, currentVersion stays empty and
		// the label reads just V followed by spaces.
		mVersion.setText("V" + currentVersion + "  ");
		RelativeLayout updateVersion = (RelativeLayout) findViewById(R.id.rl_update_version);
		updateVersion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				async(CHECK_NEW_VERSION);
				SimpleProgressDialog.show(AboutPageActivity.this);
			}
		});
	}

	/**
	 * @desc 头部
	 */
	private void initHeader() {
		// 标题文字
		TextView title = (TextView) findViewById(R.id.rl_about_header)
				.findViewById(R.id.title);
		title.setText(TITLE);
	}

	/**
	 * @desc 获取本地版本信息
	 */
	private void getLocalVersion() {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			currentVersion = pi.versionName;
		} catch (Exception e) {

		}
	}

	@Override
	public Object onConnection(int httpid, Object... objects) throws Exception {
		switch (httpid) {
		case CHECK_NEW_VERSION:
			// A non-null model is taken as an available update; each check sets hasNewVersion anew.
			versionModel = AppUpdate.check(this);
			hasNewVersion = false;
			if (versionModel != null) {
				hasNewVersion = true;
			}
			break;
		default:
			break;
		}
		// Returns null for every id; the check result goes back through the fields instead.
		return null;
	}

	@Override
	public void onProcessData(int id, Object result, Object... objects) {
		// Ignores id and result: the outcome comes from the fields onConnection set, and the
		// progress dialog is dismissed whatever the result.
		SimpleProgressDialog.dismiss();
		if (hasNewVersion) {
			AppUpdate.showUpdateDialog(this, versionModel);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 页面统计
		CpPage cpPage = new CpPage(CpPageDefine.PageMonAboutUs);
		CpPage.enter(cpPage);
	}
}
