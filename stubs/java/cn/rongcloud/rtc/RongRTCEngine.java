package cn.rongcloud.rtc;

/**
 * Stand-in for RongCloud's RTC engine, written for this program. No real-time engine runs here;
 * it keeps where the program put the engine's native library.
 */
public class RongRTCEngine {

    private static final RongRTCEngine INSTANCE = new RongRTCEngine();
    private String soFilePath;

    public static RongRTCEngine getInstance() {
        return INSTANCE;
    }

    public void setRTCSoFilePath(String path) {
        soFilePath = path;
    }

    public String getRTCSoFilePath() {
        return soFilePath;
    }
}
