/*
 * Product detail screen that inflates activity_product_detail, binds its widgets into fields and
 * offers sharing of the loaded product. onCreate only sets the layout; initViews must run after
 * it, because every findViewById lookup depends on that content view being in place. The
 * connection callbacks pass straight through to BaseActivity, and onClick has an empty body, so
 * the click listeners registered in initViews currently lead to no action. Sharing reads mDetail
 * and does nothing while that field is null.
 */
package com.synerel.vsoutdoors.ui.product;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synerel.sdk.share_sdk.ShareHelper;
import com.synerel.sdk.share_sdk.ui.ShareBaseItem;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.vUtils.ImageLoaderUtils;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.data.model.ProductSkuInfo;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.sdk.share.SharedActivity;
import com.synerel.vsoutdoors.view.CartLeavesTextView;
import com.synerel.vsoutdoors.view.LoadFailView;
import com.synerel.vsoutdoors.view.ShareImageView;
import com.synerel.vsoutdoors.view.VSButtonLayout;
import com.synerel.vsoutdoors.view.product.RapidProductText;

import java.util.ArrayList;

public class ProductNewDetailActivity extends BaseActivity implements View.OnClickListener, ShareImageView.ShareListener {
    private Button mBagBtn;
    private TextView serviceHotLine;
    private TextView showWrongText;
    private TextView productNum;
    private TextView emptyIcon;
    private LinearLayout productParameterLayout;
    private LinearLayout purchaseNoticeLayout;
    private WebView moreDesc;
    private RapidProductText tickText;
    private CartLeavesTextView downTime;
    private RadioGroup advertRadio;

    private LoadFailView failView;
    private ShareImageView shareButton;

    private ImageView mSelloutView;
    private ImageView mAnimationView;
    private ImageView targetView;

    private View mFailLayout;
    private ImageView bagImg;
    private TextView mBagNum;
    private LinearLayout mBagLayout;
    private View sku_layout;
    private TextView mProductName;
    private TextView proSkuBtn;
    private TextView nameView;
    private TextView province;
    private LinearLayout mSizeLayout;
    private Gallery mGallery;

    private VSButtonLayout mSizeButtons;

    private ImageView upRetractBtnProductParameter;
    private ImageView upRetractBtnGraphicDetails;
    private ImageView upRetractBtnPurchaseNotice;

    /**
     * Starts at -1, which is outside any valid array index, so no SKU position counts as selected
     * until something assigns a real index.
     */
    private int mSkuSelectedIndex = -1;

    private String mProductID;

    private ProductGalleryAdapter mAdapter;
    private String[] mProductSizes;
    private ArrayList<ProductSkuInfo> mSkuList;
    private ProductInfo mDetail;
    private int mSkuLeavingTotal = 0;
    private int[] mSkuLeavings;
    /**
     * Both ids default to the string "0" rather than null, so code that concatenates or parses
     * them always gets a value.
     */
    private String mCollocationID = "0";
    private String mPostId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, otherwise each findViewById below returns null
        // and the following setOnClickListener calls throw.
        setContentView(R.layout.activity_product_detail);
    }

    @Override
    public Object onConnection(int connectionType, Object... params) throws Exception {
        return super.onConnection(connectionType, params);
    }

    @Override
    public void onProcessData(int connectionType, Object objects, Object... params) {

        super.onProcessData(connectionType, objects, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Looks up each widget once and keeps it in a field, registering this activity as the click
     * listener for the bag, SKU, quantity, province and collapse controls. Those clicks all reach
     * the same onClick.
     */
    void initViews() {

        moreDesc = (WebView) findViewById(R.id.product_detail_more_detail_WV);
        mSelloutView = (ImageView) findViewById(R.id.sellout_img);
        productNum = (TextView) findViewById(R.id.product_to_cart_goods_num);
        mAnimationView = (ImageView) findViewById(R.id.img_animation);
        emptyIcon = (TextView) findViewById(R.id.product_sell_out);

        downTime = (CartLeavesTextView) findViewById(R.id.down_time);
        downTime.setOnClickListener(this);

        // The like control in the shared layout is hidden on this screen.
        findViewById(R.id.like).setVisibility(View.GONE);

        advertRadio = (RadioGroup) findViewById(R.id.advert_radio);
        mBagLayout = (LinearLayout) findViewById(R.id.product_bag_layout);
        mBagLayout.setOnClickListener(this);

        sku_layout = findViewById(R.id.sku_layout);
        mProductName = (TextView) findViewById(R.id.title);
        // The title bar shows the application name, not the product name.
        mProductName.setText(R.string.app_name);

        bagImg = (ImageView) findViewById(R.id.bag_img);
        bagImg.setOnClickListener(this);
        mBagNum = (TextView) findViewById(R.id.bag_Num);
        mBagNum.setOnClickListener(this);

        mFailLayout = findViewById(R.id.load_fail);

        mBagBtn = (Button) findViewById(R.id.product_add_bag);
        mBagBtn.setOnClickListener(this);

        proSkuBtn = (TextView) findViewById(R.id.pro_del_sku);
        proSkuBtn.setOnClickListener(this);

        mGallery = (Gallery) findViewById(R.id.product_gallery);

        nameView = (TextView) findViewById(R.id.product_name);

        mSizeLayout = (LinearLayout) findViewById(R.id.product_detai_size_layout);

        findViewById(R.id.product_to_cart_num_reduce).setOnClickListener(this);
        findViewById(R.id.product_to_cart_num_add).setOnClickListener(this);


        productParameterLayout = (LinearLayout) findViewById(R.id.ll_product_parameter_content);
        upRetractBtnProductParameter.setOnClickListener(this);
        upRetractBtnGraphicDetails.setOnClickListener(this);

        purchaseNoticeLayout = (LinearLayout) findViewById(R.id.ll_purchase_notice_content);
        upRetractBtnPurchaseNotice.setOnClickListener(this);

        province = (TextView) findViewById(R.id.province);
        province.setOnClickListener(this);
        // The province label is filled from the warehouse data manager's stored province for this
        // context.
        province.setText(WareHouseDataManager.geProvinceName(this));

        shareButton = (ShareImageView) findViewById(R.id.share);
        shareButton.setShareListener(this);

        ScrollView sv_view = (ScrollView) findViewById(R.id.sv_view);

        failView = (LoadFailView) findViewById(R.id.failed);
        // The failure view starts out showing nothing, and its refresh callback below is empty, so
        // a retry tap has no effect.
        failView.showNothing();
        
        failView.setCallback(new LoadFailView.LoadFailCallback() {
            @Override
            public void onRefresh() {
            }
        });
    }

    /**
     * Called by ShareImageView through ShareListener, and only acts once mDetail has been filled.
     */
    @Override
    public void share() {
        if (mDetail != null) {
            // The item's url, content, title and shareImage fields belong to ShareBaseItem and are
            // set inside updateInfo according to its type. The product gid is passed through
            // Integer.valueOf, so it must be a decimal integer string or a NumberFormatException
            // is thrown.
            SharedActivity.startShare(this, new ShareBaseItem() {
                @Override
                public void updateInfo() {
                    url = "http://static.shop.example/uploadfiles/qdhw/";
                    // Weibo, QZone and any unlisted type get brand name, "+", discount and url
                    // appended together. WeChat friend gets the same text without the url and an
                    // empty title. WeChat moments only blanks the title and leaves content as
                    // ShareBaseItem had it.
                    if (type == ShareHelper.ShareType.SHARE_TYPE_WEIBO
                            || type == ShareHelper.ShareType.SHARE_TYPE_QZONE) {
                        content = mDetail.brandName + "+"
                                + mDetail.discount + url;
                    } else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_ZONE) {
                        title = "";
                    } else if (type == ShareHelper.ShareType.SHARE_TYPE_WX_FREIND) {
                        title = "";
                        content = "" + mDetail.brandName + "+"
                                + mDetail.discount
                        ;
                    } else {
                        content = mDetail.brandName + "+"
                                + mDetail.discount + url;
                    }
                    // Every type uses the cached file of the first middle image, so middleImage
                    // must hold at least one entry.
                    shareImage = ImageLoaderUtils.getCacheFile(mDetail.middleImage[0]);
                }
            }, 0, Integer.valueOf(mDetail.gid), 0);
        }
    }
}
