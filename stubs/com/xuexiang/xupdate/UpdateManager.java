// Stand-in for the XUpdate library's UpdateManager and its Builder: downloads an update apk with
// okhttp into the apk cache folder (the app's external cache, or its cache, when none is given),
// reporting start, progress, completion and errors to the listener on the main thread.
// If onCompleted returns true, the install is asked for here.
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateManager {

    /**
     * Every download goes through this one fixed okhttp client, unlike XUpdate, which downloads
     * through the http service the app registers with it.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;
    private final String apkCacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        this.context = builder.context;
        this.apkCacheDir = builder.apkCacheDir;
    }

    public void download(String downloadUrl, final OnFileDownloadListener listener) {
        final File dir = cacheDir();
        String name = Uri.parse(downloadUrl).getLastPathSegment();
        final File target = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
        listener.onStart();
        Request request;
        try {
            request = new Request.Builder().url(downloadUrl).build();
        } catch (IllegalArgumentException e) {
            listener.onError(e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("下载失败，HTTP " + response.code());
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        throw new IOException("无法创建目录 " + dir);
                    }
                    final long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                final int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onProgress(percent / 100f, total);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener.onCompleted(target)) {
                                _XUpdate.startInstallApk(context, target);
                            }
                        }
                    });
                } catch (IOException e) {
                    target.delete();
                    postError(listener, e);
                }
            }
        });
    }

    private void postError(final OnFileDownloadListener listener, final Throwable throwable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(throwable);
            }
        });
    }

    private File cacheDir() {
        if (!TextUtils.isEmpty(apkCacheDir)) {
            return new File(apkCacheDir);
        }
        File external = context.getExternalCacheDir();
        return external != null ? external : context.getCacheDir();
    }

    public static class Builder {

        private final Context context;
        private String apkCacheDir;

        Builder(Context context) {
            this.context = context;
        }

        public Builder apkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
