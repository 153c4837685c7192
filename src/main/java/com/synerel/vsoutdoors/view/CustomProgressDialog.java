package com.synerel.vsoutdoors.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;

public class CustomProgressDialog extends Dialog {

    /**
     * These static fields are shared by every instance. Each createDialog call overwrites them,
     * and dismiss clears the reference to its own dialog. The views that show, dismiss and
     * setTitle act on belong to each dialog.
     */
    private static ImageLoadingView clockLoadingView = null;

    public CustomProgressDialog(Context context) {
		super(context);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	
	private static CustomProgressDialog customProgressDialog = null;
	private TextView loading_text = null;

	/**
	 * Use this rather than the constructors. show, dismiss and setTitle rely on loadIV and
	 * loading_text, which are assigned only here.
	 */
	public static CustomProgressDialog createDialog(Context context) {
		customProgressDialog = new CustomProgressDialog(context,R.style.MySimpleDialog);
		customProgressDialog.setCancelable(true);
		customProgressDialog.setCanceledOnTouchOutside(false);
		customProgressDialog.setContentView(R.layout.customprogressdialog_gif);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		customProgressDialog.loading_text = (TextView) customProgressDialog.findViewById(R.id.loading_text);
		customProgressDialog.loadIV = (ImageView) customProgressDialog.findViewById(R.id.loading_image_vip);
		return customProgressDialog;
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		if (customProgressDialog == null) {
			return;
		}
	}
	
	protected ImageView loadIV = null;

	/**
     * [取消对话框，并且结束动画]
     * 
     * @see android.app.Dialog#dismiss()
     */
    @Override
    public void dismiss() {
        // The infinite rotation is stopped before the window is removed.
        loadIV.clearAnimation();
        // The static reference goes with the dialog, so it keeps no finished activity alive.
        if (customProgressDialog == this) {
            customProgressDialog = null;
        }
        super.dismiss();
    }
	
	public void setTitle(String strTitle) {
		loading_text.setText(strTitle);
	}


    /**
     * [显示对话框，并开始旋转动画]
     * 
     * @see android.app.Dialog#show()
     */
    @Override
    public void show() {
        super.show();
        // Spins around the image's own centre, one turn per second at constant speed, until
        // dismiss clears it.
        RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(true);
        loadIV.startAnimation(animation);
    }
	
	
	
}
