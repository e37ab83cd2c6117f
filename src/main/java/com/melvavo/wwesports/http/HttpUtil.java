package com.melvavo.wwesports.http;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvavo.wwesports.base.BaseParams;
import com.melvavo.wwesports.modules.bean.ReqAction;
import com.melvavo.wwesports.modules.bean.eventresponse.LoginOutResponse;
import com.melvavo.wwesports.modules.services.ICallback;
import com.melvavo.wwesports.modules.services.UICallBack;
import com.melvavo.wwesports.util.CJSONUtils;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class HttpUtil {

    /**
     * Every call replaces the shared context, even when the instance already exists. Later
     * requests read device fields from whichever context was passed last.
     */
    public static HttpUtil getInstance(Context context) {
        mContext = context;
        if(instance==null){
            instance = new HttpUtil();
        }
        return instance;
    }

    private static HttpUtil instance;
    private static Context mContext;
    private String params;

    /**
     * Serializes request to JSON and sends it as form fields. uiCallBack.complete() runs before parsing,
     * so UI cleanup happens even if parsing fails. A body that is not the backend's JSON (an error
     * page, no status, a data field of another shape) goes to iCallback.failture, not success.
     * Callbacks arrive on OkHttp's background thread, not the main thread.
     */
    public <T,E> void httpsPost(T request, ReqAction reqAction,  final Class<E> responseClass,
                                final ICallback<E> iCallback,final UICallBack uiCallBack) {

        params = CJSONUtils.getInstance().toJSONString(request);

        actionBaseRequest(params, reqAction, new ICallback<String>() {
            @Override
            public void success(String response) {
                uiCallBack.complete();
                E e;
                try {
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    // Status 150001 or 301018 clears the session, but the parsed response is still
                    // passed to iCallback.
                    if (jsonObject.getInteger("status")==150001){
                        loginOut();
                    }else if (jsonObject.getInteger("status")==301018){
                        loginOut();
                    }
                    e = CJSONUtils.getInstance().parseJSONObject(response, responseClass);
                } catch (Exception exception) {
                    iCallback.failture("服务端异常");
                    return;
                }
                iCallback.success(e);

            }

            @Override
            public void failture(String error) {
                uiCallBack.error();
                iCallback.failture(error);
            }
        });
    }

    private void actionBaseRequest(String param, ReqAction action, ICallback<String> iCallback) {
        //动态参数 当前时间戳
        long timeNow = BaseParams.getCurrentTime();
        //动态参数 设备号
        String di = BaseParams.getDeviceId(mContext);
        //动态参数 app版本 cv == app_version
        String cv = BaseParams.getAppVersionName(mContext);
        //安卓端传ov=0

        //网络类型
        String nt = BaseParams.getNetStatus();

        BaseParams.getUserId();
        BaseParams.getToken();

        // Device and timestamp fields go in the query string on every request. The request's own
        // fields go in the form body.
        String query = "?ts=" + timeNow +
                "&di=" + di +
                "&cv=" + cv +
                "&os=android"  +
                "&ov=0"  +
                "&nt=" + nt +
                "&Sort=android" ;

        // 系统属性 wwesports.api.url 可把请求指向本机的后端替身
        String url = System.getProperty("wwesports.api.url", "https://api.newsapp.example/") + action.getContent() + query;
        postOKHttpString(url, param, iCallback);
    }
    private void postOKHttpString(final String url,final String  params,final ICallback<String >  callback) {
        Log.d("请求url",url);
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // The JSON must be a flat object. Each top-level key becomes one form field, and the loop
        // expects every value to be a String.
        Map<String,String> formFields=JSON.parseObject(params,HashMap.class);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : formFields.keySet()) {
            String value = formFields.get(key);
            builder.add(key,value);
            // The token value is masked in the log. Every other field is logged as sent.
            Log.d("请求参数"+"======="+key,"token".equals(key) ? "***" : value);//打印请求数据日志
        }
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("响应报文","服务端异常");
                callback.failture("服务端异常");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A body cut off before its end fails like the call itself. A body that is not the
                // backend's JSON reaches failture from httpsPost; an exception thrown by the
                // caller's own success is only caught and printed here, so no callback runs twice.
                String result;
                try {
                    result=response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                try {
                    Log.d("响应报文",url+"==================="+result+">>>>>>>>>>>>>>>>");//打印返回数据日志
                    callback.success(result);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Runs only while BaseParams.isLogin() is true. It removes the stored token and posts
     * LoginOutResponse once per call.
     */
    private void loginOut(){
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv!=null){
            if (BaseParams.isLogin()){
                mmkv.remove("token");
                EventBus.getDefault().post(new LoginOutResponse());
            }
        }
    }
}
