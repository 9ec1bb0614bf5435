package cn.v6.garnetro.v6streamer.effect;

/**
 * 美颜特效插件：在 GL 线程处理相机纹理
 */
public interface PluginEffectInterface {

    void initEffect();

    void recoverStatus();

    boolean setComposeNodes();

    boolean updateComposeNode(int effectCode, float value, boolean enable);

    boolean setFilter(String filterPath);

    boolean updateFilterIntensity(float value);

    void onSurfaceChanged(int width, int height);

    void setFront(boolean isFront);

    int processTexture(int textureId, int width, int height, int orientation, boolean isFront, long timestamp);

    void stopSensor();

    void destroy();
}
