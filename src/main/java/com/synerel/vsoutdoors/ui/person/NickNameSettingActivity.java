/*
 * Lets the user edit a nickname and send it to the server through the base activity's async,
 * onConnection and onProcessData cycle. onCreate wires the save, clear and text-change listeners,
 * then prefills the field from the launching intent's "nickname" extra. A save click trims the
 * text into the nickname field and starts UPDATE_NICKNAME. onConnection runs the update and
 * returns its result or the caught exception. On success, onProcessData stores the name in
 * preferences, hands it back with SETTING_RESULT and closes the screen.
 */
package com.synerel.vsoutdoors.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.utils.SharedPreferencesUtil;
import com.synerel.vsoutdoors.utils.Utils;

public class NickNameSettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set by the save click before async runs, then read by both onConnection and onProcessData,
     * so it holds the text of the request in flight.
     */
    String nickname;
    /**
     * Action code passed to async and matched in onConnection.
     */
    static final int UPDATE_NICKNAME = 1;
    /**
     * Result code the caller gets, with the "nickname" extra, only on a successful update.
     */
    public static final int SETTING_RESULT = 2;
    @Override
    public Object onConnection(int actionCode, Object... var) throws Exception {
        Object result;
        switch (actionCode){
        case UPDATE_NICKNAME:
            // The exception is returned as the result rather than thrown, so onProcessData
            // receives it and Utils.handleException's answer picks the branch.
            try {
                result = DataService.getInstance(NickNameSettingActivity.this).updateUserNickname(nickname);
            } catch (Exception e) {
                result = e;
                e.printStackTrace();
            }
            break;
        default:
            // Any other action code is left to the base class.
            result = super.onConnection(actionCode, var);
        }
        return result;
    }

    @Override
    public void onProcessData(int actionCode, Object resultData, Object... var) {
        Intent data = new Intent();
        // There is no switch on actionCode here, so every result is treated as the nickname
        // update.
        boolean isException = Utils.handleException(this, resultData);
        if (!isException) {
            Toast.makeText(this, "昵称修改成功", Toast.LENGTH_SHORT).show();
            data.putExtra("nickname", nickname);
            // Kept only once the server has taken the name.
            SharedPreferencesUtil.saveStringData(getActivity(), "nickname", nickname);
            setResult(SETTING_RESULT, data);
            finish();
        } else {
            // On failure the screen stays open with the typed text, so the user can save again.
            Toast.makeText(this, "保存失败，重新保存试试", Toast.LENGTH_SHORT).show();
        }
        super.onProcessData(actionCode, resultData, var);
    }

    @Override
    public void onException(int actionCode, Exception e, Object... var) {
        super.onException(actionCode, e, var);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickname_activity);

        TextView save = (TextView) findViewById(R.id.head_action);
        final EditText changeNickname = (EditText) findViewById(R.id.et_change_nickname);
        final ImageView deleteText = (ImageView) findViewById(R.id.iv_delete_text);
        final TextView textLimit = (TextView) findViewById(R.id.tv_text_limit);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.nick_change));
        save.setVisibility(View.VISIBLE);
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNickname.setText("");
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces empty, so "   " becomes "" and shows the
                // empty-name toast without calling the server.
                nickname = changeNickname.getText().toString().trim();
                if (!TextUtils.isEmpty(nickname)) {
                    async(UPDATE_NICKNAME);
                } else {
                    Toast.makeText(NickNameSettingActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        changeNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text.
                int num = changeNickname.getText().length();
                if (num != 0) {
                    deleteText.setVisibility(View.VISIBLE);
                } else {
                    deleteText.setVisibility(View.GONE);
                }
                // Shows the current character count, for example 3 for "abc".
                textLimit.setText(s.length() + "");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This local variable hides the field, so prefilling leaves the field null until save is
        // clicked.
        String nickname = getIntent().getStringExtra("nickname");
        if (!Utils.isNull(nickname)) {
            // setText fires the watcher above, so the counter and clear icon match the prefilled
            // name.
            changeNickname.setText(nickname);
        }
        changeNickname.requestFocus();
    }

    /**
     * Left empty because every view here uses its own anonymous listener.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
