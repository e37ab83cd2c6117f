/*
 * Tests of HttpUtil's POST against a BackendServer that each test starts on a free port, with
 * HttpUtil pointed at it through the wwesports.api.url system property. Answers come back on
 * another thread, so each call's callback counts down a latch and the test thread waits at most 20
 * s on it. One test reads the privacy links from the server's seeded answer. The other replaces
 * that route's handler with one that serves three broken bodies in turn, and checks that each ends
 * in exactly one failure call carrying 服务端异常 and never in success.
 */
package com.melvavo.wwesports.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.request.PrivacyAgreementRequest;
import com.melvavo.wwesports.modules.bean.response.PrivacyAgreementResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.modules.services.UICallBack;

import backend.BackendServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /** The screen's part of a request, which these calls do not have. */
    private static final UICallBack NO_UI = new UICallBack() {
        @Override
        public void complete() {
        }

        @Override
        public void error() {
        }
    };

    /**
     * A new server per test, so one test's handler, swapped in with handler(), never reaches the
     * next test.
     */
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Port 0 leaves the choice of port to the server, so getUrl is what tells HttpUtil where
        // it listens.
        backend = new BackendServer(0);
        backend.start();
        // Must be set before the first httpsPost, since this property is how HttpUtil finds the
        // server.
        System.setProperty("wwesports.api.url", backend.getUrl());
    }

    @After
    public void stopBackend() {
        // Cleared before the server stops, so that nothing later in the same JVM is sent to a port
        // that no longer answers.
        System.clearProperty("wwesports.api.url");
        backend.stop();
    }

    @Test
    public void privacyRequestBringsTheLinksOfTheData() throws Exception {
        // Either callback counts it down, so a failure ends the wait at once rather than after the
        // full 20 s.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<PrivacyAgreementResponse> answer = new AtomicReference<>();
        HttpUtil.getInstance(RuntimeEnvironment.getApplication()).httpsPost(new PrivacyAgreementRequest(),
                ReqAction.USER_PRIVACY_AGREEMENT, PrivacyAgreementResponse.class, new ICallback<PrivacyAgreementResponse>() {
                    @Override
                    public void success(PrivacyAgreementResponse response) {
                        answer.set(response);
                        done.countDown();
                    }

                    @Override
                    public void failture(String error) {
                        done.countDown();
                    }
                }, NO_UI);

        // await returns false on a timeout, so a request that never answers fails here instead of
        // hanging the run.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        // Status 0 and the two links are those of the server's seeded privacy answer.
        assertEquals(0, answer.get().getStatus());
        assertEquals("https://www.newsapp.example/protect/privacy.html", answer.get().getData().getProtect_url());
        assertEquals("https://www.newsapp.example/protect/user.html", answer.get().getData().getUser_url());
    }

    @Test
    public void aBodyThatIsNotTheBackendsJsonEndsInTheFailureCallbackOnce() throws Exception {
        // an error page, JSON without a status, and a body cut off before its end
        String[] bodies = {"<html><body>502 Bad Gateway</body></html>", "{\"message\":\"ok\"}", "{\"status\":0,\"data\":{"};
        AtomicInteger answer = new AtomicInteger();
        // Replaces the privacy action's route on the server; answer is the index of the body the
        // next request is given.
        backend.handler(ReqAction.USER_PRIVACY_AGREEMENT.getContent(), exchange -> {
            exchange.getRequestBody().readAllBytes();
            byte[] body = bodies[answer.get()].getBytes(StandardCharsets.UTF_8);
            boolean cutOff = answer.get() == 2;
            // Body 0 goes out with a 502. Body 2 announces 20 more bytes than it sends: its 20
            // bytes are declared as 40, so the client sees the stream end early.
            exchange.sendResponseHeaders(answer.get() == 0 ? 502 : 200, cutOff ? body.length + 20 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            } finally {
                // Closes the exchange even when the write throws, so the client is never left
                // waiting on an open response.
                exchange.close();
            }
        });
        // One request at a time: answer is set before each call, and the handler reads it to pick
        // that request's body.
        for (int i = 0; i < bodies.length; i++) {
            answer.set(i);
            // A fresh latch and fresh counters per body, so that a late callback from one body
            // cannot count toward the next.
            CountDownLatch done = new CountDownLatch(1);
            AtomicInteger successes = new AtomicInteger();
            AtomicReference<String> failure = new AtomicReference<>();
            AtomicInteger failures = new AtomicInteger();
            HttpUtil.getInstance(RuntimeEnvironment.getApplication()).httpsPost(new PrivacyAgreementRequest(),
                    ReqAction.USER_PRIVACY_AGREEMENT, PrivacyAgreementResponse.class, new ICallback<PrivacyAgreementResponse>() {
                        @Override
                        public void success(PrivacyAgreementResponse response) {
                            successes.incrementAndGet();
                            done.countDown();
                        }

                        @Override
                        public void failture(String error) {
                            failure.set(error);
                            failures.incrementAndGet();
                            done.countDown();
                        }
                    }, NO_UI);

            assertTrue(bodies[i], done.await(20, TimeUnit.SECONDS));
            // The first callback opens the latch; this pause leaves a second, late call time to
            // arrive before the counts are checked.
            Thread.sleep(300);
            assertEquals(bodies[i], 0, successes.get());
            assertEquals(bodies[i], 1, failures.get());
            // The same message for all three cases: the error page, the JSON without a status and
            // the cut-off body.
            assertEquals("服务端异常", failure.get());
        }
    }
}
