/*
 * Immutable bus event whose score travels as an unparsed string.
 */
package cn.v6.garnetro.v6library.event;

import com.common.bus.BaseEvent;

/**
 * 特效小游戏结束, score 为得分
 */
public class EffectGameEndEvent extends BaseEvent {

    private final String score;

    public EffectGameEndEvent(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }
}
