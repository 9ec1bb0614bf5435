/*
 * Supplies effect resource paths through the EffectResourceProvider interface by passing every
 * call on to one EffectResourceUtil built from the given Context. Each getter returns that
 * helper's value unchanged, or an empty string when the helper field is null.
 */
package cn.v6.garnetro.v6streamer.effect;

import android.content.Context;

import cn.v6.garnetro.v6library.effect.EffectResourceUtil;

import com.v6.core.sdk.provider.EffectResourceProvider;

public class V6EffectPathProvider implements EffectResourceProvider {

    /**
     * Assigned once in the constructor and never reassigned inside this class.
     */
    private EffectResourceUtil effectResourceUtil;

    public V6EffectPathProvider(Context context) {
        effectResourceUtil = new EffectResourceUtil(context);
    }

    @Override
    public String getComposePath() {
        return null == effectResourceUtil ? "" : effectResourceUtil.getComposePath();
    }

    @Override
    public String getFilterPath() {
        return null == effectResourceUtil ? "" : effectResourceUtil.getFilterPath();
    }

    @Override
    public String getLicensePath() {
        return null == effectResourceUtil ? "" : effectResourceUtil.getLicensePath();
    }

    @Override
    public String getModelPath() {
        return null == effectResourceUtil ? "" : effectResourceUtil.getModelPath();
    }

    @Override
    public String getResourcePath() {
        return null == effectResourceUtil ? "" : effectResourceUtil.getResourcePath();
    }

    @Override
    public String getStickerPath(String fileName) {
        return null == effectResourceUtil ? "" : effectResourceUtil.getStickerPath(fileName);
    }

    @Override
    public String getFilterPath(String filterName) {
        return null == effectResourceUtil ? "" : effectResourceUtil.getFilterPath(filterName);
    }
}
