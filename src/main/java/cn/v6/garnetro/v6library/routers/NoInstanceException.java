/*
 * Checked exception for a module instance that could not be obtained.
 */
package cn.v6.garnetro.v6library.routers;

/**
 * 取不到模块实例：类不存在，或没有标了 NewInstance 的方法，或调用失败
 */
public class NoInstanceException extends Exception {

    public NoInstanceException(String message, Throwable cause) {
        super(message, cause);
    }
}
