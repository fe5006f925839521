/*
 * OkHttp interceptor that records each call in an HttpGroup: URL, method, protocol, headers,
 * request content type and length, and the request body when it is readable text that is not
 * content-encoded. It reports the record through Logger.startHttp before forwarding the request.
 * It then runs the response through InterfaceCacheManger.disposeResponse and buffers that body to
 * capture its size and text. It finishes with endHttp through onSuccess or onError, and returns
 * the disposed response to the caller.
 */
package com.jalnoren.plugin.debugsystem.interceptor;

import com.jalnoren.plugin.debugsystem.bean.HttpGroup;
import com.jalnoren.utils.downloadutils.interfacecache.InterfaceCacheManger;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 自定义http 拦截器
 */

public class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static interface Logger {
        public void startHttp(HttpGroup httpGroup);

        public void endHttp(HttpGroup httpGroup);
    }

    /**
     * Both callbacks run synchronously on the thread executing intercept.
     */
    private final Logger logger;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpGroup httpGroup = new HttpGroup();
        httpGroup.setStartTime(System.currentTimeMillis());
        httpGroup.setUrl(request.url().toString());
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Connection connection = chain.connection();
        // When the chain has no connection, HTTP/1.1 is recorded.
        httpGroup.setProtocol((connection != null ? connection.protocol() : Protocol.HTTP_1_1).toString());
        httpGroup.setMethod(request.method());
        if (hasRequestBody) {
            if (requestBody.contentType() != null) {
                httpGroup.setContentType(requestBody.contentType().toString());
            }
            // -1 means the length is unknown, so no length is recorded.
            if (requestBody.contentLength() != -1) {
                httpGroup.setContentLength(requestBody.contentLength());
            }
        }

        Headers headers = request.headers();
        Map<String, String> headersMap = new HashMap<>();
        // The map is keyed by name, so a repeated header keeps only its last value.
        for (int i = 0, count = headers.size(); i < count; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            headersMap.put(name, value);
        }
        httpGroup.setHeaders(headersMap);
        if (!hasRequestBody) {
            httpGroup.addError("requestBody:null");
        } else if (bodyEncoded(request.headers())) {
            httpGroup.addError("requestBody:bodyEncoded");
        } else {
            Buffer buffer = new Buffer();
            // The body is written into a local buffer only for logging; the original request
            // object is what gets forwarded.
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            if (isPlaintext(buffer)) {
                httpGroup.setRequestParameters(buffer.readString(charset));
            }
        }
        logger.startHttp(httpGroup);

        long startNs = System.nanoTime();
        Response response;
        // On failure the record is closed with the error state and the same exception is rethrown
        // to the caller.
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            httpGroup.addError("chain.proceed:" + e.toString());
            onError(httpGroup);
            throw e;
        }
        // Only chain.proceed is timed; nanoseconds are truncated to milliseconds, e.g. 1,500,000
        // ns gives 1 ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        Response realResponse = InterfaceCacheManger.get().disposeResponse(response);
        httpGroup.setTimeConsuming(tookMs);
        ResponseBody responseBody = realResponse.body();
        long contentLength = responseBody.contentLength();
        if (HttpHeaders.hasBody(realResponse) && !bodyEncoded(realResponse.headers())) {
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE pulls the whole body into the source's buffer. Reading a
            // clone later leaves those bytes unread for the caller.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    httpGroup.addError("contentType.charset:" + e.toString());
                    onError(httpGroup);
                    return realResponse;
                }
            }
            // A binary body records only its size and is reported through onError.
            if (!isPlaintext(buffer)) {
                httpGroup.setResponseSize(buffer.size());
                onError(httpGroup);
                return realResponse;
            }
            // Only a declared length of 0 skips the text; an unknown length of -1 still captures
            // it.
            if (contentLength != 0) {
                httpGroup.setResponseContent(buffer.clone().readString(charset));
            }
            httpGroup.setResponseSize(buffer.size());
        }
        onSuccess(httpGroup);
        return realResponse;
    }

    /**
     * State 2 marks failure and onSuccess uses 1; both stamp the end time and then call endHttp.
     */
    public void onError(HttpGroup httpGroup) {
        httpGroup.setState(2);
        httpGroup.setEndTime(System.currentTimeMillis());
        logger.endHttp(httpGroup);
    }

    public void onSuccess(HttpGroup httpGroup) {
        httpGroup.setState(1);
        httpGroup.setEndTime(System.currentTimeMillis());
        logger.endHttp(httpGroup);
    }

    /**
     * Only a missing header or "identity" counts as unencoded; gzip or any other value skips body
     * capture.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Samples at most 64 bytes and 16 code points; e.g. a 10-byte body is copied whole and
            // checked until exhausted.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and carriage return pass because they are whitespace; any other
                // control character, such as NUL, marks the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
