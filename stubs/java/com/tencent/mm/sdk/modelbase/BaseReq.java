package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the old WeChat SDK's request base, written for this program.
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{type=" + getType() + ", transaction=" + transaction + "}";
    }
}
