/*
 * Lists the gift titles from GiftJsonParser in a plain dialog list. Tapping one sends a single
 * gift through the room activity to the chosen user, or to the anchor when no user is chosen,
 * reports a count of 1 to the listener and closes. setToUser picks the recipient and changes the
 * title. cleanDada empties the gifts, forgets the recipient and closes.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.v6.garnetro.listener.OnSendGiftListener;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏房的礼物面板: 本地礼物配置里的礼物, 点一个经聊天 socket 送一个给选定的用户(没有选定时给主播)
 */
public class GiftBoxDialog extends Dialog {

    private final BaseRoomActivity activity;
    private final OnSendGiftListener sendGiftListener;
    private final List<Gift> gifts = new ArrayList<>();
    private String toUid;

    /**
     * @param roomType 房间的布局类型(mClientRoomType); 游戏房的面板各房间一样
     */
    public GiftBoxDialog(int roomType, BaseRoomActivity activity, OnSendGiftListener sendGiftListener) {
        super(activity);
        this.activity = activity;
        this.sendGiftListener = sendGiftListener;
        setTitle("礼物");
        // The gifts are copied into this dialog's own list once, when it is built; later changes
        // to the parser's list do not reach it.
        gifts.addAll(GiftJsonParser.getInstance().getGifts());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        for (Gift gift : gifts) {
            adapter.add(gift.getTitle());
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        // The position indexes gifts directly, which works because the titles were added to the
        // adapter in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> send(gifts.get(position)));
        setContentView(listView);
    }

    public void setToUser(String userName, String uid) {
        setTitle("送给 " + userName);
        toUid = uid;
    }

    private void send(Gift gift) {
        String anchor = activity.ruid;
        // Example: with no recipient set and ruid "123", the gift goes to "123" with "123" as the
        // anchor and an amount of 1; the last two arguments are always the same.
        activity.sendGift(toUid == null ? anchor : toUid, anchor, gift.getId(), 1, 0, "");
        sendGiftListener.onSingalOfNum(1);
        sendGiftListener.onGiftCount(gift.getTitle(), "1");
        dismiss();
    }

    /**
     * 换房间或离开时清掉面板的数据
     */
    public void cleanDada() {
        gifts.clear();
        toUid = null;
        dismiss();
    }
}
