/*
 * Robolectric tests of the app's start: WelcomeActivity shows the privacy dialog, stores agreement
 * in MMKV under isAgreeAgreementPrivacy, and then goes to the guide or straight home. Declining,
 * having no network, or being refused the agreement links closes the start and leaves the flag
 * unset, so the next start asks again. privacyDialog() waits for whatever dialog was shown last.
 * ShadowDialog.reset() between starts keeps a dialog from an earlier start from being taken for a
 * new one. Reachability is switched through BackendRule.online and the wwesports.api.url system
 * property.
 */
package com.melvavo.wwesports.modules.activity;

import static backend.BackendRule.online;
import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.view.PrivacyAndAgreementDialog;
import com.tencent.mmkv.MMKV;

import backend.BackendRule;
import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Returns the latest shown dialog of any kind once it is showing. Callers rely on the privacy
     * dialog, or the one they just showed, being the latest.
     */
    private static Dialog privacyDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstRunAgreesThenReachesGuideThenHome() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView agree = privacyDialog().findViewById(R.id.read_affirm);
        assertEquals("同意并继续", agree.getText().toString());
        agree.performClick();
        // Agreeing is persisted at once in the default MMKV instance.
        assertTrue(MMKV.defaultMMKV().decodeBool("isAgreeAgreementPrivacy"));

        // after the delay the timer's thread starts the next screen, then finishes this one
        waitFor(welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuidePagerActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built from the intent the welcome screen started. Moving to page index 2,
        // the third page, is what shows the enter button.
        GuidePagerActivity guide = Robolectric.buildActivity(GuidePagerActivity.class, next).setup().get();
        Button enter = guide.findViewById(R.id.btn_enter);
        ((ViewPager) guide.findViewById(R.id.vp_guide_page)).setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // Enter starts home.
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // the guide was seen: the next start goes straight home, without the dialog
        ShadowDialog.reset();
        // The second start has the stored agreement and a seen guide, so it finishes toward home.
        // A null latest dialog after the reset shows that no dialog was shown.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(again::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void declineClosesAndTheDialogComesAgain() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView decline = privacyDialog().findViewById(R.id.read_cancel);
        assertEquals("暂不使用", decline.getText().toString());
        decline.performClick();
        // Declining finishes the welcome screen at once, with no wait, and stores no agreement.
        assertTrue(welcome.isFinishing());
        assertFalse(MMKV.defaultMMKV().decodeBool("isAgreeAgreementPrivacy"));

        ShadowDialog.reset();
        // A fresh start after the reset shows the dialog again.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNotNull(privacyDialog());
    }

    @Test
    public void theDialogsMessageTakesItsPaddingAndGravity() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The start's own dialog is dismissed first, so the dialog found afterwards is the one
        // built here.
        privacyDialog().dismiss();
        new PrivacyAndAgreementDialog(welcome, "https://www.newsapp.example/protect/privacy.html", "https://www.newsapp.example/protect/user.html")
                .builder().setMsgPadding("欢迎使用", Gravity.CENTER, 30).show();
        TextView message = privacyDialog().findViewById(R.id.privacy_message);
        assertEquals("欢迎使用", message.getText().toString());
        // setMsgPadding applies its number to the message's left and bottom padding and its
        // gravity to the text, as the assertions read them back.
        assertEquals(30, message.getPaddingLeft());
        assertEquals(30, message.getPaddingBottom());
        assertEquals(Gravity.CENTER, message.getGravity());
    }

    @Test
    public void aStartWhoseLinksDoNotComeClosesAndTheNextStartAsksAgain() throws Exception {
        // no network: the request is not sent, the start says so and closes
        online(false);
        WelcomeActivity offline = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The offline start has already finished during setup(), so the network is restored
        // straight away, before the checks.
        online(true);
        assertTrue(offline.isFinishing());
        assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());

        // the backend does not answer: likewise
        System.setProperty("wwesports.api.url", "http://127.0.0.1:1/");
        WelcomeActivity failed = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.setProperty("wwesports.api.url", backend.server().getUrl());
        waitFor(failed::isFinishing);
        assertEquals("服务端异常", ShadowToast.getTextOfLatestToast());
        // A failed start has not shown the dialog, so the agreement flag stays unset.
        assertFalse(MMKV.defaultMMKV().decodeBool("isAgreeAgreementPrivacy"));

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The third start reaches the backend again and shows the dialog.
        assertNotNull(privacyDialog());
    }

    @Test
    public void aStartRefusedItsLinksClosesWithTheBackendsWord() throws Exception {
        // The protect route answers with a failure message, and the start closes with that message
        // as its toast.
        backend.server().route("app/app/protect", p -> BackendServer.fail("协议暂不可用"));
        WelcomeActivity refused = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(refused::isFinishing);
        assertEquals("协议暂不可用", ShadowToast.getTextOfLatestToast());
    }
}
