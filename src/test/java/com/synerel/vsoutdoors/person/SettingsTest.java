/*
 * Tests for SettingActivity: the image-loader disk cache with its size label, the entry rows,
 * rating the app and logging off. The @Before method stops the loader and empties the disk cache,
 * so each test starts from a known size. confirm taps a row, expects a popup to be showing,
 * presses its confirm button and returns the popup so the caller can check it closed. Most tests
 * build the activity without logging in; only log-off logs in.
 */
package com.synerel.vsoutdoors.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.person.setting.AboutPageActivity;
import com.synerel.vsoutdoors.ui.person.setting.InviteActivity;
import com.synerel.vsoutdoors.ui.person.setting.SettingActivity;
import com.synerel.vsoutdoors.ui.sdk.accountmanager.AppAccountManagerPage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Settings: the image cache, the entries, rating the app, logging off. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyTheCache() {
        // loads left running by earlier tests must not refill it
        ImageLoader.getInstance().stop();
        // A running load could write files after the clear, so the loader is stopped first.
        ImageLoader.getInstance().clearDiskCache();
    }

    private static String cacheSize(SettingActivity settings) {
        return ((TextView) settings.findViewById(R.id.tv_setting_cache_size)).getText().toString();
    }

    /**
     * This fails the test if the row does not open a popup, before the confirm button is pressed.
     */
    private PopupWindow confirm(SettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.confirm).performClick();
        return popup;
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cache = ImageLoader.getInstance().getDiskCache().getDirectory();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture"))) {
            // 1572864 bytes is 1.5 × 1048576, shown as "1.50M" with two decimals and two trailing
            // spaces.
            out.write(new byte[1572864]);
        }
        // Built after the file is written, because the label is expected to show the size at
        // creation.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.50M  ", cacheSize(settings));

        PopupWindow popup = confirm(settings, R.id.rl_setting_clear_cache);

        assertFalse(popup.isShowing());
        assertEquals("0.00M  ", cacheSize(settings));
        // The clear removes the file itself, leaving the directory empty.
        assertEquals(0, cache.listFiles().length);
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCacheOnlySaysSo() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // With nothing cached, the tap only shows a toast and opens no popup.
        settings.findViewById(R.id.rl_setting_clear_cache).performClick();

        assertEquals("无图片缓存", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void entriesOpenTheirScreens() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = {R.id.rl_setting_manage_address, R.id.rl_setting_manage_account,
                R.id.rl_setting_invite_friends, R.id.rl_setting_about_us};
        Class<?>[] screens = {AddressListActivity.class, AppAccountManagerPage.class,
                InviteActivity.class, AboutPageActivity.class};
        // rows and screens are parallel arrays; the row at index i must start the screen at index
        // i.
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // The message setting row is always hidden here.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_setting_message_setting).getVisibility());
    }

    @Test
    public void fromTheLoginPageTheAccountRowsAreHidden() {
        // With IS_FROM_LOGIN_PAGE set, the account rows and the log-off button are hidden, while
        // the cache row stays.
        Intent intent = new Intent().putExtra(SettingActivity.IS_FROM_LOGIN_PAGE, true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        assertEquals(View.GONE, settings.findViewById(R.id.btn_setting_logoff).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_setting_manage_address).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_setting_manage_account).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_setting_clear_cache).getVisibility());
    }

    @Test
    public void ratingTheAppOpensTheMarket() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.rl_setting_good_comment).performClick();

        Intent market = shadowOf(settings).getNextStartedActivity();
        // The rating intent is a market URI built from the app's package name.
        assertEquals("market://details?id=com.synerel.vsoutdoors", market.getDataString());
    }

    @Test
    public void ratingWithoutAStoreSaysSo() {
        // With checkActivities on, Robolectric throws for an intent that no activity can take. The
        // market intent fails, and the screen must answer with a toast.
        shadowOf(app).checkActivities(true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.rl_setting_good_comment).performClick();

        assertEquals("您没有安装应用商城", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOffLogsOutAndGoesHome() {
        session.logIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        confirm(settings, R.id.btn_setting_logoff);

        // After confirming, the account is logged out and MainActivity is started with SET_TARGET
        // 1. The default of 0 makes a missing extra fail.
        assertFalse(AccountHelper.getInstance().isLogin());
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra(MainActivity.SET_TARGET, 0));
    }
}
