/*
 * Contract for a voice stream manager: init with a room id or user ids plus a MICManagerViewable
 * listener, then start or stop publishing and playback by stream id. It also covers pause, resume
 * and destroy, and queries capture level and publish state.
 */
package cn.v6.voicechat.mvp.interfaces;

/**
 * @Description: zego发布播放接口
 */
public interface MICManagerable {
    void init(String roomId, MICManagerViewable loginCompletionListener);
    void init(String uid,String userId,MICManagerViewable viewable);
    void startPublish(String streamId);
    void stopPublish();
    void startPlayer(String streamId);
    void stopPlayer();
    void pause();
    void resume();
    void destroy();
    float getCaptureSoundLevel();
    void setSoundEnabled(boolean enabled);
    boolean getPublishState();
}
