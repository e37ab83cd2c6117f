/*
 * Robolectric tests of the settings screen against the backend that BackendRule provides: the
 * dark-mode choice and how the app comes back in it, the version check with its download and
 * install request, and a refused version check. Screens are opened through open(), which records
 * each ActivityController in opened. next() takes the intent a screen last started and opens its
 * target. restart() destroys the finished screens before replaying the welcome screen and
 * reopening settings. Because of this, a screen must already have started its successor before
 * next() or restart() is called on it.
 */
package com.melvavo.wwesports.modules.activity;

import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.bean.response.AppUpdateResponse;
import com.melvavo.wwesports.util.NightModeUtil;
import com.melvavo.wwesports.util.PathUtils;
import com.suke.widget.SwitchButton;

import backend.BackendRule;
import backend.BackendServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /**
     * backend.server() exposes the server whose tables and routes the tests edit before they open
     * the screens that query it.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** Screens opened here; the finished ones are destroyed as the system would, before the app comes back. */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible. The
     * controller is kept so that restart() can later drive the screen through pause, stop and
     * destroy.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The screen that the activity started, set up from its intent. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent can be taken only once. If nothing was started, the intent is null and
        // getComponent throws. If another screen was started, the class-name assertion fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** The app comes back from the start screen: the settings then show the mode it runs in. */
    private SetActivity restart(Activity from) {
        // Only controllers that are finishing and not yet destroyed are torn down. Screens that
        // are still running are left alone, and screens already destroyed are skipped, so no
        // controller is destroyed twice.
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // from must have started WelcomeActivity. Idling the main looper runs the work the welcome
        // screen posted, so the settings screen opened next reads the mode the app settled on.
        next(from, WelcomeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return open(SetActivity.class, null);
    }

    /**
     * The text of the dark-mode row's label on the settings screen, which is the value the test
     * checks after each restart.
     */
    private static String darkMode(SetActivity set) {
        return ((TextView) set.findViewById(R.id.tv_set_dark_mode)).getText().toString();
    }

    @Test
    public void darkModeChoicesAreStoredAndTheAppComesBackInThem() {
        open(WelcomeActivity.class, null);
        SetActivity set = open(SetActivity.class, null);
        // On a first run the label shows the follow-system choice, and the dark-mode screen opens
        // with its follow switch checked.
        assertEquals("跟随系统", darkMode(set));
        set.findViewById(R.id.rl_dark_mode).performClick();
        DarkModeSetActivity dark = next(set, DarkModeSetActivity.class);
        SwitchButton follow = dark.findViewById(R.id.sb_theme_btn);
        assertTrue(follow.isChecked());

        // 关闭跟随系统：列表出现，沿用当前的普通模式
        follow.toggle(false);
        // Turning the follow switch off reveals the theme list, and the stored night theme is
        // already the normal one before any radio button is picked.
        assertEquals(View.VISIBLE, dark.findViewById(R.id.ll_hm_choose_theme).getVisibility());
        assertEquals("普通模式", BaseParams.getNightTheme());

        // 深色模式：保存，应用从启动页重来，以深色显示
        dark.findViewById(R.id.rb_night_theme).performClick();
        // Picking the night radio stores the choice and finishes the dark-mode screen. That finish
        // lets restart() destroy it and take the welcome intent it started.
        assertTrue(dark.isFinishing());
        set = restart(dark);
        assertEquals("已开启", darkMode(set));
        // The new settings screen both labels the mode as on and runs with night mode, read from
        // its own configuration.
        assertTrue(NightModeUtil.isNightMode(set));

        // 普通模式
        set.findViewById(R.id.rl_dark_mode).performClick();
        dark = next(set, DarkModeSetActivity.class);
        // Picking the day theme follows the same path: the screen stores the choice, finishes and
        // starts the welcome screen.
        dark.findViewById(R.id.rb_day_theme).performClick();
        set = restart(dark);
        assertEquals("已关闭", darkMode(set));
        assertFalse(NightModeUtil.isNightMode(set));

        // 跟随系统：保存后结束进程，由启动页重新启动
        set.findViewById(R.id.rl_dark_mode).performClick();
        dark = next(set, DarkModeSetActivity.class);
        ((SwitchButton) dark.findViewById(R.id.sb_theme_btn)).toggle(false);
        // Turning follow-system back on stores it and kills the process, as ShadowProcess records,
        // rather than only finishing the screen.
        assertEquals("跟随系统", BaseParams.getFollowSystem());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The application's onCreate is run again by hand before the welcome screen is replayed,
        // so the app's start-up reads the stored follow-system choice.
        RuntimeEnvironment.getApplication().onCreate(); // 进程重新启动
        set = restart(dark);
        assertEquals("跟随系统", darkMode(set));
        // With follow-system stored and the system side not in night mode here, the settings
        // screen is not in night mode.
        assertFalse(NightModeUtil.isNightMode(set));
    }

    /** The version dialog shown (other screens' dialogs may come after it), with the update's description. */
    private static Dialog updateDialog(String content) throws InterruptedException {
        // The lambda stores the first showing dialog that has an update_message view, and the
        // AtomicReference carries it out of the lambda. Other dialogs, such as a progress dialog,
        // are passed over. The message is then compared with the published description.
        AtomicReference<Dialog> shown = new AtomicReference<>();
        waitFor(() -> {
            ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d.isShowing() && d.findViewById(R.id.update_message) != null).findFirst().ifPresent(shown::set);
            return shown.get() != null;
        });
        assertEquals(content, ((TextView) shown.get().findViewById(R.id.update_message)).getText().toString());
        return shown.get();
    }

    @Test
    public void updateCheckOffersANewerVersionAndNoneWhenCurrent() throws Exception {
        // The published version object in the backend's pay data is raised to 1.1.0, above the
        // installed 1.0.0, so home and settings both see an update. Its content is read back to
        // compare with the dialog and with the downloaded package.
        JSONObject published = backend.server().object("pay").getJSONObject("version");
        published.put("version", "1.1.0");
        String content = published.getString("content");

        // 首页：弹出更新框，“下次再说”关闭；我的页标出更新
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home shows the update dialog on its own start, without a tap.
        Dialog dialog = updateDialog(content);
        dialog.findViewById(R.id.update_cancel).performClick();
        assertFalse(dialog.isShowing());
        home.findViewById(R.id.rb_mine).performClick();
        // Idling after the tab switch lets the mine page attach its views before the test waits
        // for its update dot.
        shadowOf(Looper.getMainLooper()).idle();
        View mineDot = home.findViewById(R.id.view_update_notify);
        waitFor(() -> mineDot.getVisibility() == View.VISIBLE);

        // 设置页：当前版本 1.0.0，标出更新，点击弹出更新框；“立即更新”下载到下载目录，带进度框，再请求安装
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("v1.0.0", ((TextView) set.findViewById(R.id.tv_vcode_version)).getText().toString());
        // The settings screen runs its own check and marks the version row.
        waitFor(() -> set.findViewById(R.id.view_update_notify).getVisibility() == View.VISIBLE);
        set.findViewById(R.id.rl_version_update).performClick();
        // Both storage permissions are granted before the affirm tap, which starts the download
        // into the downloads directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        updateDialog(content).findViewById(R.id.update_affirm).performClick();
        // The most recent dialog is now the download's progress dialog, shown while the file
        // arrives.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The install request is started only once the download is done. By then the progress
        // reads 100 and the dialog has been dismissed.
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        // The file name is built from the published version. Inside the package,
        // assets/version.txt holds that version, a newline and the description, which shows that
        // the file came from the published entry.
        File apk = new File(PathUtils.getExtDownloadsPath(set), "wwesports-1.1.0.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("1.1.0\n" + content, new String(zip.getInputStream(zip.getEntry("assets/version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
        Intent install = shadowOf(set).getNextStartedActivity();
        // The install intent is a VIEW of the package-archive MIME type that points at the
        // downloaded file.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());

        // 装上 1.1.0 后：我的页不再标出，设置页提示暂无更新
        shadowOf(set.getPackageManager()).getInternalMutablePackageInfo(set.getPackageName()).versionName = "1.1.0";
        // Leaving the mine tab and returning makes it check again, and its dot goes away.
        home.findViewById(R.id.rb_tuijian).performClick();
        home.findViewById(R.id.rb_mine).performClick();
        waitFor(() -> mineDot.getVisibility() == View.GONE);
        SetActivity current = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("v1.1.0", ((TextView) current.findViewById(R.id.tv_vcode_version)).getText().toString());
        current.findViewById(R.id.rl_version_update).performClick();
        // With no newer version, a tap on the version row only shows a toast.
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
    }

    /** What the bus hands on after the screens: the update answer, and any subscriber's failure. */
    public static class Watcher {
        public final List<Object> seen = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
        public void on(AppUpdateResponse answer) {
            seen.add(answer);
        }

        @Subscribe
        public void on(SubscriberExceptionEvent failure) {
            seen.add(failure);
        }
    }

    @Test
    public void aRefusedUpdateCheckIsTakenWithoutFailing() throws Exception {
        // The version route answers with a backend failure that carries a message, instead of
        // version data.
        backend.server().route("app/app/version", p -> BackendServer.fail("版本信息暂不可用"));
        Watcher watcher = new Watcher();
        // The watcher is registered before the screen is built, so it hears the screen's first
        // check.
        EventBus.getDefault().register(watcher);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        waitFor(() -> !watcher.seen.isEmpty());
        // Recording the answer first means no subscriber failure was posted while the screen
        // handled it.
        assertTrue(watcher.seen.get(0) instanceof AppUpdateResponse);
        // After a refused check, the settings screen does not mark an update.
        assertEquals(View.GONE, set.findViewById(R.id.view_update_notify).getVisibility());
    }
}
