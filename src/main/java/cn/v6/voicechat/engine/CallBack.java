package cn.v6.voicechat.engine;

/**
 * There are three outcomes: a parsed result, a server error code with a message, or a failure
 * given as a message id.
 */
@Deprecated
public interface CallBack<T> {

    /**
     * 请求成功
     *
     * @param t
     */
    void handleInfo(T t);

    /**
     * 返回错误code,info
     *
     * @param errCode
     * @param errMsg
     */
    void handleErrorInfo(String errCode, String errMsg);

    /**
     * 请求错误
     */
    public void error(int errMsgId);
}
