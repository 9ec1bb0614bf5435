/*
 * Tracks whether the room's gift counter is switched on and keeps its two views and its open and
 * close dialogs in step with that state. The switch state is a "1" or "0" string, and the display
 * view field points at whichever view later visibility changes act on. Call initGiftCounterManager
 * first, since later calls use the views it stores, then initGiftCounterSwitchStatus, whose
 * fragment argument every availability check reads. setUpdateGiftCounterListener comes after that.
 * The static methods take a manager argument, so code holding only a reference can push new
 * counter data into its state and views.
 */
package cn.v6.garnetro.utils.phone;

import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.bean.GiftCounterBean;
import cn.v6.garnetro.engine.ReadGiftEngine;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.request.GiftCounterRequest;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.garnetro.ui.view.GiftCounterInfoView;
import cn.v6.garnetro.ui.view.GiftCounterView;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.widgets.phone.CloseGiftCounterDialog;
import cn.v6.garnetro.widgets.phone.OpenGiftCounterDialog;

/**
 * 控制打赏助手的开启与关闭
 *
 */
public class GiftCounterBusinessManager {

    /**
     * 送礼助手状态：开启
     */
    public static final String GIFT_COUNTER_SWITCH_STATUS_OPEN = "1";

    /**
     * 送礼助手状态：关闭
     */
    public static final String GIFT_COUNTER_SWITCH_STATUS_CLOSE = "0";

    /**
     * 送礼助手
     */
    GiftCounterInfoView giftCounterInfoView;

    /**
     * 所显示的View
     */
    View giftCounterDisplayView;

    /**
     * 打赏助手
     */
    GiftCounterView giftCounterView;

    /**
     * 打赏助手开启对话框
     */
    private OpenGiftCounterDialog openGiftCounterDialog;

    /**
     * 打赏助手关闭对话框
     */
    private CloseGiftCounterDialog closeGiftCounterDialog;

    /**
     * Used as the request and dialog context; each server request is skipped while it is null.
     */
    private BaseRoomActivity activity;

    /**
     * 房间类型
     */
    private int roomType;

    /**
     * 是否是直播间
     */
    private boolean isLiveRoom;

    /**
     * 打赏助手状态 "1"：开启  "0"：关闭
     */
    String giftCounterSwitchStatus = GIFT_COUNTER_SWITCH_STATUS_CLOSE;

    /**
     * Source of the chat socket that setUpdateGiftCounterListener subscribes to.
     */
    private RoomActivityBusinessable roomActivityBusinessable;

    /**
     * Stays null until initGiftCounterSwitchStatus runs, and isRoomGiftCounterEnable returns false
     * while it is null.
     */
    private RoomFragmentBusinessable roomFragmentBusinessable;

    /**
     * 切换所显示的View并显示
     */
    static void setDisplayView(GiftCounterBusinessManager manager, View displayView) {
        // The view is made visible whatever the switch state is, and a null view throws here.
        manager.giftCounterDisplayView = displayView;
        manager.giftCounterDisplayView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据打赏助手信息更新开关状态、View和对话框
     */
    static void updateGiftCounterInfo(GiftCounterBusinessManager manager, GiftCounterBean giftCounterBean) {
        // The new state depends only on whether the bean is null: null gives "0" and a bean gives
        // "1". For example, old "0" with a bean becomes "1": both views are reset to GONE, then
        // the info view is shown. If the state is unchanged, the views are left as they are.
        String oldStatus = manager.giftCounterSwitchStatus;
        manager.giftCounterSwitchStatus = giftCounterBean == null ? GIFT_COUNTER_SWITCH_STATUS_CLOSE : GIFT_COUNTER_SWITCH_STATUS_OPEN;
        if (!oldStatus.equals(manager.giftCounterSwitchStatus)) {
            manager.resetGiftCounterViews();
            manager.refreshGiftCounterDisplay();
        }
        // Both views get the bean even when it is null.
        if (manager.giftCounterInfoView != null) {
            manager.giftCounterInfoView.setGiftCounterInfo(giftCounterBean);
        }
        if (manager.giftCounterView != null) {
            manager.giftCounterView.setGiftCounterInfo(giftCounterBean);
        }
        // The open dialog is refreshed on every call in a live room, but the close dialog only
        // while the switch is on.
        manager.updateOpenGiftCounterDialog();
        manager.updateCloseGiftCounterDialog(giftCounterBean);
    }

    /**
     * 打赏助手开启时更新打赏助手View
     */
    static void updateGiftCounterView(GiftCounterBusinessManager manager, GiftCounterBean giftCounterBean) {
        // Updates that arrive while the switch is off are dropped.
        if (manager.giftCounterView != null && GIFT_COUNTER_SWITCH_STATUS_OPEN.equals(manager.giftCounterSwitchStatus)) {
            manager.giftCounterView.setGiftCounterInfo(giftCounterBean);
        }
    }

    /**
     * 打赏助手开启时更新送礼助手View
     */
    static void updateGiftCounterInfoView(GiftCounterBusinessManager manager, GiftCounterBean giftCounterBean) {
        // Same rule as the counter view: only applied while the switch is "1".
        if (manager.giftCounterInfoView != null && GIFT_COUNTER_SWITCH_STATUS_OPEN.equals(manager.giftCounterSwitchStatus)) {
            manager.giftCounterInfoView.setGiftCounterInfo(giftCounterBean);
        }
    }

    public GiftCounterBusinessManager(BaseRoomActivity activity) {
        this.activity = activity;
        // Fixed for the manager's life by the activity's runtime type; it gates the info request
        // and both dialogs.
        isLiveRoom = false;
        if (activity instanceof LiveRoomActivity) {
            isLiveRoom = true;
        }
    }

    /**
     * 初始化管理器
     *
     * @param roomType            房间类型
     */
    public void initGiftCounterManager(GiftCounterInfoView giftCounterInfoView,
                                       GiftCounterView giftCounterView, int roomType) {
        // Both views must be non-null, because the reset and the listener setup below call methods
        // on them.
        this.roomType = roomType;
        this.giftCounterInfoView = giftCounterInfoView;
        this.giftCounterView = giftCounterView;
        resetGiftCounterViews();
        this.giftCounterInfoView.setOnClickListener(new GiftCounterInfoClickListener(this));
        this.giftCounterView.setOnClickGiftCounterViewListener(new GiftCounterViewClickListener(this));
    }

    /**
     * After a reset the display view is the info view, so isGiftCounterViewShow is false until
     * setDisplayView supplies a GiftCounterView.
     */
    final void resetGiftCounterViews() {
        giftCounterInfoView.setVisibility(View.GONE);
        giftCounterView.setVisibility(View.GONE);
        giftCounterDisplayView = giftCounterInfoView;
    }

    /**
     * 获取礼物助手信息，显示打赏助手开启或者关闭
     */
    public void initGiftCounterSwitchStatus(RoomFragmentBusinessable roomFragmentBusinessable) {
        // Stored before the availability check below, which reads this field through its argument.
        this.roomFragmentBusinessable = roomFragmentBusinessable;
        //传递所需数据
        if (giftCounterView != null) {
            giftCounterView.setRoomFragmentBusinessable(roomFragmentBusinessable);
        }
        //如果是直播间、指定房间类型，则请求打赏助手数据
        if (isRoomGiftCounterEnable(roomType, roomFragmentBusinessable) && activity != null && isLiveRoom) {
            GiftCounterInfoCallback giftCounterInfoCallback = new GiftCounterInfoCallback(this);
            if (activity != null) {
                new GiftCounterRequest().getGiftCounterInfo(activity, "3", giftCounterInfoCallback);
            }
        }
    }

    /**
     * 开启打赏助手
     *
     * @param giftId    礼物ID
     * @param giftCount 礼物数量
     */
    public void openGiftCounterSwitch(String giftId, String giftCount) {
        // The switch state is not changed here; only the callback can move it.
        if (activity != null) {
            GiftCounterRequest giftCounterRequest = new GiftCounterRequest();
            OpenGiftCounterCallback openGiftCounterCallback = new OpenGiftCounterCallback(this);
            giftCounterRequest.openGiftCounter(activity, giftId, giftCount, openGiftCounterCallback);
        }
    }

    /**
     * 关闭打赏助手
     */
    public void closeGiftCounterSwitch() {
        if (activity != null) {
            // The literal "1" is passed through unchanged.
            new GiftCounterRequest().closeGiftCounter(activity, "1", new CloseGiftCounterCallback(this));
        }
    }

    /**
     * 更新打赏情况
     */
    public void setUpdateGiftCounterListener(RoomActivityBusinessable roomActivityBusinessable) {
        this.roomActivityBusinessable = roomActivityBusinessable;
        // The chat callback is registered only if the room allows the counter at this moment; a
        // later onRoomTypeChange does not register it.
        if (isRoomGiftCounterEnable(roomType, roomFragmentBusinessable) && this.roomActivityBusinessable != null) {
            ChatMsgSocket chatSocket = this.roomActivityBusinessable.getChatSocket();
            if (chatSocket != null) {
                chatSocket.addChatMsgSocketCallBack(new ChatMsgCallback(this));
            }
        }
    }

    /**
     * 根据房间类型和用户类型判断打赏助手是否可用
     */
    public boolean isRoomGiftCounterEnable(int roomType, RoomFragmentBusinessable roomFragmentBusinessable) {
        // Room type must be portrait-person or call, and the user type must be exactly "1"; any
        // null link in the chain gives false.
        return (RoomTypeUitl.isPortraitAndPerson(roomType) || RoomTypeUitl.isCallRoom(roomType)) && roomFragmentBusinessable != null
                && roomFragmentBusinessable.getWrapRoomInfo() != null
                && roomFragmentBusinessable.getWrapRoomInfo().getRoominfoBean() != null
                && roomFragmentBusinessable.getWrapRoomInfo().getRoominfoBean().getUoption() != null
                && !TextUtils.isEmpty(roomFragmentBusinessable.getWrapRoomInfo().getRoominfoBean().getUoption().getUsertype())
                && "1".equals(roomFragmentBusinessable.getWrapRoomInfo().getRoominfoBean().getUoption().getUsertype());
    }

    /**
     * 根据礼物ID获取礼物Bean
     */
    public static Gift getGiftByGiftId(String giftId) {
        // A new engine is built on every lookup.
        ReadGiftEngine readGeftEngine = new ReadGiftEngine();
        return readGeftEngine.getGiftBeanById(giftId);
    }

    /**
     * 显示打赏助手开启或关闭对话框
     */
    public void changeGiftCounterSwitchStatus() {
        // When the switch is on, the close dialog is offered, otherwise the open dialog. Nothing
        // happens if that dialog has not been built yet or is already showing.
        if (GIFT_COUNTER_SWITCH_STATUS_OPEN.equals(giftCounterSwitchStatus)) {
            if (closeGiftCounterDialog != null && !closeGiftCounterDialog.isShowing()) {
                closeGiftCounterDialog.show();
            }
        } else {
            if (openGiftCounterDialog != null && !openGiftCounterDialog.isShowing()) {
                openGiftCounterDialog.show();
            }
        }
    }

    /**
     * 更新开启送礼助手的礼物列表
     */
    final void updateOpenGiftCounterDialog() {
        if (isLiveRoom) {
            // Built lazily once, then its gift list is refreshed from the current fragment on each
            // call.
            if (openGiftCounterDialog == null) {
                openGiftCounterDialog = new OpenGiftCounterDialog(activity, this);
            }
            openGiftCounterDialog.setGiftList(roomFragmentBusinessable);
        }
    }

    /**
     * 更新关闭送礼助手的礼物信息
     */
    final void updateCloseGiftCounterDialog(GiftCounterBean giftCounterBean) {
        if (isLiveRoom && isOpenGiftCounterSwitch()) {
            // Only built once the switch is on, so changeGiftCounterSwitchStatus cannot show it
            // before then.
            if (closeGiftCounterDialog == null) {
                closeGiftCounterDialog = new CloseGiftCounterDialog(activity, this);
            }
            closeGiftCounterDialog.setGiftCounterInfo(giftCounterBean);
        }
    }

    /**
     * 房间类型改变时，判断是否需要显示送礼助手和打赏助手
     */
    public void onRoomTypeChange(int roomType) {
        this.roomType = roomType;
        // Only visibility is recomputed; no new request or socket subscription is made.
        updateGiftCounterVisibility();
    }

    /**
     * 更新打赏助手显示情况
     */
    private void updateGiftCounterVisibility() {
        // Expects the display view to be set, which initGiftCounterManager guarantees. If the
        // counter is unavailable the view is hidden, otherwise it is visible exactly when the
        // switch is "1".
        if (!isRoomGiftCounterEnable(roomType, roomFragmentBusinessable)) {
            giftCounterDisplayView.setVisibility(View.GONE);
        } else {
            giftCounterDisplayView.setVisibility(isOpenGiftCounterSwitch() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置打赏助手View是否显示
     */
    public void setGiftCounterVisibility(int visibility) {
        if (giftCounterDisplayView != null) {//防止NPE
            // A VISIBLE request does not force the view on; it goes through the rules, so with the
            // switch at "0" the view stays GONE.
            if (visibility == View.VISIBLE) {//根据逻辑来判断
                updateGiftCounterVisibility();
            } else {//直接关闭
                giftCounterDisplayView.setVisibility(visibility);
            }
        }

        // Runs even when the display view is null and uses giftCounterView directly; INVISIBLE
        // leaves the listener running.
        if (View.GONE == visibility) {
            //停止监听打赏助手的visibility改变事件
            giftCounterView.setEnableVisibilityListener(false);
        }
    }

    public boolean isGiftCounterViewShow() {
        // The instanceof check already rules out null; the method is true only when the counter
        // view is the one displayed and the switch is on.
        return giftCounterDisplayView != null && giftCounterDisplayView instanceof GiftCounterView && isOpenGiftCounterSwitch();
    }

    /**
     * 是否开启了打赏助手
     */
    public boolean isOpenGiftCounterSwitch() {
        return GIFT_COUNTER_SWITCH_STATUS_OPEN.equals(giftCounterSwitchStatus);
    }

    final void refreshGiftCounterDisplay() {
        //View显示
        giftCounterDisplayView.setVisibility(isOpenGiftCounterSwitch() ? View.VISIBLE : View.GONE);
    }

    /**
     * 字符串转为整数，空字符串为0，非数字为null
     */
    public static Integer parserStringToInt(String giftCounterBeanListStr) {
        // For example, null or "" gives 0, "12" gives 12, and "1a" gives null. A string that
        // isNumeric accepts but that lies beyond int range makes parseInt throw
        // NumberFormatException.
        Integer countInt = null;
        if (TextUtils.isEmpty(giftCounterBeanListStr)) {
            countInt = 0;
        } else if (CharacterUtils.isNumeric(giftCounterBeanListStr)) {
            countInt = Integer.parseInt(giftCounterBeanListStr);
        }
        return countInt;
    }

}
