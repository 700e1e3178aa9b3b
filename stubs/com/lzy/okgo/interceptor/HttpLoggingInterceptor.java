/* Stand-in for OkGo's HttpLoggingInterceptor: at Level.BODY it logs each request and its answer,
 * with their text bodies, to java.util.logging under the given tag and at the set level. */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        String line = "--> " + request.method() + " " + request.url();
        RequestBody body = request.body();
        if (body != null) {
            if (isText(body.contentType())) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                line += "\n" + buffer.readUtf8();
            } else {
                line += "\n(" + body.contentLength() + " bytes)";
            }
        }
        logger.log(colorLevel, line);
        Response response = chain.proceed(request);
        MediaType type = response.body() != null ? response.body().contentType() : null;
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url()
                + (isText(type) ? "\n" + response.peekBody(1024 * 1024).string() : ""));
        return response;
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json"));
    }
}
