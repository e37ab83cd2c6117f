package com.melvavo.wwesports.modules.fragment;

import static backend.BackendRule.row;
import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthorRecommendFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The grid of the first game's recommended authors, once the game tabs are there. */
    private static RecyclerView grid(HomeActivity home) {
        View pager = home.findViewById(R.id.recommend_author_pager);
        return pager == null ? null : pager.findViewById(R.id.recycler_home_author);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendedAuthorOpensTheirDetails() throws Exception {
        BackendServer server = backend.server();
        JSONObject user = server.users.byMobile("13800000001");
        BaseParams.setToken(server.users.login(user));
        server.users.set(user, "follow_authors").add("1");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_washen).performClick();
        waitFor(() -> grid(home) != null && grid(home).getAdapter() != null);
        RecyclerView authors = grid(home);

        // 第一个游戏（英雄联盟）的作者，按总胜率：蛙神老张 70%，电竞小鱼 50% 且五连红为红人
        assertEquals(2, authors.getAdapter().getItemCount());
        assertEquals("蛙神老张", text(row(authors, 0), R.id.tv_home_author_name));
        assertEquals(View.GONE, row(authors, 0).findViewById(R.id.ll_author_label).getVisibility());
        assertEquals("电竞小鱼", text(row(authors, 1), R.id.tv_home_author_name));
        assertEquals(View.VISIBLE, row(authors, 1).findViewById(R.id.ll_author_label).getVisibility());

        row(authors, 0).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthorDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("author_id"));

        AuthorDetailsActivity details = Robolectric.buildActivity(AuthorDetailsActivity.class, next).setup().get();
        RecyclerView articles = details.findViewById(R.id.recycler_author_article);
        waitFor(() -> articles.getAdapter() != null);
        assertEquals("蛙神老张", ((TextView) details.findViewById(R.id.tv_author_name)).getText().toString());
        assertEquals("英雄联盟", ((TextView) details.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("专注LPL赛事分析十年", ((TextView) details.findViewById(R.id.tv_author_desc)).getText().toString());
        assertEquals("已关注", ((TextView) details.findViewById(R.id.tv_author_attention)).getText().toString());
        // 其文章，新的在前：免费的“查看”，付费未买的标价
        assertEquals(3, articles.getAdapter().getItemCount());
        assertEquals("JDG上单对位数据解读", text(row(articles, 0), R.id.tv_home_article_desc));
        assertEquals("查看", text(row(articles, 0), R.id.tv_home_article_price));
        assertEquals("TES vs JDG 深度前瞻：下路对决是关键", text(row(articles, 1), R.id.tv_home_article_desc));
        assertEquals("18蛙币", text(row(articles, 1), R.id.tv_home_article_price));
        assertEquals("LPL春季赛 TES vs JDG 赛前分析", text(row(articles, 2), R.id.tv_home_article_desc));
    }

    @Test
    public void withNoGamesThePullToRefreshStillReloadsTheTab() throws Exception {
        backend.server().route("game/game/all", p -> BackendServer.ok(new JSONArray()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_washen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WaShenFragment) {
                tab = fragment.getView();
            }
        }
        // a game list without games: no author tabs
        RecyclerView articles = tab.findViewById(R.id.recycler_home_article);
        waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getItemCount() == 10);
        assertEquals(0, ((SlidingTabLayout) tab.findViewById(R.id.recommend_author_stab)).getTabCount());

        // the history list, then a pull brings back the recommended one
        View none = tab.findViewById(R.id.rl_none_article);
        tab.findViewById(R.id.tv_article_history).performClick();
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> none.getVisibility() == View.GONE && articles.getAdapter().getItemCount() == 10);
    }
}
