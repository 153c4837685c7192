/*
 * Tests the zoom gallery. The first test opens the product page, waits for its gallery, taps the
 * selected image and checks that the started intent carries the large image urls, built on the
 * stub server's root, under "urls". The other tests start ProductDetailImageActivity directly with
 * such a list and check the pager and indicator counts, the magnify, rotate, reduce and close
 * buttons, and that tapping a page whose image failed loads it again.
 */
package com.synerel.vsoutdoors.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.synerel.stubs.server.ApiServer;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.ui.product.ProductDetailActivity;
import com.synerel.vsoutdoors.ui.product.ProductDetailImageActivity;
import com.synerel.vsoutdoors.view.product.TransformerImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/** The zoom gallery (job 2): opened from the product page's gallery with the large images. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailImageActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aGalleryTapOpensTheZoomGalleryWithTheLargeImages() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        detail.putExtra("INTENT_PRODUCT_ID", "3001");
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
                detail).setup();
        ProductDetailActivity activity = controller.get();
        Gallery gallery = (Gallery) activity.findViewById(R.id.product_gallery);
        // performItemClick needs the selected view, so both the adapter and that view must exist.
        Wait.until("the gallery", () -> gallery.getAdapter() != null && gallery.getSelectedView() != null);

        gallery.performItemClick(gallery.getSelectedView(), 0, 0);

        Intent zoom = shadowOf(activity).getNextStartedActivity();
        // This class has no tearDown, so the product page is destroyed right after its intent is
        // captured.
        controller.pause().stop().destroy();
        assertEquals(ProductDetailImageActivity.class.getName(), zoom.getComponent().getClassName());
        String root = server.get().root();
        // Each url is the server root plus the large 800x800 image of 3001, in gallery order.
        assertEquals(Arrays.asList(root + "/img/g3001_l1_800x800.png", root + "/img/g3001_l2_800x800.png"),
                zoom.getStringArrayListExtra("urls"));
    }

    @Test
    public void theButtonsZoomRotateAndCloseTheShownPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailImageActivity.class);
        String root = server.get().root();
        intent.putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(
                root + "/img/g3002_l1_800x800.png", root + "/img/g3002_l2_800x800.png")));
        ProductDetailImageActivity activity = Robolectric.buildActivity(ProductDetailImageActivity.class, intent)
                .setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
        // Two urls give two pages and two indicator buttons.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((RadioGroup) activity.findViewById(R.id.advert_radio)).getChildCount());
        ImageView image = activity.getTransformerImageView().getImageView();
        // Waits for the drawable so the transforms apply to a loaded image.
        Wait.until("the image", () -> image.getDrawable() != null);

        activity.findViewById(R.id.product_magnify_btn).performClick();
        activity.findViewById(R.id.product_rotate_btn).performClick();
        // One magnify step gives a scale of 1.25 and one rotate step 90 degrees; one reduce step
        // below returns the scale to 1.
        assertEquals(1.25f, image.getScaleX(), 0.001f);
        assertEquals(90f, image.getRotation(), 0.001f);
        activity.findViewById(R.id.product_reduce_btn).performClick();
        assertEquals(1f, image.getScaleX(), 0.001f);

        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapReloadsAnImageThatFailed() {
        String root = server.get().root();
        AtomicInteger asked = new AtomicInteger();
        ApiServer.Handler[] images = new ApiServer.Handler[1];
        // Paths with "reload" get a 404 with an empty body on their first request only; every
        // other request, and the retry, goes to the original handler kept in images[0].
        images[0] = server.get().route("/img/", req -> req.path().contains("reload") && asked.getAndIncrement() == 0
                ? new ApiServer.Raw(404, "text/plain", new byte[0]) : images[0].handle(req));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailImageActivity.class);
            intent.putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(
                    root + "/img/g3001_l1_800x800.png", root + "/img/reload_800x800.png")));
            ProductDetailImageActivity activity = Robolectric.buildActivity(ProductDetailImageActivity.class, intent)
                    .setup().get();
            ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
            // Taken after switching to the second page, whose url is the one set to fail.
            TransformerImageView page = activity.getTransformerImageView();
            // Waits until the failing request has been made once.
            Wait.until("the failed load", () -> asked.get() == 1);

            page.performClick();

            // The hidden progress bar marks the end of the reload; a count of 2 shows the tap made
            // a second request.
            Wait.until("the image", () -> page.getmProgressBar().getVisibility() == View.GONE);
            assertEquals(2, asked.get());
        } finally {
            // Restores the image route even when an assertion fails.
            server.get().route("/img/", images[0]);
        }
    }
}
