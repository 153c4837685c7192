// Stand-in for the vendor SDK (com.synerel.sdk), written from its callers in this project.
package com.synerel.sdk.warehouse.ui;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.SdkHttp;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.vsoutdoors.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Picks the province, and with it the warehouse, from the server's list. Extras: "houseState"
 * "edit" (a change, may be cancelled), "isFinish" and the go-home flag (open home when done).
 */
public class WareHouseActivity extends BaseActivity {

    private static final String EXTRA_GO_HOME = "goHomeWhenComplete";

    /** A province as the server lists it. */
    public static class Province {
        public String provinceId;
        public String provinceName;
        public String warehouse;
    }

    protected TextView showLocation;
    private ListView provinceLV;
    private View noDataView;
    private View cancelView;
    private List<Province> provinces = new ArrayList<Province>();

    public static void setGoHomeWhenComplete(Intent intent) {
        intent.putExtra(EXTRA_GO_HOME, true);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_warehouse;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showLocation = (TextView) findViewById(R.id.show_location);
        provinceLV = (ListView) findViewById(R.id.country_lvcountry);
        noDataView = findViewById(R.id.tv_no_location_data);
        cancelView = findViewById(R.id.btn_title_cancel);
        // Only a change of warehouse may be left without a choice.
        cancelView.setVisibility("edit".equals(getIntent().getStringExtra("houseState")) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        provinceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                save(provinces.get(position));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SdkHttp.request("/sdk/warehouse/provinces", new HashMap<String, String>(),
                new TypeToken<List<Province>>() {
                }.getType(), new VipAPICallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Object data) {
                        provinces = data == null ? new ArrayList<Province>() : (List<Province>) data;
                        showProvinces();
                        locate();
                    }

                    @Override
                    public void onFailed(VipAPIStatus status) {
                        CartSupport.getSupport().showError(WareHouseActivity.this, status.getMessage());
                        showProvinces();
                        locate();
                    }
                });
    }

    private void showProvinces() {
        List<String> names = new ArrayList<String>();
        for (Province p : provinces) {
            names.add(p.provinceName);
        }
        provinceLV.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        noDataView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Looks the device's province up off the main thread, then hands it to processMatchLocation. */
    private void locate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String province = findProvince();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            processMatchLocation(province);
                        }
                    }
                });
            }
        }).start();
    }

    private String findProvince() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            try {
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (SecurityException e) {
                // No location permission: no fix.
            }
        }
        if (best == null) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(this, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                return found.get(0).getAdminArea();
            }
        } catch (IOException e) {
            // The geocoder is unreachable: no province.
        }
        return null;
    }

    /** Told the device's province (null without a fix); by default shows it. */
    protected void processMatchLocation(String province) {
        if (province == null) {
            showLocation.setText(R.string.location_failure);
        } else {
            showLocation.setText(getString(R.string.location_area) + province);
        }
    }

    /** Chooses the listed province whose name matches ("广东" matches "广东省"). */
    protected void saveWareHouseWithProvinceName(String provinceName) {
        if (provinceName != null && provinceName.length() > 0) {
            for (Province p : provinces) {
                if (p.provinceName != null && p.provinceName.length() > 0
                        && (p.provinceName.startsWith(provinceName) || provinceName.startsWith(p.provinceName))) {
                    save(p);
                    return;
                }
            }
        }
        CartSupport.getSupport().showTip(this, getString(R.string.location_limited));
    }

    private void save(Province province) {
        WareHouseDataManager.saveWareHouse(this, province.warehouse, province.provinceName);
        setResult(RESULT_OK);
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_GO_HOME, false) || intent.getBooleanExtra("isFinish", false)) {
            CartSupport.getSupport().goHome(this);
        }
        finish();
    }
}
