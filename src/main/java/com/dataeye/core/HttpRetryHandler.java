/*
 * Apache HTTP client retry policy that retries any I/O failure while executionCount is below 3, so
 * a request runs at most three times.
 */
package com.dataeye.core;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class HttpRetryHandler implements HttpRequestRetryHandler {
    HttpRetryHandler() {
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        return executionCount < 3;
    }
}
