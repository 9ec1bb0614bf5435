package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.converter.SendGiftConverter;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 房间页的基类: 房间号、主播、房间信息和聊天 socket, 以及房间里的弹窗经 socket 发出的命令
 * (送礼、抽奖、点歌). 服务端的回答出错时按错误码提示.
 */
public class BaseRoomActivity extends BaseFragmentActivity {

    static final String TAG = "BaseRoomActivity";

    /**
     * 房间号和主播 uid
     */
    public String rid;
    public String ruid;

    public WrapRoomInfo mWrapRoomInfo;

    public ChatMsgSocket mChatMsgSocket;

    /**
     * 客户端的房间布局类型和服务端给出的房间类型
     */
    public int mClientRoomType = -1;
    public int mServiceRoomType = -1;

    /**
     * 直播状态: 见 RoomActivity.LIVE_*
     */
    public String mLiveType;

    /**
     * 当前显示心情(人气榜)弹窗的主播, 没有时为空串
     */
    public String mMoodUid = "";

    /**
     * 房间在后台时暂停动画和弹窗
     */
    public boolean mPauseAnimation;

    /**
     * 当前用户在房间里被禁言
     */
    public boolean isBannedSpeak;

    public DialogUtils mDialogUtils;

    /**
     * 黑屏(主播暂停画面)时的提示
     */
    public TextView mBlackScreenTv;

    protected Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            rid = getIntent().getStringExtra("rid");
            ruid = getIntent().getStringExtra("ruid");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPauseAnimation = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPauseAnimation = true;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            mChatMsgSocket = null;
        }
        super.onDestroy();
    }

    public WrapRoomInfo getWrapRoomInfo() {
        return mWrapRoomInfo;
    }

    public void showLoginDialog() {
        HandleErrorUtils.showLoginDialog(this);
    }

    /**
     * 经聊天 socket 送礼
     *
     * @param tid      接收者 uid
     * @param rid      房间(主播 uid)
     * @param gid      礼物 id
     * @param stockTag 1 为送背包(库存)里的礼物
     */
    public void sendGift(String tid, String rid, String gid, int num, int stockTag, String text) {
        SendGiftBean bean = new SendGiftBean();
        bean.setTid(tid);
        bean.setRid(rid);
        bean.setGiftId(gid);
        bean.setNum(num);
        bean.setStockTag(stockTag);
        bean.setText(text);
        send(new SendGiftConverter(false, bean));
    }

    /**
     * 取房间当前的抽奖游戏
     */
    public void sendGetLotteryGame() {
        send(new RoomCommandConverter("lottery_getGame", new JSONObject()));
    }

    /**
     * 主播开始抽奖: 奖品、人数和参与条件
     */
    public void sendBeginLotteryGame(String prizeId, String num, String requireId) {
        send(new RoomCommandConverter("lottery_begin", content("prize", prizeId, "num", num, "require", requireId)));
    }

    /**
     * 主播的点歌单: 加一首歌
     */
    public void sendAddLiveSong(String title, String singer) {
        send(new RoomCommandConverter("song_add", content("title", title, "singer", singer)));
    }

    public void sendUpdateLiveSong(String songId, String title, String singer) {
        send(new RoomCommandConverter("song_update", content("id", songId, "title", title, "singer", singer)));
    }

    /**
     * 点歌队列里的歌: 按状态置顶或删除
     */
    public void sendTopOrDeleteSong(String songId, String status) {
        send(new RoomCommandConverter("song_topOrDelete", content("id", songId, "status", status)));
    }

    private static JSONObject content(String... pairs) {
        JSONObject content = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                content.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "content: " + e.getMessage());
        }
        return content;
    }

    private void send(TcpRequestConverter<TcpResponse> converter) {
        TcpPipeBus.getInstance().sendTcpCmd(converter)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<TcpResponse>bindLifecycleSelf())
                .subscribe(response -> {
                    JSONObject answer = new JSONObject(response.getContent());
                    String flag = answer.optString("flag");
                    if (!"001".equals(flag)) {
                        handleErrorResult(flag, answer.optString("content"), this);
                    }
                }, throwable -> LogUtils.e(TAG, "send: " + throwable));
    }

    /**
     * 房间里的 socket 命令: {"t", "ic", "content": {..., "ak"}}
     */
    static class RoomCommandConverter extends TcpRequestConverter<TcpResponse> {

        private final String type;
        private final JSONObject content;

        RoomCommandConverter(String type, JSONObject content) {
            this.type = type;
            this.content = content;
        }

        @Override
        public TcpRequest convert(Bundle data) {
            try {
                content.put("ak", data.getString("auth_key"));
                JSONObject json = new JSONObject();
                json.put("t", type);
                json.put("ic", AppInfoUtils.getAppInfo());
                json.put("content", content);
                return new TcpRequest(generateCommand(json));
            } catch (JSONException e) {
                LogUtils.e(TAG, "convert: " + e.getMessage());
                return new TcpRequest("");
            }
        }
    }
}
