/*
 * Holds one log record: the writer joins tag, message and detail into a single line, and a
 * non-null throwable adds its stack trace after that line.
 */
package com.alvabex.sdk.log;

public class LogEntry {
    public String tag;
    public String message;
    public String detail;
    public Throwable throwable;

    public LogEntry() {
    }

    public LogEntry(String tag, String message, String detail, Throwable throwable) {
        this.tag = tag;
        this.message = message;
        this.detail = detail;
        this.throwable = throwable;
    }

}
