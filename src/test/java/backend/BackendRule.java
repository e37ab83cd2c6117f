package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvavo.wwesports.util.CheckIsFast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/** Starts the backend replacement on a free port and points HttpUtil at it for one test, with the click guard afresh. */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        // the double-click guard's last time is static, while each test's clock starts afresh
        Field last = CheckIsFast.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500);
        server = new BackendServer(0);
        server.start();
        System.setProperty("wwesports.api.url", server.getUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("wwesports.api.url");
        server.stop();
    }

    public BackendServer server() {
        return server;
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
