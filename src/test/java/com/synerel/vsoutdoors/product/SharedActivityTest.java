/*
 * Tests the share panel as reached from a real product page. The setup opens product 3006, waits
 * for its detail, taps share, keeps the SharedActivity intent it starts, destroys the product page
 * and builds the panel from that intent. The tests check the SMS hand-off, the logged WeChat
 * not-installed status, and that a panel recreated after its static share item is lost finishes at
 * once.
 */
package com.synerel.vsoutdoors.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.ui.product.ProductDetailActivity;
import com.synerel.vsoutdoors.ui.sdk.share.SharedActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** The share panel (job 4), opened from the product page. */
@RunWith(RobolectricTestRunner.class)
public class SharedActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private SharedActivity panel;

    @Before
    public void openThePanelFromTheProductPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("INTENT_PRODUCT_ID", "3006");
        ActivityController<ProductDetailActivity> product = Robolectric.buildActivity(ProductDetailActivity.class, intent)
                .setup();
        TextView title = (TextView) product.get().findViewById(R.id.title);
        // The share button needs the loaded detail; a title longer than two characters shows it
        // has arrived.
        Wait.until("the detail", () -> title.getText().length() > 2);
        product.get().findViewById(R.id.share).performClick();
        Intent share = shadowOf(product.get()).getNextStartedActivity();
        // Only the intent is kept; the product page is gone before the panel is built.
        product.pause().stop().destroy();
        assertEquals(SharedActivity.class.getName(), share.getComponent().getClassName());
        panel = Robolectric.buildActivity(SharedActivity.class, share).setup().get();
    }

    @Test
    public void smsShareHandsTheTextToTheSmsApp() {
        panel.findViewById(R.id.rb_share_sms).performClick();

        Intent sms = shadowOf(panel).getNextStartedActivity();
        // An SMS intent to the bare smsto: scheme with no number; the body carries the share link
        // and the panel then finishes.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("http://static.shop.example/uploadfiles/share/"));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void wechatShareSaysItIsNotInstalled() {
        panel.findViewById(R.id.rb_share_wx).performClick();

        // No app is started and the panel stays open; the status is written to the "Cp" log tag
        // with the platform id "1".
        assertNull(shadowOf(panel).getNextStartedActivity());
        assertFalse("the panel stays for another choice", panel.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Cp").stream().anyMatch(l -> l.msg.contains("share_status")
                && l.msg.contains("应用未安装") && l.msg.contains("\"share_platform_id\":\"1\"")));
    }

    @Test
    public void aPanelRecreatedAfterItsProcessDiedCloses() throws Exception {
        // The killed process takes the static share item with it.
        Field item = SharedActivity.class.getDeclaredField("mShareItem");
        // The field is static, so it is cleared on a null target, as a new process would find it.
        item.setAccessible(true);
        item.set(null, null);

        // setup with a Bundle passes saved state, as when the system restores the activity; with
        // no share item it must finish.
        SharedActivity recreated = Robolectric.buildActivity(SharedActivity.class, panel.getIntent())
                .setup(new Bundle()).get();

        assertTrue(recreated.isFinishing());
    }
}
