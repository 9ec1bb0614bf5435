/*
 * Carries the tapped push's JSON string, fixed at construction, to its handler.
 */
package cn.v6.push.event;

/**
 * 点开的一条推送：推送的 JSON（PushBean）交给大厅处理
 */
public class PushEvent {

    private final String pushJson;

    public PushEvent(String pushJson) {
        this.pushJson = pushJson;
    }

    public String getPushJson() {
        return pushJson;
    }
}
