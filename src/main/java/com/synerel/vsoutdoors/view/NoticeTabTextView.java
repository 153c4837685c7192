/*
 * A TextView banner that briefly shows a refresh result or a random hint, then hides itself. Both
 * show methods only post a message to the view's handler. The handler sets the text, makes the
 * view visible and schedules message 3, which hides it. The hints are three string resources
 * loaded in init, which every constructor calls.
 */
package com.synerel.vsoutdoors.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Project Name:VSOutdoors
 * Package Name:com.synerel.vsoutdoors.view
 * ClassName: NoticeTabTextView
 * Description: 界面的提示类
 *
 */
public class NoticeTabTextView extends TextView {
    Handler handler;
    /**
     * Holds three strings, so valid indexes are 0 to 2.
     */
    private ArrayList<String> notice;

    public NoticeTabTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        notice = new ArrayList<>();
        notice.add(getResources().getString(R.string.xlistview_header_hint_1));
        notice.add(getResources().getString(R.string.xlistview_header_hint_2));
        notice.add(getResources().getString(R.string.xlistview_header_hint_3));
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 shows the refresh count, 2 shows a random hint, and 3 hides the view;
                // both 1 and 2 schedule 3 after 1.5 s, in place of a 3 still pending.
                switch (msg.what) {
                    case 1:
                        setVisibility(View.VISIBLE);
                        if (num != 0) {
                            setText("新增" + num + "条更新");
                        } else {
                            setText("没有刷到更新");
                        }
                        removeMessages(3);
                        sendEmptyMessageDelayed(3, 1500);
                        break;
                    case 2:
                        setVisibility(View.VISIBLE);
                        Random rand = new Random();
                        // nextInt(100) gives 0 to 99, and % 3 maps it into 0 to 2. For example, 47
                        // % 3 = 2 picks the third hint.
                        int index = rand.nextInt(100) % 3;
                        setText(notice.get(index));
                        removeMessages(3);
                        sendEmptyMessageDelayed(3, 1500);
                        break;
                    case 3:
                        setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public NoticeTabTextView(Context context) {
        super(context);
        init();
    }

    public NoticeTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Read only when message 1 is handled. A second show(int) call before then overwrites it, so
     * both messages show the later count.
     */
    int num;

    /**
     * A size of 0 shows the no-update text; any other value is shown as the number of new items.
     */
    public void show(int size) {
        this.num = size;
        handler.sendEmptyMessage(1);
    }

    public void show() {
        handler.sendEmptyMessage(2);
    }
}
