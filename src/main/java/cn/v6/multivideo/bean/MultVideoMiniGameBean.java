package cn.v6.multivideo.bean;

import java.util.Map;

/**
 * 房间的小游戏状态 (videoLove-miniGame.php 的回答, 按整个回答解析): flag 为 "001", content 为服务端给出的各项状态
 */
public class MultVideoMiniGameBean {

    private String flag;
    private Map<String, Object> content;

    public String getFlag() {
        return flag;
    }

    public Map<String, Object> getContent() {
        return content;
    }
}
