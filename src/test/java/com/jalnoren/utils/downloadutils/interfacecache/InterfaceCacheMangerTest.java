/*
 * Plain JUnit test of InterfaceCacheManger's reply rules, using OkHttp responses built in memory.
 * The manager is a singleton, so bodies kept here stay for later calls in the same process.
 */
package com.jalnoren.utils.downloadutils.interfacecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class InterfaceCacheMangerTest {

    /**
     * Builds a text/plain response for the URL, with the given code and body, and no network.
     */
    private static Response response(String url, int code, String body) {
        return new Response.Builder()
                .request(new Request.Builder().url(url).build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("m")
                .body(ResponseBody.create(MediaType.get("text/plain"), body))
                .build();
    }

    @Test
    public void failedResponseIsAnsweredWithTheKeptBody() throws Exception {
        InterfaceCacheManger manager = InterfaceCacheManger.get();
        // A 200 reply is kept for its URL, and the returned response still has a readable body.
        Response first = manager.disposeResponse(response("http://localhost/config", 200, "kept"));
        assertEquals("kept", first.body().string());

        // A 500 for the same URL is answered with the kept reply: code 200 and body "kept".
        Response failed = manager.disposeResponse(response("http://localhost/config", 500, "error"));
        assertEquals(200, failed.code());
        assertEquals("kept", failed.body().string());

        // With nothing kept for this URL, the same response object comes back.
        Response unknown = response("http://localhost/other", 500, "error");
        assertSame(unknown, manager.disposeResponse(unknown));
    }
}
