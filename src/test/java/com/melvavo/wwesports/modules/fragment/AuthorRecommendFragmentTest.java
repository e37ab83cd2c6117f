/*
 * Robolectric tests drive the home screen's recommended-author grid and the author details page
 * against the fake backend that BackendRule supplies to each test. Each test builds an activity,
 * either clicking the rb_washen tab or passing an author_id extra, then polls with waitFor until
 * an adapter is attached, because loading finishes asynchronously. The tests check row contents
 * and click targets, and that a ViewHolder rebound to another item resets its label and price
 * views. They also check that a later page joins the same adapter and layout manager, that an
 * offline reload leaves no rows, that a destroyed page leaves the EventBus, and that
 * pull-to-refresh works with an empty game list.
 */
package com.melvavo.wwesports.modules.fragment;

import static backend.BackendRule.loadMoreOnceOffline;
import static backend.BackendRule.online;
import static backend.BackendRule.row;
import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.activity.HomeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import backend.BackendRule;
import backend.BackendServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AuthorRecommendFragmentTest {

    /**
     * Tests seed or re-route this backend before building an activity, so the first requests the
     * screen makes already see the change.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** The grid of the first game's recommended authors, once the game tabs are there. */
    private static RecyclerView grid(HomeActivity home) {
        // Null until the pager is inflated; the waitFor conditions rely on this null to keep
        // polling rather than throwing.
        View pager = home.findViewById(R.id.recommend_author_pager);
        return pager == null ? null : pager.findViewById(R.id.recycler_home_author);
    }

    /**
     * A missing id or a non-TextView view makes this throw, which fails the test at the row being
     * read.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendedAuthorOpensTheirDetails() throws Exception {
        BackendServer server = backend.server();
        JSONObject user = server.users.byMobile("13800000001");
        // The token is set before HomeActivity is built, so its requests are made as this user;
        // the follow of author "1" added next is what the details page later reports as followed.
        BaseParams.setToken(server.users.login(user));
        server.users.set(user, "follow_authors").add("1");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_washen).performClick();
        // grid(home) is looked up again on each poll because the pager appears only after the game
        // list arrives.
        waitFor(() -> grid(home) != null && grid(home).getAdapter() != null);
        RecyclerView authors = grid(home);

        // 第一个游戏（英雄联盟）的作者，按总胜率：蛙神老张 70%，电竞小鱼 50% 且五连红为红人
        assertEquals(2, authors.getAdapter().getItemCount());
        assertEquals("蛙神老张", text(row(authors, 0), R.id.tv_home_author_name));
        // Row 0 hides the label and row 1 shows it, so the binding chooses the label's visibility
        // per author.
        assertEquals(View.GONE, row(authors, 0).findViewById(R.id.ll_author_label).getVisibility());
        assertEquals("电竞小鱼", text(row(authors, 1), R.id.tv_home_author_name));
        assertEquals(View.VISIBLE, row(authors, 1).findViewById(R.id.ll_author_label).getVisibility());

        row(authors, 0).performClick();
        // The intent is only recorded, not launched, so the details activity is built below from
        // this same intent.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthorDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("author_id"));

        AuthorDetailsActivity details = Robolectric.buildActivity(AuthorDetailsActivity.class, next).setup().get();
        RecyclerView articles = details.findViewById(R.id.recycler_author_article);
        waitFor(() -> articles.getAdapter() != null);
        assertEquals("蛙神老张", ((TextView) details.findViewById(R.id.tv_author_name)).getText().toString());
        assertEquals("英雄联盟", ((TextView) details.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("专注LPL赛事分析十年", ((TextView) details.findViewById(R.id.tv_author_desc)).getText().toString());
        // Reflects the follow of author "1" added at the start of the test.
        assertEquals("已关注", ((TextView) details.findViewById(R.id.tv_author_attention)).getText().toString());
        // 其文章，新的在前：免费的“查看”，付费未买的标价
        assertEquals(3, articles.getAdapter().getItemCount());
        assertEquals("JDG上单对位数据解读", text(row(articles, 0), R.id.tv_home_article_desc));
        // A free article shows the view label instead of a price, while the paid one below shows
        // its price.
        assertEquals("查看", text(row(articles, 0), R.id.tv_home_article_price));
        assertEquals("TES vs JDG 深度前瞻：下路对决是关键", text(row(articles, 1), R.id.tv_home_article_desc));
        assertEquals("18蛙币", text(row(articles, 1), R.id.tv_home_article_price));
        assertEquals("LPL春季赛 TES vs JDG 赛前分析", text(row(articles, 2), R.id.tv_home_article_desc));
    }

    @Test
    public void recycledRowsDropTheMarkAndTheOldPrice() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_washen).performClick();
        waitFor(() -> grid(home) != null && grid(home).getAdapter() != null);
        // 电竞小鱼（红人）的格子再绑给蛙神老张
        RecyclerView authors = grid(home);
        // The holder of row 1, which shows the label, is rebound to position 0, whose author has
        // none; the label must end up GONE, so binding has to set the visibility in both
        // directions.
        RecyclerView.ViewHolder marked = authors.getChildViewHolder(row(authors, 1));
        authors.getAdapter().onBindViewHolder(marked, 0);
        assertEquals(View.GONE, marked.itemView.findViewById(R.id.ll_author_label).getVisibility());

        // 作者2的文章：28蛙币券后18的那行再绑给免费的一篇
        AuthorDetailsActivity details = Robolectric.buildActivity(AuthorDetailsActivity.class,
                new Intent().putExtra("author_id", "2")).setup().get();
        RecyclerView articles = details.findViewById(R.id.recycler_author_article);
        waitFor(() -> articles.getAdapter() != null);
        // Row 2 shows a discounted price with the old price beside it; rebinding it to the free
        // article at position 0 must replace the price text and hide the old-price view.
        RecyclerView.ViewHolder paid = articles.getChildViewHolder(row(articles, 2));
        articles.getAdapter().onBindViewHolder(paid, 0);
        assertEquals("查看", text(paid.itemView, R.id.tv_home_article_price));
        assertEquals(View.GONE, paid.itemView.findViewById(R.id.tv_home_article_old_price).getVisibility());
    }

    @Test
    public void authorDetailsPageOnInPlaceAndAnOfflineReloadLeavesNoOldRow() throws Exception {
        // eight more articles of 蛙神老张, older than his three: a second page of one
        backend.olderArticles(8);
        ActivityController<AuthorDetailsActivity> controller = Robolectric.buildActivity(AuthorDetailsActivity.class,
                new Intent().putExtra("author_id", "1")).setup();
        AuthorDetailsActivity details = controller.get();
        RecyclerView articles = details.findViewById(R.id.recycler_author_article);
        // Eight older articles plus the author's three make eleven, so the first page holds ten
        // and the second holds one.
        waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getItemCount() == 10);
        RecyclerView.LayoutManager manager = articles.getLayoutManager();
        RecyclerView.Adapter<?> adapter = articles.getAdapter();

        // a pull offline asks for nothing, so the next pull brings the second page, which joins
        // the list where it is: same layout manager, same adapter
        SmartRefreshLayout refresh = details.findViewById(R.id.refreshLayout);
        loadMoreOnceOffline(refresh);
        waitFor(() -> articles.getAdapter().getItemCount() == 11);
        assertSame(manager, articles.getLayoutManager());
        assertSame(adapter, articles.getAdapter());
        // Position 10 is the only row of the second page, the newest of the older articles.
        assertEquals("往期分析 1", text(row(articles, 10), R.id.tv_home_article_desc));

        // back on the screen offline: the list is emptied and no old row stays to be tapped
        online(false);
        controller.pause().resume();
        online(true);
        // Going offline across pause and resume makes the reload fail; idling the main looper runs
        // the pending callbacks before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, articles.getAdapter().getItemCount());
        // A zero child count shows that no view from the earlier rows is still attached, beyond
        // the adapter merely reporting zero items.
        assertEquals(0, articles.getChildCount());

        // destroyed by the system rather than by back: off the bus
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(details));
    }

    @Test
    public void withNoGamesThePullToRefreshStillReloadsTheTab() throws Exception {
        // The game list is answered with an empty array, so the recommended-author tabs have
        // nothing to build from.
        backend.server().route("game/game/all", p -> BackendServer.ok(new JSONArray()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_washen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WaShenFragment) {
                // tab stays null if no WaShenFragment is attached, and the lookup below then fails
                // with a NullPointerException.
                tab = fragment.getView();
            }
        }
        // a game list without games: no author tabs
        RecyclerView articles = tab.findViewById(R.id.recycler_home_article);
        waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getItemCount() == 10);
        // The article list still loads ten rows with no games, while the author tab strip stays
        // empty.
        assertEquals(0, ((SlidingTabLayout) tab.findViewById(R.id.recommend_author_stab)).getTabCount());

        // the history list, then a pull brings back the recommended one
        View none = tab.findViewById(R.id.rl_none_article);
        tab.findViewById(R.id.tv_article_history).performClick();
        // The history list has no rows for this user, so switching to it shows the empty-state
        // view.
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh must bring back the recommended list, which hides the empty view and fills
        // all ten rows again.
        waitFor(() -> none.getVisibility() == View.GONE && articles.getAdapter().getItemCount() == 10);
    }
}
