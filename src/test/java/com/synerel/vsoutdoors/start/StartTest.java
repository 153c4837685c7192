/*
 * Drives the app's start screens under Robolectric: the launcher entry, where the splash routes,
 * the guidance pages and the province and warehouse choice. Each test builds an activity and lets
 * simulated main-looper time pass with idle. It then takes the activity that screen started with
 * next or open and checks extras, saved preferences and finishing state. Started activities wait
 * in the shadow application's queue, so next must be called in start order, and a started screen
 * only runs once open or buildActivity creates it. Tests whose screens animate without end call
 * framesFollowTheClock before building them.
 */
package com.synerel.vsoutdoors.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.common.AppPref;
import com.synerel.vsoutdoors.ui.LoadingActivity;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.WelcomeActivity;
import com.synerel.vsoutdoors.ui.guidance.GuidanceActivity;
import com.synerel.vsoutdoors.ui.sdk.warehouse.AppWareHouseActivity;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

/** Launch, splash routing, guidance and the warehouse choice, each from the screen the app opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * JUnit applies this rule around every test of the class.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The running test's application; its shadow keeps the started activities and sent broadcasts
     * that next and shortcutRequests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherShowsTheSplashThenTheGuidanceOnAFreshInstall() {
        // Paused before any screen is built, since the guidance opened at the end animates for
        // ever and must not keep moving the clock while the test idles.
        framesFollowTheClock();
        // Cleared first so the check below proves LoadingActivity sets this static field itself,
        // not an earlier test.
        CpConfig.app_name = null;
        // The manifest's launcher intent, used for both starts so the second is the same entry as
        // the first.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // LoadingActivity is finishing straight after setup, having set the app name, sent one
        // shortcut request and started the splash.
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        assertTrue(loading.isFinishing());
        assertEquals("huwai_android", CpConfig.app_name);
        assertEquals(1, shortcutRequests());
        // The splash must be the first activity started; open takes it from the queue and builds
        // it.
        WelcomeActivity welcome = (WelcomeActivity) open(WelcomeActivity.class);

        // idle(3500) runs 219 frames of 16 ms, 3504 ms in all, and the splash has started nothing
        // yet.
        idle(3500);
        assertNull(shadowOf(app).peekNextStartedActivity());
        // 63 more frames bring it to 4512 ms; by then the splash has finished with the activity_in
        // entry animation and started the guidance.
        idle(1000);
        assertTrue(welcome.isFinishing());
        assertEquals(R.anim.activity_in, shadowOf(welcome).getPendingTransitionEnterAnimationResourceId());
        // IS_NEW_INSTALL is never set in this test, so the splash goes on to the guidance.
        open(GuidanceActivity.class);

        // The second start asks for no second shortcut.
        Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        open(WelcomeActivity.class);
        // The count covers every broadcast of the test, so staying at 1 means the second start
        // sent none.
        assertEquals(1, shortcutRequests());
    }

    @Test
    public void splashRoutesByTheSavedWarehouse() {
        // Set before the splash is built; with it set and no warehouse saved, the splash opens the
        // warehouse choice instead of the guidance.
        AppPref.addConfigInfo(app, "IS_NEW_INSTALL", true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // 282 frames, 4512 ms, past the routing time seen in the first test.
        idle(4500);
        Intent choice = next(AppWareHouseActivity.class);
        // The choice is asked to go on to the main screen once a province is picked.
        assertTrue(choice.getBooleanExtra("goHomeWhenComplete", false));

        // Once a warehouse is saved, the same splash skips the choice and opens the main screen.
        WareHouseDataManager.saveWareHouse(app, "VIP_NH", "广东省");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle(4500);
        next(MainActivity.class);
    }

    @Test
    public void splashLeftAndReopenedRoutesOnce() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle(1500);
        // Left 1.5 s in and brought straight back through the whole stop and restart sequence.
        welcome.pause().stop().restart().start().resume();
        // 6 s more is well past the routing time; one guidance start is queued and the null check
        // below proves there is no second.
        idle(6000);
        next(GuidanceActivity.class);
        assertNull(shadowOf(app).peekNextStartedActivity());

        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle(1500);
        // Back pressed 1.5 s in: 4 s later, past the routing time, nothing has been started.
        welcome.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
        idle(4000);
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Left for another app once the fades are done, it opens nothing until it is back.
        framesFollowTheClock();
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        idle(2500);
        welcome.pause().stop();
        // Stopped at 2.5 s and kept away 4 s more, past when it would have routed.
        idle(4000);
        assertNull(shadowOf(app).peekNextStartedActivity());
        welcome.restart().start().resume();
        // 4512 ms after its return it routes, once, to the guidance.
        idle(4500);
        next(GuidanceActivity.class);
    }

    @Test
    public void guidancePagesAnimateAndTheLastButtonOpensTheWarehouseChoice() {
        framesFollowTheClock();
        GuidanceActivity guidance = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
        VerticalViewPager pager = (VerticalViewPager) guidance.findViewById(R.id.viewpager);
        // Five pages: page 0 shows first, and pages 1 to 4 are reached in the loop.
        assertEquals(5, pager.getAdapter().getCount());
        // A middle page starts its animation only when it is shown; the last one also on its own.
        for (int i = 1; i <= 4; i++) {
            // After half a second on page i-1, page i must already exist as its neighbour, or the
            // tag lookup below gives null and throws.
            idle(500);
            View text = guidance.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView().findViewById(R.id.text);
            // Before page i is shown only the last page, i == 4, already has an animation.
            assertEquals(i == 4, text.getAnimation() != null);
            pager.setCurrentItem(i);
            // Showing a page always gives its text an animation.
            assertNotNull(text.getAnimation());
        }
        // The last page's button ends the guidance and opens the warehouse choice, set to go home
        // when done.
        guidance.findViewById(R.id.btn).performClick();
        assertTrue(guidance.isFinishing());
        assertTrue(next(AppWareHouseActivity.class).getBooleanExtra("goHomeWhenComplete", false));
    }

    @Test
    public void aTurnedGuidanceKeepsAnimatingItsPages() {
        framesFollowTheClock();
        ActivityController<GuidanceActivity> guidance = Robolectric.buildActivity(GuidanceActivity.class).setup();
        idle(500);
        ((VerticalViewPager) guidance.get().findViewById(R.id.viewpager)).setCurrentItem(1);

        // Turned, it is built again from its saved state, back on the page it showed.
        Bundle state = new Bundle();
        // Saves the state as a configuration change would, then fully destroys the screen before a
        // new one is built from that Bundle.
        guidance.saveInstanceState(state).pause().stop().destroy();
        guidance = Robolectric.buildActivity(GuidanceActivity.class).setup(state);
        // The rebuilt screen is back on page 1 without paging, its text already animating.
        assertNotNull(page(guidance.get(), 1).findViewById(R.id.text).getAnimation());
        idle(500);
        ((VerticalViewPager) guidance.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        // A page reached after the rebuild animates too.
        assertNotNull(page(guidance.get(), 2).findViewById(R.id.text).getAnimation());
    }

    @Test
    public void pickingAProvinceSavesItsWarehouseAndGoesHome() {
        Intent intent = new Intent(app, AppWareHouseActivity.class);
        // Built as the splash and the guidance start it, set to go home when done.
        AppWareHouseActivity.setGoHomeWhenComplete(intent);
        AppWareHouseActivity choice = Robolectric.buildActivity(AppWareHouseActivity.class, intent).setup().get();
        // Opening the choice alone sets IS_NEW_INSTALL, before any province is picked.
        assertTrue(AppPref.getBooleanByKey(app, "IS_NEW_INSTALL"));
        // Started to go home, the choice offers no cancel button.
        assertEquals(View.GONE, choice.findViewById(R.id.btn_title_cancel).getVisibility());
        ListView list = (ListView) choice.findViewById(R.id.country_lvcountry);
        // The provinces arrive after setup, so Wait.until polls until the adapter holds at least
        // one.
        Wait.until("the provinces", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // Stays -1 if the province is missing; if it appears twice, the last match wins.
        int guangdong = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("广东省".equals(list.getAdapter().getItem(i))) {
                guangdong = i;
            }
        }
        // Picking Guangdong saves warehouse VIP_NH and the province name, sets RESULT_OK,
        // finishes, and starts the main screen with SET_TARGET 1.
        shadowOf(list).performItemClick(guangdong);
        assertEquals("VIP_NH", WareHouseDataManager.getWareHouse(app));
        assertEquals("广东省", WareHouseDataManager.geProvinceName(app));
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertTrue(choice.isFinishing());
        assertEquals(1, next(MainActivity.class).getIntExtra(MainActivity.SET_TARGET, -1));
    }

    @Test
    @Config(shadows = GuangdongGeocoder.class)
    public void aLocatedProvinceIsOfferedAndConfirmingItPicksIt() {
        // Both permissions are granted and GPS is enabled so the choice can read a position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        fix.setTime(System.currentTimeMillis());
        // Given before the screen is built; Robolectric keeps the fix as the provider's last known
        // location and hands it to listeners.
        shadowOf(lm).simulateLocation(fix);

        Intent intent = new Intent(app, AppWareHouseActivity.class);
        AppWareHouseActivity.setGoHomeWhenComplete(intent);
        AppWareHouseActivity choice = Robolectric.buildActivity(AppWareHouseActivity.class, intent).setup().get();
        // The dialog comes only after the position is resolved through GuangdongGeocoder, so it is
        // polled for.
        Wait.until("the match dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前位于广东省", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the saved warehouse is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VIP_NH", WareHouseDataManager.getWareHouse(app));
        assertTrue(choice.isFinishing());
        next(MainActivity.class);

        // Changing it later, the same province is only shown.
        ShadowAlertDialog.reset();
        // The reset above cleared the latest dialog, so the null check below concerns only this
        // edit screen, which also shows its cancel button.
        AppWareHouseActivity change = Robolectric.buildActivity(AppWareHouseActivity.class,
                new Intent(app, AppWareHouseActivity.class).putExtra("houseState", "edit")).setup().get();
        TextView location = (TextView) change.findViewById(R.id.show_location);
        // Polled, since the location is resolved after the screen is built.
        Wait.until("the location", () -> location.getText().toString().equals("当前地区：广东省"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, change.findViewById(R.id.btn_title_cancel).getVisibility());
    }

    /** The device's location lies in Guangdong. */
    @Implements(Geocoder.class)
    public static class GuangdongGeocoder {
        /**
         * Replaces Geocoder.getFromLocation only in the test that names this shadow. It ignores
         * the coordinates and maxResults and always returns a single address in Guangdong.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            return Collections.singletonList(address);
        }
    }

    /** The guidance arrow bobs for ever: frames must wait for the clock instead of moving it. */
    private static void framesFollowTheClock() {
        // The pause lasts for the rest of the test, so it must come before building any screen
        // whose frames should wait for the clock.
        ShadowChoreographer.setPaused(true);
    }

    /** Guidance page i as its pager holds it. */
    private static View page(GuidanceActivity guidance, int i) {
        // Throws if the pager has not created page i yet.
        return guidance.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    /**
     * Counts over every broadcast sent in this test and ignores all actions but INSTALL_SHORTCUT.
     */
    private int shortcutRequests() {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
                n++;
            }
        }
        return n;
    }

    /** The next activity started must be {@code type}; it is then created and shown. */
    private Activity open(Class<? extends Activity> type) {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns. When nothing was started, the expected
     * name is compared with null, so the test fails with a clear message instead of a
     * NullPointerException.
     */
    private Intent next(Class<?> type) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    /** Lets ms pass frame by frame, as the screen would. */
    private static void idle(long ms) {
        // Steps of 16 ms, about one 60 Hz frame; a length that is not a multiple of 16 rounds up,
        // so idle(1500) runs 94 steps, 1504 ms.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
