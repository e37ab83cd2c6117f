// Stand-in for the XUpdate library's OnFileDownloadListener: progress of an apk download.
// onCompleted returns true to let the updater ask for the install itself.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {

    void onStart();

    void onProgress(float progress, long total);

    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
