// Stand-in for RxEasyHttp (served by no registry here): downloads over HTTP with
// HttpURLConnection on an RxJava 2 io thread and calls back on the main thread.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class DownloadProgressCallBack<T> {
    public abstract void update(long downLoaded, long totalSize, boolean done);

    public abstract void onStart();

    public abstract void onComplete(String path);

    public abstract void onError(ApiException e);
}
