/*
 * Main screen with a bottom bar of tabs, each tab swapping one fragment into the content area.
 * initView builds one bar item per tab and uses the tab's type constant as the view id. onClick
 * passes that id to selectFragment, which detaches every tagged fragment and then adds or
 * reattaches the chosen one under a tag made from the same constant. The selected tab is held in a
 * static field, so it outlives any one activity instance, and setSelectView colours each bar item
 * from it. onNewIntent lets other screens switch tabs through SET_TARGET or rebuild everything
 * through an isRefresh extra.
 */
package com.synerel.vsoutdoors.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synerel.sdk.cart.ui.fragment.CartFragment;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.common.AppConfig;
import com.synerel.vsoutdoors.common.AppPref;
import com.synerel.vsoutdoors.common.BaseApplication;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.ui.collocation.CollocationFragment;
import com.synerel.vsoutdoors.ui.common.BaseActivity;
import com.synerel.vsoutdoors.ui.flashsale.FLashSaleFragment;
import com.synerel.vsoutdoors.ui.message.MessageFragment;
import com.synerel.vsoutdoors.ui.person.PersonFragment;
import com.synerel.vsoutdoors.utils.JsonUtils;
import com.synerel.vsoutdoors.utils.LogUtils;
import com.synerel.vsoutdoors.utils.TimeUtils;
import com.synerel.vsoutdoors.utils.ToastManager;
import com.synerel.vsoutdoors.utils.Utils;
import com.synerel.vsoutdoors.view.SimpleProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面 描述：包含主界面Fragment
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /***** 请求常量 *****/
    // 加载appStart信息
    private static final int CONNECTION_LOAD_APPSTARTINFO = 101;

    // 选中的Bar
    private static int mCurrentBar = MainActivity.RECOMMENDATION;

    // 选定目标
    public static final String SET_TARGET = "SET_TARGET";

    // 是否加载前台数据[公共属性]
    private boolean isLoadingStartInfo = false;

    /**
     * These values serve three purposes: bar view ids, fragment tags (through String.valueOf,
     * giving "1" to "5"), and SET_TARGET extra values. Changing one of them changes all three
     * meanings.
     */
    public static final int RECOMMENDATION = 1;
    public static final int COLLOCATION = 2;
    public static final int FLASH_SALE = 3;
    public static final int PERSON = 4;
    public static final int CART = 5;

    /**
     * 主页面底部
     */
    private LinearLayout mBarLayout;

    /**
     * 主fragment
     */
    private View mContentLayout;

    // 加载失败视图
    private View loadFail;

    // 当前编辑过的fragment
    private Fragment currentFragment = null;

    // 上次点击退出时间
    private long exitTime = 0;

    private int height;

    /**
     * Refreshed from AppConfig in onCreate and again on every onNewIntent.
     */
    String warehouse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mBarLayout = (LinearLayout) findViewById(R.id.rg_menu);
        mContentLayout = findViewById(R.id.fl_content);
        warehouse = AppConfig.getInstance().getWareHouse();
        // isLoadingStartInfo is false on a new instance, so the load is always requested here. The
        // progress dialog shown next is closed by onProcessData or onException for that action.
        if (!isLoadingStartInfo) {
            async(CONNECTION_LOAD_APPSTARTINFO);
            SimpleProgressDialog.show(this);
        }
        loadFail = findViewById(R.id.load_fail);
        loadFail.setVisibility(View.GONE);
        initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void goHome(){
        selectFragment(RECOMMENDATION);
    }

    private void initView() {
        mBarLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.VISIBLE);
        loadFail.setVisibility(View.GONE);
        // The bar order is fixed by this list: recommendation, collocation, cart, person.
        // FLASH_SALE has a look defined in getBarView but no entry here.
        List<FragmentBarModel> list = new ArrayList<FragmentBarModel>();
        FragmentBarModel messageBar = new FragmentBarModel();
        messageBar.type = RECOMMENDATION;
        list.add(messageBar);
        FragmentBarModel collocationBar = new FragmentBarModel();
        collocationBar.type = COLLOCATION;
        list.add(collocationBar);
        FragmentBarModel cartBar = new FragmentBarModel();
        cartBar.type = CART;
        list.add(cartBar);
        FragmentBarModel personBar = new FragmentBarModel();
        personBar.type = PERSON;
        list.add(personBar);
        int size = list.size();
        // Width 0 with weight 1 shares the bar width equally, so each of the four items takes a
        // quarter of it.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        barParams.weight = 1;
        for (int i = 0; i < size; i++) {
            FragmentBarModel model = list.get(i);
            View view = getBarView(model);
            // Using the tab constant as the id lets onClick pass getId() straight to
            // selectFragment, and lets setSelectView compare the id with mCurrentBar.
            view.setId(model.type);
            view.setOnClickListener(this);
            setSelectView(view);
            mBarLayout.addView(view, i, barParams);
        }
        // goHome selects RECOMMENDATION, which also restyles the bar items that were just added.
        goHome();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public View getBarView(FragmentBarModel model) {
        // Inflated with a null parent, so the item's layout params come from the addView call in
        // initView.
        View view = LayoutInflater.from(this).inflate(R.layout.main_fragment_bar, null);
        // A type that matches no case keeps iconRes 0 and name null.
        int iconRes = 0;
        String name = null;
        switch (model.type) {
            case RECOMMENDATION:
                iconRes = R.drawable.message;
                name = getString(R.string.message);
                break;
            case COLLOCATION:
                iconRes = R.drawable.collocation;
                name = getString(R.string.collocation);
                break;
            case FLASH_SALE:
                iconRes = R.drawable.flash_sale;
                name = getString(R.string.flash_sale);
                break;
            case PERSON:
                iconRes = R.drawable.person;
                name = getString(R.string.personal_center);
                break;
            case CART:
                iconRes = R.drawable.cart;
                name = getString(R.string.cart);
                break;
        }
        ImageView icon = (ImageView) view.findViewById(R.id.image);
        icon.setImageResource(iconRes);
        // A non-empty model name replaces the string chosen above. initView never sets a name, so
        // the default labels are shown.
        if (!TextUtils.isEmpty(model.name)) {
            name = model.name;
        }
        TextView nameTV = (TextView) view.findViewById(R.id.text);
        nameTV.setText(name);

        return view;
    }

    private void setSelectView(View layout) {
        int selectId = layout.getId();
        // For example, with mCurrentBar = CART (5), only the item whose id is 5 gets the selected
        // icon and color_2b; every other item gets color_88.
        if (selectId == mCurrentBar) {
            layout.findViewById(R.id.image).setSelected(true);
            ((TextView) layout.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.color_2b));
        } else {
            layout.findViewById(R.id.image).setSelected(false);
            ((TextView) layout.findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.color_88));
        }
    }

    /**
     * 重置所有按钮的选择状态
     *
     * @param id
     */
    private void resetAllButtons(int id) {
        // The static field is updated before the loop, so every bar item, including the one just
        // clicked, is redrawn against the new selection.
        mCurrentBar = id;
        int size = mBarLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            setSelectView(mBarLayout.getChildAt(i));
        }
    }

    @Override
    public void onClick(final View buttonView) {
        switch (buttonView.getId()) {
            // The person tab opens only after AccountHelper reports success. On failure,
            // selectFragment is never called, so both the bar state and the shown fragment stay as
            // they were.
            case PERSON:

                AccountHelper.getInstance().checkLogin(this, new AccountHelper.AccountCallback() {
                    @Override
                    public void UserInfo(boolean success, UserInfoModel u) {
                        if (success) {
                            selectFragment(buttonView.getId());
                            // The logged-in user is stored twice: as JSON in AppPref and on the
                            // application object.
                            AppPref.addConfigInfo(MainActivity.this, "userInfo", JsonUtils.parseObj2Json(u));
                            BaseApplication.getInstance().userInfo = u;
                        }
                    }
                });

                break;

            default:
                selectFragment(buttonView.getId());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示fragment
     *
     * @param id 当前操作按钮id
     *
     */
    private Fragment selectFragment(int id) {

        // The bar items are restyled first, even when id matches none of the cases below.
        this.resetAllButtons(id);
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Fragments are looked up by tag instead of being held in fields, so fragments the manager
        // already holds are reused.
        Fragment collocationFragment = fragmentManager.findFragmentByTag(String.valueOf(COLLOCATION));

        Fragment flashSaleFragment = fragmentManager.findFragmentByTag(String.valueOf(FLASH_SALE));

        Fragment centerFragment = fragmentManager.findFragmentByTag(String.valueOf(PERSON));
        Fragment messageFragment = fragmentManager.findFragmentByTag(String.valueOf(RECOMMENDATION));

        //购物车
        Fragment cartFragment = fragmentManager.findFragmentByTag(String.valueOf(CART));
        // 重置所有已被选择的fragment
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Detaching keeps each fragment in the manager together with its state, so returning to a
        // tab reattaches the existing fragment instead of building a new one.
        if (collocationFragment != null) {
            fragmentTransaction.detach(collocationFragment);
        }
        if (flashSaleFragment != null) {
            fragmentTransaction.detach(flashSaleFragment);
        }
        if (centerFragment != null) {
            fragmentTransaction.detach(centerFragment);
        }
        if (messageFragment != null) {
            fragmentTransaction.detach(messageFragment);
        }
        if (cartFragment != null) {
            fragmentTransaction.detach(cartFragment);
        }

        switch (id) {
            case RECOMMENDATION:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    // The tag is String.valueOf(id), the same tag looked up above, which is how
                    // later calls find this fragment again.
                    fragmentTransaction.add(R.id.fl_content, messageFragment, String.valueOf(id));
                } else {
                    fragmentTransaction.attach(messageFragment);
                }
                currentFragment = messageFragment;
                break;
            case COLLOCATION:
                if (collocationFragment == null) {
                    collocationFragment = new CollocationFragment();
                    LogUtils.info("new collocationFragment = " + collocationFragment);
                    fragmentTransaction.add(R.id.fl_content, collocationFragment, String.valueOf(id));
                } else {
                    LogUtils.info("old collocationFragment = " + collocationFragment);
                    fragmentTransaction.attach(collocationFragment);
                }
                currentFragment = collocationFragment;
                break;
            case FLASH_SALE:
                if (flashSaleFragment == null) {
                    flashSaleFragment = new FLashSaleFragment();
                    fragmentTransaction.add(R.id.fl_content, flashSaleFragment, String.valueOf(id));
                } else {
                    fragmentTransaction.attach(flashSaleFragment);
                }
                currentFragment = flashSaleFragment;
                break;
            case PERSON:
                if (centerFragment == null) {
                    centerFragment = new PersonFragment();
                    fragmentTransaction.add(R.id.fl_content, centerFragment, String.valueOf(id));
                } else {
                    fragmentTransaction.attach(centerFragment);
                }
                currentFragment = centerFragment;
                break;
            case CART:
                if (cartFragment == null) {
                    cartFragment = CartFragment.newInstanceAsTab();
                    cartFragment.setArguments(new Bundle());
                    fragmentTransaction.add(R.id.fl_content, cartFragment, String.valueOf(id));
                } else {
                    fragmentTransaction.attach(cartFragment);
                }
                currentFragment = cartFragment;
                break;
        }

        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, as can happen when called from onNewIntent. The commit is only scheduled, so
        // the fragment is not attached yet when this method returns.
        fragmentTransaction.commitAllowingStateLoss();
        // For an id that matches no case, currentFragment keeps its earlier value.
        return currentFragment;
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object result = null;
        switch (action) {

            case CONNECTION_LOAD_APPSTARTINFO:
                // Set when the load actually runs, not when it is requested in onCreate.
                isLoadingStartInfo = true;
                result = loadAppStartInfo();
                break;
        }
        return result;
    }

    /**
     * Success and failure both only close the dialog opened in onCreate; the returned data is not
     * read.
     */
    @Override
    public void onProcessData(int action, Object data, Object... params) {
        SimpleProgressDialog.dismiss();
    }

    @Override
    public void onException(int action, Exception e, Object... params) {
        SimpleProgressDialog.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press shows a toast and records the time; a second press within 2000
            // ms exits. For example, presses at 10000 and 11500 ms are 1500 apart, so the app
            // exits. Presses at 10000 and 12500 ms are 2500 apart, so the toast shows again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastManager.show(MainActivity.this,
                        " 再按一次退出户外 ");
                exitTime = System.currentTimeMillis();
            } else {
                // The application's exitApp runs before this activity finishes.
                BaseApplication.getInstance().exitApp();
                finish();
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理切换目标或刷新请求
     *
     */
    @Override
    protected void onNewIntent(Intent intent) {
        try {
            warehouse = AppConfig.getInstance().getWareHouse();
            // -1 means no target was given. Any other value, including one that matches no tab,
            // goes to selectFragment.
            int bar = intent.getIntExtra(SET_TARGET, -1);
            boolean isRefresh = intent.getBooleanExtra("isRefresh", false);
            if (bar != -1) {
                // The home target goes through goHome, which selects bar 1.
                if (bar == RECOMMENDATION) {
                    goHome();
                } else {
                    selectFragment(bar);
                }
            } else {
                // isRefresh is only checked when the intent has no SET_TARGET.
                if (isRefresh) {
                    refreshFragment();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Object loadAppStartInfo() {
        Object msg = null;
        String isOpenStr = null;
        try {
            // 同步服务器时间
            if (!Utils.isNull(msg)) {

                BaseApplication.getInstance().SERVIER_TIME = Long
                        .parseLong(isOpenStr);

                TimeUtils.setServerTime(BaseApplication.getInstance().SERVIER_TIME);

            }

        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the exception itself is returned as the result instead of being thrown.
            msg = e;
            return msg;
        }

        LogUtils.debug("LOAD_START_APPINFO end...");
        return msg;
    }

    private void refreshFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 获取已加载的fragment
        Fragment collocationFragment = fragmentManager
                .findFragmentByTag(String.valueOf(COLLOCATION));
        Fragment recommendationFragment = fragmentManager
                .findFragmentByTag(String.valueOf(RECOMMENDATION));
        Fragment flashSaleFragment = fragmentManager.findFragmentByTag(String
                .valueOf(FLASH_SALE));
        Fragment centerFragment = fragmentManager.findFragmentByTag(String
                .valueOf(PERSON));

        // 重置所有已被选择的fragment
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // Removing, unlike the detach in selectFragment, discards these fragments, so the next
        // selection builds fresh ones.
        if (collocationFragment != null) {
            fragmentTransaction.remove(collocationFragment);
        }
        if (recommendationFragment != null) {
            fragmentTransaction.remove(recommendationFragment);
        }
        if (centerFragment != null) {
            fragmentTransaction.remove(centerFragment);
        }
        if (flashSaleFragment != null) {
            fragmentTransaction.remove(flashSaleFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        // The removals must be done before the tabs look their fragments up again.
        fragmentManager.executePendingTransactions();
        ((ViewGroup) findViewById(R.id.fl_content)).removeAllViews();
        // initView calls goHome, which selects RECOMMENDATION, and the final call then switches to
        // COLLOCATION, so the collocation tab is what ends up shown.
        mCurrentBar = COLLOCATION;
        SimpleProgressDialog.show(this);
        // The old bar items are cleared before initView adds new ones; otherwise each refresh
        // would append four more.
        mBarLayout.removeAllViews();
        initView();
        selectFragment(COLLOCATION);

    }

    /**
     * Holds a tab's type constant and an optional label that replaces the default label in
     * getBarView.
     */
    public class FragmentBarModel {
        public int type;
        public String name;
    }

}
