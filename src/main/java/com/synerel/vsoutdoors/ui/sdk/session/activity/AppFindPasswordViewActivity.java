/*
 * Sets up the find-password screen on top of the SDK's FindPasswordViewActivity by supplying its
 * layout, a title bar with the right-hand icon hidden, and an exit confirmation. The base class
 * calls provideLayoutResId and initView, and initView adds the title setup only after
 * super.initView has run. showExitDialog replaces the base exit prompt with a PromptManager dialog
 * whose negative callback is the only path here that closes the activity.
 */
package com.synerel.vsoutdoors.ui.sdk.session.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.session.ui.activity.FindPasswordViewActivity;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.utils.PromptManager;

/**
 * @Title:AppFindPasswordViewActivity.java
 * @Description:找回密码界面
 **/
public class AppFindPasswordViewActivity extends FindPasswordViewActivity implements View.OnClickListener {

    /**
     * The base activity inflates whatever layout id this returns, so the title and right views
     * looked up in initTitleBar must exist in this layout or stay null.
     */
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar();
    }

    /**
     * Both lookups are null-checked, so a layout without a right icon or a title view is tolerated
     * and that step is skipped.
     */
    protected void initTitleBar() {
        ImageView titleRightIV = (ImageView) findViewById(R.id.right);
        if (null != titleRightIV) {
            titleRightIV.setVisibility(View.INVISIBLE);
        }

        TextView titleTV = (TextView) findViewById(R.id.title);
        if (null != titleTV) {
            titleTV.setText(R.string.session_findpassword_title_text);
        }
    }

    /**
     * Message, cancel label and confirm label are passed to showDialog in that order; only the
     * callbacks decide what happens after a tap.
     */
    @Override
    protected void showExitDialog() {
        PromptManager.getInstance(this).showDialog(
                getResources().getString(R.string.session_findpassword_exit_tips_text),
                getResources().getString(R.string.session_findpassword_dialog_cancel),
                getResources().getString(R.string.session_findpassword_dialog_sure),
                new PromptManager.OnClickBtnCallback() {
                    @Override
                    public void positiveClick() {
                        //do nothing
                    }

                    // Closing the screen happens only through this callback; positiveClick does
                    // nothing, so the user stays on the page.
                    @Override
                    public void negativeClick() {
                        AppFindPasswordViewActivity.this.finish();
                    }
                });
    }
}
