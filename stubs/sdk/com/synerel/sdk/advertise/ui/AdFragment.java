// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.advertise.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.synerel.sdk.advertise.AdvertiseCreator;
import com.synerel.sdk.advertise.model.entity.AdvertisementItem;
import com.synerel.sdk.advertise.model.request.GetAdvertiseParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ads of one zone as a pager of images; a tap goes to the registered AdvertiseFlow.
 */
public class AdFragment extends BaseFragment {

    private GetAdvertiseParam param;
    private List<AdvertisementItem> items = new ArrayList<AdvertisementItem>();
    private View frame;
    private ViewPager pager;

    public void setGetAdParameter(GetAdvertiseParam param) {
        this.param = param;
    }

    /** Reloads the ads; may be called from any thread. */
    public void refresh() {
        if (param == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("appName", param.getAppName());
        params.put("warehouse", param.getWarehouse());
        params.put("resolution", param.getResolution());
        params.put("zoneId", param.getZoneId());
        SdkHttp.request("/sdk/ad/list", params, new TypeToken<List<AdvertisementItem>>() {
        }.getType(), new VipAPICallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object data) {
                items = data == null ? new ArrayList<AdvertisementItem>() : (List<AdvertisementItem>) data;
                showItems();
            }
        });
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_adv_layout;
    }

    @Override
    protected void initView(View rootView) {
        frame = rootView.findViewById(R.id.sdk_adv_frame);
        pager = (ViewPager) rootView.findViewById(R.id.sdk_ad_view_flow);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        showItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        frame = null;
        pager = null;
    }

    private void showItems() {
        if (pager == null) {
            return;
        }
        frame.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        pager.setAdapter(new AdPagerAdapter(new ArrayList<AdvertisementItem>(items)));
    }

    private class AdPagerAdapter extends PagerAdapter {

        private final List<AdvertisementItem> ads;

        AdPagerAdapter(List<AdvertisementItem> ads) {
            this.ads = ads;
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AdvertisementItem item = ads.get(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvertiseCreator.getAdvertiseFlow().onAdClicked(item);
                }
            });
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoaderUtils.loadingImage(container.getContext(), image, item.filename);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
