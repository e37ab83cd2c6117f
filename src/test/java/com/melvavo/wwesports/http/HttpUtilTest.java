package com.melvavo.wwesports.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.request.PrivacyAgreementRequest;
import com.melvavo.wwesports.modules.bean.response.PrivacyAgreementResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.modules.services.UICallBack;

import backend.BackendServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(0);
        backend.start();
        System.setProperty("wwesports.api.url", backend.getUrl());
    }

    @After
    public void stopBackend() {
        System.clearProperty("wwesports.api.url");
        backend.stop();
    }

    @Test
    public void privacyRequestBringsTheLinksOfTheData() throws Exception {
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
                }, new UICallBack() {
                    @Override
                    public void complete() {
                    }

                    @Override
                    public void error() {
                    }
                });

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(0, answer.get().getStatus());
        assertEquals("https://www.newsapp.example/protect/privacy.html", answer.get().getData().getProtect_url());
        assertEquals("https://www.newsapp.example/protect/user.html", answer.get().getData().getUser_url());
    }
}
