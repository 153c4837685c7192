/*
 * Screen shown after a successful payment. It records a page visit on every start and sends
 * back-key presses home. The review-order button is handled by its own click handler.
 */
package com.synerel.vsoutdoors.ui.sdk.cart;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.synerel.sdk.order.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.ui.common.BaseActivity;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onStart() {
        super.onStart();
        CpPage page = new CpPage(CpPageDefine.PageMonPaySuccess);
        // Recorded after the base class start, while the failure screen records before it.
        CpPage.enter(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sucessfully_pay_activity);
        Button reviewOrderAllBtn = (Button) findViewById(R.id.review_order);
        reviewOrderAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order order = new Order();
                order.showUnReceiveOrder(PaySuccessActivity.this);
            }
        });

        // Clicks on the review-order button are handled by onClick below.
        findViewById(R.id.review_order).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen and consumes the key, so the activity is not simply popped
        // off the stack; other keys keep the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityHelper.goToHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The review-order view opens the full order list; any other view passed in goes home.
        if (v.getId() == R.id.review_order) {
            Order.showOrderAll(this);
        } else {
            ActivityHelper.goToHome(this);
        }
    }

}
