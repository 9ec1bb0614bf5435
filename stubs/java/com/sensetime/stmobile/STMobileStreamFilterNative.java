package com.sensetime.stmobile;

/**
 * Stand-in for SenseTime's stream filter, written for this program; the program only makes one.
 */
public class STMobileStreamFilterNative {
}
