/*
 * Drives the Mine tab's screens (collections, purchases, gold record, messages, comment popup,
 * invite poster, contact page, invite code) in Robolectric against the in-process backend from
 * BackendRule. Before each test, logIn fetches one seeded user and installs its token in
 * BaseParams, so every screen's requests act as that user. Each test seeds the user's lists or
 * records on the server, builds the screen, then waits for the adapter or toast to change before
 * asserting. pagesOf is the shared paging check: twelve seeded rows, pages of ten, an offline
 * load-more that must not advance the page, and an offline refresh that must clear the list.
 */
package com.melvavo.wwesports.modules.activity;

import static backend.BackendRule.online;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.base.WebviewInviteInterFace;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendRule;
import backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The screens that the Mine tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * A fresh backend per test, so seeded collects, purchases, balances and message states never
     * leak between tests.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private BackendServer server;
    private JSONObject user;

    /**
     * Runs before every test; the tests that need another user replace the token afterwards.
     */
    @Before
    public void logIn() {
        server = backend.server();
        user = server.users.byMobile("13800000001");
        BaseParams.setToken(server.users.login(user));
    }

    /**
     * Rows come in asynchronously, so this waits until the list has an adapter before asking
     * BackendRule.row for the view at that adapter position.
     */
    private static View row(Activity activity, int recycler, int position) throws InterruptedException {
        RecyclerView rv = activity.findViewById(recycler);
        BackendRule.waitFor(() -> rv.getAdapter() != null);
        return BackendRule.row(rv, position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds the minimal history record the server's earn and spend calls take; callers add the
     * fields a given row shows, such as title, author or pay type.
     */
    private static JSONObject record(String articleId, String time) {
        JSONObject record = new JSONObject();
        record.put("article_id", articleId);
        record.put("add_time", time);
        return record;
    }

    @Test
    public void collectionsListTheCollectedArticlesNewestFirst() throws Exception {
        // Article 1 is added after article 3, so the newest-first list shows article 1 in row 0
        // and article 3 in row 1.
        server.users.set(user, "collects").add("3");
        server.users.set(user, "collects").add("1");
        MineCollectActivity collect = Robolectric.buildActivity(MineCollectActivity.class).setup().get();

        assertEquals(server.catalog.article("1").getString("title"), text(row(collect, R.id.rv_mine_collect, 0), R.id.tv_home_article_desc));
        // Article 3 is the paid one: it shows the current price next to the struck old price.
        View paid = row(collect, R.id.rv_mine_collect, 1);
        assertEquals("18蛙币", text(paid, R.id.tv_home_article_price));
        assertEquals("28蛙币", text(paid, R.id.tv_home_article_old_price));
        // Tapping the top row must start the detail screen with the id of article 1, not its
        // position.
        row(collect, R.id.rv_mine_collect, 0).performClick();
        assertEquals("1", shadowOf(collect).getNextStartedActivity().getStringExtra("article_id"));
    }

    @Test
    public void purchasesListTheBoughtArticlesWithTheirTime() throws Exception {
        JSONObject bought = record("2", "2026-12-10 20:00");
        bought.put("title", server.catalog.article("2").getString("title"));
        bought.put("author_name", "蛙神老张");
        // The spend both lowers the balance and writes the record; the purchases set is what the
        // purchases list reads.
        server.users.spend(user, 18, bought);
        server.users.set(user, "purchases").add("2");
        MinePurchaseActivity purchases = Robolectric.buildActivity(MinePurchaseActivity.class).setup().get();

        View row = row(purchases, R.id.rv_mine_purchase, 0);
        assertEquals(server.catalog.article("2").getString("title"), text(row, R.id.tv_home_article_desc));
        assertEquals("2026-12-10 20:00", text(row, R.id.tv_home_article_date));
        // One purchase must give exactly one row, so the spend record is not listed a second time.
        assertEquals(1, ((RecyclerView) purchases.findViewById(R.id.rv_mine_purchase)).getAdapter().getItemCount());
    }

    @Test
    public void theGoldRecordShowsTheBalanceAdditionsAndSpending() throws Exception {
        JSONObject recharge = record(null, "2026-12-09 10:00");
        recharge.put("pay_type", "充值");
        // Balance starts at 100, so earning 50 and spending 18 leaves 100 + 50 - 18 = 132, the
        // figure asserted for tv_gold_num.
        server.users.earn(user, 50, recharge);
        JSONObject bought = record("2", "2026-12-10 20:00");
        bought.put("title", "TES vs JDG");
        bought.put("author_name", "蛙神老张");
        server.users.spend(user, 18, bought);
        ResidueGoldActivity gold = Robolectric.buildActivity(ResidueGoldActivity.class).setup().get();

        // The spend is the newer record, so it is row 0 and the recharge is row 1.
        View spent = row(gold, R.id.rc_residue_gold, 0);
        assertEquals("132", text(gold.getWindow().getDecorView(), R.id.tv_gold_num));
        assertEquals("[蛙神老张]的", text(spent, R.id.tv_article_author_name));
        assertEquals("-18", text(spent, R.id.tv_recharge_num));
        View added = row(gold, R.id.rc_residue_gold, 1);
        assertEquals("您通过充值获得了", text(added, R.id.tv_recharge_desc));
        assertEquals("+50", text(added, R.id.tv_recharge_num));
    }

    /**
     * A list screen of twelve rows in pages of ten: a pull-up offline asks for nothing, the next
     * one online adds page 2 under the same layout and adapter, and a refresh offline takes the
     * old rows off the list.
     */
    private static void pagesOf(Activity screen, int recycler) throws InterruptedException {
        RecyclerView list = screen.findViewById(recycler);
        // Requires exactly ten rows first, which checks that only page 1 of the twelve has been
        // asked for.
        BackendRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // SmartRefreshLayout keeps its listeners in private fields; calling them directly triggers
        // a load without a drag gesture.
        OnLoadMoreListener loadMore = ReflectionHelpers.getField(refresh, "mLoadMoreListener");
        online(false);
        // With the backend offline this call must not advance the page counter, or the next call
        // would skip page 2 and the count would never reach 12.
        loadMore.onLoadMore(refresh);
        online(true);
        loadMore.onLoadMore(refresh);
        // Ten plus the two remaining rows gives 12.
        BackendRule.waitFor(() -> adapter.getItemCount() == 12);
        // The same layout manager and adapter prove page 2 was appended rather than the list
        // rebuilt, which would lose the scroll place.
        assertSame(layout, list.getLayoutManager());
        assertSame(adapter, list.getAdapter());

        // Lays the list out so its rows exist as children before the refresh.
        BackendRule.layOut(list);
        online(false);
        ((OnRefreshListener) ReflectionHelpers.getField(refresh, "mRefreshListener")).onRefresh(refresh);
        BackendRule.layOut(list);
        // After the failed refresh and a second layout no old row may remain as a child.
        assertEquals(0, list.getChildCount());
        // Restores the backend for the next screen passed to this helper.
        online(true);
    }

    @Test
    public void collectionsPurchasesGoldAndMessagesPageWithoutLosingTheirPlace() throws Exception {
        // Twelve ids give twelve collects, twelve purchases and twelve gold records, each record
        // with its own time so the order is fixed.
        for (int id = 1; id <= 12; id++) {
            server.users.set(user, "collects").add(String.valueOf(id));
            server.users.set(user, "purchases").add(String.valueOf(id));
            server.users.earn(user, 1, record(null, "2026-12-01 10:" + (10 + id)));
        }
        // The user already has messages 1 and 2; ten clones of message 1 under new ids bring the
        // list to twelve.
        for (int id = 3; id <= 12; id++) {
            JSONObject news = (JSONObject) server.find("messages", "news_id", "1").clone();
            news.put("news_id", String.valueOf(100 + id));
            server.table("messages").add(news);
        }
        pagesOf(Robolectric.buildActivity(MineCollectActivity.class).setup().get(), R.id.rv_mine_collect);
        pagesOf(Robolectric.buildActivity(MinePurchaseActivity.class).setup().get(), R.id.rv_mine_purchase);
        pagesOf(Robolectric.buildActivity(ResidueGoldActivity.class).setup().get(), R.id.rc_residue_gold);
        pagesOf(Robolectric.buildActivity(MineMessageActivity.class).setup().get(), R.id.rv_mine_message);
    }

    @Test
    public void messagesOpenedOfflineLoadWhenReloaded() throws Exception {
        // The screen is opened with the backend offline, so its first load fails and the error
        // layout must show.
        online(false);
        MineMessageActivity messages = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        assertEquals(View.VISIBLE, messages.findViewById(R.id.net_error_outtime).getVisibility());
        online(true);
        // The reload button re-sends the request; waiting for row 0 proves it loaded and the error
        // layout is then hidden.
        messages.findViewById(R.id.tv_net_error_reload).performClick();
        row(messages, R.id.rv_mine_message, 0);
        assertEquals(View.GONE, messages.findViewById(R.id.net_error_outtime).getVisibility());
    }

    @Test
    public void messagesAreListedMarkedReadAndOpenWhatTheyPointTo() throws Exception {
        MineMessageActivity messages = Robolectric.buildActivity(MineMessageActivity.class).setup().get();

        View comment = row(messages, R.id.rv_mine_message, 0);
        assertEquals("蛙神老张回复了你的评论：下路对决确实是这场的关键", text(comment, R.id.tv_meaasge_content));
        // The seeded user has exactly two messages.
        assertEquals(2, ((RecyclerView) messages.findViewById(R.id.rv_mine_message)).getAdapter().getItemCount());
        // the list shown marks them all read
        BackendRule.waitFor(() -> "1".equals(server.find("messages", "news_id", "1").getString("status")));
        // The reply message points at article 2, so the tap must open the detail screen for that
        // id.
        comment.performClick();
        Intent article = shadowOf(messages).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("article_id"));
    }

    /**
     * Returns the first showing dialog that contains read_affirm, which only the comment popup
     * has, or null while none is shown.
     */
    private static Dialog popup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.read_affirm) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void theCommentPopupOpensTheArticleAndMarksItsMessageRead() throws Exception {
        // user 10002 has one unread reply to a comment
        BaseParams.setToken(server.users.login(server.users.byMobile("13800000002")));
        // HomeActivity fetches the unread replies on start and shows the popup on its own, so the
        // test only waits for it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BackendRule.waitFor(() -> popup() != null);
        Dialog popup = popup();
        assertEquals("电竞小鱼回复了你的评论：GEN的运营更稳", text(popup.findViewById(android.R.id.content), R.id.tv_comment_content));

        // Confirming opens the article the reply belongs to and, asynchronously, sets that
        // message's status to "1" on the server.
        popup.findViewById(R.id.read_affirm).performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("3", article.getStringExtra("article_id"));
        BackendRule.waitFor(() -> "1".equals(server.find("messages", "news_id", "3").getString("status")));
    }

    @Test
    public void theInvitePageHandsItsPosterOnToBeSavedAndShared() throws Exception {
        // The invite address is taken from the server's mine info, so the screen must load exactly
        // what the server gave it.
        String inviteUrl = server.object("mine").getJSONObject("info").getString("invite_url");
        InviteCommissionActivity invite = Robolectric.buildActivity(InviteCommissionActivity.class,
                new Intent().putExtra("invite_url", inviteUrl)).setup().get();
        WebView web = invite.findViewById(R.id.web_invite_commission);
        assertEquals(inviteUrl, shadowOf(web).getLastLoadedUrl());
        // Simulates the page reporting its title; the screen copies it into its title bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "邀请返佣活动");
        assertEquals("邀请返佣活动", ((TextView) invite.findViewById(R.id.tv_title_desc)).getText().toString());
        // the page's script asks for its poster to be shared
        String poster = server.getUrl() + "qiniu/poster/invite.png";
        ((WebviewInviteInterFace) shadowOf(web).getJavascriptInterface("jsInterAction")).sharePoster("{\"share_image\":\"" + poster + "\"}");
        // The started activity is only visible after queued main-thread work runs.
        ShadowLooper.idleMainLooper();
        Intent posterIntent = shadowOf(invite).getNextStartedActivity();
        assertEquals(poster, posterIntent.getStringExtra("imageUrl"));

        // The poster intent from the invite page is reused as is, so the image address passes
        // through unchanged.
        PosterShareActivity share = Robolectric.buildActivity(PosterShareActivity.class, posterIntent).setup().get();
        // Saving needs storage permission; without the grant the save click would not write the
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.ll_save_share).performClick();
        assertEquals("海报保存成功", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + "LS");
        // The file is written off the main thread, so this waits until the LS folder in Downloads
        // holds exactly one file.
        BackendRule.waitFor(() -> saved.list() != null && saved.list().length == 1);

        share.findViewById(R.id.ll_wchat_share).performClick();
        BackendRule.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing ends by starting the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
    }

    @Test
    public void aPosterWithoutAnAddressIsNotSharedAndNothingCrashes() throws Exception {
        // A thread-safe list because crashes are added from the download thread while the test
        // thread reads it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A crash on a background thread would not fail the test by itself, so it is caught here
        // and asserted at the end.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // an address without its scheme
            PosterShareActivity share = Robolectric.buildActivity(PosterShareActivity.class,
                    new Intent().putExtra("imageUrl", "qiniu/poster/invite.png")).setup().get();
            // Snapshot of live threads before the click, so only threads the click started are
            // joined below.
            Set<Thread> running = Thread.getAllStackTraces().keySet();
            share.findViewById(R.id.ll_wchat_share).performClick();
            // the share downloads the poster on a thread of its own
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Unnamed Java threads are named with the "Thread-" prefix; each new one gets up
                // to twenty seconds to finish.
                if (!running.contains(thread) && thread.getName().startsWith("Thread-")) {
                    thread.join(20000);
                }
            }
            ShadowLooper.idleMainLooper();
            // An address with no scheme must not lead to the share chooser.
            assertNull(shadowOf(share).getNextStartedActivity());
        } finally {
            // Restores the previous handler even if an assertion fails, so later tests keep normal
            // crash handling.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    @Test
    public void contactUsLoadsTheContactPage() {
        String contactUrl = server.object("mine").getJSONObject("info").getString("url");
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class,
                new Intent().putExtra("contactUrl", contactUrl)).setup().get();
        WebView web = contact.findViewById(R.id.web_contacts);
        // The contact screen appends "?fontType=0" to the address it was given.
        assertEquals(contactUrl + "?fontType=0", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "客服中心");
        assertEquals("客服中心", ((TextView) contact.findViewById(R.id.tv_title_desc)).getText().toString());
    }

    @Test
    public void aKnownInviteCodeIsAcceptedWithItsGift() throws Exception {
        RecommendPresentActivity present = Robolectric.buildActivity(RecommendPresentActivity.class).setup().get();
        ((EditText) present.findViewById(R.id.et_invite_code)).setText("WAO002");
        present.findViewById(R.id.btn_present_submit).performClick();

        BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("填写成功，10蛙币已到账", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_present_message));
        assertEquals("10002", user.getString("p_id"));
        // The code's gift is 10, so the starting balance of 100 becomes 110, and p_id is set to
        // the inviter's id.
        assertEquals(110, server.users.balance(user));
        // Confirming the success dialog closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.present_affirm).performClick();
        assertTrue(present.isFinishing());
    }

    @Test
    public void anUnknownInviteCodeIsRefusedAndAnEmptyOneIsNotSent() throws Exception {
        RecommendPresentActivity present = Robolectric.buildActivity(RecommendPresentActivity.class).setup().get();
        // With the box empty the screen toasts and sends nothing.
        present.findViewById(R.id.btn_present_submit).performClick();
        assertEquals("请填写邀请码", ShadowToast.getTextOfLatestToast());

        ((EditText) present.findViewById(R.id.et_invite_code)).setText("NOSUCH");
        present.findViewById(R.id.btn_present_submit).performClick();
        BackendRule.waitFor(() -> "邀请码不存在，请核对后重新填写".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the user without an inviter, the balance at 100 and no dialog
        // shown.
        assertNull(user.getString("p_id"));
        assertEquals(100, server.users.balance(user));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void recycledRowsDropTheOldPriceAndTheLabels() throws Exception {
        server.users.set(user, "collects").add("3");
        server.users.set(user, "collects").add("1");
        MineCollectActivity collect = Robolectric.buildActivity(MineCollectActivity.class).setup().get();
        // the row of article 3 (28 at 18) bound again to the free article 1
        RecyclerView collects = collect.findViewById(R.id.rv_mine_collect);
        // Row 1 holds article 3, which has an old price; rebinding it to position 0, the free
        // article 1, must hide that old price.
        RecyclerView.ViewHolder paid = collects.getChildViewHolder(row(collect, R.id.rv_mine_collect, 1));
        collects.getAdapter().onBindViewHolder(paid, 0);
        assertEquals(View.GONE, paid.itemView.findViewById(R.id.tv_home_article_old_price).getVisibility());

        // bought: article 9, whose labels the answer leaves out, then article 2 with two labels
        server.catalog.article("9").remove("label");
        // Purchases are listed newest first, so article 2, which has two labels, is row 0 and
        // article 9, whose labels were removed, is position 1.
        server.users.set(user, "purchases").add("9");
        server.users.set(user, "purchases").add("2");
        MinePurchaseActivity purchases = Robolectric.buildActivity(MinePurchaseActivity.class).setup().get();
        RecyclerView bought = purchases.findViewById(R.id.rv_mine_purchase);
        RecyclerView.ViewHolder labelled = bought.getChildViewHolder(row(purchases, R.id.rv_mine_purchase, 0));
        // Binding the labelled holder to article 9 must hide the first label rather than keep
        // article 2's.
        bought.getAdapter().onBindViewHolder(labelled, 1);
        assertEquals(View.GONE, labelled.itemView.findViewById(R.id.tv_article_author_label1).getVisibility());
    }
}
