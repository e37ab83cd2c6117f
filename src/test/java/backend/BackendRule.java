package backend;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.fastjson.JSONObject;

import com.melvavo.wwesports.util.CheckIsFast;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Starts the backend replacement on a free port and points HttpUtil at it for one test. */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    /**
     * Statics outlive a test in this JVM: screens of earlier tests stay registered on the default
     * bus and with AppCompat's night mode, and each test's clock starts afresh under the click guard.
     */
    private static void forgetEarlierTests() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(CheckIsFast.class, "lastClickTime", -500L);
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
    }

    @Override
    protected void before() throws Throwable {
        forgetEarlierTests();
        server = new BackendServer(0);
        server.start();
        System.setProperty("wwesports.api.url", server.getUrl());
    }

    @Override
    protected void after() {
        forgetEarlierTests();
        System.clearProperty("wwesports.api.url");
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    /** Copies of article 1 as 往期分析 1 to N (N at most 9), older than every seeded article, with ids 101 onwards. */
    public void olderArticles(int count) {
        JSONObject first = server.find("articles", "article_id", "1");
        for (int i = 1; i <= count; i++) {
            JSONObject more = (JSONObject) first.clone();
            more.put("article_id", "10" + i);
            more.put("title", "往期分析 " + i);
            more.put("online_time", "2026-11-0" + i + " 10:00");
            server.table("articles").add(more);
        }
    }

    /** Measures and lays out a view on a 1080 x 5000 screen, so that a list makes its rows. */
    public static void layOut(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
    }

    /** The row at the position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Takes the device off its network, or puts it back on a mobile one (NetUtils asks for the active network). */
    public static void online(boolean connected) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Whether the pull has closed again, as it does 2 s after it started, after running the clock on a little. */
    public static boolean footerClosed(SmartRefreshLayout refresh) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return refresh.getState() == RefreshState.None;
    }

    /** A pull-up offline, which asks for nothing, then one back online, which asks for the next page. */
    public static void loadMoreOnceOffline(SmartRefreshLayout refresh) throws InterruptedException {
        online(false);
        refresh.autoLoadMore();
        waitFor(() -> footerClosed(refresh));
        online(true);
        refresh.autoLoadMore();
    }

    /** Runs the main looper until the condition holds: answers arrive on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
