package cn.v6.garnetro.v6streamer.effect;

/**
 * 滤镜变化事件：滤镜资源路径和强度
 */
public class FilterEvent {

    private final String path;
    private final float value;

    public FilterEvent(String path, float value) {
        this.path = path;
        this.value = value;
    }

    public String getPath() {
        return path;
    }

    public float getValue() {
        return value;
    }
}
