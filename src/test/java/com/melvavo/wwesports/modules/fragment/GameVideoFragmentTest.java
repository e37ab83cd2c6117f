/*
 * Robolectric tests that open the 视频 page of the 推荐 tab in HomeActivity and check, against the
 * backend from BackendRule, four things: rows show title and play count, playing a video raises
 * its play_num, a game tab's page loads its own videos in pages of ten, and pages restored after
 * recreate() still show their own game. openVideos runs first in each test: it waits for the tab
 * bar, picks page 1 and polls until a visible game-video list has an adapter. videos() finds that
 * list and lays it out, and rows() joins its rows into one "title: count" string that the
 * assertions compare.
 */
package com.melvavo.wwesports.modules.fragment;

import static backend.BackendRule.layOut;
import static backend.BackendRule.online;
import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.modules.activity.HomeActivity;
import com.melvavo.wwesports.view.TuijianVideoJzvdStd;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import backend.BackendRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameVideoFragmentTest {

    /**
     * Each test gets its own backend; the tests edit its tables and read them through
     * backend.server().
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** The videos of the game page shown, or null before they came. */
    private static RecyclerView videos(HomeActivity home) {
        // Several GameVideoFragment pages can exist at once. Only a fragment whose user-visible
        // hint is set and whose view exists is taken as the shown one.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameVideoFragment && fragment.getUserVisibleHint() && fragment.getView() != null) {
                RecyclerView videos = fragment.getView().findViewById(R.id.recycler_tuijian_video);
                // A null adapter means the list is not filled yet, and returning null lets waitFor
                // keep polling.
                if (videos.getAdapter() == null) {
                    return null;
                }
                // The list is laid out before it is returned, so rows() can get a view holder for
                // each position.
                layOut(videos);
                return videos;
            }
        }
        return null;
    }

    /** "title: count" of each video shown. */
    private static String rows(RecyclerView videos) {
        StringBuilder rows = new StringBuilder();
        // findViewHolderForAdapterPosition gives null for a position that has no laid-out row,
        // which would throw here, so rows() expects a list from videos(). The ", " separator goes
        // before every row but the first, so two rows give "A: 25次播放, B: 12次播放".
        for (int i = 0; i < videos.getAdapter().getItemCount(); i++) {
            View row = videos.findViewHolderForAdapterPosition(i).itemView;
            rows.append(i == 0 ? "" : ", ")
                    .append(((TextView) row.findViewById(R.id.tv_tuijian_video_name)).getText())
                    .append(": ")
                    .append(((TextView) row.findViewById(R.id.tv_tuijian_video_browse_num)).getText());
        }
        return rows.toString();
    }

    /** The video page of a game tab. */
    private static View page(HomeActivity home, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds a page even when it is not shown. getView() is null if that page has no view.
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tuijian_video_pager + ":" + position).getView();
    }

    private static void tab(SlidingTabLayout tabs, int position) {
        ((View) tabs.getTitleView(position).getParent()).performClick();
    }

    /** Opens the 推荐 tab's 视频 page and waits for the videos of 全部. */
    private static void openVideos(HomeActivity home) throws InterruptedException {
        // The recommend tab bar appears only after the home screen has built it, so the test waits
        // before clicking tab index 1.
        waitFor(() -> home.findViewById(R.id.recommend_stab) != null);
        tab(home.findViewById(R.id.recommend_stab), 1);
        waitFor(() -> videos(home) != null);
    }

    @Test
    public void playingAVideoCountsAPlay() throws Exception {
        // setup() runs create, start, resume and visible, so the activity is on screen before
        // openVideos polls.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openVideos(home);
        // 全部 lists the four seeded videos in this order, with counts 25, 12, 8 and 3.
        assertEquals("LPL本周五杀集锦: 25次播放, T1 vs GEN 关键团战回放: 12次播放, KPL春季赛精彩操作: 8次播放, DPC十大精彩瞬间: 3次播放",
                rows(videos(home)));

        // the second video is played, on mobile data after the warning
        TuijianVideoJzvdStd player = videos(home).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.videoplayer_tuijian);
        long now = SystemClock.uptimeMillis();
        // A down event reaches the start button before the click, as a real tap would deliver it.
        // The dialog that follows is the mobile-data warning, and its positive button agrees to
        // play.
        player.startButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.startButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The play must reach the server: video 2's play_num goes from the seeded 12 to 13.
        waitFor(() -> backend.server().find("videos", "video_id", "2").getIntValue("play_num") == 13);

        // the first game's videos show the new count
        tab(home.findViewById(R.id.tuijian_video_stab), 1);
        // The first game's tab lists only its two videos. The second now reads 13, so the page
        // takes its counts from the server rather than from the earlier 12.
        waitFor(() -> videos(home) != null && rows(videos(home)).equals("LPL本周五杀集锦: 25次播放, T1 vs GEN 关键团战回放: 13次播放"));
    }

    @Test
    public void aGamePageShowsItsOwnVideosPageByPage() throws Exception {
        // ten more videos of the first game, so that its list has a second page
        for (int i = 5; i <= 14; i++) {
            // Each new row copies video 1, so it belongs to the same game. Only the id (5 to 14)
            // and the title change, which gives that game 12 videos in all.
            JSONObject video = (JSONObject) backend.server().find("videos", "video_id", "1").clone();
            video.put("video_id", String.valueOf(i));
            video.put("title", "英雄联盟视频" + i);
            backend.server().table("videos").add(video);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openVideos(home);
        tab(home.findViewById(R.id.tuijian_video_stab), 1);
        // The first page shows the two seeded videos, then 英雄联盟视频5 onward.
        waitFor(() -> videos(home) != null && rows(videos(home)).startsWith("LPL本周五杀集锦: 25次播放, T1 vs GEN 关键团战回放: 12次播放, 英雄联盟视频5"));
        RecyclerView list = videos(home);
        // Ten rows fill the first page; the other two wait for load-more.
        assertEquals(10, list.getAdapter().getItemCount());
        // the next game's page, made beside it, took none of them
        assertNull(((RecyclerView) page(home, 2).findViewById(R.id.recycler_tuijian_video)).getAdapter());

        // the second page comes below the first, in the same list
        RecyclerView.LayoutManager manager = list.getLayoutManager();
        // The manager and adapter are kept so that assertSame can show the second page (10 + 2 =
        // 12) was appended to the same adapter, not set as a new list.
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        ((SmartRefreshLayout) page(home, 1).findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertSame(manager, list.getLayoutManager());
        assertSame(adapter, list.getAdapter());

        // pulled down offline once the footer has closed: the list empties at once and scrolls
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two idle seconds let the load-more footer close before the backend goes offline with
        // online(false).
        online(false);
        ((SmartRefreshLayout) page(home, 1).findViewById(R.id.refreshLayout)).autoRefresh();
        // The offline refresh ends in the network toast, which is the signal that the refresh has
        // failed.
        waitFor(() -> "请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
        list.scrollBy(0, 1000);
        layOut(list);
        // After a 1000 px scroll no view holder exists at position 0, which is how the test sees
        // the emptied list.
        assertNull(list.findViewHolderForAdapterPosition(0));
        // The backend is set online again for whatever runs after this step.
        online(true);
    }

    @Test
    public void theGamePagesOfAScreenMadeAgainShowTheirOwnVideos() throws Exception {
        // The controller is kept so that recreate() can rebuild the same activity from its saved
        // state.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity first = controller.get();
        openVideos(first);
        // the first game's page is made and shown, then 全部 again
        tab(first.findViewById(R.id.tuijian_video_stab), 1);
        // Opening the first game's tab and then 全部 again leaves the fragment manager holding both
        // pages, so recreate() restores pages rather than making new ones.
        waitFor(() -> videos(first) != null && rows(videos(first)).startsWith("LPL"));
        tab(first.findViewById(R.id.tuijian_video_stab), 0);
        waitFor(() -> videos(first) != null && rows(videos(first)).endsWith("DPC十大精彩瞬间: 3次播放"));

        // made again from its saved state, as after a rotation: the pages the fragment manager kept show
        HomeActivity home = controller.recreate().get();
        // After recreate, 全部 shows again. Then tab 1 must show exactly the first game's two videos
        // and tab 2 exactly the second game's one, so a restored page cannot show another game's
        // list.
        waitFor(() -> videos(home) != null && rows(videos(home)).endsWith("DPC十大精彩瞬间: 3次播放"));
        tab(home.findViewById(R.id.tuijian_video_stab), 1);
        waitFor(() -> videos(home) != null && rows(videos(home)).equals("LPL本周五杀集锦: 25次播放, T1 vs GEN 关键团战回放: 12次播放"));
        tab(home.findViewById(R.id.tuijian_video_stab), 2);
        waitFor(() -> videos(home) != null && rows(videos(home)).equals("KPL春季赛精彩操作: 8次播放"));
    }

    @Test
    public void eachPlayerCountsTheVideoItShows() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openVideos(home);
        TuijianVideoJzvdStd first = videos(home).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoplayer_tuijian);
        TuijianVideoJzvdStd second = videos(home).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.videoplayer_tuijian);

        // a finger comes down on the first start button and then on the second (scrolls that began
        // there), then the first video's cover is tapped
        long now = SystemClock.uptimeMillis();
        // Down events on both start buttons come before the poster tap. The test checks that the
        // last button touched does not decide which video is counted.
        first.startButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        second.startButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        first.posterImageView.performClick();
        AlertDialog mobileData = ShadowAlertDialog.getLatestAlertDialog();
        // The mobile-data warning is answered only if it is showing.
        if (mobileData != null && mobileData.isShowing()) {
            mobileData.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Video 1 goes from 25 to 26 while video 2 stays at 12, so the play is counted for the
        // video whose cover was tapped.
        waitFor(() -> backend.server().find("videos", "video_id", "1").getIntValue("play_num") == 26);
        assertEquals(12, backend.server().find("videos", "video_id", "2").getIntValue("play_num"));
    }
}
