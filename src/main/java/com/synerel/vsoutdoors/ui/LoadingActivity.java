/*
 * Launch screen that records the app start, forwards to WelcomeActivity at once, and creates a
 * desktop shortcut on the first run only.
 */
package com.synerel.vsoutdoors.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.synerel.vsoutdoors.cp.CpAppStart;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.utils.Utils;

/**
 * 描述：加载页面
 */
public class LoadingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // If this launch only brought an existing task forward, finishing in onCreate makes
        // Android skip onStart, so no second welcome screen and no second start record are
        // produced.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        CpAppStart.enter(this);

        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();

        createDeskShortCut();
    }

    private void createDeskShortCut() {
        // The "isfrist" key defaults to true, so the shortcut is created once. After that, commit
        // writes false synchronously and later starts skip the branch.
        SharedPreferences preferences = getSharedPreferences("first", Context.MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("isfrist", true);

        if (isFirst) {
            // 第一次则生成桌面快捷方式
            Utils.createShortcut(this);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isfrist", false);
            editor.commit();
        }
    }

}
