/*
 * Tests SpecialWebViewActivity by starting it with either a page URL or HTML content plus a title,
 * then calling its WebViewClient and WebChromeClient through the shadow as the WebView would.
 * follow asserts the client takes over a link and returns the intent it started, or null. Product
 * links in three schemes and brand links must start activities with their ids, other links must
 * load in the same WebView, JS alerts go through the app's dialog, and a logged-in user's token is
 * set as a cookie for the page.
 */
package com.synerel.vsoutdoors.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.synerel.stubs.server.Account;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.ui.flashsale.BrandDetailActivity;
import com.synerel.vsoutdoors.ui.product.ProductDetailActivity;
import com.synerel.vsoutdoors.ui.product.SpecialWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The web page (job 3): its links open products and brands, JS alerts, the login cookie. */
@RunWith(RobolectricTestRunner.class)
public class SpecialWebViewActivityTest {

    /**
     * Used both as the page loaded and as a link that must stay in the WebView.
     */
    private static final String PAGE = "http://127.0.0.1:9/page/106.html";

    @Rule
    public final TestSession session = new TestSession();

    private SpecialWebViewActivity activity;

    private WebView open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialWebViewActivity.class);
        intent.putExtra(extra, value);
        intent.putExtra(SpecialWebViewActivity.TITLE, "活动");
        activity = Robolectric.buildActivity(SpecialWebViewActivity.class, intent).setup().get();
        return (WebView) activity.findViewById(R.id.web_view);
    }

    /**
     * True means the page handled the link itself; the next started intent is null when no
     * activity was opened.
     */
    private Intent follow(WebView web, String link) {
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aBrandLinkOpensTheBrand() {
        WebView web = open(SpecialWebViewActivity.URL, PAGE);

        // The brand id from the query is passed on under the "brandId" extra.
        Intent brand = follow(web, "vipshop://showBrandProducts?brandId=502");

        assertEquals(BrandDetailActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("502", brand.getStringExtra("brandId"));
    }

    @Test
    public void productLinksOpenTheProductAndOtherLinksLoadInPlace() {
        WebView web = open(SpecialWebViewActivity.HTML_CONTENT, "<p>尺码</p>");
        // HTML content is loaded through loadDataWithBaseURL unchanged.
        assertEquals("<p>尺码</p>", ((ShadowWebView.LoadDataWithBaseURL) shadowOf(web).getLastLoadDataWithBaseURL()).data);

        // Three link forms carry the product id under different query names; each must open the
        // product page with it in INTENT_PRODUCT_ID.
        assertEquals("3001", follow(web, "george://outdoor/goods?product_id=3001")
                .getStringExtra(ProductDetailActivity.INTENT_PRODUCT_ID));
        assertEquals("3002", follow(web, "vipshop://showGoodsDetail?goodsId=3002")
                .getStringExtra(ProductDetailActivity.INTENT_PRODUCT_ID));
        assertEquals("3003", follow(web, "http://m.shop.example/product?product_id=3003")
                .getStringExtra(ProductDetailActivity.INTENT_PRODUCT_ID));
        // An ordinary page link starts nothing, yet is still taken over and loaded into the same
        // WebView.
        assertEquals(null, follow(web, PAGE));
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aJsAlertGoesThroughTheAlertDialog() {
        WebView web = open(SpecialWebViewActivity.URL, PAGE);
        boolean[] done = new boolean[1];
        // The callback flags done when the result is completed, so the test sees whether OK
        // confirmed it.
        JsResult result = new JsResult(r -> done[0] = true);

        // True tells the WebView the app shows the alert itself.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, PAGE, "领取成功", result));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("领取成功", ((TextView) dialog.findViewById(R.id.free_notice)).getText().toString());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        // Both checks are needed: the callback ran, and it ran with a confirm.
        assertTrue(done[0] && result.getResult());
    }

    @Test
    public void aLoggedInUsersTokenIsSetAsACookie() {
        // Logged in before opening, since the cookie is written when the activity is created.
        Account account = session.logIn();

        open(SpecialWebViewActivity.URL, PAGE);

        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("userToken=" + account.userToken));
    }
}
