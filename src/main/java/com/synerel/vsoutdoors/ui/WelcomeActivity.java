/*
 * Splash screen that plays a short animation chain and then opens the first real screen. onStart
 * starts the chain: the icon block slides up, then the background and text fade in, and 2000 ms
 * after the background fade ends, startActivity opens guidance, the main screen or the warehouse
 * picker, then finishes. The handler field carries the delayed steps, and onStop clears them
 * together with any running animations.
 */
package com.synerel.vsoutdoors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.common.AppPref;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.guidance.GuidanceActivity;
import com.synerel.vsoutdoors.ui.sdk.warehouse.AppWareHouseActivity;
import com.synerel.vsoutdoors.utils.Utils;

public class WelcomeActivity extends BaseActivity {

    final static int WAREHOUSE = 0;
    ImageView background, text;
    LinearLayout iconLayout;
    // Carries the chain's delayed steps, so onStop can drop them.
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        iconLayout = (LinearLayout) findViewById(R.id.icon_layout);
        background = (ImageView) findViewById(R.id.iv_welcome);
        text = (ImageView) findViewById(R.id.iv_welcome_text);

    }

    @Override
    protected void onStart() {
        // Runs on every onStart, so returning to this screen replays the whole chain from the
        // beginning.
        super.onStart();
        startAnim();
        // The page entry is recorded with the statistics SDK each time the screen starts.
        CpPage cpPage = new CpPage(CpPageDefine.PageMonFunction);
        CpPage.enter(cpPage);
    }

    @Override
    protected void onStop() {
        // Leaving the splash stops its chain, so nothing opens while the user is away; onStart
        // starts it again. Clearing an animation ends it, so the handler is emptied after.
        iconLayout.clearAnimation();
        background.clearAnimation();
        text.clearAnimation();
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    protected void startAnim() {
        // This is the background fade. It is the only animation whose end listener leads to
        // routing, so each chain routes at most once.
        final Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1000);
        // setFillAfter keeps the final alpha of 1 after the fade ends; without it the view would
        // snap back to its original look.
        anim.setFillAfter(true);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        Animation.AnimationListener fadeListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Slide 1000 ms, fade 1000 ms, then this 2000 ms wait, so routing happens about
                // 4000 ms after onStart.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity();
                    }

                }, 2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        anim.setAnimationListener(fadeListener);
        // Fades the text at the same time as the background. It has no listener, so its end never
        // triggers routing.
        final Animation anim1 = new AlphaAnimation(0.0f, 1.0f);
        anim1.setDuration(1000);
        anim1.setFillAfter(true);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());

        Animation.AnimationListener slideListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting through the handler, even with zero delay, queues this step on the
                // handler, so onStop's removeCallbacksAndMessages can drop it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        background.setVisibility(View.VISIBLE);
                        background.startAnimation(anim);
                        text.setVisibility(View.VISIBLE);
                        text.startAnimation(anim1);
                    }
                }, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        // Y moves from 0 to -2.2 times the icon layout's own height, which is upward, while X
        // stays fixed.
        TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                -2.2f);
        slideUp.setDuration(1000);
        slideUp.setFillAfter(true);
        slideUp.setInterpolator(new AccelerateDecelerateInterpolator());
        slideUp.setAnimationListener(slideListener);
        iconLayout.startAnimation(slideUp);
    }

    private synchronized void startActivity() {
        // Each onStart starts a chain: only the first to end routes, and none after BACK.
        if (isFinishing()) {
            return;
        }
        // isNewInstall is the opposite of the stored IS_NEW_INSTALL value, and it is reread on
        // every routing.
        AppConfig.getInstance().isNewInstall = !AppPref.getBooleanByKey(this,
            "IS_NEW_INSTALL");
        Intent actionActivity = new Intent();
        if (AppConfig.getInstance().isNewInstall) {//新安装
            actionActivity.setClass(this, GuidanceActivity.class);
            startActivity(actionActivity);
            overridePendingTransition(R.anim.activity_in,
                R.anim.activity_out);
        } else {
            // A warehouse that Utils.isNull treats as present leads to the main screen; otherwise
            // the warehouse picker opens.
            String wareHouse = WareHouseDataManager.getWareHouse(this);
            if (!Utils.isNull(wareHouse)) {
                actionActivity.setClass(this, MainActivity.class);
                startActivity(actionActivity);
            } else {
                actionActivity.setClass(this, AppWareHouseActivity.class);
                // setGoHomeWhenComplete is applied to the intent before the picker is started.
                AppWareHouseActivity.setGoHomeWhenComplete(actionActivity);
                startActivity(actionActivity);
            }
        }
        // Finishing here removes the splash from the back stack and makes isFinishing true, so any
        // second chain that reaches this method returns at once.
        finish();
    }
}
