package com.zego.zegoliveroom.entity;

/**
 * Stand-in for the Zego LiveRoom SDK's stream description, written for this program: one
 * published stream of a room.
 */
public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo;
    public int streamNID;
    public int streamDeleteReason;
}
