/*
 * Tests for UserInfoActivity against the stub server's Account: avatar, sex, birthday, location
 * and nickname. open builds the screen and waits until the nickname the test expects is shown,
 * which marks the base info as loaded. The avatar test registers the Gallery provider under the
 * media authority, picks its single row and follows the copy into the crop screen. It then checks
 * the upload, the result handed back, and the person tab picking up the new picture. Results of
 * started screens are fed back by hand with receiveResult, since nothing else delivers them.
 */
package com.synerel.vsoutdoors.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.stubs.server.Account;
import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.TestSession;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.ui.MainActivity;
import com.synerel.vsoutdoors.ui.person.GetHeadPicActivity;
import com.synerel.vsoutdoors.ui.person.NickNameSettingActivity;
import com.synerel.vsoutdoors.ui.person.PersonFragment;
import com.synerel.vsoutdoors.ui.person.UserInfoActivity;
import com.synerel.vsoutdoors.ui.sdk.warehouse.AppWareHouseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The user info screen: avatar through the crop screen, sex, birthday, location, nickname. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Rule
    public final ServerRule server = new ServerRule();
    @Rule
    public final TestSession session = new TestSession();

    /** The gallery: one picture whose file path is in the data column, not in column 1. */
    public static class Gallery extends ContentProvider {
        /**
         * This static field must be set before the provider is queried; every query returns it as
         * the picture path.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI or projection, returns this one row. The path sits in
            // the DATA column at index 2, with the id 7 that the test's result URI names.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{7, "红色", path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a JPEG type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * shown is the nickname the test expects. Seeing it proves the server reply was applied.
     */
    private static UserInfoActivity open(String shown) {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Wait.until("the base info", () -> shown.equals(text(info, R.id.tv_user_nickname)));
        return info;
    }

    @Test
    public void pickedPictureIsCroppedUploadedAndShownOnTheTab() throws Exception {
        Account account = session.logIn();
        Activity info = open(account.nickName);
        // A 400 × 300 JPEG at quality 90 in the cache dir is the picture the gallery row points
        // to.
        File picture = new File(info.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.path = picture.getAbsolutePath();
        // MediaStore URIs use the authority media, so the lookup of the picked URI reaches
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");

        info.findViewById(R.id.head_photo).performClick();
        // item2 of the photo dialog is the choice that starts ACTION_PICK, as the next assertion
        // checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult calls onActivityResult as if the gallery had returned the URI of row 7.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals(GetHeadPicActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen gets only a file name in the pictures dir; an equal length shows the
        // picked file was copied there whole.
        File copy = new File(info.getExternalFilesDir(Environment.DIRECTORY_PICTURES), crop.getStringExtra("filename"));
        assertEquals("the picked picture is handed on", picture.length(), copy.length());

        GetHeadPicActivity cropper = Robolectric.buildActivity(GetHeadPicActivity.class, crop).setup().get();
        cropper.findViewById(R.id.select).performClick();
        // The crop screen finishes after the upload, and then the server account holds an avatar.
        Wait.until("the upload", cropper::isFinishing);
        assertNotNull("the server keeps the avatar", account.avatar);
        // PersonFragment.isUpdate is a static flag set by the upload and cleared when the tab
        // reloads, as the final assertion checks.
        assertTrue(PersonFragment.isUpdate);

        // The crop result comes back with no data intent; the info screen must still show the new
        // head.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        Bitmap head = ((BitmapDrawable) ((ImageView) info.findViewById(R.id.iv_user_icon)).getDrawable()).getBitmap();
        // The shown head is as wide as the crop screen's clip view.
        assertEquals(cropper.findViewById(R.id.clipview).getWidth(), head.getWidth());

        MainActivity main = PersonTabTest.openTab();
        // The tab loads the new avatar with a query string appended, so the memory cache key
        // starts with the avatar URL followed by "?".
        Wait.until("the new avatar on the tab", () -> ImageLoader.getInstance().getMemoryCache().keys()
                .stream().anyMatch(k -> k.startsWith(account.avatar + "?")));
        assertFalse(PersonFragment.isUpdate);
    }

    @Test
    public void sexAndBirthdayReachTheServer() {
        Account account = session.logIn();
        account.gender = "MALE";
        account.birthday = "1990-5-1";
        UserInfoActivity info = open(account.nickName);
        assertEquals("男", text(info, R.id.tv_user_gender));
        assertEquals("1990-5-1", text(info, R.id.tv_user_birthday));

        info.findViewById(R.id.gender).performClick();
        // item2 of the sex dialog stores FEMALE on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
        Wait.until("the gender saved", () -> "FEMALE".equals(account.gender));
        assertEquals("女", text(info, R.id.tv_user_gender));

        info.findViewById(R.id.birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: updateDate(1988, 2, 7) is March 7, saved unpadded as
        // "1988-3-7".
        picker.updateDate(1988, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("the birthday saved", () -> "1988-3-7".equals(account.birthday));
        assertEquals("1988-3-7", text(info, R.id.tv_user_birthday));
    }

    @Test
    public void locationShowsTheProvinceAndOpensTheWarehouseChoice() {
        Account account = session.logIn();
        // A stored warehouse gives the location row its province.
        WareHouseDataManager.saveWareHouse(org.robolectric.RuntimeEnvironment.getApplication(), "VIP_SH", "上海");
        UserInfoActivity info = open(account.nickName);
        Wait.until("the province", () -> "上海".equals(text(info, R.id.tv_user_location)));

        info.findViewById(R.id.location).performClick();
        Intent choice = shadowOf(info).getNextStartedActivity();
        assertEquals(AppWareHouseActivity.class.getName(), choice.getComponent().getClassName());
        // The warehouse choice opens with houseState "edit".
        assertEquals("edit", choice.getStringExtra("houseState"));
    }

    @Test
    public void newNicknameIsSavedAndHandedBack() {
        Account account = session.logIn();
        account.nickName = "旧名";
        UserInfoActivity info = open("旧名");

        info.findViewById(R.id.nickname).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        NickNameSettingActivity nick = Robolectric.buildActivity(NickNameSettingActivity.class, edit).setup().get();
        EditText field = (EditText) nick.findViewById(R.id.et_change_nickname);
        assertEquals("旧名", field.getText().toString());
        // The text has two spaces around four characters, and the counter shows 6, all of them.
        // The saved name is trimmed, as the later assertion shows.
        field.setText(" 林间新客 ");
        assertEquals("6", text(nick, R.id.tv_text_limit));
        nick.findViewById(R.id.head_action).performClick();
        Wait.until("the save", nick::isFinishing);

        assertEquals("林间新客", account.nickName);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        // The nickname screen's result code and intent are passed back by hand so the info screen
        // updates its label.
        shadowOf(info).receiveResult(edit, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("林间新客", text(info, R.id.tv_user_nickname));
    }

    @Test
    public void nicknameOpensItsScreenAfterAFailedLoad() {
        session.logIn();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the base info load fails. Only the toast signals that, so the
        // test waits for it.
        shadowOf(cm).setActiveNetworkInfo(null);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Wait.until("the failed load", () -> "网络不给力，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));

        // The nickname row must still open its screen after the failed load.
        info.findViewById(R.id.nickname).performClick();

        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(NickNameSettingActivity.class.getName(), edit.getComponent().getClassName());
    }

    @Test
    public void emptyNicknameIsRefused() {
        Account account = session.logIn();
        // The nickname screen is built straight from an intent carrying the current nickname.
        Intent edit = new Intent().putExtra("nickname", account.nickName);
        NickNameSettingActivity nick = Robolectric.buildActivity(NickNameSettingActivity.class, edit).setup().get();
        View clear = nick.findViewById(R.id.iv_delete_text);
        // The clear button shows only while the field has text, so it disappears after clearing.
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        assertEquals(View.GONE, clear.getVisibility());
        ((EditText) nick.findViewById(R.id.et_change_nickname)).setText("   ");
        nick.findViewById(R.id.head_action).performClick();

        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
