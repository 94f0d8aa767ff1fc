/*
 * Stand-in for ByteDance AppLog's logger interface (com.bytedance.applog.ILogger). The AppLog
 * library is not served by any package registry here, so this plain stand-in takes its place.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
