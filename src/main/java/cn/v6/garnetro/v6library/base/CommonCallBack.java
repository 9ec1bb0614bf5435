package cn.v6.garnetro.v6library.base;

/**
 * Result of a request: the parsed answer, the server's error flag and message, or a local error
 * code (network, parsing).
 */
public interface CommonCallBack<T> {
    void handleInfo(T info);

    void handleErrorInfo(String flag, String msg);

    void error(int errorCode);
}
