package com.melvavo.wwesports.modules.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.util.NightModeUtil;
import com.suke.widget.SwitchButton;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** The screen that the activity started, set up from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app comes back from the start screen: the settings then show the mode it runs in. */
    private static SetActivity restart(Activity from) {
        next(from, WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    private static String darkMode(SetActivity set) {
        return ((TextView) set.findViewById(R.id.tv_set_dark_mode)).getText().toString();
    }

    @Test
    public void darkModeChoicesAreStoredAndTheAppComesBackInThem() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("跟随系统", darkMode(set));
        set.findViewById(R.id.rl_dark_mode).performClick();
        DarkModeSetActivity dark = next(set, DarkModeSetActivity.class);
        SwitchButton follow = dark.findViewById(R.id.sb_theme_btn);
        assertTrue(follow.isChecked());

        // 关闭跟随系统：列表出现，沿用当前的普通模式
        follow.toggle(false);
        assertEquals(View.VISIBLE, dark.findViewById(R.id.ll_hm_choose_theme).getVisibility());
        assertEquals("普通模式", BaseParams.isNightTheme());

        // 深色模式：保存，应用从启动页重来，以深色显示
        dark.findViewById(R.id.rb_night_theme).performClick();
        assertTrue(dark.isFinishing());
        set = restart(dark);
        assertEquals("已开启", darkMode(set));
        assertTrue(NightModeUtil.isNightMode(set));

        // 普通模式
        set.findViewById(R.id.rl_dark_mode).performClick();
        dark = next(set, DarkModeSetActivity.class);
        dark.findViewById(R.id.rb_day_theme).performClick();
        set = restart(dark);
        assertEquals("已关闭", darkMode(set));
        assertFalse(NightModeUtil.isNightMode(set));

        // 跟随系统：保存后结束进程，由启动页重新启动
        set.findViewById(R.id.rl_dark_mode).performClick();
        dark = next(set, DarkModeSetActivity.class);
        ((SwitchButton) dark.findViewById(R.id.sb_theme_btn)).toggle(false);
        assertEquals("跟随系统", BaseParams.isFollowSystem());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        RuntimeEnvironment.getApplication().onCreate();
        set = restart(dark);
        assertEquals("跟随系统", darkMode(set));
        assertFalse(NightModeUtil.isNightMode(set));
    }
}
