/*
 * Receives the report content, which TaskInterval builds as a JSON array string.
 */
package com.hf.h5tonativeapmmodule.interfaces;

public interface MethodNativeExceptionReport {
    /**
     * 上报异常
     * @param content
     */
    public void reportMethodNativeException(String content);
}
