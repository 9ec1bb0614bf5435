/*
 * Parses typeID 1625's content array into a list of RoomGiftStockBean and hands the whole list to
 * RoomStockGiftListener. The Gson TypeToken keeps the element type that erasure would lose. The
 * content must be a JSON array; anything else throws JSONException, and the dispatcher drops the
 * message.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.RoomGiftStockBean;
import cn.v6.garnetro.socket.chat.RoomStockGiftListener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 房间里用户的库存礼物(content 为礼物的列表)交给 RoomStockGiftListener
 */
public class RoomStockGiftManager implements SocketReceiverable<RoomStockGiftListener> {

    @Override
    public void processMessageBean(JSONObject jo, int flag, RoomStockGiftListener listener) throws JSONException {
        List<RoomGiftStockBean> list = JsonParseUtils.json2List(jo.getJSONArray("content").toString(),
                new TypeToken<List<RoomGiftStockBean>>() {
                }.getType());
        listener.getRoomStockGiftListener(list);
    }
}
