/*
 * Activity that holds topicId and postType fields and passes each lifecycle and connection
 * callback straight to BaseActivity without adding behavior of its own.
 */
package com.synerel.vsoutdoors.ui.message;

import android.os.Bundle;

import com.synerel.vsoutdoors.ui.common.BaseActivity;

public class MessageGroupActivity extends BaseActivity {


    int topicId;
    String postType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object onConnection(int id, Object... p) throws Exception {
        return super.onConnection(id, p);
    }

    @Override
    public void onProcessData(int id, Object data, Object... p) {
        super.onProcessData(id, data, p);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
