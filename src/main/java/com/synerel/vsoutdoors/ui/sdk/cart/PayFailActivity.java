/*
 * Screen shown after a failed payment. It records a page visit each time it starts and offers a
 * way to the unpaid order list. The continue-shopping view and the back key both send the user
 * home.
 */
package com.synerel.vsoutdoors.ui.sdk.cart;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.synerel.sdk.order.Order;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.ui.common.BaseActivity;

public class PayFailActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_fail);
        findViewById(R.id.go_on_shopping).setOnClickListener(this);
        // Opens the SDK's unpaid order list through a new Order instance.
        findViewById(R.id.review_order).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Order order = new Order();
                order.showUnPaidOrder(PayFailActivity.this);
            }
        });
    }

    @Override
    protected void onStart() {
        // Page entry is recorded on every start, including returns from other screens, before the
        // base class start runs.
        CpPage page = new CpPage(CpPageDefine.PageMonPayFail);
        CpPage.enter(page);
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes home instead of to the previous page. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityHelper.goToHome(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Only the continue-shopping view is registered to this handler.
        ActivityHelper.goToHome(this);
    }
}
