/*
 * Opens MessageDetailActivity with the extras the feed passes, then checks likes and the URL the
 * WebView is given. It also checks how the WebViewClient routes links, the script bridge named
 * cat, and sharing. open() waits until the WebView has a URL, which marks the detail as bound, so
 * tests can read getLastLoadedUrl straight away. Like tests use TestSession's account and confirm
 * each change on the server through DataService as well as on screen. Load failures come from an
 * unknown post id or from FailOnce on the detail endpoint.
 */
package com.synerel.vsoutdoors.content;

import static com.synerel.vsoutdoors.content.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synerel.stubs.server.Account;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.ui.flashsale.BrandDetailActivity;
import com.synerel.vsoutdoors.ui.message.MessageDetailActivity;
import com.synerel.vsoutdoors.ui.product.ProductDetailActivity;
import com.synerel.vsoutdoors.ui.sdk.share.SharedActivity;

import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An article opened as the feed opens it: likes, the page with its goods, the links in it, sharing. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    /**
     * Uses the row extras the feed sends: position 0 and originId 5. The title and image path are
     * built from the post id, so post 101 is titled 文章101.
     */
    private MessageDetailActivity open(String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("postId", postId).putExtra("position", 0).putExtra("title", "文章" + postId)
                .putExtra("imgPath", server.get().root() + "/img/msg" + postId + "_640x360.png").putExtra("originId", 5);
        MessageDetailActivity a = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        // The last loaded URL stays null until the page is loaded, so its appearance ends the
        // wait.
        Wait.until("the article", () -> shadowOf(web).getLastLoadedUrl() != null);
        return a;
    }

    /**
     * Reads this user's first favourite record for the post from the server and returns its isLike
     * flag.
     */
    private boolean liked(Account user, String postId) throws Exception {
        return DataService.getInstance(RuntimeEnvironment.getApplication()).queryMessageFavorList(user.userId, postId).get(0).isLike;
    }

    @Test
    public void showsTheLikesAndALikeReachesTheServer() throws Exception {
        Account user = session.logIn();
        // The count is read before opening, so the expected values are relative to the stub's own
        // number.
        int likes = DataService.getInstance(RuntimeEnvironment.getApplication()).getMessageDetail("101").like;
        MessageDetailActivity a = open("101");
        assertEquals("文章101", text(a.getWindow().getDecorView(), R.id.title_message));
        assertEquals(likes + "", text(a.getWindow().getDecorView(), R.id.like_num));

        a.findViewById(R.id.like).performClick();
        Wait.until("the like", () -> text(a.getWindow().getDecorView(), R.id.like_num).equals(likes + 1 + ""));
        assertTrue(a.findViewById(R.id.like).isSelected());
        assertTrue(liked(user, "101"));
        // The server's detail count rises too, not just the label.
        assertEquals(likes + 1, DataService.getInstance(a).getMessageDetail("101").like);

        // A second tap undoes the like and restores the original count.
        a.findViewById(R.id.like).performClick();
        Wait.until("the unlike", () -> text(a.getWindow().getDecorView(), R.id.like_num).equals(likes + ""));
        assertFalse(a.findViewById(R.id.like).isSelected());
        assertFalse(liked(user, "101"));
    }

    @Test
    public void aLikedArticleOpensLiked() throws Exception {
        session.logIn();
        DataService data = DataService.getInstance(RuntimeEnvironment.getApplication());
        // Post 103 is liked before opening, so the initial selected state must come from the
        // server.
        data.addMessageFavor("103");
        MessageDetailActivity a = open("103");
        Wait.until("the like state", () -> a.findViewById(R.id.like).isSelected());
        assertEquals(data.getMessageDetail("103").like + "", text(a.getWindow().getDecorView(), R.id.like_num));
    }

    @Test
    public void thePageGetsTheGoodsAndBrandsAndItsLinksOpenThem() throws Exception {
        MessageDetailActivity a = open("106");
        WebView web = a.findViewById(R.id.web_view);
        String root = server.get().root();
        // After ?id= the URL lists the post's goods and brands. Each item is id^image^encoded
        // name^price^false, and items are joined by ++. A brand has an empty price, and the cover
        // image follows the *. For post 106 that is goods 3009 and 3010, then brand 503.
        assertEquals(root + "/page/106.html?id=3009^" + root + "/img/g3009_400x400.png^" + Uri.encode("信封式睡袋") + "^199^false++3010^"
                + root + "/img/g3010_400x400.png^" + Uri.encode("双人三季帐篷") + "^459^false++503^" + root
                + "/img/brand503_banner_640x309.png^" + Uri.encode("极地狐限时特卖") + "^^false*" + root + "/img/msg106_640x360.png",
                shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A goods link opens the product page and carries this post's id as INTENT_POST_ID.
        // Returning true means the WebView does not load it itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "cat://outdoor/goods?goodsId=3010"));
        Intent product = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("3010", product.getStringExtra(ProductDetailActivity.INTENT_PRODUCT_ID));
        assertEquals("106", product.getStringExtra(ProductDetailActivity.INTENT_POST_ID));

        // A brand link opens BrandDetailActivity with its brandId.
        assertTrue(client.shouldOverrideUrlLoading(web, "cat://outdoor/brand?brandId=503"));
        Intent brand = shadowOf(a).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("503", brand.getStringExtra("brandId"));

        // A page under the stub's root loads in this same view and is still reported as handled.
        assertTrue(client.shouldOverrideUrlLoading(web, root + "/page/101.html"));
        assertEquals(root + "/page/101.html", shadowOf(web).getLastLoadedUrl());
        // A page of another host opens in the browser, not in the view with the app's bridge.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://outdoor.example/news.html"));
        assertEquals(root + "/page/101.html", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://outdoor.example/news.html", browser.getDataString());
        // Any other scheme, such as mailto, gets false and is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web, "mailto:shop@example.com"));

        // The cat bridge is called by reflection, as page script would call it. The annotation
        // check matters because script can only reach annotated methods on current Android.
        Object cat = shadowOf(web).getJavascriptInterface("cat");
        Method getNativeImg = cat.getClass().getMethod("getNativeImg");
        getNativeImg.setAccessible(true);
        assertTrue(getNativeImg.isAnnotationPresent(JavascriptInterface.class));
        assertEquals("content://com.synerel.vsoutdoors.cacheimage/" + Uri.encode(root + "/img/msg106_640x360.png"),
                getNativeImg.invoke(cat));
    }

    @Test
    public void anOldStylePageLinksGoodsByTheirPlace() {
        MessageDetailActivity a = open("107");
        WebView web = a.findViewById(R.id.web_view);
        String root = server.get().root();
        // Post 107 is an old-style page: its goods carry no id, only the image, encoded name and
        // further ^-separated fields.
        assertEquals(root + "/page/107.html?id=" + root + "/img/g3003_400x400.png^" + Uri.encode("徒步登山鞋") + "^269^899^3.0^"
                + "剩3天*" + root + "/img/msg107_640x360.png", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "george://outdoor/goods?productId=0");
        Intent product = shadowOf(a).getNextStartedActivity();
        assertEquals("3003", product.getStringExtra(ProductDetailActivity.INTENT_PRODUCT_ID));
    }

    @Test
    public void anUnknownArticleShowsTheFailView() {
        // Post 199 is unknown to the stub, and no other extras are needed to reach the fail view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("postId", "199");
        MessageDetailActivity a = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        Wait.until("the fail view", () -> a.findViewById(R.id.load_fail).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRetryAfterAFailedLoadLeavesNoSpinner() {
        // The detail endpoint fails once for post 101.
        try (Screens.FailOnce down = new Screens.FailOnce(server.get(), "/msg/detail/v1")) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("postId", "101");
            MessageDetailActivity a = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
            View failed = a.findViewById(R.id.load_fail);
            Wait.until("the fail view", () -> failed.getVisibility() == View.VISIBLE);

            Screens.retry(failed);

            WebView web = a.findViewById(R.id.web_view);
            Wait.until("the article", () -> shadowOf(web).getLastLoadedUrl() != null);
            // After the retry the article loads and no loading dialog is left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void shareOpensTheSharePanel() {
        // Share starts SharedActivity.
        MessageDetailActivity a = open("101");
        a.findViewById(R.id.share).performClick();
        assertEquals(SharedActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
