// Stand-in for the ByteDance AppLog (Rangers) SDK: receives the SDK's log lines.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
