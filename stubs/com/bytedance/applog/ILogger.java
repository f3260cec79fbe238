package com.bytedance.applog;

/**
 * Stand-in for AppLog's log handler.
 */
public interface ILogger {

    void log(String msg, Throwable throwable);
}
