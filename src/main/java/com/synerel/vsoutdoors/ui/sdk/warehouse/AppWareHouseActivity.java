/*
 * Adapts the SDK warehouse picker with an app layout and a rule for handling a located province.
 * Creating it records IS_NEW_INSTALL as true in the app config. A located province equal to the
 * stored one is shown directly. Otherwise a dialog opens: the left button only relabels, and the
 * confirm button also saves the province as the warehouse.
 */
package com.synerel.vsoutdoors.ui.sdk.warehouse;

import android.content.DialogInterface;
import android.os.Bundle;

import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.warehouse.WareHouse;
import com.synerel.sdk.warehouse.ui.WareHouseActivity;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppPref;

/**
 * 仓库城市选择UI界面
 */
public class AppWareHouseActivity extends WareHouseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppPref.addConfigInfo(this, "IS_NEW_INSTALL", true);
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_warehouse;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void processMatchLocation(final String province) {
		// A null province leaves both the label and the stored warehouse untouched.
		if (province == null) {
			return;
		}
		String pre_province = WareHouse.getCurrentProvince(this);
		if (pre_province != null && pre_province.equals(province)) {
			showLocation.setText(getString(R.string.location_area) + province);
		} else {
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			String format = getString(R.string.your_current_location);
			builder.text(String.format(format, province));
			builder.leftBtn(R.string.change_location,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// This button only updates the label, so the stored warehouse stays as
							// it was.
							showLocation.setText(getString(R.string.location_area)
									+ province);
						}
					}).rightBtn(R.string.button_comfirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String format = getString(R.string.your_current_location);
							showLocation.setText(String.format(format,
									province));
							saveWareHouseWithProvinceName(province);
						}
					}).build().show();
		}
	}

}
