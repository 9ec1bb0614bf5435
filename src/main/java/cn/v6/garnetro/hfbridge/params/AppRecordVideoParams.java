package cn.v6.garnetro.hfbridge.params;

import com.huafang.web.core.bridge.param.HBridgeParam;

/**
 * appTalentRecordVideo: the event page the recorded talent video is for.
 */
public class AppRecordVideoParams extends HBridgeParam {

    private String eventUrl;

    public String getEventUrl() {
        return eventUrl;
    }
}
