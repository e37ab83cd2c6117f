/*
 * Robolectric tests of HomeActivity's article tabs, the article and headline detail screens, and
 * the recommended and history lists, run against the fixture backend. Checks read the backend's
 * user records, such as balance, flow, collects, follow_authors and history, to confirm what the
 * app sent. Helpers wait a list to a row count and lay it out, tap after a pause that clears the
 * double-click guard, take the next started intent, and read the HTML given to a WebView. washen()
 * logs a fixture user in by token before home starts. pagesOf() runs the same paging and emptying
 * checks on three lists.
 */
package com.melvavo.wwesports.modules.fragment;

import static backend.BackendRule.layOut;
import static backend.BackendRule.online;
import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.activity.AdvertDetailWebActivity;
import com.melvavo.wwesports.modules.activity.ArticleDetailsActivity;
import com.melvavo.wwesports.modules.activity.HomeActivity;
import com.melvavo.wwesports.modules.activity.LoginActivity;
import com.melvavo.wwesports.modules.activity.RechargeActivity;
import com.melvavo.wwesports.modules.activity.TuijianArticleDetailsActivity;
import com.melvavo.wwesports.modules.bean.response.ArticleDetailsResponse;
import com.melvavo.wwesports.modules.bean.response.TuijianArticleDetailsResponse;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

import backend.BackendRule;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The article lists of the home tabs, the details, follow and collect, and buying with gold. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Waits until the adapter is set and holds exactly count items, then lays the list out so that
     * visible positions have holders. A count the list never reaches is never satisfied.
     */
    private static RecyclerView rows(View list, int count) throws InterruptedException {
        RecyclerView rv = (RecyclerView) list;
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
        layOut(rv);
        return rv;
    }

    private static void tap(RecyclerView rv, int position) {
        // The 600 ms sleep moves the app's clock past the double-click guard, so a tap is not
        // dropped as a repeat of the previous one.
        SystemClock.sleep(600);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void tap(View view) {
        SystemClock.sleep(600);
        view.performClick();
    }

    private static Intent started(android.app.Activity from) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity consumes what it returns, so the intent is fetched only while
        // next is null. compareAndSet stores the result even when it is null. Because the stored
        // value is still null, the next check can fetch again, and the condition holds once a
        // non-null intent is kept.
        waitFor(() -> next.get() != null || next.compareAndSet(null, shadowOf(from).getNextStartedActivity()) && next.get() != null);
        return next.get();
    }

    private static String title(RecyclerView rv, int position) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_home_article_desc)).getText().toString();
    }

    private static String html(ArticleDetailsActivity details) throws InterruptedException {
        WebView web = details.findViewById(R.id.webView_article);
        // Waits for loadDataWithBaseURL to have been called, then returns the HTML of its last
        // call.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The paid-article dialog after a tap on the row. */
    private static Dialog payDialog(RecyclerView rv, int position) throws InterruptedException {
        // The reset keeps a dialog from an earlier tap from matching. Only a dialog with the
        // gold-cost view counts as the pay dialog.
        ShadowDialog.reset();
        tap(rv, position);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_consume_gold) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Fragment fragment(HomeActivity home, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type and fails the test if home has none.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private HomeActivity washen(String mobile) throws InterruptedException {
        // The token issued by the backend for the fixture user is stored before home is built, so
        // home's first requests are made as that user.
        BaseParams.setToken(backend.server().users.login(backend.server().users.byMobile(mobile)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_washen).performClick();
        // a user who has no inviter yet is offered the gift on the WaShen tab
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_recommend_present) != null);
        // The gift dialog is closed with its close icon so that it does not cover later taps.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_close).performClick();
        return home;
    }

    @Test
    public void listsDetailsFollowCollectAndABuyWithGold() throws Exception {
        // The user record is kept so its collects, follows, balance and flow can be read after the
        // app acts.
        JSONObject user = backend.server().users.byMobile("13800000001");
        HomeActivity home = washen("13800000001");

        // the headline tab: twelve headlines in pages of ten, its detail
        View headlineTab = fragment(home, ArticleRecommendFragment.class).getView();
        // The headline tab shows a first page of 10. Load-more brings the remaining 2, for 12.
        RecyclerView headlines = rows(headlineTab.findViewById(R.id.recycler_tuijian_article), 10);
        ((SmartRefreshLayout) headlineTab.findViewById(R.id.refreshLayout)).autoLoadMore();
        rows(headlines, 12);
        tap(headlines, 0);
        // The headline detail is built from the intent home started and is checked by its title.
        TuijianArticleDetailsActivity headline = Robolectric.buildActivity(TuijianArticleDetailsActivity.class, started(home)).setup().get();
        waitFor(() -> "电竞亚运项目名单出炉".equals(((TextView) headline.findViewById(R.id.tv_article_title)).getText().toString()));
        // Opening the detail has raised the headline's read count on the backend to 545.
        assertEquals(545, backend.server().find("headlines", "news_id", "12").getIntValue("read_num"));

        // the WaShen tab: marquee, a banner that opens its link, newest articles first
        waitFor(() -> ((TextView) home.findViewById(R.id.marqueeView)).getText().toString().startsWith("新用户填写邀请码即送蛙币"));
        XBanner banner = home.findViewById(R.id.home_banner_top);
        // The banner is measured and laid out at 1080 by 400 by hand, so that its first page view
        // exists and can be clicked.
        banner.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        AdvertDetailWebActivity advert = Robolectric.buildActivity(AdvertDetailWebActivity.class, started(home)).setup().get();
        // The advert screen loads the banner's link in its WebView.
        assertEquals("https://www.newsapp.example/activity/recharge.html", shadowOf((WebView) advert.findViewById(R.id.web_advert)).getLastLoadedUrl());
        RecyclerView articles = rows(home.findViewById(R.id.recycler_home_article), 10);
        // The newest article heads the list of 10.
        assertEquals("王者荣耀版本更新对比赛的影响", title(articles, 0));

        // a free article opens with its content; follow the author and collect it
        tap(articles, 0);
        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class, started(home)).setup().get();
        // A free article's detail loads its body text into the WebView.
        assertTrue(html(details).contains("王者荣耀版本更新对比赛的影响：正文内容"));
        TextView follow = details.findViewById(R.id.tv_author_attention);
        assertEquals("关注", follow.getText().toString());
        tap(follow);
        // The label changes to the followed text once the backend has accepted the follow.
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        tap(details.findViewById(R.id.iv_title_collect));
        // Both the collect and the follow are recorded on the user: article 12 in collects and
        // author 5 in follow_authors.
        waitFor(() -> backend.server().users.set(user, "collects").contains("12"));
        assertTrue(backend.server().users.set(user, "follow_authors").contains("5"));

        // paid article 10 (15, coupon 10): confirm, pay, the detail opens with its content
        Dialog pay = payDialog(articles, 2);
        // The dialog asks 10, the coupon price, against a balance of 100. After payment the
        // balance is 90, which is 100 minus 10, and the first flow entry names article 10.
        assertEquals("10蛙币", text(pay, R.id.tv_consume_gold));
        assertEquals("100", text(pay, R.id.tv_consume_residue_gold));
        tap(pay.findViewById(R.id.tv_consume_affirm));
        Intent bought = started(home);
        assertEquals("10", bought.getStringExtra("article_id"));
        assertEquals(90, backend.server().users.balance(user));
        assertEquals("10", backend.server().users.flow(user).getJSONObject(0).getString("article_id"));
        ArticleDetailsActivity paid = Robolectric.buildActivity(ArticleDetailsActivity.class, bought).setup().get();
        // The paid article's detail now includes its body text.
        assertTrue(html(paid).contains("Spirit近期阵容变化：正文内容"));

        // the follow and collect seen again on the next load of the first article: both undone
        ArticleDetailsActivity again = Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent(home, ArticleDetailsActivity.class).putExtra("article_id", "12")).setup().get();
        // Loading article 12 again shows the stored follow. Tapping the label and the collect icon
        // once more removes author 5 and article 12 from the user's sets.
        TextView followAgain = again.findViewById(R.id.tv_author_attention);
        waitFor(() -> "已关注".equals(followAgain.getText().toString()));
        tap(followAgain);
        waitFor(() -> "关注".equals(followAgain.getText().toString()));
        assertFalse(backend.server().users.set(user, "follow_authors").contains("5"));
        tap(again.findViewById(R.id.iv_title_collect));
        waitFor(() -> !backend.server().users.set(user, "collects").contains("12"));
    }

    @Test
    public void tooLittleGoldLeadsToRecharge() throws Exception {
        HomeActivity home = washen("13800000002");
        RecyclerView articles = rows(home.findViewById(R.id.recycler_home_article), 10);
        // article 8 costs 8, the user has 5
        Dialog pay = payDialog(articles, 4);
        // With a balance below the price, the balance label carries the insufficient note and the
        // confirm button becomes a recharge button.
        assertEquals("5(余额不足)", text(pay, R.id.tv_consume_residue_gold));
        assertEquals("立即充值", text(pay, R.id.tv_consume_affirm));
        tap(pay.findViewById(R.id.tv_consume_affirm));
        assertEquals(RechargeActivity.class.getName(), started(home).getComponent().getClassName());
        // Going to recharge takes no gold.
        assertEquals(5, backend.server().users.balance(backend.server().users.byMobile("13800000002")));
    }

    @Test
    public void aPaidArticleTappedLoggedOutAsksToLogIn() throws Exception {
        // No token is set in this test, so home loads its lists without a user.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_washen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView articles = rows(home.findViewById(R.id.recycler_home_article), 10);
        tap(articles, 2);
        // Tapping the paid row at position 2 starts the login screen instead of the pay dialog.
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        // nor does the paid article's page give its content
        ArticleDetailsActivity details = Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent(home, ArticleDetailsActivity.class).putExtra("article_id", "10")).setup().get();
        // Opening the paid article's detail directly, without a user, loads HTML that has no body
        // text.
        assertFalse(html(details).contains("正文内容"));
    }

    @Test
    public void aRecycledRowDropsTheOldPrice() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_washen).performClick();
        RecyclerView articles = rows(home.findViewById(R.id.recycler_home_article), 10);
        // the row of article 10 (15, coupon 10) bound again to the free article 12
        RecyclerView.ViewHolder paid = articles.findViewHolderForAdapterPosition(2);
        articles.getAdapter().onBindViewHolder(paid, 0);
        // After the free article is bound into the paid row's holder, the price label shows the
        // free label and the crossed-out old price is hidden.
        assertEquals("查看", ((TextView) paid.itemView.findViewById(R.id.tv_home_article_price)).getText().toString());
        assertEquals(View.GONE, paid.itemView.findViewById(R.id.tv_home_article_old_price).getVisibility());
    }

    /**
     * A list of twelve rows in pages of ten: a load-more tried offline skips no page, the next page
     * comes under the rows shown (same layout manager and adapter), and offline once more, the step
     * that empties the list (a pull to refresh, a return to the screen) leaves no row of it to tap.
     */
    private static void pagesOf(RecyclerView list, SmartRefreshLayout pull, Runnable emptying) throws InterruptedException {
        // The layout manager and adapter are captured before paging. The assertSame checks below
        // show that page 2 was appended to them rather than placed in new ones.
        rows(list, 10);
        RecyclerView.LayoutManager place = list.getLayoutManager();
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        online(false);
        // The toast reset makes sure the awaited network message comes from this load-more.
        ShadowToast.reset();
        pull.autoLoadMore();
        waitFor(() -> "请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
        // Going back online only after the footer has closed makes the next load-more a fresh
        // attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the footer closes
        online(true);
        pull.autoLoadMore();
        // A total of 12, that is 10 plus 2, shows the offline attempt skipped no page.
        rows(list, 12);
        assertSame(place, list.getLayoutManager());
        assertSame(adapter, list.getAdapter());

        list.requestLayout(); // back in its own bounds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        online(false);
        // The emptying step runs offline, so the list is cleared without a new load refilling it.
        emptying.run();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the next frames, past the double-click guard
        for (int i = 0; i < list.getChildCount(); i++) {
            // Any child view left after emptying is clicked. No child may remain, so a stale row
            // cannot open anything.
            list.getChildAt(i).performClick();
        }
        assertEquals(0, list.getChildCount());
        online(true);
    }

    @Test
    public void theHeadlinesPageOnInPlaceAndAnOfflineRefreshEmptiesThem() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View headlineTab = fragment(home, ArticleRecommendFragment.class).getView();
        SmartRefreshLayout pull = headlineTab.findViewById(R.id.refreshLayout);
        // For the headline tab, the emptying step is a pull to refresh.
        pagesOf(headlineTab.findViewById(R.id.recycler_tuijian_article), pull, pull::autoRefresh);
    }

    @Test
    public void aRecycledHistoryRowDropsTheOldPrice() throws Exception {
        JSONObject user = backend.server().users.byMobile("13800000001");
        // History holds article 10 and then article 12, so the list shows article 12 at position 0
        // and paid article 10, with its old price visible, at position 1.
        backend.server().users.set(user, "history").add("10");
        backend.server().users.set(user, "history").add("12");
        BaseParams.setToken(backend.server().users.login(user));
        Fragment history = HistoryArticleFragment.newInstance();
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        // the row of article 10 (15, coupon 10) bound again to the free article 12
        RecyclerView articles = rows(history.getView().findViewById(R.id.recycler_home_article), 2);
        RecyclerView.ViewHolder paid = articles.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, paid.itemView.findViewById(R.id.tv_home_article_old_price).getVisibility());
        // Binding position 0 into the holder of the paid row hides the old price again.
        articles.getAdapter().onBindViewHolder(paid, 0);
        assertEquals(View.GONE, paid.itemView.findViewById(R.id.tv_home_article_old_price).getVisibility());
    }

    @Test
    public void theRecommendedAndHistoryListsPageOnInPlaceAndAReturnEmptiesThem() throws Exception {
        JSONObject user = backend.server().users.byMobile("13800000001");
        for (int i = 1; i <= 12; i++) {
            // Twelve history ids give the history list 12 rows in pages of 10, the same shape that
            // pagesOf expects from the recommended list.
            backend.server().users.set(user, "history").add(String.valueOf(i));
        }
        BaseParams.setToken(backend.server().users.login(user));
        for (Fragment list : new Fragment[]{RecommendArticleFragment.newInstance(), HistoryArticleFragment.newInstance()}) {
            // Each list gets its own bare FragmentActivity. Its emptying step is a pause followed
            // by a resume of that screen, like a return to it.
            ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
            screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            pagesOf(list.getView().findViewById(R.id.recycler_home_article), list.getView().findViewById(R.id.refreshLayout),
                    () -> screen.pause().resume());
        }
    }

    /** Hears the detail screens' answers after the screens do, and what their handlers threw. */
    public static class BusWatch {
        final List<Object> answers = new CopyOnWriteArrayList<>();
        final List<Throwable> thrown = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void answered(ArticleDetailsResponse answer) {
            answers.add(answer);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void answered(TuijianArticleDetailsResponse answer) {
            answers.add(answer);
        }

        @Subscribe
        public void threw(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }

    @Test
    public void detailsOfAMissingArticleShowNothingAndClosedDetailsLeaveTheBus() throws Exception {
        // an article and a headline that are not there: the answers carry no data
        BusWatch watch = new BusWatch();
        // The screens are only created at first. The watch registers after that, and EventBus
        // delivers to subscribers of equal priority in registration order, so the watch hears each
        // answer after the screen does.
        ActivityController<ArticleDetailsActivity> article = Robolectric.buildActivity(ArticleDetailsActivity.class,
                new Intent().putExtra("article_id", "999")).create();
        ActivityController<TuijianArticleDetailsActivity> headline = Robolectric.buildActivity(TuijianArticleDetailsActivity.class,
                new Intent().putExtra("news_id", "999")).create();
        EventBus.getDefault().register(watch);
        // The rest of each lifecycle starts the requests. Two answers arrive with nothing thrown,
        // and the article title stays empty.
        article.start().postCreate(null).resume().visible();
        headline.start().postCreate(null).resume().visible();
        waitFor(() -> watch.answers.size() == 2);
        assertEquals(List.of(), watch.thrown);
        assertEquals("", ((TextView) article.get().findViewById(R.id.tv_article_title)).getText().toString());

        // destroyed by the system (rotation), or after the title bar's back arrow: off the bus
        article.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(article.get()));
        // The back arrow only finishes the screen. The later destroy is what must unregister it.
        headline.get().findViewById(R.id.iv_title_back).performClick();
        assertTrue(headline.get().isFinishing());
        headline.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(headline.get()));
    }

    @Test
    public void switchingTheArticleListOfflineEmptiesItAtOnce() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_washen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView articles = rows(home.findViewById(R.id.recycler_home_article), 10);
        // the history list chosen offline: the recommended rows go at once
        online(false);
        tap(home.findViewById(R.id.tv_article_history));
        layOut(articles);
        // Right after the switch, with no wait, no row is laid out at position 0.
        assertNull(articles.findViewHolderForAdapterPosition(0));
        online(true);
    }
}
