package com.ralsavia.reader.util;

/**
 * The status and body of an HTTP answer.
 */
public class HttpResult {

    public final int statusCode;
    public final String body;

    public HttpResult(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300;
    }
}
