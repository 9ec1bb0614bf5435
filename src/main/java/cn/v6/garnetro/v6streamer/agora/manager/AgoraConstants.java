/*
 * Integer action codes, one distinct value per constant. The quit code sits alone at 0x1010 and
 * the others form the 0x2010–0x2029 block.
 */
package cn.v6.garnetro.v6streamer.agora.manager;

/**
 * Agora 常量
 */
public class AgoraConstants {


    /**
     * The only code outside the 0x20xx range.
     */
    public static final int ACTION_WORKER_THREAD_QUIT = 0x1010;

    /**
     * The file order does not follow numeric order: this 0x2012 comes before join 0x2010, and
     * 0x2013 is not assigned in this class. Any new code must avoid every value already listed.
     */
    public static final int ACTION_WORKER_CONFIG_ENGINE = 0X2012;
    public static final int ACTION_WORKER_JOIN_CHANNEL = 0X2010;
    public static final int ACTION_WORKER_LEAVE_CHANNEL = 0X2011;
    public static final int ACTION_WORKER_PREVIEW = 0X2014;
    public static final int ACTION_WORKER_CLIENT_ROLE = 0X2015;
    public static final int ACTION_WORKER_VIDEO_PROFILE_EX = 0X2016;
    public static final int ACTION_WORKER_PUBLISHER_CONFIGURATION = 0X2017;

    public static final int ACTION_WORKER_ENABLE_LOCAL_AUDIO = 0X2018;

    public static final int ACTION_WORKER_SETUP_REMOTE_VIDEO = 0X2019;

    public static final int ACTION_WORKER_VIDEO_PROFILE = 0X2020;
    public static final int ACTION_WORKET_CHANNEL_KEY = 0X2021;
    public static final int ACTION_WORKET_ENABLE_VIDEO = 0X2022;
    public static final int ACTION_WORKER_SUPPORT_EX = 0X2023;
    public static final int ACTION_WORKER_NEW_PUBLISHER_CONFIGURATION = 0X2024;
    public static final int ACTION_WORKER_NEW_ADD_PUBLISHER = 0X2025;
    public static final int ACTION_WORKER_SET_AUDIO_PROFILE = 0X2026;
    public static final int ACTION_WORKER_AUDIO_INIT = 0X2027;
    public static final int ACTION_WORKER_REMOVE_PUBLISH = 0X2028;
    public static final int ACTION_WORKET_ENABLE_AUDIO = 0X2029;

}
