/*
 * Login flows run end to end against BackendRule's server: the SMS code, WeChat with phone
 * binding, logout from settings, a token the server does not know, and input refused on the
 * device. Screens are opened through open, which records their controllers so that closeScreens
 * can cancel any Timer field and destroy them after each test. Codes are read from the server with
 * UserApi.codeSentTo once the app has asked for one, and started drains the application's queue of
 * started screens until one of the wanted class appears. The Home helpers judge the login state
 * from the mine tab's views, rl_login and rl_none_login.
 */
package com.melvavo.wwesports.modules.activity;

import static backend.BackendRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.R;
import com.melvavo.wwesports.base.BaseParams;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import backend.BackendRule;
import backend.UserApi;
import backend.Users;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Every controller opened by this test, in order, to be closed in closeScreens.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() runs the screen up to resume, so its views and onCreate work are ready when it
        // is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Closes the screens as Android would; a countdown's Timer outlives its screen, so it is stopped. */
    @After
    public void closeScreens() throws Exception {
        for (ActivityController<? extends Activity> controller : opened) {
            // Only the activity's own declared fields are searched, and only those declared
            // exactly as Timer are cancelled.
            for (Field field : controller.get().getClass().getDeclaredFields()) {
                if (field.getType() == Timer.class) {
                    field.setAccessible(true);
                    if (field.get(controller.get()) != null) {
                        ((Timer) field.get(controller.get())).cancel();
                    }
                }
            }
            // pause, stop and destroy, in the order Android ends a screen.
            controller.pause().stop().destroy();
        }
        // A short pause and then an idle let work already posted by the closed screens finish
        // before the next test starts.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of that class started; screens left open by other tests may start theirs too. */
    private static Intent started(Class<? extends Activity> type) throws InterruptedException {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            Intent intent;
            // Drains the queue: intents of other classes are dropped until one of the wanted class
            // is found.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent().getClassName().equals(type.getName())) {
                    next.set(intent);
                    return true;
                }
            }
            // false makes waitFor run the looper and look again, for up to 20 s.
            return false;
        });
        return next.get();
    }

    /** Home on the mine tab, which shows the login state. */
    private HomeActivity homeOnMineTab(ActivityController<HomeActivity> controller) {
        HomeActivity home = controller.get();
        // The mine tab is the one that shows whether a user is logged in.
        home.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static boolean showsUser(HomeActivity home, String nickName) {
        // Logged in means rl_login is visible and shows the given nickname in tv_user_phone_num.
        return home.findViewById(R.id.rl_login).getVisibility() == View.VISIBLE
                && nickName.equals(((TextView) home.findViewById(R.id.tv_user_phone_num)).getText().toString());
    }

    private static boolean showsLoggedOut(HomeActivity home) {
        return home.findViewById(R.id.rl_none_login).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.rl_login).getVisibility() == View.GONE;
    }

    private String code(String mobile) throws InterruptedException {
        // The server records a code only when the app's request reaches it, so this waits for that
        // request.
        waitFor(() -> UserApi.of(backend.server()).codeSentTo(mobile) != null);
        return UserApi.of(backend.server()).codeSentTo(mobile);
    }

    private LoginActivity loginWithCodeAsked(String mobile) throws InterruptedException {
        LoginActivity login = open(LoginActivity.class, null).get();
        ((EditText) login.findViewById(R.id.et_login_phone_num)).setText(mobile);
        TextView getCode = login.findViewById(R.id.tv_login_getcode);
        getCode.performClick();
        // The button stops being clickable as soon as it is tapped, before the server has
        // answered.
        assertFalse(getCode.isClickable());
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The countdown shows its seconds, for example 59s, which is what \d+s matches.
        waitFor(() -> getCode.getText().toString().matches("\\d+s"));
        return login;
    }

    @Test
    public void smsCodeLogsInANewNumberAndTheMineTabShowsTheUser() throws Exception {
        HomeActivity home = homeOnMineTab(open(HomeActivity.class, null));
        assertTrue(showsLoggedOut(home));

        LoginActivity login = loginWithCodeAsked("13912345678");
        String code = code("13912345678");
        // A code of six digits.
        assertTrue(code.matches("\\d{6}"));
        ((EditText) login.findViewById(R.id.et_login_vcode)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes itself once the login has succeeded.
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        // the first login made the user; the stored token is that user's
        Users users = backend.server().users;
        JSONObject user = users.byMobile("13912345678");
        assertNotNull(user);
        // users.of finds the user that owns the stored token, which must be the new user.
        assertEquals(user, users.of(Map.of("token", BaseParams.getToken())));

        // the login event reaches the mine tab: the user's info, and the push registration sent
        waitFor(() -> showsUser(home, "用户5678"));
        // The app's own push registration id ends up in the set the server keeps for that user.
        waitFor(() -> users.set(user, "push_registrations").contains(JPushInterface.getRegistrationID(home)));
    }

    @Test
    public void weChatLoginBindsAPhoneAndLandsHomeLoggedIn() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs a package under WeChat's name so the app finds WeChat present on the device.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The WeChat profile that the login receives; its screen_name is the nickname the mine tab
        // shows later.
        UMShareAPI.setPlatformInfo(SHARE_MEDIA.WEIXIN,
                Map.of("uid", "wx-union-1", "openid", "wx-open-1", "screen_name", "微信蛙友", "iconurl", ""));

        LoginActivity login = open(LoginActivity.class, null).get();
        login.findViewById(R.id.iv_login_wechat).performClick();
        Intent toBind = started(BindPhoneNumActivity.class);
        // After the WeChat step alone no user is logged in; the phone still has to be bound.
        assertFalse(BaseParams.isLogin());

        BindPhoneNumActivity bindNum = open(BindPhoneNumActivity.class, toBind).get();
        ((EditText) bindNum.findViewById(R.id.et_bind_phone_num)).setText("13712345678");
        bindNum.findViewById(R.id.btn_bind_next).performClick();
        Intent toCode = started(BindPhoneVerCodeActivity.class);

        // the code screen asks for a code as it opens
        BindPhoneVerCodeActivity verCode = open(BindPhoneVerCodeActivity.class, toCode).get();
        assertEquals("13712345678", ((TextView) verCode.findViewById(R.id.tv_phone_num)).getText().toString());
        ((EditText) verCode.findViewById(R.id.icet_ver_code)).setText(code("13712345678"));
        Intent toHome = started(HomeActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        HomeActivity home = homeOnMineTab(open(HomeActivity.class, toHome));
        waitFor(() -> showsUser(home, "微信蛙友"));
        // The session's user carries the bound number.
        assertEquals("13712345678", backend.server().users.of(Map.of("token", BaseParams.getToken())).getString("mobile"));

        // bound now: the next WeChat login logs in at once, and the screens waiting for a login hear of it;
        // like the other logins it lets the WaShen tab offer the invite gift again
        JSONObject bound = backend.server().users.byMobile("13712345678");
        // Cleared so that the wait at the end proves the second login registers the push id again.
        backend.server().users.set(bound, "push_registrations").clear();
        BaseParams.setToken(null);
        // The token is removed and the gift flag set, so the assertions below can only pass if the
        // second WeChat login sets the one and clears the other.
        BaseParams.setRecommendPresent(true);
        LoginActivity again = open(LoginActivity.class, null).get();
        again.findViewById(R.id.iv_login_wechat).performClick();
        waitFor(again::isFinishing);
        // The second login logs in the same bound user without a bind screen.
        assertEquals(bound, backend.server().users.of(Map.of("token", BaseParams.getToken())));
        assertFalse(BaseParams.isRecommendPresent());
        waitFor(() -> backend.server().users.set(bound, "push_registrations").contains(JPushInterface.getRegistrationID(home)));
    }

    @Test
    public void logOutFromSettingsAndAnUnknownTokenShowLoggedOut() throws Exception {
        Users users = backend.server().users;
        JSONObject user = users.byMobile("13800000001");
        // The user is logged in on the server and the push id registered beforehand, so the logout
        // must remove it.
        BaseParams.setToken(users.login(user));
        String registrationId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        users.set(user, "push_registrations").add(registrationId);
        ActivityController<HomeActivity> controller = open(HomeActivity.class, null);
        HomeActivity home = homeOnMineTab(controller);
        waitFor(() -> showsUser(home, "蛙友小李"));

        SetActivity set = open(SetActivity.class, null).get();
        View logOut = set.findViewById(R.id.btn_login_out);
        assertEquals(View.VISIBLE, logOut.getVisibility());
        logOut.performClick();
        // The logout asks first; read_affirm is the confirm button of that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.read_affirm).performClick();
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseParams.isLogin());
        assertTrue(set.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(showsLoggedOut(home));
        // The server drops the push id once the logout reaches it.
        waitFor(() -> !users.set(user, "push_registrations").contains(registrationId));

        // a token the backend does not know: its answer ends the session and the screens follow
        BaseParams.setToken("a-token-the-backend-never-gave");
        // Home is paused and resumed so it works with the new token; the wait below expects the
        // server's answer to end the session.
        controller.pause().resume();
        waitFor(() -> !BaseParams.isLogin() && showsLoggedOut(home));
    }

    @Test
    public void aWrongNumberIsRefusedBeforeAnyRequest() {
        LoginActivity login = open(LoginActivity.class, null).get();
        ((EditText) login.findViewById(R.id.et_login_phone_num)).setText("1381234567");
        TextView getCode = login.findViewById(R.id.tv_login_getcode);
        getCode.performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isClickable());
        // No code recorded for the number shows that no request was sent.
        assertNull(UserApi.of(backend.server()).codeSentTo("1381234567"));

        // Reset so the next check sees only the toast from the login tap.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.et_login_vcode)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyOrWrongCodeDoesNotLogIn() throws Exception {
        LoginActivity login = loginWithCodeAsked("13800000001");
        String code = code("13800000001");

        // The code field is still empty at this point.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_login_vcode)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        // Refused by the server: no token is stored and the screen stays open.
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BaseParams.isLogin());
        assertFalse(login.isFinishing());
    }
}
