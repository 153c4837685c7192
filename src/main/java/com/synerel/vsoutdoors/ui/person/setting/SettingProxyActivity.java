/*
 * Hosts settings fragments under a shared header whose title other code sets through setTitle.
 * replacFragment swaps fragments in and pushes each change on the back stack, and the back key
 * walks that stack through backToPrevFragment.
 */
package com.synerel.vsoutdoors.ui.person.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.view.person.ActionTextView;

public class SettingProxyActivity extends BaseActivity {

	private RelativeLayout mHeadView;
	private TextView mTitle;
	private FragmentManager fm;
	private FragmentTransaction ft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalcenter_setting_main);
		fm = getSupportFragmentManager();
		// The transaction begun here is committed empty in init; each later swap begins its own.
		ft = fm.beginTransaction();
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void init() {
		mHeadView = (RelativeLayout) findViewById(R.id.rl_setting_head);
		mTitle = (TextView) mHeadView.findViewById(R.id.title);
		mHeadView.findViewById(R.id.right).setVisibility(View.INVISIBLE);
		new SettingActivity();
		ft.commit();
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void showHeadAction(String action) {
	}

	public ActionTextView getHeadAction() {
		return null;
	}

	public void replacFragment(Fragment fragment) {
		ft = fm.beginTransaction();
		ft.replace(R.id.fl_setting_content, fragment).addToBackStack(null).commit();
	}

	public void backToPrevFragment() {
		int size = fm.getBackStackEntryCount();
		// With one entry or none the activity closes instead of popping, so the first fragment
		// added is never removed alone: 3 entries pop to 2, while 1 closes the screen.
		if (size == 1 || size == 0) {
			finish();
		} else {
			fm.popBackStack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key so the default finish does not also run.
			backToPrevFragment();
			return true;
		}
		// Other keys (volume and the like) get their default handling.
		return super.onKeyDown(keyCode, event);
	}
}
