/*
 * Robolectric tests of the Mine tab. mineTab() logs in a seeded user by storing the backend's
 * token, opens HomeActivity, taps the Mine tab and waits for the nickname. It also sets the user
 * field, which the upload test reads later, so it must run first. One test checks the gold, the
 * unread badge and the two link screens against the backend's "mine" object. The other sends a
 * picked picture through the upload route and checks that head_image points at a file served back
 * byte for byte.
 */
package com.melvavo.wwesports.modules.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.activity.ContactUsActivity;
import com.melvavo.wwesports.modules.activity.HomeActivity;
import com.melvavo.wwesports.modules.activity.InviteCommissionActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private JSONObject user;

    private HomeActivity mineTab() throws InterruptedException {
        // The token is stored before the activity is built, so the screen starts logged in.
        user = backend.server().users.byMobile("13800000001");
        BaseParams.setToken(backend.server().users.login(user));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        // The nickname shows in tv_user_phone_num; its arrival marks the user data as loaded.
        BackendRule.waitFor(() -> "蛙友小李".equals(text(home, R.id.tv_user_phone_num)));
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theMineTabShowsTheUserTheUnreadCountAndTheLinks() throws Exception {
        HomeActivity home = mineTab();
        assertEquals("100蛙币", text(home, R.id.tv_mine_gold));
        // one unread message, on the Mine tab and on the home tab's badge
        BackendRule.waitFor(() -> home.findViewById(R.id.tv_message_num).getVisibility() == View.VISIBLE);
        assertEquals("1", text(home, R.id.tv_message_num));
        // The badge on the tab button is read by reflection from its mBadgeText field.
        assertEquals("1", ReflectionHelpers.getField(home.findViewById(R.id.rb_mine), "mBadgeText"));

        home.findViewById(R.id.ll_mine_relation).performClick();
        Intent contact = shadowOf(home).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        // The expected URL comes from the same backend object the screen was loaded from.
        assertEquals(backend.server().object("mine").getJSONObject("info").getString("url"), contact.getStringExtra("contactUrl"));
        // One idle second between the two clicks keeps the second click out of the click guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.ll_mine_invite_commission).performClick();
        Intent invite = shadowOf(home).getNextStartedActivity();
        assertEquals(InviteCommissionActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(backend.server().object("mine").getJSONObject("info").getString("invite_url"), invite.getStringExtra("invite_url"));
    }

    @Test
    public void aPickedPictureGoesUpThroughQiniuAndBecomesTheHead() throws Exception {
        // The upload host is pointed at the backend's local /qiniu path. The finally block clears
        // it so later tests do not see it.
        System.setProperty("wwesports.upload.host", "127.0.0.1:" + backend.server().getPort() + "/qiniu");
        try {
            HomeActivity home = mineTab();
            // Storage permissions are granted before the tap so that the head click can go
            // straight to the picker.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            home.findViewById(R.id.iv_user_head).performClick();
            // The picker is started for a result, and it may start only after the click is
            // handled, so the test polls for it.
            BackendRule.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
            Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());

            // The picked file holds a picture decoded from the backend's data, so its bytes can be
            // compared with what the server later serves.
            File picture = new File(home.getCacheDir(), "picked.png");
            Files.write(picture.toPath(), java.util.Base64.getDecoder().decode(
                    backend.server().object("mine").getJSONObject("pictures").getString("poster/invite.png")));
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

            BackendRule.waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
            String head = user.getString("head_image");
            // Only the part up to the last '/' is compared, so any file name under qiniu/head/
            // passes. For example, "<url>qiniu/head/x.png" becomes "<url>qiniu/head/".
            assertEquals(backend.server().getUrl() + "qiniu/head/", head.substring(0, head.lastIndexOf('/') + 1));
            try (InputStream served = new URL(head).openStream()) {
                // The head URL is downloaded from the backend and must equal the picked file byte
                // for byte.
                assertArrayEquals(Files.readAllBytes(picture.toPath()), served.readAllBytes());
            }
        } finally {
            System.clearProperty("wwesports.upload.host");
        }
    }
}
