/*
 * Robolectric tests that call the DataService singleton against the ApiServer from ServerRule and
 * check what each call returns or throws: brands, paged messages and collocations, goods and
 * sizes, likes, profile updates, avatar upload, the version check and error mapping. Tests that
 * need a user call login() first, which creates a new server account and writes its credentials
 * into AccountHelper's user info. The @After step resets that info so the next test starts signed
 * out. Error tests change a route or the network state, and the route test puts the old handler
 * back in finally.
 */
package com.synerel.vsoutdoors.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.synerel.sdk.pay.common.model.VersionModel;
import com.synerel.stubs.server.Account;
import com.synerel.stubs.server.ApiServer;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.common.BaseApplication;
import com.synerel.vsoutdoors.common.exception.NotConnectionException;
import com.synerel.vsoutdoors.common.exception.ServerErrorException;
import com.synerel.vsoutdoors.data.model.BrandInfo;
import com.synerel.vsoutdoors.data.model.CollocationModel;
import com.synerel.vsoutdoors.data.model.FavorModel;
import com.synerel.vsoutdoors.data.model.MessageModel;
import com.synerel.vsoutdoors.data.model.ProductInfo;
import com.synerel.vsoutdoors.data.model.ProductSkuInfo;
import com.synerel.vsoutdoors.data.model.UserInfoModel;
import com.synerel.vsoutdoors.helper.AccountHelper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The data layer against the server stand-in, called through DataService as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

    /**
     * get() gives the ApiServer that DataService calls reach.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /** A fresh account per test, so tests (and the seeded account) keep their own likes and profile. */
    private Account account;

    /**
     * Goes through getInstance on every call, the same entry point the screens use.
     */
    private DataService data() {
        return DataService.getInstance(app);
    }

    /** Signs the app in as a new account (as the session SDK leaves AccountHelper after a login). */
    private void login() {
        // The name takes eight characters of ApiServer.newSecret(), so each test gets a new name;
        // the password is fixed.
        account = server.get().addAccount("test-" + ApiServer.newSecret().substring(0, 8), "123456");
        // Writes into the object AccountHelper holds, so later calls that read it carry this
        // account's id, token and secret.
        UserInfoModel user = AccountHelper.getInstance().getUserInfo();
        user.userId = account.userId;
        user.userToken = account.userToken;
        user.userSecret = account.userSecret;
    }

    @After
    public void logout() {
        // AccountHelper is reached through getInstance, so its user info is shared across tests;
        // clearing it here stops one test's login reaching the next.
        AccountHelper.getInstance().getUserInfo().reset();
    }

    // ---- brands ----

    @Test
    public void brandDetail() throws Exception {
        BrandInfo brand = data().getBrandDetail("502");
        assertEquals("北纬户外", brand.brandName);
        assertNotNull(brand.image);
    }

    // ---- messages and collocations ----

    private ArrayList<MessageModel> messages(int limit, int offset) throws Exception {
        // Paging values are sent as strings; limit + "" converts them.
        Map<String, String> map = new HashMap<String, String>();
        map.put("limit", limit + "");
        map.put("offset", offset + "");
        return data().getMessageList(map);
    }

    @Test
    public void messagesFirstPageThenNextByOffset() throws Exception {
        // Pages of three: offset 0 starts at 101 and offset 3 at 104, and offset 6 leaves only 2,
        // so the feed holds 3 + 3 + 2 = 8 messages.
        ArrayList<MessageModel> first = messages(3, 0);
        ArrayList<MessageModel> next = messages(3, 3);
        assertEquals("101", first.get(0).msgId);
        assertEquals(3, first.size());
        assertEquals("104", next.get(0).msgId);
        assertEquals(3, next.size());
        assertEquals(2, messages(3, 6).size());
        // The feed's product-pager row: postType equals the app's message_comp text.
        MessageModel comp = first.get(1);
        assertEquals(app.getString(R.string.message_comp), comp.extData.postType);
        assertEquals(4, comp.goodsList.size());
        assertNotNull(comp.goodsList.get(0).vipshopPrice);
    }

    @Test
    public void messageDetail() throws Exception {
        // Besides the text, the detail carries its goods, its brands and a url rooted at this
        // server.
        MessageModel m = data().getMessageDetail("106");
        assertEquals("极地狐品牌故事", m.title);
        assertNotNull(m.extData);
        assertEquals(2, m.goodsList.size());
        assertEquals("503", m.brandList.get(0).brandId);
        // The url must start with the server's root, so following it reaches the same server.
        assertTrue(m.url.startsWith(server.get().root()));
    }

    @Test
    public void collocationsFirstPageThenNextByOffset() throws Exception {
        // The arguments are limit then offset; 4 + 2 gives six collocations, and the second page
        // starts at 205 = 201 + 4.
        ArrayList<CollocationModel> first = data().getCollocationList("4", "0");
        ArrayList<CollocationModel> next = data().getCollocationList("4", "4");
        assertEquals(4, first.size());
        assertEquals("201", first.get(0).diffData.get(0).collocationId);
        assertEquals(2, next.size());
        assertEquals("205", next.get(0).diffData.get(0).collocationId);
    }

    // ---- goods ----

    @Test
    public void goodsDetailStockAndList() throws Exception {
        ProductInfo p = data().getProductDetail("3001");
        assertEquals("男款防水冲锋衣", p.name);
        assertEquals("山野行者", p.brandCnName);
        assertEquals(2, p.middleImage.length);
        ArrayList<ProductSkuInfo> sizes = data().getProductSkuInfo("3001");
        assertEquals(4, sizes.size());
        // The third size is out of stock at zero leavings, while the first has stock.
        assertEquals(0, sizes.get(2).leavings);
        assertTrue(sizes.get(0).leavings > 0);
        assertNotEquals(sizes.get(0).sizeId, sizes.get(1).sizeId);
        // The result follows the order of gids in the comma-separated argument (3002 before 3001),
        // not numeric order.
        ArrayList<ProductInfo> list = data().getProductList("3002,3001");
        assertEquals("3002", list.get(0).gid);
        assertEquals("3001", list.get(1).gid);
        // ProductAPI reads data without the code: an unknown gid's null data comes back as null.
        assertNull(data().getProductDetail("9999"));
        // Unlike the detail call, the sizes call surfaces the server's message for an unknown gid
        // as ServerErrorException.
        try {
            data().getProductSkuInfo("9999");
            fail("unknown goods");
        } catch (ServerErrorException e) {
            assertEquals("商品不存在", e.getMessage());
        }
    }

    // ---- likes ----

    @Test
    public void messageLikeShowsInListAndCheckUntilDeleted() throws Exception {
        login();
        // The baseline count is read before liking, so the +1 check holds whatever count the seed
        // gives this message.
        int likes = data().getMessageDetail("103").like;
        assertTrue(data().addMessageFavor("103"));
        assertTrue(ids(data().getFavorMessageList(null, null)).contains("103"));
        // The query takes the user id explicitly and returns one FavorModel for the asked message.
        FavorModel f = data().queryMessageFavorList(account.userId, "103").get(0);
        assertTrue(f.isLike);
        assertEquals(likes + 1, data().getMessageDetail("103").like);
        assertTrue(data().deleteMessageFavor("103"));
        // The account is new, so after deleting its only like the list is null rather than empty.
        assertNull("no likes, no list", data().getFavorMessageList(null, null));
        assertFalse(data().queryMessageFavorList(account.userId, "103").get(0).isLike);
        assertEquals(likes, data().getMessageDetail("103").like);
    }

    @Test
    public void collocationLikeShowsInListAndCheckUntilDeleted() throws Exception {
        login();
        // The result of the add call is not checked here; the list and the query below are.
        data().addCollocationFavor("203");
        assertTrue(collocationIds(data().getFavorCollocationList(null, null)).contains("203"));
        assertTrue(data().queryCollocationFavorList(account.userId, "203").get(0).isLike);
        data().deleteCollocationFavor("203");
        assertNull(data().getFavorCollocationList(null, null));
        assertFalse(data().queryCollocationFavorList(account.userId, "203").get(0).isLike);
    }

    /**
     * A collocation's id comes from its first diffData entry.
     */
    private static ArrayList<String> collocationIds(ArrayList<CollocationModel> list) {
        ArrayList<String> ids = new ArrayList<String>();
        for (CollocationModel c : list) {
            ids.add(c.diffData.get(0).collocationId);
        }
        return ids;
    }

    private static ArrayList<String> ids(ArrayList<MessageModel> list) {
        ArrayList<String> ids = new ArrayList<String>();
        for (MessageModel m : list) {
            ids.add(m.msgId);
        }
        return ids;
    }

    // ---- profile ----

    @Test
    public void baseInfoAfterGenderAndBirthdayUpdates() throws Exception {
        login();
        // Called as UserInfoActivity calls it: (field name, value).
        assertTrue(data().updateUserBaseInfo("gender", "FEMALE"));
        // The birthday text comes back exactly as it was sent.
        assertTrue(data().updateUserBaseInfo("birthday", "1992-3-14"));
        UserInfoModel info = data().getUserBaseInfo();
        assertEquals("FEMALE", info.gender);
        assertEquals("1992-3-14", info.birthday);
        assertEquals(account.userId, info.userId);
        // getUserBaseInfo stores its result on BaseApplication as that same object.
        assertSame(info, BaseApplication.getInstance().userInfo);
        // A second update overwrites the first value.
        data().updateUserBaseInfo("gender", "MALE");
        assertEquals("MALE", data().getUserBaseInfo().gender);
    }

    @Test
    public void nicknameUpdate() throws Exception {
        login();
        // The new nickname appears both in the base info and in getUserInfo's nested
        // nickName.nickname.
        assertTrue(data().updateUserNickname("林间漫步"));
        assertEquals("林间漫步", data().getUserBaseInfo().nickName);
        assertEquals("林间漫步", data().getUserInfo().nickName.nickname);
    }

    @Test
    public void avatarUploadThenBaseInfoReturnsTheNewUrl() throws Exception {
        login();
        String before = data().getUserBaseInfo().avatar;
        // A byte pattern of i * 7, wrapped to a byte, rather than zeros, so the round trip below
        // catches changed content and not just a wrong length.
        byte[] photo = new byte[2048];
        for (int i = 0; i < photo.length; i++) {
            photo[i] = (byte) (i * 7);
        }
        File file = File.createTempFile("avatar", ".jpg");
        Files.write(file.toPath(), photo);
        assertTrue(data().updateUserAvatar(file));
        String after = data().getUserBaseInfo().avatar;
        // The upload gives the account a new avatar url, which both info calls report.
        assertNotEquals(before, after);
        assertEquals(after, data().getUserInfo().avatar.imageUrl);
        // PersonFragment appends "?<ms>"; the server serves the uploaded bytes back.
        try (InputStream in = new URL(after + "?" + System.currentTimeMillis()).openStream()) {
            // readAllBytes needs Java 9 or later; the bytes must match exactly.
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    // ---- version ----

    @Test
    public void olderVersionGetsAModelCurrentGetsNull() throws Exception {
        // The manifest says 1.0; the server offers 1.1.
        VersionModel vm = data().getVersionInfo();
        assertNotNull(vm);
        assertEquals("1.1", String.valueOf(vm.version));
        assertTrue(vm.url.length() > 5);
        // With the installed version equal to the offered 1.1, there is nothing newer and the call
        // returns null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        try {
            assertNull(data().getVersionInfo());
        } finally {
            // Put back in finally, so the version is 1.0 again even if the assertion fails.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        }
    }

    // ---- errors ----

    @Test
    public void serverMsgArrivesAsServerErrorException() throws Exception {
        try {
            // No login() here, so the server refuses the like and its message becomes the
            // exception's message.
            data().addMessageFavor("101");
            fail("a like needs a user");
        } catch (ServerErrorException e) {
            assertEquals("请先登录", e.getMessage());
        }
    }

    @Test
    public void unknownTokenLogsOutWithTokenExpired() throws Exception {
        login();
        // The token is replaced with one the server does not know, while the user id stays.
        AccountHelper.getInstance().getUserInfo().userToken = "no-such-token";
        try {
            data().getUserBaseInfo();
            fail("expected token过期");
        } catch (ServerErrorException e) {
            assertEquals("token过期", e.getMessage());
        }
        // After the failure the stored token is the empty string, so the app counts as signed out.
        assertEquals("", AccountHelper.getInstance().getUserInfo().userToken);
    }

    @Test
    public void http500ArrivesAsHttpStatus() throws Exception {
        // route() returns the current handler, kept to restore; the new one throws, and the client
        // is expected to see HTTP 500.
        ApiServer.Handler old = server.get().route("/vshw/brand/list", req -> {
            throw new IllegalStateException("broken on purpose");
        });
        try {
            data().getBrandInfo();
            fail("expected http status 500");
        } catch (ServerErrorException e) {
            assertEquals("http status:500", e.getMessage());
        } finally {
            // The real handler goes back even when the assertion fails.
            server.get().route("/vshw/brand/list", old);
        }
    }

    @Test
    public void noNetworkArrivesAsNotConnectionException() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the call throws NotConnectionException and the server is
        // not asked.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            data().getBrandInfo();
            fail("expected no network");
        } catch (NotConnectionException e) {
            assertEquals("网络未连接", e.getMessage());
        }
    }
}
