/*
 * Checks the ranking screen's three boards (overall rate, last-ten rate, streak) opened through
 * its tab strip. Each board is found as the attached fragment of its class; the shown helper reads
 * the three podium slots then every list row as "name figure" strings for whole-order assertions.
 * Two tests hold the overall-rate answer on a latch through a replacement server route, then move
 * the activity through pause, stop, restart and resume, releasing the answer either before the
 * screen leaves or after the event bus has posted it while the screen is stopped; either way the
 * podium must end up showing it.
 */
package com.melvavo.wwesports.modules.activity;

import static backend.BackendRule.layOut;
import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.flyco.tablayout.SlidingTabLayout;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.bean.response.AllWinRateResponse;
import com.melvavo.wwesports.modules.fragment.AllWinRateFragment;
import com.melvavo.wwesports.modules.fragment.ConnectWinRateFragment;
import com.melvavo.wwesports.modules.fragment.TenWinRateFragment;

import backend.BackendRule;
import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Returns the view of the first attached fragment of that class, or null while the tab's
     * fragment is not yet added.
     */
    private static View board(RankingActivity ranking, Class<? extends Fragment> type) {
        for (Fragment fragment : ranking.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The board as shown: the podium's three, then the list under it, each "name figure". */
    private static List<String> shown(View board, int listId) {
        List<String> rows = new ArrayList<>();
        // The podium is always read, so every board must fill all three slots or the lookup fails.
        int[][] podium = {{R.id.tv_first_name, R.id.tv_first_win_rate}, {R.id.tv_second_name, R.id.tv_second_win_rate}, {R.id.tv_third_name, R.id.tv_third_win_rate}};
        for (int[] slot : podium) {
            rows.add(text(board, slot[0]) + " " + text(board, slot[1]));
        }
        RecyclerView list = board.findViewById(listId);
        // Lays out the list so each adapter position has a view holder; without it
        // findViewHolderForAdapterPosition returns null for rows not yet bound.
        layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(text(row, R.id.tv_author_name) + " " + text(row, R.id.tv_author_rate));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View open(RankingActivity ranking, int tab, Class<? extends Fragment> type, int listId) throws InterruptedException {
        SlidingTabLayout tabs = ranking.findViewById(R.id.sliding_tab_ranking);
        ((View) tabs.getTitleView(tab).getParent()).performClick();
        // Waits until the fragment exists and its list has an adapter, since both arrive after the
        // tab click.
        waitFor(() -> board(ranking, type) != null && ((RecyclerView) board(ranking, type).findViewById(listId)).getAdapter() != null);
        return board(ranking, type);
    }

    @Test
    public void eachBoardIsOrderedByItsOwnFigure() throws Exception {
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();

        View all = open(ranking, 0, AllWinRateFragment.class, R.id.recycler_all_win_rate);
        // Sorted by overall rate, 75 down to 40; the podium takes the top three and the list the
        // rest.
        assertEquals(List.of("峡谷先知 75%", "蛙神老张 70%", "野区观察员 60%", "电竞小鱼 50%", "刀塔阿明 40%"),
                shown(all, R.id.recycler_all_win_rate));

        View ten = open(ranking, 1, TenWinRateFragment.class, R.id.recycler_ten_win_rate);
        assertEquals(List.of("电竞小鱼 80%", "峡谷先知 70%", "蛙神老张 60%", "野区观察员 50%", "刀塔阿明 40%"),
                shown(ten, R.id.recycler_ten_win_rate));

        View streak = open(ranking, 2, ConnectWinRateFragment.class, R.id.recycler_connect_win_rate);
        // The streak board orders by streak count, so its order differs from both rate boards.
        assertEquals(List.of("电竞小鱼 5连红", "野区观察员 3连红", "刀塔阿明 2连红", "蛙神老张 1连红", "峡谷先知 0连红"),
                shown(streak, R.id.recycler_connect_win_rate));
    }

    /** The 总胜率 board's answer, one author at 75%, held back until the latch is counted down. */
    private CountDownLatch holdTheAnswer() {
        CountDownLatch release = new CountDownLatch(1);
        // Replaces the win-rate route with one that blocks the request until the latch opens, so
        // the test chooses when the answer arrives.
        backend.server().route("author/author/winRate", p -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // A single author, so only the first podium slot changes to "峡谷先知 75%".
            return BackendServer.ok(JSONArray.parseArray("[{\"author_id\":\"3\",\"author_name\":\"峡谷先知\",\"head_image\":\"\",\"win_rate\":\"75\"}]"));
        });
        return release;
    }

    @Test
    public void theBoardTakesAnAnswerThatComesAfterTheScreenWasLeftAndShownAgain() throws Exception {
        CountDownLatch shownAgain = holdTheAnswer();
        ActivityController<RankingActivity> controller = Robolectric.buildActivity(RankingActivity.class).setup();
        waitFor(() -> board(controller.get(), AllWinRateFragment.class) != null);

        // the board's request is out; the user goes to another screen and comes back before it answers
        controller.pause().stop().restart().resume();
        // Released only after the screen is back, so the answer reaches a resumed screen whose
        // request was sent before it left.
        shownAgain.countDown();
        View all = board(controller.get(), AllWinRateFragment.class);
        waitFor(() -> "峡谷先知 75%".equals(text(all, R.id.tv_first_name) + " " + text(all, R.id.tv_first_win_rate)));
    }

    /** Hears the board's answer when it is posted on the bus. */
    public static class AnswerPosted {
        /**
         * Counted down on the first response posted; later posts leave it at zero.
         */
        final CountDownLatch posted = new CountDownLatch(1);

        @Subscribe
        public void onAnswer(AllWinRateResponse response) {
            posted.countDown();
        }
    }

    @Test
    public void theBoardTakesAnAnswerThatCameWhileTheScreenWasAway() throws Exception {
        CountDownLatch away = holdTheAnswer();
        ActivityController<RankingActivity> controller = Robolectric.buildActivity(RankingActivity.class).setup();
        waitFor(() -> board(controller.get(), AllWinRateFragment.class) != null);

        // the board's request is out; the user goes to another screen, the answer comes, and the user comes back
        controller.pause().stop();
        AnswerPosted answer = new AnswerPosted();
        // Registered before release so the test can tell when the bus has delivered the answer
        // while the screen is stopped.
        EventBus.getDefault().register(answer);
        away.countDown();
        waitFor(() -> answer.posted.getCount() == 0);
        // The screen resumes only after the post, so it must show an answer it missed while away.
        controller.restart().resume();
        View all = board(controller.get(), AllWinRateFragment.class);
        waitFor(() -> "峡谷先知 75%".equals(text(all, R.id.tv_first_name) + " " + text(all, R.id.tv_first_win_rate)));
    }
}
