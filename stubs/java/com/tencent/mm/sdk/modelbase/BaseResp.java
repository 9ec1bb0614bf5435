package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's response base, written for this program: what WeChat answers
 * to a request (type 1 sign-in, 2 share) and its error code.
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", errCode=" + errCode + ", errStr=" + errStr + "}";
    }
}
