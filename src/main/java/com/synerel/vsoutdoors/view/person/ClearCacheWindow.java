/*
 * A full-screen popup that inflates a caller-given layout holding confirm and cancel buttons, dims
 * what lies behind it with a half-transparent black background, and enters with the AnimBottom
 * style. Cancel dismisses the popup itself, while confirm goes only to the caller's listener. A
 * touch released above the pop_layout box closes the popup.
 */
package com.synerel.vsoutdoors.view.person;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.utils.Utils;

public class ClearCacheWindow extends PopupWindow {

	private Button clearCache, btn_cancel;
	private View mMenuView;

	public ClearCacheWindow(Activity context, int layout,
			View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// If Utils.isNull rejects the layout id, the constructor returns before any content, size
		// or focus is set, leaving an empty popup.
		if (Utils.isNull(layout)) {
			return;
		}
		mMenuView = inflater.inflate(layout, null);
		// The inflated layout must contain views with the ids confirm, cancel and pop_layout,
		// because all three are used without null checks.
		clearCache = (Button) mMenuView.findViewById(R.id.confirm);
		btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Confirm does not dismiss the popup here; the caller's listener must do so if it wants
		// the popup closed.
		clearCache.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0x80000000);
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The top of pop_layout inside mMenuView marks the box edge: for example, a
				// release at y=100 with a top of 400 is outside and dismisses.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true claims the gesture, which lets the later ACTION_UP reach this
				// listener.
				return true;
			}
		});

	}

}
