/*
 * Robolectric test that the push receiver sends an opened notification to a screen chosen by the
 * "type" in its extra JSON. open() broadcasts a notification-opened intent to the app's package
 * with a title, an alert and a {"type","content"} extra. It then idles the main looper so the
 * receiver runs, and returns the next started activity, or null. Types 1 to 5 lead to the web,
 * article, author, recharge and gold-balance screens, with content passed as url, article_id or
 * author_id. Type 9 starts nothing.
 */
package com.melvavo.wwesports.modules.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.melvavo.wwesports.modules.activity.ArticleDetailsActivity;
import com.melvavo.wwesports.modules.activity.AuthorDetailsActivity;
import com.melvavo.wwesports.modules.activity.RechargeActivity;
import com.melvavo.wwesports.modules.activity.ResidueGoldActivity;
import com.melvavo.wwesports.modules.activity.WoWebViewActivity;

import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    /** The push service's broadcast for a notification the user opened; answers the screen it started. */
    private static Intent open(String type, String content) {
        Application app = RuntimeEnvironment.getApplication();
        // Earlier started activities are cleared, so a type that starts nothing gives null instead
        // of the previous screen.
        shadowOf(app).clearNextStartedActivities();
        Intent push = new Intent(JPushMessageReceiver.ACTION_RECEIVE);
        // Setting the package limits delivery to this app's receivers.
        push.setPackage(app.getPackageName());
        push.putExtra(JPushMessageReceiver.EXTRA_EVENT, JPushMessageReceiver.EVENT_NOTIFICATION_OPENED);
        push.putExtra(JPushMessageReceiver.EXTRA_TITLE, "WWE电竞");
        push.putExtra(JPushMessageReceiver.EXTRA_ALERT, "您有一条新消息");
        // The content is put into the JSON as it is, so it must contain no quote or backslash.
        push.putExtra(JPushMessageReceiver.EXTRA_EXTRA, "{\"type\":\"" + type + "\",\"content\":\"" + content + "\"}");
        app.sendBroadcast(push);
        // Idling the main looper runs the receiver, which is delivered there.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Every started screen must also carry the notification's title.
        assertEquals("WWE电竞", started.getStringExtra(JPushMessageReceiver.EXTRA_TITLE));
    }

    @Test
    public void anOpenedNotificationGoesToTheScreenItsTypeNames() {
        Intent web = open("1", "https://www.newsapp.example/activity.html");
        assertScreen(WoWebViewActivity.class, web);
        assertEquals("https://www.newsapp.example/activity.html", web.getStringExtra("url"));

        Intent article = open("2", "3");
        assertScreen(ArticleDetailsActivity.class, article);
        assertEquals("3", article.getStringExtra("article_id"));

        Intent author = open("3", "2");
        assertScreen(AuthorDetailsActivity.class, author);
        assertEquals("2", author.getStringExtra("author_id"));

        assertScreen(RechargeActivity.class, open("4", ""));
        assertScreen(ResidueGoldActivity.class, open("5", ""));

        // 其他类型不跳转
        assertNull(open("9", ""));
    }
}
