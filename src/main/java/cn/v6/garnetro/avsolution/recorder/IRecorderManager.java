/*
 * Callback that receives recorder Event objects, with a separate method for errors.
 */
package cn.v6.garnetro.avsolution.recorder;

import cn.v6.garnetro.avsolution.common.Event;

/**
 * RecorderManager 的回调: 录制器的事件与错误
 */
public interface IRecorderManager {

    void reportEvent(Event event);

    void reportError(Event event);
}
