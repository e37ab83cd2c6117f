/*
 * Robolectric tests cover the home screen's follows tab, opened by clicking rb_attention, which
 * shows a list of followed authors and a list of their articles. Each test adds authors to a
 * user's follow_authors in the fake backend, logs that user in through the BaseParams token,
 * builds HomeActivity and polls with waitFor. The tests check row text and click targets, and that
 * load-more appends rows without replacing the layout manager. They also check that a posted
 * LoginSuccessResponse reloads both lists for the new account, and that an offline refresh empties
 * them. The helpers count, last and tapShownRows tolerate a list whose adapter is not attached
 * yet.
 */
package com.melvavo.wwesports.modules.fragment;

import static backend.BackendRule.online;
import static backend.BackendRule.row;
import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.activity.ArticleDetailsActivity;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.activity.HomeActivity;
import com.melvavo.wwesports.modules.bean.eventresponse.LoginSuccessResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import backend.BackendRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowsTabTest {

    @Rule
    public BackendRule backend = new BackendRule();

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFollowsTabListsTheFollowedAuthorsAndTheirArticles() throws Exception {
        JSONObject user = backend.server().users.byMobile("13800000001");
        // The follow is added before login, so the first load of the tab already includes author
        // 2.
        backend.server().users.set(user, "follow_authors").add("2");
        BaseParams.setToken(backend.server().users.login(user));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.rb_attention).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView authors = home.findViewById(R.id.recycler_attention_original);
        RecyclerView articles = home.findViewById(R.id.recycler_attention_game);
        BackendRule.waitFor(() -> authors.getAdapter() != null && articles.getAdapter() != null);

        assertEquals(1, authors.getAdapter().getItemCount());
        View author = row(authors, 0);
        assertEquals("电竞小鱼", text(author, R.id.tv_author_name));
        assertEquals("英雄联盟", text(author, R.id.tv_game_name));
        // the articles of author 2, newest first
        assertEquals(3, articles.getAdapter().getItemCount());
        // The expected title is read from the backend catalog, so it follows whatever article "11"
        // holds.
        assertEquals(backend.server().catalog.article("11").getString("title"), text(row(articles, 0), R.id.tv_home_article_desc));
        assertEquals("电竞小鱼", text(row(articles, 2), R.id.tv_home_article_author_name));

        author.performClick();
        assertEquals(AuthorDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Without this wait, the second click could land inside the guard window and start
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the double-click guard
        row(articles, 0).performClick();
        assertEquals("11", shadowOf(home).getNextStartedActivity().getStringExtra("article_id"));
    }

    private static int count(RecyclerView list) {
        // Reports zero while no adapter is attached, so waitFor conditions can be evaluated before
        // the first load ends.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of the list's last row, or "" while it is empty. */
    private static String last(RecyclerView list, int id) {
        // An empty string never equals an expected name, so waitFor keeps polling while the list
        // is empty.
        if (count(list) == 0) {
            return "";
        }
        // Scrolling first makes sure the last position has a bound view before row() reads it;
        // with three articles this scrolls to position 2.
        list.scrollToPosition(count(list) - 1);
        return text(row(list, count(list) - 1), id);
    }

    /** After the next frames (and past the double-click guard), taps each row the list still shows; counts them. */
    private static int tapShownRows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
        }
        // Counts the children left after the taps; the test expects zero, meaning no stale row is
        // still attached to be tapped.
        return list.getChildCount();
    }

    @Test
    public void theFollowedListsKeepTheirPlaceTakeTheNextLoginAndEmptyOnAnOfflineRefresh() throws Exception {
        // twenty-two followed authors (pages of twenty) and their twelve articles (pages of ten)
        JSONObject user = backend.server().users.byMobile("13800000001");
        JSONArray authors = backend.server().table("authors");
        for (int i = 6; i <= 22; i++) {
            // Each clone copies the first author's row with a new id, so ids 6 through 22 add
            // seventeen authors.
            JSONObject author = (JSONObject) authors.getJSONObject(0).clone();
            author.put("author_id", String.valueOf(i));
            authors.add(author);
        }
        // Following ids 1 to 22 makes twenty-two follows: a first page of twenty and a second page
        // of two.
        for (int i = 1; i <= 22; i++) {
            backend.server().users.set(user, "follow_authors").add(String.valueOf(i));
        }
        BaseParams.setToken(backend.server().users.login(user));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_attention).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView authorList = home.findViewById(R.id.recycler_attention_original);
        RecyclerView articleList = home.findViewById(R.id.recycler_attention_game);
        waitFor(() -> count(authorList) == 20 && count(articleList) == 10);

        // the next pages come under the rows shown: each list keeps its layout manager, so its place
        RecyclerView.LayoutManager authorPlace = authorList.getLayoutManager();
        RecyclerView.LayoutManager articlePlace = articleList.getLayoutManager();
        ((SmartRefreshLayout) authorList.getParent()).autoLoadMore();
        ((SmartRefreshLayout) articleList.getParent()).autoLoadMore();
        // Twenty-two authors and twelve articles mean the second pages added two rows each.
        waitFor(() -> count(authorList) == 22 && count(articleList) == 12);
        assertSame(authorPlace, authorList.getLayoutManager());
        assertSame(articlePlace, articleList.getLayoutManager());

        // another account logs in, and the login screen tells the screens: its follows replace the first one's
        JSONObject other = backend.server().users.byMobile("13800000002");
        // The second account follows only author 2, so after the reload each list must hold that
        // account's rows alone.
        backend.server().users.set(other, "follow_authors").add("2");
        BaseParams.setToken(backend.server().users.login(other));
        // The tab reloads in response to this event, with no new activity built; the token was
        // switched first so the reload runs as the new account.
        EventBus.getDefault().post(new LoginSuccessResponse());
        // Article "3" is the oldest of author 2's articles, so it must end up as the last row of
        // the article list.
        String oldest = backend.server().catalog.article("3").getString("title");
        waitFor(() -> "电竞小鱼".equals(last(authorList, R.id.tv_author_name)) && oldest.equals(last(articleList, R.id.tv_home_article_desc)));
        assertEquals(1, count(authorList));
        assertEquals(3, count(articleList));

        // offline, a pull to refresh empties both lists, and no row of them stays on screen to be tapped
        online(false);
        authorList.requestLayout(); // back in the page's own bounds
        articleList.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // and the load-more footers close
        ((SmartRefreshLayout) authorList.getParent()).autoRefresh();
        ((SmartRefreshLayout) articleList.getParent()).autoRefresh();
        // The offline refresh must clear both adapters rather than keep the rows from before.
        waitFor(() -> count(authorList) == 0 && count(articleList) == 0);
        assertEquals(0, tapShownRows(authorList));
        assertEquals(0, tapShownRows(articleList));
        online(true);
    }
}
