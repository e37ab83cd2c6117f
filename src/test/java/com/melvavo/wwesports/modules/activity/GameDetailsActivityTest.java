/*
 * Drives the match details screen with Robolectric against BackendRule's server, opening it with
 * an intent that carries a match id and a league name. open waits until the article list has an
 * adapter, which it gains once the backend's answer reaches the main looper, and then lays the
 * list out so that its rows exist. The tests check the header, what the article rows show for
 * prices and purchases, which screen a tapped row starts and whether a logged-in user is needed,
 * how a row bound again resets its old price, and paging and refreshing with the network turned
 * off and back on through BackendRule.online.
 */
package com.melvavo.wwesports.modules.activity;

import static backend.BackendRule.footerClosed;
import static backend.BackendRule.layOut;
import static backend.BackendRule.loadMoreOnceOffline;
import static backend.BackendRule.online;
import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.util.GetDateUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import backend.BackendRule;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDetailsActivityTest {

    /**
     * Resets the statics that earlier tests leave behind and starts a new server for each test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private static GameDetailsActivity open(String matchId, String leagueName) throws InterruptedException {
        Intent intent = new Intent().putExtra("match_id", matchId).putExtra("league_name", leagueName);
        // setup() takes the screen through create, start, resume and visible, so its first
        // requests are already under way when this returns.
        GameDetailsActivity details = Robolectric.buildActivity(GameDetailsActivity.class, intent).setup().get();
        RecyclerView articles = details.findViewById(R.id.rv_game_desc);
        // Answers arrive on OkHttp's threads; waitFor keeps running the main looper until their
        // results are posted.
        waitFor(() -> articles.getAdapter() != null);
        // Until it has been laid out, the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layOut(articles);
        return details;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Unlike BackendRule.row this does not lay out again, so the list must have been laid out
     * since its last change, or the holder is null.
     */
    private static View row(GameDetailsActivity details, int position) {
        return ((RecyclerView) details.findViewById(R.id.rv_game_desc)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View row) {
        row.performClick();
    }

    @Test
    public void theMatchAndItsArticles() throws Exception {
        // The seeded user 13800000001 is given article 2 as a purchase and is logged in before the
        // screen opens, so the list is asked for with that user's token.
        JSONObject user = backend.server().users.byMobile("13800000001");
        backend.server().users.set(user, "purchases").add("2");
        BaseParams.setToken(backend.server().users.login(user));

        GameDetailsActivity details = open("m1", "LPL春季赛");
        assertEquals("LPL春季赛", text(details.getWindow().getDecorView(), R.id.tv_title_desc));
        assertEquals("TES", text(details.getWindow().getDecorView(), R.id.tv_team_name));
        assertEquals("JDG", text(details.getWindow().getDecorView(), R.id.tv_battel_team_name));
        assertEquals("1:0", text(details.getWindow().getDecorView(), R.id.tv_game_score));
        // m1 is a match in progress, so the date field shows 比赛中 and the score shows 1:0.
        assertEquals("比赛中", text(details.getWindow().getDecorView(), R.id.tv_game_date_time));
        // its three articles, newest first: free, bought, free
        assertEquals(3, ((RecyclerView) details.findViewById(R.id.rv_game_desc)).getAdapter().getItemCount());
        assertEquals("JDG上单对位数据解读", text(row(details, 0), R.id.tv_home_article_desc));
        // Free articles show 查看 where paid ones show a price.
        assertEquals("查看", text(row(details, 0), R.id.tv_home_article_price));
        assertEquals("已购买", text(row(details, 1), R.id.tv_home_article_price));
        click(row(details, 1));
        // The tap on the bought article opens it directly with its id; no login screen comes
        // first.
        Intent article = shadowOf(details).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("article_id"));
    }

    @Test
    public void aMatchNotStartedAndAPaidArticleLoggedOut() throws Exception {
        GameDetailsActivity details = open("m2", "LCK春季赛");
        assertEquals("VS", text(details.getWindow().getDecorView(), R.id.tv_game_score));
        // The day part is worked out with the same GetDateUtil call, so the check does not depend
        // on the day the test runs.
        assertEquals(GetDateUtil.getGamePlayDay(0) + " 19:00", text(details.getWindow().getDecorView(), R.id.tv_game_date_time));
        // T1中路数据一览 (free), GEN近期状态回顾 (free), the forecast for 28 gold at 18
        assertEquals("18蛙币", text(row(details, 2), R.id.tv_home_article_price));
        assertEquals("28蛙币", text(row(details, 2), R.id.tv_home_article_old_price));
        click(row(details, 2));
        // A paid article tapped with no token set sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecycledArticleRowDropsTheOldPrice() throws Exception {
        GameDetailsActivity details = open("m2", "LCK春季赛");
        // the forecast's row (28 at 18) bound again to the free T1中路数据一览
        RecyclerView articles = details.findViewById(R.id.rv_game_desc);
        // Position 2 is the paid forecast, whose row shows both prices: 18 now and 28 struck.
        RecyclerView.ViewHolder paid = articles.findViewHolderForAdapterPosition(2);
        // Calling onBindViewHolder directly binds the same holder to free row 0, as recycling
        // would, without any scrolling.
        articles.getAdapter().onBindViewHolder(paid, 0);
        assertEquals("查看", text(paid.itemView, R.id.tv_home_article_price));
        // The old price must be hidden again, or the free row would keep showing the forecast's
        // 28蛙币.
        assertEquals(View.GONE, paid.itemView.findViewById(R.id.tv_home_article_old_price).getVisibility());
    }

    @Test
    public void aSecondPageKeepsTheListAndAnOfflineRefreshLeavesNoOldRow() throws Exception {
        // eight more articles on m1, older than its three: a second page of one
        backend.olderArticles(8);
        // 3 seeded articles plus 8 copies make 11, which is a full first page and a second page of
        // one.
        GameDetailsActivity details = open("m1", "LPL春季赛");
        RecyclerView articles = details.findViewById(R.id.rv_game_desc);
        // Kept so the test can check that the second page keeps this manager and does not replace
        // it.
        RecyclerView.LayoutManager manager = articles.getLayoutManager();
        SmartRefreshLayout refresh = details.findViewById(R.id.refreshLayout);

        // a pull offline asks for nothing, so the next pull brings the second page, which joins
        // the list where it is, under the same layout manager
        loadMoreOnceOffline(refresh);
        // 3 + 8 = 11: the one row of the second page has been added to the ten already shown.
        waitFor(() -> articles.getAdapter().getItemCount() == 11);
        assertSame(manager, articles.getLayoutManager());
        layOut(articles);
        // Copy 1 has the earliest online time of all 11, so newest first it comes last, at
        // position 10.
        assertEquals("往期分析 1", text(row(details, 10), R.id.tv_home_article_desc));

        // a pull to refresh offline, once the footer has closed, empties the list, and no old row
        // stays to be tapped
        waitFor(() -> footerClosed(refresh));
        online(false);
        refresh.autoRefresh();
        // Offline, the refresh leaves the adapter with no items rather than keeping the old ones.
        waitFor(() -> articles.getAdapter().getItemCount() == 0);
        online(true);
        // Running the looper applies the layout that follows the change, so getChildCount reflects
        // the emptied adapter.
        shadowOf(Looper.getMainLooper()).idle();
        // No child view left means no old row is still on screen to be tapped.
        assertEquals(0, articles.getChildCount());
    }
}
