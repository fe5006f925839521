package com.jalnoren.utils.downloadutils.interfacecache;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 接口缓存：保存每个成功响应的内容，请求失败时用保存的内容应答
 */
public class InterfaceCacheManger {
    private static InterfaceCacheManger instance;

    /**
     * Keyed by the full URL, query included, so URLs differing only in query have separate
     * entries.
     */
    private final Map<String, CachedBody> cache = new ConcurrentHashMap<>();

    public static InterfaceCacheManger get() {
        if (instance == null) {
            synchronized (InterfaceCacheManger.class) {
                if (instance == null) {
                    instance = new InterfaceCacheManger();
                }
            }
        }
        return instance;
    }

    /**
     * A successful response is read, kept by URL and returned with a fresh body that can be read
     * again. An unsuccessful one is answered with the body kept for its URL, as a 200 response; with
     * nothing kept it is returned unchanged.
     */
    public Response disposeResponse(Response response) throws IOException {
        String url = response.request().url().toString();
        ResponseBody body = response.body();
        if (response.isSuccessful()) {
            if (body == null) {
                return response;
            }
            // bytes() reads the whole body into memory and closes it, so the original body cannot
            // be read again.
            CachedBody cachedBody = new CachedBody(body.contentType(), body.bytes());
            cache.put(url, cachedBody);
            return response.newBuilder().body(cachedBody.toBody()).build();
        }
        CachedBody cachedBody = cache.get(url);
        if (cachedBody == null) {
            return response;
        }
        if (body != null) {
            // The failed body is closed before being replaced so its connection is released.
            body.close();
        }
        // Code and message are rewritten, but headers stay those of the failed response.
        return response.newBuilder().code(200).message("OK").body(cachedBody.toBody()).build();
    }

    private static class CachedBody {
        final MediaType contentType;
        final byte[] bytes;

        CachedBody(MediaType contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        ResponseBody toBody() {
            return ResponseBody.create(contentType, bytes);
        }
    }
}
