/*
 * Socket message 865 with a room's voice co-host mic order.
 */
package cn.v6.callv2.bean;

import com.common.bus.BaseMsg;

import java.util.List;
import java.util.Map;

/**
 * socket(865) 房间的语音连麦麦序: 主播 uid 对应排麦与连麦中的用户
 */
public class V6ConnectSeat865Bean extends BaseMsg {
    /**
     * Keyed by anchor uid; each list holds that anchor's queued and connected users.
     */
    private Map<String, List<V6ConnectVoiceInfo>> voiceList;

    public Map<String, List<V6ConnectVoiceInfo>> getVoiceList() {
        return voiceList;
    }
}
