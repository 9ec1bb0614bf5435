/*
 * Gson type token for the volume-list message. Because it is a subclass, Gson can read the full
 * generic type ContentMessageBean<List<VolumeListBean>>, which a class literal loses through
 * erasure.
 */
package cn.v6.voicechat.socket.receiver;

import cn.v6.garnetro.v6library.bean.ContentMessageBean;
import cn.v6.voicechat.bean.VolumeListBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 麦上音量列表（typeID 903）消息的 Gson 类型：ContentMessageBean&lt;List&lt;VolumeListBean&gt;&gt;。
 */
final class VolumeListTypeToken extends TypeToken<ContentMessageBean<List<VolumeListBean>>> {

    VolumeListTypeToken(VolumeListManager manager) {
        super();
    }
}
