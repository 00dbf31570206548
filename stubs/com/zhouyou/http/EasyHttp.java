// Stand-in for RxEasyHttp (served by no registry here): downloads over HTTP with
// HttpURLConnection on an RxJava 2 io thread and calls back on the main thread.
package com.zhouyou.http;

import android.app.Application;

import com.zhouyou.http.request.DownloadRequest;

import java.io.File;

import io.reactivex.disposables.Disposable;

public class EasyHttp {
    public static Application sContext;

    public static void init(Application application) {
        sContext = application;
    }

    /**
     * A download of url into the app's files, in the download folder.
     */
    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url, new File(sContext.getFilesDir(), "download"));
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
