package cn.v6.garnetro.v6streamer.effect;

/**
 * 美颜参数变化事件：特效类型（9999 为恢复默认）和 0-1 的强度
 */
public class EffectEvent {

    private final int effectType;
    private final float value;

    public EffectEvent(int effectType, float value) {
        this.effectType = effectType;
        this.value = value;
    }

    public int getEffectType() {
        return effectType;
    }

    public float getValue() {
        return value;
    }
}
