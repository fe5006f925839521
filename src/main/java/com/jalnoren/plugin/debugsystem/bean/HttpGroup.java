/*
 * Collects the details of one HTTP request as it goes along: timings, URL, protocol, method, body
 * type and size, headers, request and response text, state and any errors. Every field starts at
 * its Java default of 0 or null and is filled through setters. NetworkFragment reads the URL,
 * method, state, duration, start time, headers, request, response with its size and the errors to
 * draw rows and the detail page.
 */
package com.jalnoren.plugin.debugsystem.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一次网络请求的记录；state 0 请求中，1 成功，2 失败
 */
public class HttpGroup {
    private long startTime;
    private long endTime;
    /**
     * Stored as given by setTimeConsuming, not computed from startTime and endTime here;
     * NetworkFragment adds an ms suffix, so 120 reads as 120ms.
     */
    private long timeConsuming;
    private String url;
    private String protocol;
    private String method;
    private String contentType;
    private long contentLength;
    /**
     * Null until setHeaders; the setter keeps the caller's map object, so later changes to that
     * map show through getHeaders.
     */
    private Map<String, String> headers;
    private String requestParameters;
    private String responseContent;
    private long responseSize;
    /**
     * Defaults to 0, so a fresh record reads as in progress.
     */
    private int state;
    /**
     * Starts empty and is never replaced; getErrors returns this live list, and addError appends
     * duplicates as given.
     */
    private final List<String> errors = new ArrayList<>();

    public void addError(String error) {
        errors.add(error);
    }

    public List<String> getErrors() {
        return errors;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getRequestParameters() {
        return requestParameters;
    }

    public void setRequestParameters(String requestParameters) {
        this.requestParameters = requestParameters;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public long getResponseSize() {
        return responseSize;
    }

    public void setResponseSize(long responseSize) {
        this.responseSize = responseSize;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
