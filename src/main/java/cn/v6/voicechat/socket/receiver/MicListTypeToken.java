/*
 * Gson type token for the mic-list message. Because it is a subclass, Gson can read the full
 * generic type ContentMessageBean<List<MICListBean>>, which a class literal loses through erasure.
 */
package cn.v6.voicechat.socket.receiver;

import cn.v6.garnetro.v6library.bean.ContentMessageBean;
import cn.v6.voicechat.bean.MICListBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 麦序列表（typeID 902）消息的 Gson 类型：ContentMessageBean&lt;List&lt;MICListBean&gt;&gt;。
 */
final class MicListTypeToken extends TypeToken<ContentMessageBean<List<MICListBean>>> {

    MicListTypeToken(MicrolistManager manager) {
        super();
    }
}
