package com.synerel.vsoutdoors.ui.message.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.LoadFailView;

/**
 * One product page. MessageItemAdapter reuses instances across positions, so setData overwrites
 * the shown fields each time.
 */
public class ProductIndexView extends FrameLayout {
    BaseActivity mContext;
    LoadFailView mFailed;
    ImageView proImg;
    public TextView page;
    public TextView total;
    TextView price;
    TextView proName;
    ImageView notice;
    static final int GETPRODUCT = 0;
    String gid;
    public boolean isLoaded = false;
    public ProductIndexView(Context context) {
        super(context);
        mContext = (BaseActivity) context;
        init();
    }

    public ProductIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (BaseActivity) context;
        init();
    }

    public ProductIndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = (BaseActivity) context;
        init();

    }

    public void setData(final ProductInfo info) {

        // info must be non-null, because its fields are read below regardless of this flag.
        isLoaded = !Utils.isNull(info);
        proImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderUtils.loadingImage(mContext, proImg, info.image, R.drawable.outdoor_default_03,
                new ImageLoaderUtils.LoadListener() {
                    @Override
                    public void onComplete(View imageView, Bitmap bmp) {
                        super.onComplete(imageView, bmp);
                        ((ImageView) imageView).setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                });
        proName.setText(info.name);
        price.setText(info.vipshopPrice);
        // saleOut takes precedence over offShelf when both are set; an available product shows no
        // badge, even on a reused view.
        if (info.saleOut) {
            notice.setImageResource(R.drawable.new_sale_out);
        } else if(info.offShelf) {
            notice.setImageResource(R.drawable.new_not_sale);
        } else {
            notice.setImageDrawable(null);
        }
    }

    /**
     * Finds the child views of the inflated layout. The constructors run this, and it must happen
     * before setData or the page and total fields are used.
     */
    public void init() {
        LayoutInflater.from(mContext).inflate(R.layout.fragment_index_product, this);
        proImg = (ImageView) findViewById(R.id.product_img);
        proName = (TextView) findViewById(R.id.product_name);
        price = (TextView) findViewById(R.id.price);
        notice = (ImageView) findViewById(R.id.notice);
        mFailed = (LoadFailView) findViewById(R.id.failed);
        page = (TextView) findViewById(R.id.page);
        total = (TextView) findViewById(R.id.page_total);

    }
}
