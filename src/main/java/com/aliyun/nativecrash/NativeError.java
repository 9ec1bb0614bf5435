/*
 * An Error for native crashes whose message names the thread id and whose stack trace is the
 * shared extraStackTrace frames followed by the Java frames.
 */
package com.aliyun.nativecrash;

/**
 * 原生错误信息
 */
public class NativeError extends Error {
    private static final long serialVersionUID = 1L;
    static StackTraceElement[] extraStackTrace = new StackTraceElement[0];

    public NativeError(String message, int tid) {
        super(message + " in thread " + tid);
    }

    @Override
    public Throwable fillInStackTrace() {
        super.fillInStackTrace();
        StackTraceElement[] src = this.getStackTrace();
        // Skips src[0], the first Java frame, so the length is one less than the sum; an empty src
        // would make it negative.
        StackTraceElement[] dst = new StackTraceElement[extraStackTrace.length + src.length - 1];

        int c = 0;
        for (int i=0; i < extraStackTrace.length; i++) {
            dst[c++] = extraStackTrace[i];
        }
        for (int i=1; i < src.length; i++) {
            dst[c++] = src[i];
        }
        this.setStackTrace(dst);

        return this;
    }
}
