/*
 * Lets the user share an invitation to the app as SMS, QQ, WX_FREIND or WX_ZONE share types, while
 * the to_sina_blog button only shows a toast. Every button routes to onClick, which maps its view
 * id to a share type. shareApp builds one share item with the fixed title, text, URL and app icon
 * and hands it to ShareHelper.doShare. A not-installed result opens a notice dialog, and any other
 * failure shows nothing.
 */
package com.synerel.vsoutdoors.ui.person.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.view.person.MyDialog;

/**
 * 描述：邀请好友
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {
	private static final String TITLE = "邀请好友";
	/**
	 * Kept as a field so the dialog's own button listener can close it.
	 */
	private MyDialog myDialog;

	// share content
	private static final String SHARE_TITLE = "#起点户外-只为让你离运动时尚更近";

	private static final String SHARE_CONTENT = "#这个App超赞哦，最in的休闲运动资讯，时尚户外美搭秘诀。快来体验";

	private static final String SHARE_URL = "http://share.example/download/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friends);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		CpPage cpPage = new CpPage(CpPageDefine.PageInviteFriends);
		CpPage.enter(cpPage);
	}

	/**
	 * @desc 初始化
	 */
	private void init() {
		initHeader();
		setListener();
	}

	/**
	 * @desc 头部
	 */
	private void initHeader() {
		// 标题文字
		TextView title = (TextView) findViewById(R.id.rl_invite_friends_header)
				.findViewById(R.id.title);
		title.setText(TITLE);
	}

	private void setListener() {
		// Each row reports to this activity's onClick, which tells the rows apart by view id.
		findViewById(R.id.invite_phone_contacs).setOnClickListener(this);//通讯录好友
		findViewById(R.id.invite_qq_friends).setOnClickListener(this);//QQ好友
		findViewById(R.id.invite_wechat_friends).setOnClickListener(this);//微信好友
		findViewById(R.id.to_wechat_friends_zone).setOnClickListener(this);//微信朋友圈
		findViewById(R.id.to_sina_blog).setOnClickListener(this);//微博
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invite_phone_contacs:// 通讯录好友
			shareApp(ShareHelper.ShareType.SHARE_TYPE_SMS);// to sms
			break;
		case R.id.invite_qq_friends:// QQ好友
			shareApp(ShareHelper.ShareType.SHARE_TYPE_QQ);
			break;
		case R.id.invite_wechat_friends:// 微信好友
			shareApp(ShareHelper.ShareType.SHARE_TYPE_WX_FREIND);
			break;
		case R.id.to_wechat_friends_zone:// 微信朋友圈
			shareApp(ShareHelper.ShareType.SHARE_TYPE_WX_ZONE);
			break;
		case R.id.to_sina_blog:// 微博
			Toast.makeText(this, "等待功能接入", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	private void shareApp(ShareHelper.ShareType type) {
		ShareBaseItem item = new ShareBaseItem();
		item.type = type;
		item.url = SHARE_URL; // url
		item.title = SHARE_TITLE; // 分享标题
		item.content = SHARE_CONTENT; // 分享文字
		item.shareImage = ShareHelper.getDefaultShareImage(
				getApplicationContext(), R.drawable.app_icon);
		// For SMS the content becomes the share text followed directly by the URL, with no
		// separator. The other types keep the URL only in item.url.
		if (type == ShareHelper.ShareType.SHARE_TYPE_SMS) { // 短信分享内容中需拼接url地址
			item.content = SHARE_CONTENT + SHARE_URL;
		}

		int shareResult = ShareHelper.doShare(InviteActivity.this, item);
		// Results other than success and not-installed fall through with no message to the user.
		if (shareResult != ShareHelper.SHARE_RET_SUCCESS) {
			// 提示未安装微信：
			myDialog = new MyDialog(this);
			if (shareResult == ShareHelper.SHARE_RET_NOT_INSTALL) {
				// Only a positive button is given: the negative label is null and negativeClick
				// does nothing.
				myDialog.setDialogInfo("温馨提示",
						getString(R.string.notInstallWeiXin), null,
						"确定", new MyDialog.MyDialogOnClickListener() {
							@Override
							public void positiveClick() {
								myDialog.destroyDialog();
							}

							@Override
							public void negativeClick() {

							}
						});
				myDialog.showDialog();
			}
		}
	}
}
