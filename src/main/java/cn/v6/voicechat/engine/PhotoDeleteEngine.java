/*
 * Deletes photos uploaded for certification, sending one request per photo. delete walks the given
 * list in order and calls deletePhoto for each one. Each deletePhoto call posts the stored uid and
 * encpass plus the photo id to the delete endpoint with a fresh listener.
 */
package cn.v6.voicechat.engine;

import android.os.Looper;

import cn.v6.garnetro.NameValuePair;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BasicNameValuePair;
import cn.v6.garnetro.v6library.net.NetworkServiceSingleton;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.VoiceAlbumBean;
import cn.v6.voicechat.constants.VoiceUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音聊天申请认证删除图片请求类
 */
public class PhotoDeleteEngine {

    CallBack<ResponseBean> callBack;

    public PhotoDeleteEngine(CallBack<ResponseBean> callBack) {
        this.callBack = callBack;
    }

    /**
     * 不关心结果的删除（相册页先从列表里移除，再发请求）
     */
    public PhotoDeleteEngine() {
        // Stores null as the callback.
        this(null);
    }

    /**
     * 逐张删除选中的照片
     */
    public void delete(List<VoiceAlbumBean> photos) {
        // An empty list sends nothing, and a null list throws NullPointerException from the loop.
        // Three selected photos mean three separate requests.
        for (VoiceAlbumBean photo : photos) {
            deletePhoto(photo.getId());
        }
    }

    /**
     * 申请认证删除图片
     *
     * @param pid 图片ID
     */
    public void deletePhoto(String pid) {
        String url = UrlUtils.getPadapiUrl(VoiceUrl.URL_INDEX, VoiceUrl.PHOTO_DEL);
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("logiuid", Provider.readId(ContextHolder.getContext())));
        list.add(new BasicNameValuePair("encpass", Provider.readEncpass(ContextHolder.getContext())));
        list.add(new BasicNameValuePair("pid", pid));
        NetworkServiceSingleton.createInstance().sendAsyncRequest(new PhotoDeleteListener(this, Looper.getMainLooper()), url, list);
    }
}
