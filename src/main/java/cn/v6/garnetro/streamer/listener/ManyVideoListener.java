/*
 * Callbacks for a multi-stream session: publish, play and mix results, stream additions and
 * removals, first video frame, login completion and log lines.
 */
package cn.v6.garnetro.streamer.listener;

import cn.v6.garnetro.streamer.bean.ZegoStreamInfo;

import java.util.ArrayList;

public interface ManyVideoListener {

    void onStreamPublished(int errCode);

    void onStreamPlayed(String streamId, int errCode);

    void onStreamChange(String streamId, int addOrDel, ArrayList<ZegoStreamInfo> streamInfoList);

    void onStreamMixed(int errCode);

    void onRecvFirstVideo(String streamId);

    void onDisplayLog(String tags, String logMsg);

    void onLoginComplete(String streamId, ArrayList<ZegoStreamInfo> streamInfoList);

    /**
     * Implicitly public static final, like all interface fields.
     */
    int STREAM_STATE_ADD = 2001;

    int STREAM_STATE_DELETE = 2002;
}
