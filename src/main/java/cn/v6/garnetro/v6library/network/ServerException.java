/*
 * Carries a server failure flag as its error code and the reply content as its message.
 */
package cn.v6.garnetro.v6library.network;

/**
 * 服务端返回的错误：flag 不是 "001" 时，flag 为错误码，content 为错误信息
 */
public class ServerException extends RuntimeException {

    private final String errorCode;

    public ServerException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
