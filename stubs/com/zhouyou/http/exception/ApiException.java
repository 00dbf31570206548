// Stand-in for RxEasyHttp (served by no registry here): downloads over HTTP with
// HttpURLConnection on an RxJava 2 io thread and calls back on the main thread.
package com.zhouyou.http.exception;

/**
 * A failed request; code is the HTTP status, or 0 when no answer came.
 */
public class ApiException extends Exception {
    public final int code;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }
}
