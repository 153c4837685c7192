// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.session.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.customui.dialog.CustomDialogBuilder;
import com.synerel.sdk.session.ui.fragment.FindPasswordViewFragment;
import com.synerel.vsoutdoors.R;

/**
 * Hosts the find-password fragment (from the fragment creator) in sdk_activity_fragment_container.
 * Leaving after a code was sent asks first.
 */
public class FindPasswordViewActivity extends BaseActivity implements View.OnClickListener {

    protected FindPasswordViewFragment mFindPasswordFragment;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mFindPasswordFragment = (FindPasswordViewFragment) FragmentCreator.getFragment(
                    ISDKFragmentCreator.SDKFragmentType.SDK_FindPasswordFragment);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.sdk_activity_fragment_container, mFindPasswordFragment).commit();
        } else {
            mFindPasswordFragment = (FindPasswordViewFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.sdk_activity_fragment_container);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            onLeftClicked();
        }
    }

    @Override
    public void onLeftClicked() {
        leave();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        if (mFindPasswordFragment != null && mFindPasswordFragment.isCodeSent()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    /** Cancel stays, sure leaves. */
    protected void showExitDialog() {
        new CustomDialogBuilder(this)
                .text(getString(R.string.session_findpassword_exit_tips_text))
                .leftBtn(R.string.session_findpassword_dialog_cancel, null)
                .rightBtn(R.string.session_findpassword_dialog_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .build().show();
    }
}
