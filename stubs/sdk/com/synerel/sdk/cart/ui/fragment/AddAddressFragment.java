// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.cart.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.synerel.sdk.address.AddressCreator;
import com.synerel.sdk.address.control.AddressController;
import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.entity.AreaLevelItem;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.common.view.SelectPopup;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.customui.view.SDKTitleBar;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.vsoutdoors.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The address form: name, mobile, delivery days, province → city → district → street (picked
 * from the server's areas through the support's showSelect), detail and default flag. Submitting
 * checks the input and adds the address; subclasses may edit instead (generateAddressInfo,
 * doSubmit).
 */
public class AddAddressFragment extends BaseFragment {

    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_DISTRICT = 2;
    private static final int LEVEL_STREET = 3;

    protected AddressController mAddressController;
    protected AddressInfo mAddressInfo;
    protected AreaLevelItem mProvinceItem;
    protected AreaLevelItem mCityItem;
    protected AreaLevelItem mDistrictItem;
    protected AreaLevelItem mStreetItem;
    protected String mAreaUncoveredLabel;

    protected View mDelete_BT;
    protected EditText mName_ET;
    protected EditText mMobile_ET;
    protected View mMobileClear_V;
    protected TextView mTransport_TV;
    protected TextView mProvince_TV;
    protected TextView mCity_TV;
    protected TextView mDistrict_TV;
    protected TextView mStreet_TV;
    protected EditText mDetail_ET;
    protected CheckBox mDefault_CB;

    private SDKTitleBar mTitleBar;
    private boolean mProcessInProgress;
    private int mTransportDay = AddressInfo.TRANSPORT_ANY_DAY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAddressController = AddressCreator.getAddressController();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_modify_address;
    }

    @Override
    protected void initView(View rootView) {
        mAreaUncoveredLabel = getString(R.string.address_edit_arealevel_uncovered_label);
        mTitleBar = (SDKTitleBar) rootView.findViewById(R.id.sdk_titlebar);
        mName_ET = (EditText) rootView.findViewById(R.id.consignee_contact_name_value_et);
        mMobile_ET = (EditText) rootView.findViewById(R.id.consignee_contact_mobile_value_et);
        mMobileClear_V = rootView.findViewById(R.id.consignee_contact_mobile_value_clear_iv);
        mTransport_TV = (TextView) rootView.findViewById(R.id.consignee_contact_transport_value_tv);
        mProvince_TV = (TextView) rootView.findViewById(R.id.consignee_address_province_value_tv);
        mCity_TV = (TextView) rootView.findViewById(R.id.consignee_address_city_value_tv);
        mDistrict_TV = (TextView) rootView.findViewById(R.id.consignee_address_district_value_tv);
        mStreet_TV = (TextView) rootView.findViewById(R.id.consignee_address_street_value_tv);
        mDetail_ET = (EditText) rootView.findViewById(R.id.consignee_address_detail_et);
        mDefault_CB = (CheckBox) rootView.findViewById(R.id.consignee_address_default_address_cb);
        mDelete_BT = rootView.findViewById(R.id.consignee_delete_btn);
        mDelete_BT.setVisibility(View.GONE);
        initSDKTitleBar();
    }

    @Override
    protected void initListener() {
        mDelete_BT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteBtnClicked(v);
            }
        });
        if (mMobileClear_V != null) {
            mMobileClear_V.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMobile_ET.setText("");
                }
            });
        }
        mTransport_TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTransportDay();
            }
        });
        mProvince_TV.setOnClickListener(new AreaClick(LEVEL_PROVINCE));
        mCity_TV.setOnClickListener(new AreaClick(LEVEL_CITY));
        mDistrict_TV.setOnClickListener(new AreaClick(LEVEL_DISTRICT));
        mStreet_TV.setOnClickListener(new AreaClick(LEVEL_STREET));
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mAddressInfo = generateAddressInfo();
        if (mAddressInfo == null) {
            mAddressInfo = new AddressInfo();
        }
        mName_ET.setText(mAddressInfo.consignee);
        mMobile_ET.setText(mAddressInfo.mobile);
        mDetail_ET.setText(mAddressInfo.address);
        mDefault_CB.setChecked(mAddressInfo.isDefault);
        mTransportDay = mAddressInfo.transportDay;
        mTransport_TV.setText(AddressInfo.getTransportDayText(mTransportDay));
        initLoadAddressInfoToAreaLevelUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        CpPage.enter(new CpPage(CpConfig.page_prefix + getStatisticsPageName()));
    }

    protected String getStatisticsPageName() {
        return "add_address";
    }

    public boolean hasSDKTitleBar() {
        return mTitleBar != null;
    }

    public SDKTitleBar getSDKTitleBar() {
        return mTitleBar;
    }

    /** Title, back on the left and save on the right (titlebar_right_tv). */
    protected void initSDKTitleBar() {
        if (!hasSDKTitleBar()) {
            return;
        }
        mTitleBar.setTitle(R.string.address_add_title);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitlebarBack();
            }
        });
        TextView save = (TextView) mTitleBar.findViewById(R.id.titlebar_right_tv);
        if (save != null) {
            save.setText(R.string.address_edit_submit);
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubmitClicked();
                }
            });
        }
    }

    /** The address the form starts from: a new one here. */
    protected AddressInfo generateAddressInfo() {
        return new AddressInfo();
    }

    protected void onDeleteBtnClicked(View v) {
    }

    /** Adds mAddressInfo (already filled from the form and checked). */
    protected void doSubmit() {
        if (isAnyProcessInProgress()) {
            return;
        }
        setProcessInProgress();
        final Context context = getActivity();
        CartSupport.showProgress(context);
        mAddressController.requestAddAddress(context, mAddressInfo, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                clearProcessInProgress();
                CartSupport.hideProgress(context);
                if (data != null) {
                    mAddressInfo = (AddressInfo) data;
                }
                CartSupport.showTip(context, context.getString(R.string.address_edit_tip_add_success));
                mAddressController.dispatchAddressModified(mAddressInfo);
                onTitlebarBack();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                clearProcessInProgress();
                CartSupport.hideProgress(context);
                CartSupport.showError(context, status.getMessage());
            }
        });
    }

    /** Shows the area levels known from mAddressInfo: none here, so every level asks to be picked. */
    protected void initLoadAddressInfoToAreaLevelUI() {
        mProvinceItem = null;
        mCityItem = null;
        mDistrictItem = null;
        mStreetItem = null;
        updateAreaLevelInfoToUI();
    }

    /** The finest level of the address's area became known. */
    protected void onFinalAreaLevelInfoLoaded(AreaLevelItem info) {
        mAddressInfo.areaId = info.id;
    }

    protected void updateAreaLevelInfoToUI() {
        mProvince_TV.setText(areaLabel(mProvinceItem));
        mCity_TV.setText(areaLabel(mCityItem));
        mDistrict_TV.setText(areaLabel(mDistrictItem));
        mStreet_TV.setText(areaLabel(mStreetItem));
    }

    public boolean isAnyProcessInProgress() {
        return mProcessInProgress;
    }

    public void setProcessInProgress() {
        mProcessInProgress = true;
    }

    public void clearProcessInProgress() {
        mProcessInProgress = false;
    }

    /** Closes the form. */
    public void onTitlebarBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Fills mAddressInfo from the form, checks it, then doSubmit. */
    protected void onSubmitClicked() {
        if (isAnyProcessInProgress()) {
            return;
        }
        String name = mName_ET.getText().toString().trim();
        String mobile = mMobile_ET.getText().toString().trim();
        String detail = mDetail_ET.getText().toString().trim();
        int tip = 0;
        if (name.length() == 0) {
            tip = R.string.address_edit_tip_no_name;
        } else if (mobile.length() == 0) {
            tip = R.string.address_edit_tip_no_phone;
        } else if (!mobile.matches("1\\d{10}")) {
            tip = R.string.address_edit_tip_phone_errchar;
        } else if (mProvinceItem == null) {
            tip = R.string.address_edit_tip_no_province;
        } else if (mCityItem == null) {
            tip = R.string.address_edit_tip_no_city;
        } else if (mDistrictItem == null) {
            tip = R.string.address_edit_tip_no_district;
        } else if (mStreetItem == null) {
            tip = R.string.address_edit_tip_no_street;
        } else if (detail.length() == 0) {
            tip = R.string.address_edit_tip_no_detailaddress;
        }
        if (tip != 0) {
            CartSupport.showTip(getActivity(), getString(tip));
            return;
        }
        mAddressInfo.consignee = name;
        mAddressInfo.mobile = mobile;
        mAddressInfo.address = detail;
        mAddressInfo.isDefault = mDefault_CB.isChecked();
        mAddressInfo.transportDay = mTransportDay;
        mAddressInfo.areaId = mStreetItem.id;
        StringBuilder areaName = new StringBuilder();
        for (AreaLevelItem item : new AreaLevelItem[]{mProvinceItem, mCityItem, mDistrictItem, mStreetItem}) {
            if (!mAreaUncoveredLabel.equals(item.label)) {
                areaName.append(areaName.length() > 0 ? " " : "").append(item.label);
            }
        }
        mAddressInfo.areaName = areaName.toString();
        doSubmit();
    }

    private String areaLabel(AreaLevelItem item) {
        return item == null ? getString(R.string.address_edit_select_arealevel_label) : item.label;
    }

    private void pickTransportDay() {
        final int[] days = {AddressInfo.TRANSPORT_ANY_DAY, AddressInfo.TRANSPORT_WORKDAY, AddressInfo.TRANSPORT_WEEKEND};
        List<String> labels = new ArrayList<String>();
        for (int day : days) {
            labels.add(AddressInfo.getTransportDayText(day));
        }
        SelectPopup.show(getActivity(), getString(R.string.address_edit_choose_transportday_title), labels,
                new SelectPopup.OnPickListener() {
                    @Override
                    public void onPick(int index) {
                        mTransportDay = days[index];
                        mTransport_TV.setText(AddressInfo.getTransportDayText(mTransportDay));
                    }
                });
    }

    /** Picks the level's area among the children of the level above. */
    private class AreaClick implements View.OnClickListener {
        private final int level;

        AreaClick(int level) {
            this.level = level;
        }

        @Override
        public void onClick(View v) {
            if (isAnyProcessInProgress()) {
                return;
            }
            AreaLevelItem parent = level == LEVEL_PROVINCE ? null : levelItem(level - 1);
            if (level != LEVEL_PROVINCE && parent == null) {
                int[] tips = {R.string.address_edit_tip_no_province, R.string.address_edit_tip_no_city,
                        R.string.address_edit_tip_no_district};
                CartSupport.showTip(getActivity(), getString(tips[level - 1]));
                return;
            }
            if (parent != null && mAreaUncoveredLabel.equals(parent.label)) {
                return;
            }
            final String parentId = parent == null ? "" : parent.id;
            final Context context = getActivity();
            setProcessInProgress();
            CartSupport.showProgress(context);
            mAddressController.requestAreaList(context, parentId, new VipAPICallback() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object data) {
                    clearProcessInProgress();
                    CartSupport.hideProgress(context);
                    if (getActivity() == null) {
                        return;
                    }
                    final List<AreaLevelItem> areas = (List<AreaLevelItem>) data;
                    if (areas == null || areas.isEmpty()) {
                        AreaLevelItem uncovered = new AreaLevelItem(parentId, mAreaUncoveredLabel);
                        for (int l = level; l <= LEVEL_STREET; l++) {
                            setLevelItem(l, uncovered);
                        }
                        updateAreaLevelInfoToUI();
                        return;
                    }
                    List<String> labels = new ArrayList<String>();
                    for (AreaLevelItem area : areas) {
                        labels.add(area.label);
                    }
                    int[] titles = {R.string.address_arealevel_province, R.string.address_arealevel_city,
                            R.string.address_arealevel_district, R.string.address_arealevel_street};
                    SelectPopup.show(context, getString(titles[level]), labels, new SelectPopup.OnPickListener() {
                        @Override
                        public void onPick(int index) {
                            AreaLevelItem picked = areas.get(index);
                            setLevelItem(level, new AreaLevelItem(picked.id, picked.label));
                            for (int l = level + 1; l <= LEVEL_STREET; l++) {
                                setLevelItem(l, null);
                            }
                            updateAreaLevelInfoToUI();
                        }
                    });
                }

                @Override
                public void onFailed(VipAPIStatus status) {
                    clearProcessInProgress();
                    CartSupport.hideProgress(context);
                    CartSupport.showError(context, status.getMessage());
                }
            });
        }
    }

    private AreaLevelItem levelItem(int level) {
        switch (level) {
            case LEVEL_PROVINCE:
                return mProvinceItem;
            case LEVEL_CITY:
                return mCityItem;
            case LEVEL_DISTRICT:
                return mDistrictItem;
            default:
                return mStreetItem;
        }
    }

    private void setLevelItem(int level, AreaLevelItem item) {
        switch (level) {
            case LEVEL_PROVINCE:
                mProvinceItem = item;
                break;
            case LEVEL_CITY:
                mCityItem = item;
                break;
            case LEVEL_DISTRICT:
                mDistrictItem = item;
                break;
            default:
                mStreetItem = item;
                break;
        }
    }
}
