/*
 * Builds one page of a voice actor's album. The reply's list is parsed into VoiceAlbumBean entries
 * and wrapped by CommonBeanUtils, and the count field is attached as the wrapper's tag, so the
 * callback gets the page and the total together.
 */
package cn.v6.voicechat.engine;

import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.voicechat.bean.BeanWrapper;
import cn.v6.voicechat.bean.VoiceAlbumBean;
import cn.v6.voicechat.utils.CommonBeanUtils;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 声优相册一页（yl-profile-photos.php）的应答：content 里 list 是这一页的照片，count 是照片总数，
 * 总数作为包装的标签交出去。
 */
class VoiceAlbumCallback extends VoiceResponseHandler {

    private final VoiceAlbumEngine engine;

    VoiceAlbumCallback(VoiceAlbumEngine engine) {
        super();
        this.engine = engine;
    }

    @Override
    void onSucceed(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        // When list is missing, optString falls back to an empty JSON array.
        List<VoiceAlbumBean> list = JsonParseUtils.json2List(json.optString("list", "[]"),
                new TypeToken<List<VoiceAlbumBean>>() {
                }.getType());
        // A null parse result is replaced with an empty ArrayList, so the wrapper is never built
        // around null.
        BeanWrapper<List<VoiceAlbumBean>> wrapper = CommonBeanUtils.wrapBean(list == null ? new ArrayList<>() : list);
        // For example, the reply {"list":[]} yields an empty page tagged "0".
        wrapper.setTag(json.optString("count", "0"));
        engine.callBack.handleInfo(wrapper);
    }

    @Override
    void onFailed(String flag, String msg) {
        engine.callBack.handleErrorInfo(flag, msg);
    }

    @Override
    void onError(int errorCode) {
        engine.callBack.error(errorCode);
    }
}
