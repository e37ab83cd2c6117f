/*
 * Checks that the five bottom radio buttons of HomeActivity switch which fragment shows in
 * fl_container. shown runs the main looper so that pending fragment transactions are committed,
 * then finds the one fragment in the container that is not hidden and checks its class and that
 * its view holds the given id. With no token, the follows tab starts LoginActivity and leaves the
 * game tab checked; once a token is set, the same tab shows AttentionFragment.
 */
package com.melvavo.wwesports.modules.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.fragment.AllGameFragment;
import com.melvavo.wwesports.modules.fragment.AttentionFragment;
import com.melvavo.wwesports.modules.fragment.MineFragment;
import com.melvavo.wwesports.modules.fragment.RecommendFragment;
import com.melvavo.wwesports.modules.fragment.WaShenFragment;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Resets statics such as the default EventBus and starts a new server for the screens'
     * requests.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** The one tab fragment shown in the container, checked to sit on its own layout. */
    private static Fragment shown(HomeActivity home, Class<? extends Fragment> type, int idOfItsLayout) {
        // Tab switches post their fragment transactions; without this idle the old fragment would
        // still be the one showing.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_container && !fragment.isHidden()) {
                // A second fragment in the container that is not hidden fails at once, with the
                // message saying that only one tab shows.
                assertEquals("only one tab shows", null, visible);
                visible = fragment;
            }
        }
        assertNotNull(visible);
        assertEquals(type, visible.getClass());
        // The id proves that the fragment's own layout was inflated, not only that the fragment
        // was added.
        assertNotNull(visible.getView().findViewById(idOfItsLayout));
        return visible;
    }

    @Test
    public void theFiveTabsSwitchTheirFragments() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shown(home, RecommendFragment.class, R.id.recommend_stab);

        home.findViewById(R.id.rb_washen).performClick();
        shown(home, WaShenFragment.class, R.id.ranking_list_layout);
        home.findViewById(R.id.rb_game).performClick();
        shown(home, AllGameFragment.class, R.id.ll_week_choose1);

        // logged out, the follows tab asks to log in and the game tab stays
        home.findViewById(R.id.rb_attention).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The click on the follows tab is undone: the game tab is still checked and its fragment
        // still shows.
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.rb_game)).isChecked());
        shown(home, AllGameFragment.class, R.id.ll_week_choose1);

        home.findViewById(R.id.rb_mine).performClick();
        shown(home, MineFragment.class, R.id.rl_none_login);

        // A token set directly is enough here; the tab is opened without any login being made on
        // the server.
        BaseParams.setToken("token-of-a-user");
        home.findViewById(R.id.rb_attention).performClick();
        shown(home, AttentionFragment.class, R.id.attention_stab);
        home.findViewById(R.id.rb_tuijian).performClick();
        shown(home, RecommendFragment.class, R.id.recommend_stab);
    }
}
