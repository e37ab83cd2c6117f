/*
 * Tests the search screen: typing words and firing the keyboard's search action fills an author
 * list and an article list, or shows a placeholder when nothing matches. Rows are read through
 * BackendRule.row, and one test rebinds a paid row to a free article to check recycled rows reset
 * their price. The paging test counts each posted SearchAuthorArticleResponse with a registered
 * Answers subscriber, so it can wait for each page before asserting, then pages articles 20, 3, 0,
 * and finally searches offline to check both lists are emptied.
 */
package com.melvavo.wwesports.modules.activity;

import static backend.BackendRule.footerClosed;
import static backend.BackendRule.loadMoreOnceOffline;
import static backend.BackendRule.online;
import static backend.BackendRule.row;
import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.SearchAuthorArticleResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import backend.BackendRule;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Sets the words and then triggers the search action directly, which runs the editor action
     * listener as the keyboard key would.
     */
    private static void search(SearchActivity search, String words) {
        EditText box = search.findViewById(R.id.et_serach_content);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void wordsFindAuthorsAndArticlesOrNothing() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView authors = search.findViewById(R.id.recycler_search_author);
        RecyclerView articles = search.findViewById(R.id.recycler_search_article);

        search(search, "lpl");
        // The article adapter is set when the answer arrives, so its presence marks the search as
        // done.
        waitFor(() -> articles.getAdapter() != null);
        assertEquals(1, authors.getAdapter().getItemCount());
        assertEquals("蛙神老张", text(row(authors, 0), R.id.tv_home_author_name));
        // Three articles match, shown newest first.
        assertEquals(3, articles.getAdapter().getItemCount());
        assertEquals("JDG上单对位数据解读", text(row(articles, 0), R.id.tv_home_article_desc));
        assertEquals("TES vs JDG 深度前瞻：下路对决是关键", text(row(articles, 1), R.id.tv_home_article_desc));
        assertEquals("LPL春季赛 TES vs JDG 赛前分析", text(row(articles, 2), R.id.tv_home_article_desc));

        // 找到的作者打开其详情
        row(authors, 0).performClick();
        assertEquals("1", shadowOf(search).getNextStartedActivity().getStringExtra("author_id"));

        // 什么也没找到：占位图
        search(search, "足球 LPL");
        // The placeholder appears asynchronously; when it does the content area is hidden.
        waitFor(() -> search.findViewById(R.id.rl_search_non_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_content).getVisibility());
    }

    @Test
    public void aRecycledArticleRowDropsTheOldPrice() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView articles = search.findViewById(R.id.recycler_search_article);
        search(search, "lck");
        waitFor(() -> articles.getAdapter() != null);
        // 28蛙币券后18的那行再绑给免费的一篇
        RecyclerView.ViewHolder paid = articles.getChildViewHolder(row(articles, 2));
        articles.getAdapter().onBindViewHolder(paid, 0);
        assertEquals("查看", text(paid.itemView, R.id.tv_home_article_price));
        assertEquals(View.GONE, paid.itemView.findViewById(R.id.tv_home_article_old_price).getVisibility());
    }

    /** Counts the search answers, heard after the screen has taken each. */
    public static class Answers {
        /**
         * Atomic because it is read from the test thread while incremented on the main thread.
         */
        final AtomicInteger count = new AtomicInteger();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void answered(SearchAuthorArticleResponse answer) {
            count.incrementAndGet();
        }
    }

    @Test
    public void articlesPageOnAndANewSearchOfflineLeavesNoOldRow() throws Exception {
        // twenty more LPL articles, older than the three: a second page of three, a third of none
        JSONObject older = backend.server().find("articles", "article_id", "1");
        // Twenty clones of article 1 with new ids and older times give 23 matches: a first page of
        // 20, a second of 3.
        for (int i = 10; i < 30; i++) {
            JSONObject more = (JSONObject) older.clone();
            more.put("article_id", "1" + i);
            more.put("online_time", "2026-11-" + i + " 10:00");
            backend.server().table("articles").add(more);
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Answers answers = new Answers();
        // Registered after the screen is built so each answer is counted once.
        EventBus.getDefault().register(answers);
        RecyclerView authors = search.findViewById(R.id.recycler_search_author);
        RecyclerView articles = search.findViewById(R.id.recycler_search_article);
        SmartRefreshLayout refresh = search.findViewById(R.id.refreshLayout);
        search(search, "lpl");
        waitFor(() -> answers.count.get() == 1);
        assertEquals(20, articles.getAdapter().getItemCount());

        // a pull offline asks for nothing, so the next pull brings the second page; the third
        // page, with no articles, keeps those shown
        loadMoreOnceOffline(refresh);
        waitFor(() -> answers.count.get() == 2);
        // 20 + 3 = 23.
        assertEquals(23, articles.getAdapter().getItemCount());
        // Waits for the load-more footer to finish before starting the next load.
        waitFor(() -> footerClosed(refresh));
        refresh.autoLoadMore();
        waitFor(() -> answers.count.get() == 3);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_article).getVisibility());
        // The empty third page must leave the 23 rows and the article section visible.
        assertEquals(23, articles.getAdapter().getItemCount());

        // a new search offline empties both lists, and no old row stays to be tapped
        assertEquals(1, authors.getChildCount());
        online(false);
        search(search, "tes");
        online(true);
        // Runs the main-thread work the failed search queued before counting the children.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, authors.getChildCount());
        // An offline search clears both lists, so no row from the earlier search remains to be
        // tapped.
        assertEquals(0, articles.getChildCount());
    }
}
