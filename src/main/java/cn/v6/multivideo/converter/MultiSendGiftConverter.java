package cn.v6.multivideo.converter;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 语音房送礼 (聊天 socket send_gift): 与房间送礼同样的内容, 另带 tids (同时送给的几位麦上用户, 逗号隔开,
 * 空时只送 tid) 与 naming (这份礼物能否算进房间冠名, "1"/"0")
 */
public class MultiSendGiftConverter extends TcpRequestConverter<TcpResponse> {

    private final String tids;
    private final boolean isAnonymous;
    private final SendGiftBean bean;
    private final boolean canSendRoomNameGift;

    public MultiSendGiftConverter(String tids, boolean isAnonymous, SendGiftBean bean, boolean canSendRoomNameGift) {
        this.tids = tids;
        this.isAnonymous = isAnonymous;
        this.bean = bean;
        this.canSendRoomNameGift = canSendRoomNameGift;
    }

    @Override
    public TcpRequest convert(Bundle data) {
        return new TcpRequest(buildCommand(data.getString("auth_key")));
    }

    public String buildCommand(String authKey) {
        try {
            JSONObject content = new JSONObject();
            content.put("rid", bean.getRid());
            content.put("gid", bean.getGiftId());
            content.put("num", bean.getNum());
            content.put("tid", bean.getTid());
            content.put("tids", tids == null ? "" : tids);
            content.put("text", bean.getText());
            content.put("stockTag", bean.getStockTag());
            content.put("aid", bean.getAid());
            content.put("extra", bean.getExtra());
            content.put("anonymous", isAnonymous ? 1 : 0);
            content.put("naming", canSendRoomNameGift ? "1" : "0");
            content.put("ak", authKey);
            StatiscProxy.setStatisticParamToSocket(content, "gift");
            JSONObject json = new JSONObject();
            json.put("t", "send_gift");
            json.put("ic", AppInfoUtils.getAppInfo());
            json.put("content", content);
            return generateCommand(json);
        } catch (JSONException e) {
            LogUtils.e("MultiSendGiftConverter", "buildCommand: " + e.getMessage());
            return "";
        }
    }
}
