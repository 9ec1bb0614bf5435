package cn.v6.garnetro.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 语音房更多面板中的游戏类型
 */
@IntDef({MoreRadioGameType.TYPE_NONE, MoreRadioGameType.TYPE_PK, MoreRadioGameType.TYPE_HAT,
        MoreRadioGameType.TYPE_BLINDDATA})
@Retention(RetentionPolicy.SOURCE)
public @interface MoreRadioGameType {

    /**
     * 没有进行中的游戏
     */
    int TYPE_NONE = 0;

    /**
     * 团战
     */
    int TYPE_PK = 1;

    /**
     * 抢帽子
     */
    int TYPE_HAT = 2;

    /**
     * 相亲
     */
    int TYPE_BLINDDATA = 3;
}
