/*
 * Robolectric tests of the WaShen tab's day pages of recommended matches. races() returns the
 * first RecommendFirstFragment's list once it has an adapter. rows() lays that list out and joins
 * one "team vs team" entry per row. The tests compare these strings with the seeded matches for
 * today and tomorrow, check that tapping a row opens that match's details, and check that a day
 * page whose view was destroyed and rebuilt is still filled when a tab is picked.
 */
package com.melvavo.wwesports.modules.fragment;

import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.activity.GameDetailsActivity;
import com.melvavo.wwesports.modules.activity.HomeActivity;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendFirstFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The recommended matches of the first day page of the WaShen tab, or null before any came. */
    private static RecyclerView races(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // The first fragment with a view is taken whichever day tab is shown. The tests expect
            // a tab switch to refill this one list, as the tomorrow checks show.
            if (fragment instanceof RecommendFirstFragment && fragment.getView() != null) {
                RecyclerView races = fragment.getView().findViewById(R.id.rv_recommend_first);
                return races.getAdapter() == null ? null : races;
            }
        }
        return null;
    }

    private static String rows(RecyclerView races) {
        // An exact 5000 by 1000 px layout lets each row of the short lists get a view holder,
        // which the loop below needs.
        races.measure(MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        races.layout(0, 0, 5000, 1000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < races.getAdapter().getItemCount(); i++) {
            View row = races.findViewHolderForAdapterPosition(i).itemView;
            rows.append(i == 0 ? "" : ", ")
                    .append(((TextView) row.findViewById(R.id.tv_team_name)).getText())
                    .append(" vs ")
                    .append(((TextView) row.findViewById(R.id.tv_team_battle_name)).getText());
        }
        return rows.toString();
    }

    @Test
    public void theRacesRecommendedByDay() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_washen).performClick();
        waitFor(() -> races(home) != null);
        // Today's page lists its three seeded matches in order.
        assertEquals("TES vs JDG, AG vs eStarPro, T1 vs GEN", rows(races(home)));

        // tomorrow's tab
        SlidingTabLayout days = home.findViewById(R.id.recommend_game_stab);
        ((View) days.getTitleView(1).getParent()).performClick();
        // Tomorrow's rows arrive after a backend request, so the test polls for them.
        waitFor(() -> rows(races(home)).equals("LNG vs EDG, XG vs Azure"));

        // a race opens its match
        races(home).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(GameDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("m4", details.getStringExtra("match_id"));
        assertEquals("DPC中国联赛", details.getStringExtra("league_name"));
    }

    @Test
    public void aDayPageWhoseViewIsMadeAgainStillShowsItsRaces() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_washen).performClick();
        waitFor(() -> races(home) != null);

        // the first day page loses its view and makes it again, as a pager or the back stack does
        Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.recommend_game_pager + ":0");
        // Detaching and then attaching with commitNow destroys and rebuilds the fragment's view at
        // once, so page.getView() below is the new view.
        home.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(page).commitNow();

        // tomorrow's tab fills it
        SlidingTabLayout days = home.findViewById(R.id.recommend_game_stab);
        ((View) days.getTitleView(1).getParent()).performClick();
        RecyclerView races = page.getView().findViewById(R.id.rv_recommend_first);
        // The list is read from the rebuilt view, and the test waits until that view, not the old
        // one, has an adapter and tomorrow's rows.
        waitFor(() -> races.getAdapter() != null && rows(races).equals("LNG vs EDG, XG vs Azure"));
    }
}
