package com.tencent.mars.xlog.upload;

/**
 * Stand-in for the log-upload module's settings, written for this program. PAY_MSG_KEY is the key
 * the server encrypts payment sign parameters with; it is not part of this build, so the key is
 * empty and such parameters cannot be read.
 */
public class Config {
    public static final String PAY_MSG_KEY = "";
}
