/*
 * Tests for the about page's version check and the invite screen, none of which log in.
 * checkForUpdates builds the about page, taps the update row and waits until its progress dialog
 * closes. That closing marks the end of the server round trip; after it, the latest dialog is
 * either the update prompt or still the closed progress dialog. The version that is compared comes
 * from the package info, so a test that changes it must do so before building the activity.
 */
package com.synerel.vsoutdoors.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.synerel.vsoutdoors.R;
import com.synerel.vsoutdoors.ServerRule;
import com.synerel.vsoutdoors.Wait;
import com.synerel.vsoutdoors.ui.person.setting.AboutPageActivity;
import com.synerel.vsoutdoors.ui.person.setting.InviteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** About (version check against the server) and inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndInviteTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The application gives access to the shadow package manager, where the installed versionName
     * is set.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps "check for updates" and waits until the progress dialog has gone. */
    private static AboutPageActivity checkForUpdates() {
        AboutPageActivity about = Robolectric.buildActivity(AboutPageActivity.class).setup().get();
        about.findViewById(R.id.rl_update_version).performClick();
        // Taken right after the click, the latest dialog is the progress dialog of the check.
        // Waiting for it to close waits for the reply.
        Dialog progress = ShadowDialog.getLatestDialog();
        Wait.until("the version check", () -> !progress.isShowing());
        return about;
    }

    @Test
    public void olderVersionGetsTheUpdateDialog() {
        AboutPageActivity about = checkForUpdates();
        // The label shows the installed versionName after a "V" and ends in two spaces.
        assertEquals("V1.0  ", ((TextView) about.findViewById(R.id.setting_about_version)).getText().toString());

        // After the check, the latest dialog is the update prompt, which replaced the progress
        // dialog. Its text names the server's version.
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("可升级至 1.1 版本，点击确定即开始下载！",
                ((TextView) update.findViewById(R.id.tv_message_first)).getText().toString());
        update.findViewById(R.id.tv_dialog_confirm).performClick();
        // Confirming the prompt starts a VIEW intent with the download address as its data.
        Intent download = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://downloads.example/uploadfiles/qdhw/", download.getDataString());
    }

    @Test
    public void currentVersionShowsNothing() {
        // Set before the activity is built, because the label and the comparison both read the
        // installed versionName.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";

        AboutPageActivity about = checkForUpdates();

        assertEquals("V1.1  ", ((TextView) about.findViewById(R.id.setting_about_version)).getText().toString());
        // The latest dialog is still the closed progress dialog, so no update prompt was opened
        // for an equal version.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatInviteWithoutWeChatShowsNotInstalled() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();

        // No WeChat app is installed under Robolectric, so this tap ends in the not-installed
        // dialog instead of a share.
        invite.findViewById(R.id.invite_wechat_friends).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(invite.getString(R.string.notInstallWeiXin),
                ((TextView) dialog.findViewById(R.id.tv_message_second)).getText().toString());
        // The dialog has a single button: cancel is gone and only confirm remains.
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.tv_dialog_cancel).getVisibility());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirming only closes the dialog and starts no activity.
        assertEquals(null, shadowOf(invite).getNextStartedActivity());
    }

    @Test
    public void smsInviteCarriesTheLink() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();

        invite.findViewById(R.id.invite_phone_contacs).performClick();

        Intent sms = shadowOf(invite).getNextStartedActivity();
        // The SMS intent has no recipient. The body ends with the share link.
        assertEquals("smsto:", sms.getDataString());
        assertEquals(true, sms.getStringExtra("sms_body").endsWith("http://share.example/download/"));
        // assertSame against null shows that no dialog was shown at all in this test.
        assertSame(null, ShadowDialog.getLatestDialog());
    }
}
