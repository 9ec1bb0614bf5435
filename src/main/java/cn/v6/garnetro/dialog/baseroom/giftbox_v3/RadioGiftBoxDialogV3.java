/*
 * Voice-room gift box built on BaseGiftBoxDialogV3, which supplies the hooks overridden here. The
 * room passes in the mic users through updateOnlineAnchor; initSubUserInfo copies them into the
 * mic view, minus the logged-in user, and applies any selection that was waiting. Tabs are built
 * from the shared GiftReadViewModel's types, and the shell count is summed from stock entries.
 * sendGift asks getRadioSelectUser for receivers, and each receiver gets its own SendGiftBean sent
 * through the private sendBySocket, which handles every answer separately.
 */
package cn.v6.garnetro.dialog.baseroom.giftbox_v3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.common.base.util.RxLifecycleUtilsKt;
import com.v6.room.converter.SendGiftConverter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftTypeConfig;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.giftbox.v3.GiftBoxPageAdapterV3;
import cn.v6.giftbox.v3.OnItemGiftSendClick;
import cn.v6.giftbox.view.RadioBoxMicView;
import cn.v6.giftbox.viewmodel.GiftBoxReceiveViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 语音房的礼物盒 (B 测试的 V3): 收礼人是麦上的人, 可以选几个 (每人一份) 或全麦, 没有选中时送给资料卡的人
 * 或房主; 礼物经房间的聊天 socket 送出
 */
public class RadioGiftBoxDialogV3 extends BaseGiftBoxDialogV3 {

    /**
     * Kept in the fragment's arguments, which the fragment manager restores when the dialog is
     * recreated.
     */
    private static final String KEY_CAN_SEND_ROOM_NAME_GIFT = "canSendRoomNameGift";
    /** 贝壳的分类 */
    private static final String CID_SHELL = "17";

    private RadioBoxMicView micView;
    /** 麦上的人, 打开前由房间给出 */
    private final List<RadioUser> onlineUsers = new ArrayList<>();
    /** 房间给出的选中的人, 等 micView 建好再放进去 */
    private final List<UserInfoBean> selectUserBeans = new ArrayList<>();
    /**
     * Last total computed by onUpdateShellNum; stays 0 until that runs.
     */
    private long shell;

    public static RadioGiftBoxDialogV3 getInstance(boolean canSendRoomNameGift) {
        RadioGiftBoxDialogV3 dialog = new RadioGiftBoxDialogV3();
        Bundle args = new Bundle();
        args.putBoolean(KEY_CAN_SEND_ROOM_NAME_GIFT, canSendRoomNameGift);
        dialog.setArguments(args);
        return dialog;
    }

    /** 房间冠名礼物能否送出 */
    public boolean canSendRoomNameGift() {
        // False when the dialog was created without arguments.
        return getArguments() != null && getArguments().getBoolean(KEY_CAN_SEND_ROOM_NAME_GIFT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_radio_gift_box_v3;
    }

    @Override
    public boolean isRadio() {
        return true;
    }

    @Override
    public boolean isMultiVideo() {
        return false;
    }

    @Override
    public void initSubView(View view) {
        giftSendView = view.findViewById(R.id.gift_send_view);
        micView = view.findViewById(R.id.radio_box_mic);
    }

    /** 麦上的人; 一个也没有时收礼的是房主 */
    @Override
    public void initSubUserInfo() {
        // Called before initSubView, this returns early; onlineUsers stays filled, so a later call
        // still fills the view.
        if (micView == null) {
            return;
        }
        // The list micView returns is cleared and refilled here, so it ends up holding only other
        // users.
        List<RadioUser> micUsers = micView.getRadioUserList();
        micUsers.clear();
        String loginUid = UserInfoUtils.getLoginUID();
        for (RadioUser user : onlineUsers) {
            // 不给自己送
            if (!TextUtils.equals(loginUid, user.getUid())) {
                micUsers.add(user);
            }
        }
        // Hidden when nobody but the logged-in user is on the mic, or the mic is empty.
        micView.setVisibility(micUsers.isEmpty() ? View.GONE : View.VISIBLE);
        if (micView.getSelectedUserBean() == null) {
            // 没有单选的人时麦位一排收起
            micView.setSelectUserBean(null);
        }
        // A selection the room gave before the view existed is applied now; otherwise the view is
        // only refreshed.
        if (!selectUserBeans.isEmpty()) {
            micView.setSelectSelectUserList(selectUserBeans);
        } else {
            micView.notifyDataSetChanged();
        }
    }

    /** 选收礼人的弹窗点确定后, 选中的人换成它给的 */
    @Override
    public void initSubListener() {
        // The ViewModel is scoped to the parent fragment, so this requires the dialog to be hosted
        // by a fragment, and requireParentFragment throws otherwise. Only uid, name and picture
        // are copied into each UserInfoBean; a null list clears the selection.
        new ViewModelProvider(requireParentFragment()).get(GiftBoxReceiveViewModel.class)
                .getChangeRadioReceiveUserLiveData().observe(this, users -> {
                    List<UserInfoBean> beans = new ArrayList<>();
                    if (users != null) {
                        for (RadioUser user : users) {
                            UserInfoBean bean = new UserInfoBean();
                            bean.setUid(user.getUid());
                            bean.setUname(user.getUname());
                            bean.setUserpic(user.getUserpic());
                            beans.add(bean);
                        }
                    }
                    setSelectUserBeans(beans);
                });
    }

    /** 登录的人可能正在麦上: 收礼人重新排 */
    @Override
    public void loginEventChange() {
        // Reruns the filter with the new login uid; a user who logs in while on the mic drops out
        // of the receivers.
        initSubUserInfo();
    }

    /**
     * @param anchor 麦上的人 (List&lt;RadioUser&gt;)
     */
    @Override
    public void updateOnlineAnchor(Object anchor) {
        // Entries that are not RadioUser are dropped; a null or non-List argument leaves the mic
        // empty and hidden.
        onlineUsers.clear();
        if (anchor instanceof List) {
            for (Object user : (List<?>) anchor) {
                if (user instanceof RadioUser) {
                    onlineUsers.add((RadioUser) user);
                }
            }
        }
        initSubUserInfo();
    }

    @SuppressWarnings("unchecked")
    public void setSelectUserBeans(List selectUserBeans) {
        this.selectUserBeans.clear();
        if (selectUserBeans != null) {
            this.selectUserBeans.addAll(selectUserBeans);
        }
        if (micView != null) {
            micView.setSelectSelectUserList(this.selectUserBeans);
        }
    }

    /**
     * Clears the queued selection and both the single and the multiple selection in the mic view.
     */
    public void clearReceiverGiftViewSelectUserBean() {
        selectUserBeans.clear();
        if (micView != null) {
            micView.setSelectedUserBean(null);
            micView.setSelectSelectUserList(null);
        }
    }

    /** 一个收礼人 (资料卡的人), 空时为房主 */
    @Override
    public void updateReceiverUI(UserInfoBean userInfoBean) {
        // The target user is overwritten only for a non-empty uid; a null bean leaves the target
        // and the mic view unchanged.
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getUid())) {
            mUserManager.setTargetUserInfo(userInfoBean.getUid(), userInfoBean.getUname(), userInfoBean.getUserpic());
        }
        if (micView != null && userInfoBean != null) {
            micView.setSelectUserBean(userInfoBean);
            micView.notifyDataSetChanged();
        }
    }

    @Override
    public List<RadioUser> getRadioSelectUser() {
        List<RadioUser> users = new ArrayList<>();
        if (micView == null) {
            return users;
        }
        // A single selection takes priority: with A chosen alone and B and C ticked, only [A] is
        // returned.
        if (micView.getSelectedUserBean() != null) {
            users.add(micView.getSelectedUserBean());
            return users;
        }
        for (RadioUser user : micView.getRadioUserList()) {
            if (user != null && user.isSelect()) {
                users.add(user);
            }
        }
        return users;
    }

    /** 礼物按配置的分类分页 */
    @Override
    public List<WrapGiftType> getDisplayWrapTypeList(String rtype) {
        List<WrapGiftType> list = new ArrayList<>();
        // If types have not been read yet, this starts a read and returns an empty list; the tab
        // name falls back to the cid when the title is empty.
        List<GiftTypeConfig> types = mGiftReadViewModel.getGiftTypes().getValue();
        if (types == null) {
            mGiftReadViewModel.readGifts();
            return list;
        }
        for (GiftTypeConfig type : types) {
            WrapGiftType wrapType = new WrapGiftType();
            wrapType.setTag(type.cid);
            wrapType.setTagName(TextUtils.isEmpty(type.title) ? type.cid : type.title);
            wrapType.setTypeGiftList(mGiftReadViewModel.getGiftsOfType(type.cid));
            list.add(wrapType);
        }
        return list;
    }

    @Override
    public GiftBoxPageAdapterV3 getPageAdapter(OnItemGiftSendClick onSendClickListener) {
        // Pages are built from the dialog's current display list, the same list
        // GiftNavigatorAdapter reads for its tabs.
        return new GiftBoxPageAdapterV3(requireContext(), mDisplayWrapTypeList, onSendClickListener);
    }

    @Override
    public Long getLoadCoin() {
        // Cached balance only; no request is made here.
        return UserInfoUtils.getLoginUserCoin6();
    }

    /** 库存里贝壳分类的礼物数 */
    @Override
    public void onUpdateShellNum(List<RepertoryBean> stockDataList) {
        long count = 0;
        // Sums gifTotal for stock entries whose gift is in CID_SHELL. Totals "5" and "3" there
        // plus "9" in another category give 8. A null list gives 0, and unparsable totals are
        // logged and skipped.
        if (stockDataList != null && mGiftEngine != null) {
            for (RepertoryBean bean : stockDataList) {
                Gift gift = mGiftEngine.getGiftBeanById(bean.getGiftID());
                if (gift != null && CID_SHELL.equals(gift.getCid()) && !TextUtils.isEmpty(bean.getGifTotal())) {
                    try {
                        count += Long.parseLong(bean.getGifTotal());
                    } catch (NumberFormatException e) {
                        LogUtils.e(TAG, "shell count: " + bean.getGifTotal());
                    }
                }
            }
        }
        shell = count;
    }

    @Override
    public long getShell() {
        return shell;
    }

    /** 横屏时没有地方放横幅 */
    @Override
    public boolean shouldShowBanner() {
        return !mIsLandscape;
    }

    @Override
    public void showGiftInfoView() {
        if (mGiftBoxInfoView != null) {
            mGiftBoxInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDesGiftInfoView() {
        // Same as showGiftInfoView; this dialog has no separate description view.
        showGiftInfoView();
    }

    @Override
    public void hideGiftInfoView() {
        if (mGiftBoxInfoView != null) {
            mGiftBoxInfoView.setVisibility(View.GONE);
        }
    }

    /** 库存升级中不能送库存礼物 */
    @Override
    public void updateBottomSendView(boolean isStockUpgrade) {
        if (giftSendView != null) {
            // INVISIBLE keeps the layout space, so the bottom bar does not shift while the stock
            // is upgrading.
            giftSendView.setVisibility(isStockUpgrade ? View.INVISIBLE : View.VISIBLE);
        }
        if (mGiveGiftView != null) {
            mGiveGiftView.setEnabled(!isStockUpgrade);
        }
    }

    /** 引导送热门分类的第一个礼物 */
    public void toGiftGuide() {
        // Does nothing when no hot gift id is found.
        String giftId = getGuideHotGiftId(mDisplayWrapTypeList);
        if (!TextUtils.isEmpty(giftId)) {
            setGuideGiftPosition(giftId);
        }
    }

    /** 每个选中的人一份; 没有选中时送给资料卡的人或房主 */
    @Override
    public void sendGift(String text) {
        List<RadioUser> users = getRadioSelectUser();
        // The stock tag is read once, so every bean of one send carries the same tag.
        int stockTag = getStockGiftTag();
        if (users.isEmpty()) {
            SendGiftBean bean = new SendGiftBean();
            fillSendGiftBean(bean, text, stockTag);
            // With no mic receiver chosen, the target from the profile card is used, or the room
            // uid when that is empty.
            String target = mUserManager.getTargetUid();
            bean.setTid(TextUtils.isEmpty(target) ? mUserManager.getRoomUid() : target);
            sendBySocket(bean);
            return;
        }
        // One command per receiver; with three users ticked, three separate commands go out, each
        // carrying the same gift and text.
        for (RadioUser user : users) {
            SendGiftBean bean = new SendGiftBean();
            fillSendGiftBean(bean, text, stockTag);
            bean.setTid(user.getUid());
            sendBySocket(bean);
        }
    }

    private void sendBySocket(SendGiftBean bean) {
        // Each command has its own subscription, so a failure for one receiver is reported without
        // stopping the others.
        TcpPipeBus.getInstance().sendTcpCmd(new SendGiftConverter(false, bean))
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.<TcpResponse>bindLifecycle(this))
                .subscribe(response -> {
                    JSONObject answer = new JSONObject(response.getContent());
                    String flag = answer.optString("flag");
                    // Flag "001" only reloads the balance; any other flag is passed with its
                    // content to HandleErrorUtils, after the box is hidden when the flag is
                    // FLAG_COIN_NOT_ENOUGH.
                    if ("001".equals(flag)) {
                        loadCoin();
                    } else {
                        if (HandleErrorUtils.FLAG_COIN_NOT_ENOUGH.equals(flag)) {
                            hide();
                        }
                        HandleErrorUtils.handleErrorResult(flag, answer.optString("content"), getActivity());
                    }
                }, throwable -> {
                    LogUtils.e(TAG, "sendGift: " + throwable);
                    loadCoin();
                    // The toast needs an attached activity, so it is skipped once the dialog is
                    // detached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "礼物发送失败, 请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
