/*
 * Holds an on/off flag, off by default, with integer min and max bounds.
 */
package com.garnetro.v6live.param;

public class V6AutoBitrateInfo {
    public boolean enable = false;
    public int min;
    public int max;
}
