// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.vippms.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.vsoutdoors.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The user's gift cards: the balances and one row per card in giftCardView, or noGiftCardView. */
public class GiftCardFragment extends BaseFragment {

    private static final int STATUS_USABLE = 0;
    private static final int STATUS_USED = 1;

    protected LinearLayout giftCardView;
    protected View noGiftCardView;
    protected TextView availableMoney;
    protected TextView lockedMoney;
    private final List<View> cardRows = new ArrayList<View>();

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_giftcard;
    }

    @Override
    protected void initView(View rootView) {
        giftCardView = (LinearLayout) rootView.findViewById(R.id.giftCardView);
        noGiftCardView = rootView.findViewById(R.id.noGiftCardView);
        availableMoney = (TextView) rootView.findViewById(R.id.availableMoney);
        lockedMoney = (TextView) rootView.findViewById(R.id.lockedMoney);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        giftCardView.setVisibility(View.GONE);
        noGiftCardView.setVisibility(View.GONE);
        CartSupport.showProgress(fragmentActivity);
        SdkHttp.request("/sdk/giftcard/list", new HashMap<String, String>(), GiftCardList.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                CartSupport.hideProgress(fragmentActivity);
                showGiftCards((GiftCardList) data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                CartSupport.hideProgress(fragmentActivity);
                ToastUtils.showToast(status.getMessage());
                giftCardView.setVisibility(View.GONE);
                noGiftCardView.setVisibility(View.VISIBLE);
            }
        });
    }

    protected void showGiftCards(GiftCardList list) {
        for (View row : cardRows) {
            giftCardView.removeView(row);
        }
        cardRows.clear();
        if (list.cards == null || list.cards.isEmpty()) {
            giftCardView.setVisibility(View.GONE);
            noGiftCardView.setVisibility(View.VISIBLE);
            return;
        }
        availableMoney.setText(list.availableMoney);
        lockedMoney.setText(list.lockedMoney);
        for (GiftCard card : list.cards) {
            TextView row = new TextView(fragmentActivity);
            int padding = (int) (12 * fragmentActivity.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            String state = card.status == STATUS_USABLE ? "可用" : card.status == STATUS_USED ? "已用完" : "已过期";
            row.setText("卡号：" + card.fid + "\n余额：" + card.money + "元（" + state + "）\n有效期至：" + card.stopTime);
            row.setTextColor(card.status == STATUS_USABLE ? Color.rgb(51, 51, 51) : Color.rgb(170, 170, 170));
            giftCardView.addView(row);
            cardRows.add(row);
        }
        noGiftCardView.setVisibility(View.GONE);
        giftCardView.setVisibility(View.VISIBLE);
    }

    /** data of /sdk/giftcard/list. */
    protected static class GiftCardList {
        String availableMoney;
        String lockedMoney;
        List<GiftCard> cards;
    }

    /** status: 0 usable, 1 used up, 2 expired. */
    protected static class GiftCard {
        String fid;
        String money;
        String stopTime;
        int status;
    }
}
