/*
 * Mutable parameter object: callers set channel, uid and targetuid, and the object is turned into
 * JSON. The render view travels in the same object for local use only.
 */
package cn.v6.multivideo.bean;

import android.view.SurfaceView;

/**
 * 拉一个麦上用户的视频的参数: 频道、拉流者 uid、被拉的 uid; 转成 JSON 交给连麦引擎,
 * 画面所在的 view 不随参数发出
 */
public class PlayRemoteVideoBean {

    private String channel;
    private String uid;
    private String targetuid;
    /**
     * The transient modifier keeps the live SurfaceView out of serialization. Without it, turning
     * the object into JSON would try to serialize a view.
     */
    private transient SurfaceView renderView;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTargetuid() {
        return targetuid;
    }

    public void setTargetuid(String targetuid) {
        this.targetuid = targetuid;
    }

    public SurfaceView getRenderView() {
        return renderView;
    }

    public void setRenderView(SurfaceView renderView) {
        this.renderView = renderView;
    }
}
