/*
 * Supplies the app's gift card layout to the SDK fragment and records a page visit on every start,
 * before the base start logic runs.
 */
package com.synerel.vsoutdoors.ui.sdk.giftcard.fragment;

import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.vippms.ui.fragment.GiftCardFragment;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.cp.CpPageDefine;

public class AppGiftCardFragment extends GiftCardFragment {
    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_giftcard;
    }

    @Override
    public void onStart() {
        CpPage page = new CpPage(CpPageDefine.PageGiftCard);
        CpPage.enter(page);
        super.onStart();
    }
}
