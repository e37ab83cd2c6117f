package com.melvavo.wwesports.modules.fragment;

import static backend.BackendRule.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.activity.ArticleDetailsActivity;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.activity.HomeActivity;

import backend.BackendRule;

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
        assertEquals(backend.server().catalog.article("11").getString("title"), text(row(articles, 0), R.id.tv_home_article_desc));
        assertEquals("电竞小鱼", text(row(articles, 2), R.id.tv_home_article_author_name));

        author.performClick();
        assertEquals(AuthorDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the double-click guard
        row(articles, 0).performClick();
        assertEquals("11", shadowOf(home).getNextStartedActivity().getStringExtra("article_id"));
    }
}
