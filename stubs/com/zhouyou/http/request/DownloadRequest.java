// Stand-in for RxEasyHttp (served by no registry here): downloads over HTTP with
// HttpURLConnection on an RxJava 2 io thread and calls back on the main thread.
package com.zhouyou.http.request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DownloadRequest {
    public final String url;
    public final File dir;

    public DownloadRequest(String url, File dir) {
        this.url = url;
        this.dir = dir;
    }

    /**
     * Saves the body under the URL's last path segment. update gets the byte counts when the size
     * is known; a status other than 200 or an I/O failure ends in onError.
     */
    public <T> Disposable execute(final DownloadProgressCallBack<T> callBack) {
        final File file = new File(dir, Uri.parse(url).getLastPathSegment());
        final Handler main = new Handler(Looper.getMainLooper());
        callBack.onStart();
        return Observable.create((ObservableEmitter<long[]> emitter) -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ApiException(new IOException("HTTP " + code), code);
            }
            long total = connection.getContentLengthLong();
            dir.mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0 && !emitter.isDisposed(); ) {
                    out.write(buffer, 0, n);
                    done += n;
                    emitter.onNext(new long[]{done, total});
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(main::post))
                .subscribe(progress -> {
                            if (progress[1] > 0) {
                                callBack.update(progress[0], progress[1], progress[0] == progress[1]);
                            }
                        },
                        error -> callBack.onError(error instanceof ApiException ? (ApiException) error : new ApiException(error, 0)),
                        () -> callBack.onComplete(file.getAbsolutePath()));
    }
}
