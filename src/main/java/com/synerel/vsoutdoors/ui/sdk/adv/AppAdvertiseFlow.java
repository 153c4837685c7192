/*
 * Turns a tapped advertisement into navigation by switching on the item's gomethod code to open a
 * web page, product detail, brand page, message detail or collocation screen. Codes other than 2,
 * 4, 7, 14 and 15 start nothing here but still reach the base handler.
 */
package com.synerel.vsoutdoors.ui.sdk.adv;

import android.content.Intent;

import com.synerel.sdk.advertise.control.AdvertiseFlow;
import com.synerel.sdk.advertise.model.entity.AdvertisementItem;
import com.synerel.vsoutdoors.helper.ActivityHelper;
import com.synerel.vsoutdoors.ui.collocation.CollocationActivity;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.message.MessageDetailActivity;
import com.synerel.vsoutdoors.ui.product.SpecialWebViewActivity;
import com.synerel.vsoutdoors.utils.Utils;

public class AppAdvertiseFlow extends AdvertiseFlow {

    /**
     * Activity used both as the Intent context and to launch each screen; set once by the
     * constructor.
     */
    BaseActivity mContext;

    public AppAdvertiseFlow(BaseActivity context) {
        mContext = context;
    }

    @Override
    public void onAdClicked(AdvertisementItem adItem) {
        // handle the ad action according to its go method

        Intent intent = new Intent();

        // One Intent is built up front, but only cases 2, 14 and 15 fill and start it; cases 4 and
        // 7 go through ActivityHelper instead.
        switch (adItem.gomethod) {
            case 2:
                //Open URL in WebView
                intent.setClass(mContext, SpecialWebViewActivity.class);
                intent.putExtra(SpecialWebViewActivity.URL, adItem.url);
                // The title falls back from adTitle to pictitle; when Utils.isNull reports both
                // unset, no TITLE extra is added.
                if (!Utils.isNull(adItem.adTitle)) {
                    intent.putExtra(SpecialWebViewActivity.TITLE, adItem.adTitle);
                } else if (!Utils.isNull(adItem.pictitle)) {
                    intent.putExtra(SpecialWebViewActivity.TITLE, adItem.pictitle);
                }
                mContext.startActivity(intent);
                break;

            case 4:
                // bannerId is passed as a string, here and in cases 7, 14 and 15.
                ActivityHelper.startProductDetail(mContext, adItem.url, "" + adItem.bannerId);
                break;

            case 7:
                ActivityHelper.startBrandActivity(mContext, adItem.url, "" + adItem.bannerId);
                break;

            case 14:
                intent.setClass(mContext, MessageDetailActivity.class);
                intent.putExtra("originId", 2);
                intent.putExtra("adId", "" + adItem.bannerId);
                intent.putExtra("postId", adItem.url);
                intent.putExtra("adPlaceId", adItem.zone_id);
                intent.putExtra("imgPath", adItem.filename);
                mContext.startActivity(intent);
                break;

            // Same extras as case 14 except imgPath, which only the message detail screen
            // receives.
            case 15:
                intent.setClass(mContext, CollocationActivity.class);
                intent.putExtra("originId", 2);
                intent.putExtra("adId", "" + adItem.bannerId);
                intent.putExtra("postId", adItem.url);
                intent.putExtra("adPlaceId", adItem.zone_id);
                mContext.startActivity(intent);
                break;

        }

        // Runs after the switch, so the base handler sees every click, after any screen has
        // already been started.
        super.onAdClicked(adItem);
    }

}
