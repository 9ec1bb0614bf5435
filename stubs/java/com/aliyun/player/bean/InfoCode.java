package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun player's info codes, written for this program.
 */
public enum InfoCode {
    CurrentPosition
}
