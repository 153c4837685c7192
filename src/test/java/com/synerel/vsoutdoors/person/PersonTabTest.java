/*
 * Tests for the person tab that MainActivity adds for a logged-in user. Each test edits fields on
 * the Account that session.logIn returns before calling openTab, so the header loaded from the
 * server shows them. openTab waits for the header, then drains the intents that the start
 * launched. After that, clickAndGet can take each entry's intent as the next started activity.
 * UserInfoTest reuses openTab.
 */
package com.synerel.vsoutdoors.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerel.sdk.address.ui.AddressListActivity;
import com.synerel.stubs.server.Account;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.person.MyFavorActivity;
import com.synerel.vsoutdoors.ui.person.UserInfoActivity;
import com.synerel.vsoutdoors.ui.person.setting.SettingActivity;
import com.synerel.vsoutdoors.ui.sdk.giftcard.AppGiftCardActivity;
import com.synerel.vsoutdoors.ui.sdk.order.AppOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The person tab as MainActivity adds it after login: header from the server, entries, hotline. */
@RunWith(RobolectricTestRunner.class)
public class PersonTabTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    /** MainActivity with the person tab chosen; waits until the header shows something. */
    static MainActivity openTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity.PERSON is the id of the tab button that shows the person tab.
        main.findViewById(MainActivity.PERSON).performClick();
        // The fragment's views exist only after the tab is added, and the nickname is filled only
        // after the server reply. Both must hold.
        Wait.until("the person tab", () -> main.findViewById(R.id.user_info) != null
                && ((TextView) main.findViewById(R.id.nickname)).length() > 0);
        // Drains every intent queued so far, so that the next started activity is always the one a
        // later click caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start left behind
        }
        return main;
    }

    @Test
    public void tabShowsTheServersNickname() {
        Account account = session.logIn();
        // Set on the server-side account before the tab is opened, because the header reads it
        // when it loads.
        account.nickName = "山间来客";

        MainActivity main = openTab();

        assertEquals("山间来客", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void defaultNicknameGivesWayToTheMobile() {
        Account account = session.logIn();
        // With this nickname, the header shows the mobile number instead.
        account.nickName = "唯品会会员";
        account.mobile = "13912345678";

        MainActivity main = openTab();

        assertEquals("13912345678", ((TextView) main.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void userWithoutAvatarSeesTheAppIcon() {
        session.logIn().avatar = null;

        MainActivity main = openTab();

        Drawable avatar = ((ImageView) main.findViewById(R.id.avatar)).getDrawable();
        Bitmap shown = ((BitmapDrawable) avatar).getBitmap();
        // Only the centre pixel is compared with the fixed ARGB value; the drawable object itself
        // is not checked.
        assertEquals(0xff3f8f4f, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void entriesOpenTheirScreens() {
        session.logIn();
        MainActivity main = openTab();

        assertEquals(MyFavorActivity.class.getName(), clickAndGet(main, R.id.favor).getComponent().getClassName());
        assertEquals(AddressListActivity.class.getName(), clickAndGet(main, R.id.address).getComponent().getClassName());
        assertEquals(AppGiftCardActivity.class.getName(), clickAndGet(main, R.id.gift_cart).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), clickAndGet(main, R.id.setting).getComponent().getClassName());
        assertEquals(UserInfoActivity.class.getName(), clickAndGet(main, R.id.avatar).getComponent().getClassName());
        assertEquals(UserInfoActivity.class.getName(), clickAndGet(main, R.id.nickname).getComponent().getClassName());
        // The three order entries open AppOrderActivity with "id" 0, 1 and 2, in array order.
        int[] orders = {R.id.all_order, R.id.wait_order, R.id.wait_goods};
        for (int i = 0; i < orders.length; i++) {
            Intent order = clickAndGet(main, orders[i]);
            assertEquals(AppOrderActivity.class.getName(), order.getComponent().getClassName());
            // The default of -1 makes a missing extra fail instead of passing as 0.
            assertEquals(i, order.getIntExtra("id", -1));
        }
    }

    @Test
    public void hotlineAsksThenDials() {
        session.logIn();
        MainActivity main = openTab();

        main.findViewById(R.id.calls).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.notice_calls), ((TextView) dialog.findViewById(R.id.free_notice)).getText().toString());
        // The hotline first shows a notice dialog; only OK goes on to dial. The intent is
        // ACTION_DIAL, so it only opens the dialer.
        dialog.findViewById(R.id.ok).performClick();

        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550123", dial.getDataString());
        assertTrue(!dialog.isShowing());
    }

    /**
     * This relies on the queue drained in openTab and on each click starting exactly one activity.
     */
    private static Intent clickAndGet(MainActivity main, int id) {
        View view = main.findViewById(id);
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
