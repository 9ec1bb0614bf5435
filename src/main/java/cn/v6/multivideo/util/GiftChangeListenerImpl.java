/*
 * Handles a tap on a gift in the room's gift bar. onGiftChange first maps the gift id through the
 * room's replacement list. It then hands the resulting id to the gift box if the box is a V2 or V3
 * dialog already added to its host. Otherwise it broadcasts a GiftBoxEvent carrying the id.
 */
package cn.v6.multivideo.util;

import com.v6.room.bean.ReplaceGiftIdBean;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import androidx.fragment.app.Fragment;

import java.util.List;

import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.dialog.baseroom.giftbox_v3.BaseGiftBoxDialogV3;
import cn.v6.garnetro.gift.GiftGroupView;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;

/**
 * 房间礼物栏上点了一份礼物: 礼物宝箱开着就在宝箱里选中它, 没开就打开宝箱并选中它.
 * 房间把某些礼物换成了别的礼物 (1406 消息) 时, 选的是换上的那份
 */
public class GiftChangeListenerImpl implements GiftGroupView.OnGiftChangeListener {

    /** the V2 or the V3 gift box */
    private final Fragment giftBoxDialog;
    private final RoomBusinessViewModel roomBusinessViewModel;

    public GiftChangeListenerImpl(Fragment giftBoxDialog, RoomBusinessViewModel roomBusinessViewModel) {
        this.giftBoxDialog = giftBoxDialog;
        this.roomBusinessViewModel = roomBusinessViewModel;
    }

    @Override
    public void onGiftChange(Gift gift) {
        if (gift == null) {
            return;
        }
        // The mapping runs before either branch, so the open box and the event both get the
        // replacement id.
        String giftId = replacedGiftId(gift.getId());
        // isAdded() tells whether the fragment is attached; a box that is not added falls through
        // to the event path even when its type matches.
        if (giftBoxDialog instanceof BaseGiftBoxDialogV2 && giftBoxDialog.isAdded()) {
            ((BaseGiftBoxDialogV2) giftBoxDialog).setGiftPosition(giftId);
            return;
        }
        if (giftBoxDialog instanceof BaseGiftBoxDialogV3 && giftBoxDialog.isAdded()) {
            ((BaseGiftBoxDialogV3) giftBoxDialog).setGiftPosition(giftId);
            return;
        }
        GiftBoxEvent event = new GiftBoxEvent();
        event.setGiftId(giftId);
        EventManager.getDefault().nodifyObservers(event, "0");
    }

    /**
     * Returns the new id of the first entry whose old id matches. The given id comes back
     * unchanged when there is no view model, no list or no match; a null id matches nothing and
     * comes back null.
     */
    private String replacedGiftId(String giftId) {
        List<ReplaceGiftIdBean> replaceGiftBeans = roomBusinessViewModel == null ? null : roomBusinessViewModel.getReplaceGiftBeans();
        if (replaceGiftBeans != null) {
            for (ReplaceGiftIdBean bean : replaceGiftBeans) {
                if (giftId != null && giftId.equals(bean.getOldGiftId())) {
                    return bean.getNewGiftId();
                }
            }
        }
        return giftId;
    }
}
