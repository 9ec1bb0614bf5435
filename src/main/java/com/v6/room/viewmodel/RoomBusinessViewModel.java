/*
 * Keeps room-wide state in LiveData for the room's pages and fills part of it from network
 * requests and socket streams. Each request method gets an observable from RoomBusinessUseCase or
 * LeaveRoomUseCase, binds it with bindLifecycle where used, and posts a successful result into one
 * LiveData. The report methods then refetch or clear the data they touch. Socket and login
 * listeners start in the registration methods, each guarded by a flag so it subscribes once, while
 * the stock-gift stream starts lazily on first access. Anchor uid and room id prefer the current
 * room info and fall back to values set on entry.
 */
package com.v6.room.viewmodel;

import com.v6.room.bean.StockGiftRemindMSGData;
import com.v6.room.bean.MicRoomNameBean;
import com.v6.room.util.RoomTypeHelper;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.common.base.viewmodel.BaseViewModel;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.GiftEmpiricalBean;
import com.v6.room.bean.GiftRemindBean;
import com.v6.room.bean.SpecialGiftTipTextV2;
import com.common.bus.V6RxBus;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftInspirationTextBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.constants.GiftIdConstants;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import java.util.Map;
import com.v6.room.bean.RecommendAnchorUserInfo;
import com.v6.room.bean.ReplaceGiftIdBean;
import com.v6.room.bean.ResetData;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.SpecialGiftIdBeanV2;
import com.v6.room.bean.SpecialGiftTipBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.usecase.RoomBusinessUseCase;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.request.RecLiveAfterStopLiveRequest;
import cn.v6.garnetro.usecase.LeaveRoomUseCase;
import cn.v6.garnetro.v6library.bean.CallUserListBean;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.LogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 一个房间里各页面共享的业务数据(按 Activity 取): 当前房间信息、主播、进房权限、房间类型、切换房间的请求,
 * 以及礼物盒要用的房间礼物配置
 */
public class RoomBusinessViewModel extends BaseViewModel {

    private static final String TAG = "RoomBusinessViewModel";
    /**
     * 当前用户六币变化的 socket 消息
     */
    public static final int TYPEID_COIN_CHANGE = 1405;
    /**
     * 房间礼物被替换的 socket 消息
     */
    public static final int TYPEID_GIFT_REPLACE = 1406;
    /**
     * 礼物盒库存礼物的提醒
     */
    public static final int TYPEID_STOCK_GIFT_REMIND = 5048;

    /**
     * getAnchorUid, getAnchorRid and isRadioRoomPlaying read this first.
     */
    private final MutableLiveData<WrapRoomInfo> wrapRoomInfo = new MutableLiveData<>();
    /**
     * Read through getAuthKey, which substitutes an empty bean while unset.
     */
    private final MutableLiveData<AuthKeyBean> authKeyBean = new MutableLiveData<>();
    private final MutableLiveData<ResetData> resetData = new MutableLiveData<>();
    /**
     * 房间的各层重新处理一遍现在的房间信息 (视频层重新挂上它的房间信息监听)
     */
    private final MutableLiveData<Boolean> resetObserver = new MutableLiveData<>();
    private final MutableLiveData<ShowEnterRoom> showEnterRoom = new MutableLiveData<>();
    private final MutableLiveData<Integer> roomType = new MutableLiveData<>();
    private final MutableLiveData<SpecialGiftTipBean> specialGiftTipLiveData = new MutableLiveData<>();
    private final MutableLiveData<SpecialGiftIdBeanV2> specialGiftIdLiveDataV2 = new MutableLiveData<>();
    private final MutableLiveData<RecommendAnchorUserInfo> recommendAnchorLiveData = new MutableLiveData<>();
    private final MutableLiveData<UpdateCoinWealthBean> coinChangeData = new MutableLiveData<>();
    /**
     * Posts the pending replacement list itself, not a copy, each time a replacement arrives.
     */
    private final MutableLiveData<List<ReplaceGiftIdBean>> giftReplaceSocket = new MutableLiveData<>();
    /**
     * Ids from getGiftRewriteList; addRewriteGift does nothing until this holds a value.
     */
    private final MutableLiveData<List<String>> giftAttributeRewrite = new MutableLiveData<>();
    private final MutableLiveData<List<String>> aiGiftList = new MutableLiveData<>();
    /**
     * 还没有应用到礼物盒的礼物替换
     */
    private final List<ReplaceGiftIdBean> replaceGiftBeans = new ArrayList<>();
    /**
     * 收到过的全部礼物替换, 礼物盒每次建分区时应用
     */
    private final List<ReplaceGiftIdBean> replaceGiftIdBeanCache = new ArrayList<>();
    private final MutableLiveData<List<RepertoryBean>> repertoryBeanData = new MutableLiveData<>();
    private final MutableLiveData<List<GiftRemindBean>> giftRemindData = new MutableLiveData<>();
    private final MutableLiveData<GiftEmpiricalBean> sendAllEmpiricalData = new MutableLiveData<>();
    private final MutableLiveData<SpecialGiftTipTextV2> specialGiftTipLiveDataV2 = new MutableLiveData<>();
    private final MutableLiveData<GiftInspirationTextBean> giftInspirationText = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Object>> upgradeUserInfo = new MutableLiveData<>();
    /**
     * 礼物盒里有预览视频(mp4 动效)的礼物
     */
    private final MutableLiveData<List<Gift>> giftBoxVideoGifts = new MutableLiveData<>();
    /**
     * 库存礼物有新提醒: 礼物按钮上显示红点
     */
    private final MutableLiveData<Boolean> giftBoxStockRedPointLiveData = new MutableLiveData<>();
    /**
     * 语音房麦上的用户
     */
    private List<RadioMICListBean.RadioMICContentBean> curRadioMicList = new ArrayList<>();
    /**
     * 语音房的冠名
     */
    private MicRoomNameBean roomNameInfoBean;
    /**
     * 库存礼物的提醒 (socket 5048), 第一次取时开始收
     */
    private MutableLiveData<StockGiftRemindMSGData> stockGiftRemindMSGLiveData;
    /**
     * Starts shown; changeGiftBoxShowShellTab flips it and flags a rebuild.
     */
    private boolean giftBoxShowShellTab = true;
    /**
     * These flags, like giftCoinRegistered and giftReplaceRegistered, are only ever set to true
     * here, so each listener subscribes at most once per view model.
     */
    private boolean upgradeRegistered;
    private boolean giftRemindRegistered;

    /**
     * Set through setWrapRoomInfoRioUid; empty or null means the room's own anchor.
     */
    private String rioUid;
    /**
     * Fallbacks used only while room info lacks an id or rid.
     */
    private String anchorUid;
    private String anchorRid;
    /**
     * 连麦的用户, 由播放层按连麦消息更新
     */
    private List<CallUserListBean> mCallUserList;
    /**
     * 进房时房间信息里已经在连麦的用户
     */
    public List<CallUserListBean> mOldCallUserList;
    /**
     * 礼物盒的贝壳数变了, 下次打开礼物盒时重建
     */
    private boolean changeShellNum;
    private boolean giftCoinRegistered;
    private boolean giftReplaceRegistered;
    /**
     * 登录用户是这个房间的主播本人, 随进房认证更新
     */
    private boolean loginUserInOwnRoom;

    public MutableLiveData<WrapRoomInfo> getWrapRoomInfo() {
        return wrapRoomInfo;
    }

    public MutableLiveData<AuthKeyBean> getAuthKeyBean() {
        return authKeyBean;
    }

    /**
     * 当前用户在房间里的权限; 进房认证之前没有任何权限
     */
    public AuthKeyBean getAuthKey() {
        AuthKeyBean bean = authKeyBean.getValue();
        // Returns a new empty bean on each call while unset, so changes made to it are not kept.
        return bean != null ? bean : new AuthKeyBean();
    }

    public MutableLiveData<ResetData> getResetData() {
        return resetData;
    }

    public MutableLiveData<Boolean> getResetObserver() {
        return resetObserver;
    }

    public MutableLiveData<ShowEnterRoom> getShowEnterRoom() {
        return showEnterRoom;
    }

    public MutableLiveData<Integer> getRoomType() {
        return roomType;
    }

    public MutableLiveData<SpecialGiftTipBean> getSpecialGiftTipLiveData() {
        return specialGiftTipLiveData;
    }

    public MutableLiveData<SpecialGiftIdBeanV2> getSpecialGiftIdLiveDataV2() {
        return specialGiftIdLiveDataV2;
    }

    public MutableLiveData<RecommendAnchorUserInfo> getRecommendAnchorLiveData() {
        return recommendAnchorLiveData;
    }

    public MutableLiveData<UpdateCoinWealthBean> getCoinChangeData() {
        return coinChangeData;
    }

    public MutableLiveData<List<ReplaceGiftIdBean>> getGiftReplaceSocket() {
        return giftReplaceSocket;
    }

    public MutableLiveData<List<String>> getGiftAttributeRewrite() {
        return giftAttributeRewrite;
    }

    public MutableLiveData<List<String>> getAiGiftList() {
        return aiGiftList;
    }

    /**
     * Exposes the pending list itself; changes made through it show up in what the next
     * replacement message posts.
     */
    public List<ReplaceGiftIdBean> getReplaceGiftBeans() {
        return replaceGiftBeans;
    }

    /**
     * 主播 uid: 有房间信息时取房间信息里的, 否则取进房时带的
     */
    public String getAnchorUid() {
        WrapRoomInfo info = wrapRoomInfo.getValue();
        // Needs room info, its room bean and a non-empty id; otherwise returns the value from
        // setAnchorUid, which may be null.
        if (info != null && info.getRoominfoBean() != null && !TextUtils.isEmpty(info.getRoominfoBean().getId())) {
            return info.getRoominfoBean().getId();
        }
        return anchorUid;
    }

    /**
     * 正在播放的流的主播 uid (房间转播别的主播时与房间主播不同), 没有时为房间主播
     */
    public String getRioUid() {
        // Example: rioUid empty and room id "100" gives "100".
        return TextUtils.isEmpty(rioUid) ? getAnchorUid() : rioUid;
    }

    public void setWrapRoomInfoRioUid(String rioUid) {
        this.rioUid = rioUid;
    }

    public void setAnchorUid(String anchorUid) {
        this.anchorUid = anchorUid;
    }

    /**
     * 房间号: 有房间信息时取房间信息里的, 否则取进房时带的
     */
    public String getAnchorRid() {
        WrapRoomInfo info = wrapRoomInfo.getValue();
        if (info != null && info.getRoominfoBean() != null && !TextUtils.isEmpty(info.getRoominfoBean().getRid())) {
            return info.getRoominfoBean().getRid();
        }
        return anchorRid;
    }

    public void setAnchorRid(String anchorRid) {
        this.anchorRid = anchorRid;
    }

    /**
     * A null or empty list here makes getCallUserListForAll fall back to mOldCallUserList.
     */
    public void setMCallUserList(List<CallUserListBean> callUserList) {
        mCallUserList = callUserList;
    }

    /**
     * 正在连麦的所有用户: 连麦消息给的优先, 没有时用进房时房间信息里的
     */
    public List<CallUserListBean> getCallUserListForAll() {
        // An empty list from call messages counts as none; with no entry-time list either, a new
        // empty list comes back each call.
        if (mCallUserList != null && !mCallUserList.isEmpty()) {
            return mCallUserList;
        }
        if (mOldCallUserList != null) {
            return mOldCallUserList;
        }
        return new ArrayList<>();
    }

    public boolean isChangeShellNum() {
        return changeShellNum;
    }

    public void setChangeShellNum(boolean changeShellNum) {
        this.changeShellNum = changeShellNum;
    }

    public void reSetShellChange() {
        changeShellNum = false;
    }

    public boolean isLoginUserInOwnRoom() {
        return loginUserInOwnRoom;
    }

    public void setLoginUserInOwnRoom(boolean loginUserInOwnRoom) {
        this.loginUserInOwnRoom = loginUserInOwnRoom;
    }

    /**
     * 主播下播后推荐正在直播的其他主播
     */
    public void getRecLiveAfterStop(String roomId) {
        // Success posts the recommendation; errors are only logged, so the LiveData keeps its last
        // value.
        ObserverCancelableImpl<RecommendAnchorUserInfo> observer = new ObserverCancelableImpl<>(new RetrofitCallBack<RecommendAnchorUserInfo>() {
            @Override
            public void onSucceed(RecommendAnchorUserInfo info) {
                recommendAnchorLiveData.setValue(info);
            }

            @Override
            public void error(Throwable e) {
                LogUtils.e(TAG, "getRecLiveAfterStop : " + e);
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                LogUtils.e(TAG, "getRecLiveAfterStop : " + flag + " " + content);
            }
        });
        new RecLiveAfterStopLiveRequest(observer).getRecommendData(roomId);
    }

    /**
     * 清掉特殊礼物提示, 换了登录用户后重新请求
     */
    public void resetSpecialGiftTipData() {
        // Observers see null, dropping the earlier user's tip, until getSpecialGiftTipData posts a
        // new one.
        specialGiftTipLiveData.setValue(null);
    }

    public void getSpecialGiftTipData() {
        // Reads the anchor uid at call time; only a successful answer updates the LiveData.
        obtainUseCase(RoomBusinessUseCase.class).getSpecialGiftTip(getAnchorUid())
                .as(this.<cn.v6.garnetro.v6library.bean.HttpContentBean<SpecialGiftTipBean>>bindLifecycle())
                .subscribe(new CommonObserverV3<SpecialGiftTipBean>() {
                    @Override
                    public void onSucceed(SpecialGiftTipBean content) {
                        specialGiftTipLiveData.setValue(content);
                    }
                });
    }

    /**
     * 房间里属性被改写的礼物, 礼物盒打开时按它改写礼物
     */
    public void getGiftRewriteList(String ruid, String tplType) {
        // Result feeds giftAttributeRewrite, which addRewriteGift later applies to the gift box
        // tabs.
        obtainUseCase(RoomBusinessUseCase.class).getGiftRewriteList(ruid, tplType)
                .as(this.<cn.v6.garnetro.v6library.bean.HttpContentBean<List<String>>>bindLifecycle())
                .subscribe(new CommonObserverV3<List<String>>() {
                    @Override
                    public void onSucceed(List<String> content) {
                        giftAttributeRewrite.setValue(content);
                    }
                });
    }

    public void getAiGiftList(String ruid) {
        obtainUseCase(RoomBusinessUseCase.class).getAiGiftList(ruid)
                .as(this.<cn.v6.garnetro.v6library.bean.HttpContentBean<List<String>>>bindLifecycle())
                .subscribe(new CommonObserverV3<List<String>>() {
                    @Override
                    public void onSucceed(List<String> content) {
                        aiGiftList.setValue(content);
                    }
                });
    }

    /**
     * 当前用户的六币变化, 礼物盒据此刷新余额. 只注册一次.
     */
    public void registCoinChange() {
        if (giftCoinRegistered) {
            return;
        }
        giftCoinRegistered = true;
        // Coin updates switch to the main thread first because LiveData.setValue must run there.
        TcpPipeBus.getInstance().toObservable(TYPEID_COIN_CHANGE, UpdateCoinWealthBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<UpdateCoinWealthBean>bindLifecycle())
                .subscribe(coinChangeData::setValue);
    }

    /**
     * 房间礼物被替换: 先记下, 礼物盒打开或在显示时应用. 只注册一次.
     */
    public void registGiftReplaceSocket() {
        if (giftReplaceRegistered) {
            return;
        }
        giftReplaceRegistered = true;
        // Each message is appended to both lists and the pending list is posted, so observers see
        // every replacement not yet removed from it.
        TcpPipeBus.getInstance().toObservable(TYPEID_GIFT_REPLACE, ReplaceGiftIdBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<ReplaceGiftIdBean>bindLifecycle())
                .subscribe(bean -> {
                    replaceGiftBeans.add(bean);
                    replaceGiftIdBeanCache.add(bean);
                    giftReplaceSocket.setValue(replaceGiftBeans);
                });
    }

    public MutableLiveData<List<RepertoryBean>> getRepertoryBeanData() {
        return repertoryBeanData;
    }

    public MutableLiveData<List<GiftRemindBean>> getGiftRemindData() {
        return giftRemindData;
    }

    public MutableLiveData<GiftEmpiricalBean> getSendAllEmpiricalData() {
        return sendAllEmpiricalData;
    }

    public MutableLiveData<SpecialGiftTipTextV2> getSpecialGiftTipLiveDataV2() {
        return specialGiftTipLiveDataV2;
    }

    public MutableLiveData<GiftInspirationTextBean> getGiftInspirationText() {
        return giftInspirationText;
    }

    public MutableLiveData<Map<String, Object>> getUpgradeUserInfoData() {
        return upgradeUserInfo;
    }

    public MutableLiveData<List<Gift>> getGiftBoxVideoGifts() {
        return giftBoxVideoGifts;
    }

    /**
     * Full history, appended on every replacement message and not trimmed anywhere in this class.
     */
    public List<ReplaceGiftIdBean> getReplaceGiftIdBeanCache() {
        return replaceGiftIdBeanCache;
    }

    /**
     * 气球礼物(送出前先写寄语)的 id
     */
    public List<String> getBallonGiftIds() {
        // Returns the constant list reference directly, not a copy.
        return GiftIdConstants.BALLON_IDS;
    }

    public boolean isGiftBoxShowShellTab() {
        return giftBoxShowShellTab;
    }

    /**
     * 背包页的贝壳分区显示与否; 变化时礼物盒要重建(isChangeShellNum)
     */
    public void changeGiftBoxShowShellTab(boolean show) {
        // Only a real change sets changeShellNum; repeating the same value leaves any pending
        // rebuild flag untouched.
        if (giftBoxShowShellTab != show) {
            giftBoxShowShellTab = show;
            changeShellNum = true;
        }
    }

    /**
     * 本房间改写的礼物(getGiftAttributeRewrite)加进它所属的分区(分区 tag 为礼物的 cid), 已在其中的不重复加
     */
    public void addRewriteGift(List<WrapGiftType> types) {
        // Both the tab list and the rewrite ids must be present, otherwise nothing changes.
        List<String> ids = giftAttributeRewrite.getValue();
        if (types == null || ids == null) {
            return;
        }
        for (String id : ids) {
            // Ids the local gift table cannot resolve are skipped.
            Gift gift = GiftJsonParser.getInstance().getGiftBeanById(id);
            if (gift == null) {
                continue;
            }
            for (WrapGiftType type : types) {
                // A gift goes into every tab whose tag equals its cid, placed at the front;
                // contains relies on Gift equality to avoid adding it twice.
                if (TextUtils.equals(type.getTag(), gift.getCid())) {
                    List list = type.getTypeGiftList();
                    if (list == null) {
                        // A tab with no list gets a new one attached before the gift is added.
                        list = new ArrayList<Gift>();
                        type.setTypeGiftList(list);
                    }
                    if (!list.contains(gift)) {
                        list.add(0, gift);
                    }
                }
            }
        }
    }

    /**
     * 找出礼物盒里带预览视频(动效类型 mp4)的礼物
     */
    public void checkGiftBoxVideo(List<WrapGiftType> types) {
        // Always posts a list, empty when types is null, so an empty result replaces any earlier
        // one.
        List<Gift> videoGifts = new ArrayList<>();
        if (types != null) {
            for (WrapGiftType type : types) {
                if (type.getTypeGiftList() == null) {
                    continue;
                }
                for (Object item : type.getTypeGiftList()) {
                    // Only Gift entries whose animType is exactly "mp4" count; other entries are
                    // ignored.
                    if (item instanceof Gift && "mp4".equals(((Gift) item).getAnimType())) {
                        videoGifts.add((Gift) item);
                    }
                }
            }
        }
        giftBoxVideoGifts.setValue(videoGifts);
    }

    public void getInspirationTextList() {
        obtainUseCase(RoomBusinessUseCase.class).getInspirationText(getAnchorUid())
                .as(this.<HttpContentBean<GiftInspirationTextBean>>bindLifecycle())
                .subscribe(new CommonObserverV3<GiftInspirationTextBean>() {
                    @Override
                    public void onSucceed(GiftInspirationTextBean content) {
                        giftInspirationText.setValue(content);
                    }
                });
    }

    public void getUpgradeUserInfo(String rid, String ruid) {
        obtainUseCase(RoomBusinessUseCase.class).getUpgradeUserInfo(rid, ruid)
                .as(this.<HttpContentBean<Map<String, Object>>>bindLifecycle())
                .subscribe(new CommonObserverV3<Map<String, Object>>() {
                    @Override
                    public void onSucceed(Map<String, Object> content) {
                        upgradeUserInfo.setValue(content);
                    }
                });
    }

    /**
     * 换了登录用户后重新取升级信息. 只注册一次.
     */
    public void registUpgradeChange() {
        if (upgradeRegistered) {
            return;
        }
        upgradeRegistered = true;
        // Listens for login events on this model's holder id, and each one refetches upgrade info.
        V6RxBus.INSTANCE.toObservable(getHolderId(), LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<LoginEvent>bindLifecycle())
                .subscribe(event -> getUpgradeUserInfo(getAnchorUid(), getAnchorUid()));
    }

    public void getGiftRemind() {
        obtainUseCase(RoomBusinessUseCase.class).getGiftRemind(getAnchorUid())
                .as(this.<HttpContentBean<List<GiftRemindBean>>>bindLifecycle())
                .subscribe(new CommonObserverV3<List<GiftRemindBean>>() {
                    @Override
                    public void onSucceed(List<GiftRemindBean> content) {
                        giftRemindData.setValue(content);
                    }
                });
    }

    /**
     * 分区提醒是按用户的: 换了登录用户后重新取. 只注册一次.
     */
    public void registGiftRemindChange() {
        if (giftRemindRegistered) {
            return;
        }
        giftRemindRegistered = true;
        // Same login stream as registUpgradeChange, but with its own subscription and flag, and it
        // refetches reminders instead.
        V6RxBus.INSTANCE.toObservable(getHolderId(), LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<LoginEvent>bindLifecycle())
                .subscribe(event -> getGiftRemind());
    }

    /**
     * 分区 cid 的提醒已看过: 上报后再取提醒
     */
    public void reportGiftRedpointRead(String cid) {
        // Sends the tab cid as typeId, then refetches reminders so the red dots follow the server
        // state.
        obtainUseCase(RoomBusinessUseCase.class).report("gift-readGiftRemind.php", new kotlin.Pair<>("typeId", cid))
                .as(this.<HttpContentBean<String>>bindLifecycle())
                .subscribe(new CommonObserverV3<String>() {
                    @Override
                    public void onSucceed(String content) {
                        getGiftRemind();
                    }
                });
    }

    public void getGiftEmpirical(String giftId, long num, int isShell, boolean allIn) {
        obtainUseCase(RoomBusinessUseCase.class).getGiftEmpirical(giftId, num, isShell, allIn)
                .as(this.<HttpContentBean<GiftEmpiricalBean>>bindLifecycle())
                .subscribe(new CommonObserverV3<GiftEmpiricalBean>() {
                    @Override
                    public void onSucceed(GiftEmpiricalBean content) {
                        sendAllEmpiricalData.setValue(content);
                    }
                });
    }

    public void getSpecialGiftTipV2(String giftId, String num) {
        obtainUseCase(RoomBusinessUseCase.class).getSpecialGiftTipV2(getAnchorUid(), giftId, num)
                .as(this.<HttpContentBean<SpecialGiftTipTextV2>>bindLifecycle())
                .subscribe(new CommonObserverV3<SpecialGiftTipTextV2>() {
                    @Override
                    public void onSucceed(SpecialGiftTipTextV2 content) {
                        specialGiftTipLiveDataV2.setValue(content);
                    }
                });
    }

    /**
     * 特殊礼物的提示分组 group 不再提示: 上报后重新取提示配置
     */
    public void reportSpecialGiftTip(String group) {
        // Sends the group, then reloads the whole tip config on success.
        obtainUseCase(RoomBusinessUseCase.class).report("gift-reportSpecialGiftTip.php", new kotlin.Pair<>("group", group))
                .as(this.<HttpContentBean<String>>bindLifecycle())
                .subscribe(new CommonObserverV3<String>() {
                    @Override
                    public void onSucceed(String content) {
                        getSpecialGiftTipData();
                    }
                });
    }

    /**
     * 礼物 giftId 的送礼前确认(新版)不再提示
     */
    public void reportSpecialGiftTipV2(String giftId) {
        // On success clears the V2 tip instead of refetching it.
        obtainUseCase(RoomBusinessUseCase.class).report("gift-reportSpecialGiftTipV2.php", new kotlin.Pair<>("giftid", giftId))
                .as(this.<HttpContentBean<String>>bindLifecycle())
                .subscribe(new CommonObserverV3<String>() {
                    @Override
                    public void onSucceed(String content) {
                        specialGiftTipLiveDataV2.setValue(null);
                    }
                });
    }

    public MutableLiveData<Boolean> getGiftBoxStockRedPointLiveData() {
        return giftBoxStockRedPointLiveData;
    }

    public List<RadioMICListBean.RadioMICContentBean> getCurRadioMicList() {
        return curRadioMicList;
    }

    public void setCurRadioMicList(List<RadioMICListBean.RadioMICContentBean> curRadioMicList) {
        // Replaces the reference, so whatever is passed here, null included, is what
        // getCurRadioMicList returns.
        this.curRadioMicList = curRadioMicList;
    }

    /**
     * 语音房在进行玩法
     */
    public boolean isRadioRoomPlaying() {
        // False while no room info is set or its live info has no game mode.
        return RoomTypeHelper.isGameRoom(wrapRoomInfo.getValue());
    }

    /**
     * 离开房间: 上报在主播 ruid 的房间里待了多久 (秒), 同全屏房间的 LeaveRoomUseCase
     */
    public void requestLeaveRoom(String ruid, String duration) {
        // duration must be a decimal number string; Long.valueOf throws on anything else before
        // any request is made.
        obtainUseCase(LeaveRoomUseCase.class).getInfo(ruid, Long.valueOf(duration))
                .subscribe(new CommonObserverV3<String>() {
                    @Override
                    public void onSucceed(String content) {
                        LogUtils.d(TAG, "leave room " + ruid);
                    }
                });
    }

    /**
     * 库存礼物的提醒已提示过: 上报 (接口名是我们取的)
     */
    public void stockGiftPropNotify() {
        // Sent with the endpoint name alone and no extra field.
        obtainUseCase(RoomBusinessUseCase.class).report("gift-readStockRemind.php")
                .as(this.<HttpContentBean<String>>bindLifecycle())
                .subscribe(new CommonObserverV3<String>() {
                    @Override
                    public void onSucceed(String content) {
                        LogUtils.d(TAG, "stock gift remind read");
                    }
                });
    }

    public MicRoomNameBean getRoomNameInfoBean() {
        return roomNameInfoBean;
    }

    public void setRoomNameInfoBean(MicRoomNameBean roomNameInfoBean) {
        this.roomNameInfoBean = roomNameInfoBean;
    }

    public MutableLiveData<StockGiftRemindMSGData> getStockGiftRemindMSGLiveData() {
        // The first call creates the LiveData and subscribes to socket messages; later calls
        // return the same instance without subscribing again.
        if (stockGiftRemindMSGLiveData == null) {
            stockGiftRemindMSGLiveData = new MutableLiveData<>();
            TcpPipeBus.getInstance().toObservable(TYPEID_STOCK_GIFT_REMIND, StockGiftRemindMSGData.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(this.<StockGiftRemindMSGData>bindLifecycle())
                    .subscribe(data -> stockGiftRemindMSGLiveData.setValue(data));
        }
        return stockGiftRemindMSGLiveData;
    }
}
