/*
 * Firebase analytics plugin contract that sends an event by type, optionally with a name and then
 * a value.
 */
package com.jalnoren.plugins.interfaces;

/**
 * Firebase 统计
 */
public interface IFirebaseAnalytics {
    void sendEvent(String type);

    void sendEvent(String type, String name);

    void sendEvent(String type, String name, String value);
}
