/*
 * Checks the find-password form on the client before handing off to the SDK fragment's getCode and
 * resetPW. The account must look like a phone number before a code is requested. A reset needs a
 * non-empty code and a password that passes checkPassword, and each failure shows its own toast.
 */
package com.synerel.vsoutdoors.ui.sdk.session.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.synerel.sdk.session.common.utils.StringHelper;
import com.synerel.sdk.session.ui.fragment.FindPasswordViewFragment;
import com.synerel.vsoutdoors.R;

/**
 * <p>
 * Title:忘记密码界面
 * </p>
 */
public class AppFindPasswordViewFragment extends FindPasswordViewFragment {
    @Override
    protected void doSendCode() {
        // The trimmed text is stored in the inherited username field, which getCode presumably
        // reads, so the assignment must come before the call.
        username = et_username.getText().toString().trim();
        if (StringHelper.isPhone(username)) {
            getCode();
        } else {
            Toast.makeText(getActivity(), R.string.session_findpassword_validate_fail_tips1, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void doResetPW() {
        verify_code = et_verify_code.getText().toString().trim();
        if (!TextUtils.isEmpty(verify_code)) {
            if (checkPassword()) {
                resetPW();
            } else {
                // A rejected password is cleared so the user types it again from scratch.
                et_password.setText("");
                Toast.makeText(getActivity(), R.string.session_findpassword_validate_fail_tips2, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.session_findpassword_validate_fail_tips3, Toast.LENGTH_SHORT).show();
        }

    }
}
