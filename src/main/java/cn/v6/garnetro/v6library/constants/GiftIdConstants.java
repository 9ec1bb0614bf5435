/*
 * Lists, as Strings, the gift ids that get their own animation. Both lists are wrapped
 * unmodifiable, so add or set on them throws UnsupportedOperationException.
 */
package cn.v6.garnetro.v6library.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 有专门动画的礼物 id
 */
public class GiftIdConstants {

    /** 气球礼物：送出时播放气球动画 */
    public static final List<String> BALLON_IDS = Collections.unmodifiableList(Arrays.asList("1370", "1371", "1372"));
    /** 烟花礼物：播放烟花特效 */
    public static final List<String> FIREWORKS_IDS = Collections.unmodifiableList(Arrays.asList("1380", "1381", "1382"));

    private GiftIdConstants() {
    }
}
