/*
 * Tests for MyFavorActivity, whose ViewPager holds two pages of the same fragment: liked messages
 * and liked collocations. The page helper tells the pages apart by adapter type. Likes are made
 * directly through DataService before the activity is built, and the @After method takes them back
 * because the stub server is shared across tests. Pausing and resuming the ActivityController
 * makes the shown page reload, which two tests use to change server state or connectivity between
 * loads.
 */
package com.synerel.vsoutdoors.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.data.DataService;
import com.synerel.vsoutdoors.data.model.CollocationModel;
import com.synerel.vsoutdoors.helper.AccountHelper;
import com.synerel.vsoutdoors.ui.collocation.CollocationActivity;
import com.synerel.vsoutdoors.ui.message.MessageDetailActivity;
import com.synerel.vsoutdoors.ui.person.MyFavorActivity;
import com.synerel.vsoutdoors.ui.person.adapter.CollectedDPAdapter;
import com.synerel.vsoutdoors.ui.person.adapter.CollectedInfoAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** My favourites: liked messages and liked collocations, two pages of the same fragment. */
@RunWith(RobolectricTestRunner.class)
public class FavorTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    /**
     * The singleton DataService adds and removes likes on the server without going through any
     * screen.
     */
    private final DataService data = DataService.getInstance(RuntimeEnvironment.getApplication());

    /** Likes count on the shared server: take them back for the other tests. */
    @After
    public void unlike() throws Exception {
        // This runs only while still logged in, which is how each test leaves the session after
        // logIn. It deletes every id the tests here may have liked, whether or not this test liked
        // it.
        if (AccountHelper.getInstance().isLogin()) {
            data.deleteMessageFavor("103");
            for (String id : new String[]{"201", "202", "203"}) {
                data.deleteCollocationFavor(id);
            }
        }
    }

    @Test
    public void likedMessageIsListedAndOpensItsDetail() throws Exception {
        session.logIn();
        data.addMessageFavor("103");
        MyFavorActivity favor = Robolectric.buildActivity(MyFavorActivity.class).setup().get();
        ListView list = page(favor, CollectedInfoAdapter.class);
        // Rows arrive after the server reply. Waiting for an adapter count of 1 means the single
        // like has loaded.
        Wait.until("the liked messages", () -> list.getAdapter().getCount() == 1);

        // getView builds the row straight from the adapter, so the check does not depend on the
        // list having been laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新手露营的五个要点", ((TextView) row.findViewById(R.id.tv_main_title)).getText().toString());
        ((View) row.findViewById(R.id.iv_show).getParent()).performClick();
        Intent detail = shadowOf(favor).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("postId"));
    }

    @Test
    public void backFromAnUnlikeTheShownPageDropsTheMessage() throws Exception {
        session.logIn();
        data.addMessageFavor("103");
        ActivityController<MyFavorActivity> controller = Robolectric.buildActivity(MyFavorActivity.class).setup();
        ListView list = page(controller.get(), CollectedInfoAdapter.class);
        Wait.until("the liked messages", () -> list.getAdapter().getCount() == 1);

        // While paused, the like is removed on the server; the reload on resume must drop the row
        // from the shown list.
        controller.pause();
        data.deleteMessageFavor("103");
        controller.resume();

        Wait.until("the message gone", () -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void aFailedRefreshEmptiesTheShownList() throws Exception {
        session.logIn();
        data.addMessageFavor("103");
        ActivityController<MyFavorActivity> controller = Robolectric.buildActivity(MyFavorActivity.class).setup();
        ListView list = page(controller.get(), CollectedInfoAdapter.class);
        // This waits on child views rather than adapter count, because the final assertion counts
        // laid-out children.
        Wait.until("the liked message shown", () -> list.getChildCount() == 1);

        controller.pause();
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The current network is kept aside and the active network cleared, so the reload on
        // resume fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.resume();

        View failed = ((View) list.getParent()).findViewById(R.id.load_fail);
        Wait.until("the failure view", () -> failed.getVisibility() == View.VISIBLE);
        // The network is restored before the assertion, so a failing assertion cannot leave the
        // connection off for later tests.
        shadowOf(cm).setActiveNetworkInfo(network);
        // The failed refresh cleared the rows that were on screen before.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void noLikedCollocationShowsTheEmptyView() {
        session.logIn();
        MyFavorActivity favor = Robolectric.buildActivity(MyFavorActivity.class).setup().get();
        ListView list = page(favor, CollectedDPAdapter.class);
        // The empty view is a sibling of the list inside the same page.
        View empty = ((View) list.getParent()).findViewById(R.id.empty);

        Wait.until("the empty view", () -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void likedCollocationsStandTwoToARow() throws Exception {
        session.logIn();
        for (String id : new String[]{"201", "202", "203"}) {
            data.addCollocationFavor(id);
        }
        MyFavorActivity favor = Robolectric.buildActivity(MyFavorActivity.class).setup().get();
        ListView list = page(favor, CollectedDPAdapter.class);
        // Three liked collocations, two to a row, make ceil(3/2) = 2 rows.
        Wait.until("the liked collocations", () -> list.getAdapter().getCount() == 2);

        ListAdapter rows = list.getAdapter();
        // As these checks show, 202 stands right in row 0 and 201 stands alone in row 1.
        assertEquals("201", ((CollocationModel) rows.getItem(1)).diffData.get(0).collocationId);
        View first = rows.getView(0, null, list);
        // Tapping the right cell of row 0 opens that cell's collocation, 202.
        first.findViewById(R.id.dp_item_right).performClick();
        Intent detail = shadowOf(favor).getNextStartedActivity();
        assertEquals(CollocationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("202", detail.getStringExtra("postId"));
        // The odd third like leaves the right cell of row 1 invisible rather than gone, so that
        // cell keeps its space.
        assertEquals(View.INVISIBLE, rows.getView(1, null, list).findViewById(R.id.dp_item_right).getVisibility());
    }

    @Test
    public void theUnderlineStaysUnderTheChosenTabThroughALaterLayout() {
        session.logIn();
        MyFavorActivity favor = Robolectric.buildActivity(MyFavorActivity.class).setup().get();
        View tab = favor.findViewById(R.id.collocation);
        View underline = favor.findViewById(R.id.indicator_img);
        tab.performClick();
        // Idling one second lets the underline finish moving to the chosen tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ((View) underline.getParent()).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        // The underline must start at the tab's left edge and match the tab's width.
        assertEquals(tab.getLeft(), (int) underline.getX());
        assertEquals(tab.getWidth(), underline.getWidth());
    }

    /** The list of the page whose adapter is of the given type. */
    private static ListView page(MyFavorActivity favor, Class<?> adapterType) {
        // This searches only the pager's current child views; a page the pager has not created is
        // not found.
        ViewPager pager = (ViewPager) favor.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.content);
            if (list != null && adapterType.isInstance(list.getAdapter())) {
                return list;
            }
        }
        // assertNotNull on null always fails with the message, and the return that follows only
        // satisfies the compiler.
        assertNotNull("no page with " + adapterType.getSimpleName(), null);
        return null;
    }
}
