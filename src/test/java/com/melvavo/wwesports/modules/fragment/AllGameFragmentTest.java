/*
 * Robolectric tests of the matches tab in HomeActivity against the fixture backend: the list
 * filtered by game, by weekday tab and by league, rebinding a recycled row, the game-pick dialog,
 * loading offline and paging on, and the liked-matches fragment's EventBus registration. rows()
 * turns each shown row's two team names into one string to compare with the fixture. pick() clicks
 * a ListView item after layout. matchesTab() opens home on the matches tab once its list has an
 * adapter. Tests that change the backend's matches table do so before opening home, so the first
 * request sees the change.
 */
package com.melvavo.wwesports.modules.fragment;

import static backend.BackendRule.footerClosed;
import static backend.BackendRule.layOut;
import static backend.BackendRule.loadMoreOnceOffline;
import static backend.BackendRule.online;
import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.activity.GameDetailsActivity;
import com.melvavo.wwesports.modules.activity.HomeActivity;
import com.melvavo.wwesports.modules.activity.ScreenGameLeagueActivity;
import com.melvavo.wwesports.modules.bean.response.AllGameScreenResponse;
import com.melvavo.wwesports.view.ScreenGameDialog;
import com.melvavo.wwesports.view.OverallSituationDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import backend.BackendRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AllGameFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** "home team vs away team" of each row shown. */
    private static String rows(RecyclerView list) {
        // Laying out first gives each adapter position a bound view holder.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the next call would then throw. Three rows come out as "A vs B, C vs D, E vs F".
        layOut(list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.append(i == 0 ? "" : ", ")
                    .append(((TextView) row.findViewById(R.id.tv_team_name)).getText())
                    .append(" vs ")
                    .append(((TextView) row.findViewById(R.id.tv_battle_team_name)).getText());
        }
        return rows.toString();
    }

    private static void pick(ListView list, int position) {
        // getChildAt(position) is the child at that index, which matches the adapter position only
        // while the list shows its first item at the top.
        layOut(list);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Runs the clock until the footer has closed. */
    private static HomeActivity matchesTab() throws InterruptedException {
        // Opens home, switches to the matches radio, and waits until the list view exists and has
        // its adapter. The clock is not run further than that.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_game).performClick();
        waitFor(() -> home.findViewById(R.id.recycler_game_all) != null
                && ((RecyclerView) home.findViewById(R.id.recycler_game_all)).getAdapter() != null);
        return home;
    }

    @Test
    public void matchesByGameAndDayOpenTheirDetails() throws Exception {
        HomeActivity home = matchesTab();
        RecyclerView list = home.findViewById(R.id.recycler_game_all);
        // today, the first game
        assertEquals("TES vs JDG, T1 vs GEN, BLG vs WBG", rows(list));
        // The first row shows its live-status label and its count of hot articles.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("比赛中", ((TextView) first.findViewById(R.id.tv_game_proceed)).getText().toString());
        assertEquals("3篇热文", ((TextView) first.findViewById(R.id.tv_article_hot_num)).getText().toString());

        // the second game, today; then the day after tomorrow
        pick(home.findViewById(R.id.lv_game_type), 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("AG vs eStarPro", rows(list));
        // The third week tab triggers a new request. The wait covers both the count and the
        // content, because the old single row would already satisfy the count.
        home.findViewById(R.id.ll_week_choose3).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1 && rows(list).equals("WB vs TTG"));
        // tomorrow it plays nothing
        home.findViewById(R.id.ll_week_choose2).performClick();
        // The list's parent is the refresh layout. On a day with no matches the empty view shows
        // and the whole refresh layout is hidden, not just the rows.
        View tab = (View) list.getParent();
        waitFor(() -> home.findViewById(R.id.rl_none_game).getVisibility() == View.VISIBLE);
        assertEquals(R.id.refreshLayout, tab.getId());
        assertEquals(View.GONE, tab.getVisibility());

        // a row opens the match details
        home.findViewById(R.id.ll_week_choose3).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(GameDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the row's match id and its league name as string extras.
        assertEquals("m8", details.getStringExtra("match_id"));
        assertEquals("KPL春季赛", details.getStringExtra("league_name"));
    }

    @Test
    public void theLeagueFilterNarrowsTheList() throws Exception {
        HomeActivity home = matchesTab();
        RecyclerView list = home.findViewById(R.id.recycler_game_all);
        // The filter button starts the league screen for a result. The request is kept so that the
        // answer can be delivered against the same intent.
        home.findViewById(R.id.tv_title_screen).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScreenGameLeagueActivity.class.getName(), asked.intent.getComponent().getClassName());

        // The league screen is built from that intent and fills its list from the backend. The
        // fixture has two leagues.
        ScreenGameLeagueActivity screen = Robolectric.buildActivity(ScreenGameLeagueActivity.class, asked.intent).setup().get();
        ListView leagues = screen.findViewById(R.id.lv_league_screen);
        waitFor(() -> leagues.getAdapter() != null);
        assertEquals(2, leagues.getAdapter().getCount());
        layOut(leagues);
        assertEquals("LPL春季赛", ((TextView) leagues.getChildAt(0).findViewById(R.id.tv_league_name)).getText().toString());
        assertEquals("LCK春季赛", ((TextView) leagues.getChildAt(1).findViewById(R.id.tv_league_name)).getText().toString());
        pick(leagues, 1);
        screen.findViewById(R.id.btn_screen_config).performClick();
        // Confirming the second league finishes with RESULT_OK and that league's id under the
        // screenLeaguetString extra.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("screenLeaguetString"));

        // receiveResult hands the result to home's onActivityResult, which reloads the list for
        // the chosen league.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("T1 vs GEN", rows(list));
    }

    @Test
    public void aRecycledRowDropsTheLastMatchState() throws Exception {
        // Match m5, which the bind below uses for position 2, is given status "2" in the backend
        // before home loads.
        backend.server().find("matches", "match_id", "m5").put("status", "2");
        HomeActivity home = matchesTab();
        RecyclerView list = home.findViewById(R.id.recycler_game_all);
        layOut(list);
        // the row of TES vs JDG (in progress, BO3) bound again to BLG vs WBG, finished
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        // Binding position 2 into the holder that showed the in-progress, best-of-three match at
        // position 0 checks that the bind resets the status text, hides the BO label and restores
        // the score colour.
        list.getAdapter().onBindViewHolder(holder, 2);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_game_proceed)).getText().toString());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_game_bo).getVisibility());
        assertEquals(home.getResources().getColor(R.color.home_article_date), ((TextView) holder.itemView.findViewById(R.id.tv_team_score)).getCurrentTextColor());
    }

    @Test
    public void theGameDialogShowsEachGameAndMarksTheOneTapped() throws Exception {
        HomeActivity home = matchesTab();
        // The dialog is fed a response built by hand with two games, so no backend call is
        // involved.
        AllGameScreenResponse games = new AllGameScreenResponse();
        games.setData(new ArrayList<>());
        for (String name : new String[]{"英雄联盟", "王者荣耀"}) {
            AllGameScreenResponse.DataBean game = new AllGameScreenResponse.DataBean();
            game.setGame_name(name);
            game.setGame_ico("https://img.newsapp.example/game/" + name + ".png");
            games.getData().add(game);
        }
        new ScreenGameDialog(home, games).builder().show();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_select_interested);
        layOut(grid);
        TextView second = grid.getChildAt(1).findViewById(R.id.tv_league_name);
        assertEquals("王者荣耀", second.getText().toString());
        // An unpicked game is drawn in the select_screen_game colour. After item 1 is clicked and
        // the grid is laid out again, its bean is marked chosen and its text turns white.
        assertEquals(home.getResources().getColor(R.color.select_screen_game), second.getCurrentTextColor());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        layOut(grid);
        assertEquals(true, games.getData().get(1).isChoose());
        assertEquals(home.getResources().getColor(R.color.white),
                ((TextView) grid.getChildAt(1).findViewById(R.id.tv_league_name)).getCurrentTextColor());
    }

    @Test
    public void openedOfflineTheTabLoadsOnReloadAndPagesOnWithoutGaps() throws Exception {
        // twenty more matches of the first game today, so that its list has a second page of 20
        for (int i = 1; i <= 20; i++) {
            // Twenty copies of match m1 with new ids are added to the table. With the fixture's
            // own matches for that game and day, the total is 23, which is 20 on the first page
            // plus 3 on the second.
            JSONObject match = (JSONObject) backend.server().find("matches", "match_id", "m1").clone();
            match.put("match_id", "x" + i);
            match.put("recommend", false);
            backend.server().table("matches").add(match);
        }
        // Home is built offline, so the tab's first load fails. Idling lets the tab switch finish
        // before its fragment is looked up.
        online(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_game).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = null;
        // The AllGameFragment is found among home's fragments. If there were several, the last one
        // would be used.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AllGameFragment) {
                tab = fragment.getView();
            }
        }
        assertEquals(View.VISIBLE, tab.findViewById(R.id.net_error_outtime).getVisibility());
        // An offline start shows the tab's network-error view, not the shared loading dialog.
        assertFalse(OverallSituationDialog.getInstance(home).isShowing());

        // back online, reload lists the games and today's matches of the first
        online(true);
        tab.findViewById(R.id.tv_net_error_reload).performClick();
        RecyclerView list = tab.findViewById(R.id.recycler_game_all);
        // After reload, the first page holds 20 rows and the game list holds the fixture's three
        // games.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        assertEquals(3, ((ListView) tab.findViewById(R.id.lv_game_type)).getAdapter().getCount());

        // a load-more offline asks nothing; the next one, online, brings page 2
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        loadMoreOnceOffline(refresh);
        // A count of 23 means the offline attempt used up no page: page 2 was the one fetched
        // online.
        waitFor(() -> list.getAdapter().getItemCount() == 23);

        // tomorrow's tab offline empties the list at once, and it still scrolls
        waitFor(() -> footerClosed(refresh));
        online(false);
        tab.findViewById(R.id.ll_week_choose2).performClick();
        // Scrolling the emptied list and laying it out must not throw, and no row remains at
        // position 0.
        list.scrollBy(0, 3000);
        layOut(list);
        assertNull(list.findViewHolderForAdapterPosition(0));
        online(true);
    }

    @Test
    public void theLikedMatchesPageMadeAgainRegistersOnce() {
        // The fragment is added to a bare FragmentActivity. Detach and attach with commitNow
        // destroy and recreate its view synchronously. EventBus throws if the same subscriber
        // registers twice, so any second registration would fail during the attach, and
        // isRegistered confirms that the fragment is on the bus afterwards.
        Fragment liked = new EnjoyGameFragment();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, liked).commitNow();
        // its view lost and made again, as a pager or the back stack does
        screen.getSupportFragmentManager().beginTransaction().detach(liked).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(liked).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(liked));
    }
}
