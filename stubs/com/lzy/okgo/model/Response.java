/* Stand-in for OkGo's Response: the HTTP status (-1 when no answer came), the converted body and the
 * failure, if any. */
package com.lzy.okgo.model;

public final class Response<T> {

    private final int code;
    private final T body;
    private final Throwable exception;

    public Response(int code, T body, Throwable exception) {
        this.code = code;
        this.body = body;
        this.exception = exception;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
