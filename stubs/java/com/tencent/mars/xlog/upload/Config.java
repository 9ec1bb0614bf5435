package com.tencent.mars.xlog.upload;

/**
 * Stand-in for the log-upload module's settings, written for this program. PAY_MSG_KEY is the key
 * the server encrypts payment sign parameters with (AES, 16 bytes); the backend stand-in uses the
 * same one.
 */
public class Config {
    public static final String PAY_MSG_KEY = "garnetro-paysign";
}
