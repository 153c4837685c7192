package com.synerel.vsoutdoors.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.synerel.vsoutdoors.R;

@RunWith(RobolectricTestRunner.class)
public class PromptManagerTest {

	private final StringBuilder clicks = new StringBuilder();
	private Dialog dialog;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PromptManager.getInstance(activity).showDialog("确定删除？", "取消", "删除",
				new PromptManager.OnClickBtnCallback() {
					@Override
					public void positiveClick() {
						clicks.append("positive");
					}

					@Override
					public void negativeClick() {
						clicks.append("negative");
					}
				});
		dialog = ShadowDialog.getLatestDialog();
	}

	@Test
	public void leftButtonCallsPositiveClick() {
		TextView left = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
		assertEquals("取消", left.getText().toString());

		left.performClick();

		assertEquals("positive", clicks.toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void rightButtonCallsNegativeClick() {
		TextView right = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
		assertEquals("删除", right.getText().toString());

		right.performClick();

		assertEquals("negative", clicks.toString());
		assertFalse(dialog.isShowing());
	}
}
