/*
 * Hosts the gift card list fragment under a title bar with a fixed title. A transaction is opened
 * in onCreate. On first creation init adds the fragment to the content frame and commits it. On
 * recreation the opened transaction is left uncommitted.
 */
package com.synerel.vsoutdoors.ui.sdk.giftcard;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.sdk.giftcard.fragment.AppGiftCardFragment;
import com.synerel.vsoutdoors.view.BackButton;
import com.synerel.vsoutdoors.view.person.ActionTextView;

public class AppGiftCardActivity extends BaseActivity {

    private static final String TITLE = "我的礼品卡";

    protected RelativeLayout mHeadView;
    protected BackButton mBackBtn;
    protected TextView mTitle;
    protected ActionTextView mAction;
    protected AppGiftCardFragment giftcardFragment;

    protected FrameLayout mContent;

    protected FragmentManager fm;
    /**
     * Opened in onCreate and committed only by init; a transaction can be committed once, so init
     * must not run twice on the same one.
     */
    protected FragmentTransaction ft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giftcard);
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        initTitleBar();
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            init();
        }
    }

    protected void initTitleBar() {
        // Hiding with INVISIBLE keeps the right icon's space, so the title stays where the layout
        // puts it.
        ImageView titleRightIV = (ImageView) findViewById(R.id.right);
        if (null != titleRightIV) {
            titleRightIV.setVisibility(View.INVISIBLE);
        }

        TextView titleTV = (TextView) findViewById(R.id.title);
        if (null != titleTV) {
            titleTV.setText(TITLE);
        }
    }

    private void init() {
        // Set only on first creation; it stays null after a recreation.
        mContent = (FrameLayout) findViewById(R.id.fl_gitcard_content);

        giftcardFragment = new AppGiftCardFragment();
        // The add is kept off the back stack, so a back press closes the activity at once.
        ft.add(R.id.fl_gitcard_content, giftcardFragment);
        ft.commit();
    }

}
