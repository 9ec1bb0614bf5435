/*
 * Base dialog for a live room's ranking panel: a tabbed fans ranking in a RecyclerView, a gift
 * ranking in a ListView, and a charm ranking built from locally held JSON. The constructor takes
 * the room ViewModel, room info and a use case from the host activity and registers a FansViewable
 * with FansPresenter, whose callbacks push fetched lists into updateFansList and the gift adapter.
 * onCreate then builds views, listeners, the event subscription and the first request, in that
 * order. Tab clicks are routed through onClick to the presenter. Each request to open a user,
 * whether from rows, top-3 cells, gift items or bus events, goes through openUserInfo, which
 * dismisses the dialog and posts an event. Subclasses supply the background, style flags, default
 * state and a hook that runs after the first request.
 */
package cn.v6.sixroom.sglistmodule.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.sixroom.guard.converter.ClearCharmRankConverter;
import cn.v6.sixroom.sglistmodule.R;
import cn.v6.sixroom.sglistmodule.adapter.GiftListOfFullScreenAdapter;
import cn.v6.sixroom.sglistmodule.api.FansViewable;
import cn.v6.sixroom.sglistmodule.bean.CharmRankBean;
import cn.v6.sixroom.sglistmodule.converter.GetGiftListConverter;
import cn.v6.sixroom.sglistmodule.delegate.FansRankEmptyDelegate;
import cn.v6.sixroom.sglistmodule.delegate.FansRankTheRestDelegate;
import cn.v6.sixroom.sglistmodule.delegate.FansRankTop3Delegate;
import cn.v6.sixroom.sglistmodule.event.OpenUserInfoDialogEvent;
import cn.v6.sixroom.sglistmodule.event.OpenUserInfoEvent;
import cn.v6.sixroom.sglistmodule.presenter.FansPresenter;
import cn.v6.sixroom.sglistmodule.usecase.InfoUseCase;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.WrapFansBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.bus.V6RxBus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.recyclerview.MultiItemTypeAdapter;
import cn.v6.garnetro.bean.GiftListItemBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.dialog.RoomCommonStyleDialog;
import com.v6.room.util.RoomDialogLayoutParamsUtils;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝榜、礼物榜对话框基类
 */

public abstract class BaseFansDialog extends RoomCommonStyleDialog implements View.OnClickListener {

    public Activity mActivity;
    /**
     * Scoped to the host activity, so it shares room state with the rest of the room screen; it is
     * read for room info and the anchor uid.
     */
    public RoomBusinessViewModel roomBusinessViewModel;
    /**
     * A snapshot taken once in the constructor and not refreshed afterwards, so later room info
     * changes do not reach the gift command or the first fans request.
     */
    public WrapRoomInfo mWrapRoomInfo;
    public final InfoUseCase infoUseCase;  // 用于获取魅力榜数据
    public FansPresenter presenter;
    /**
     * Picks the gift list command name and is passed to every presenter fans request;
     * updateFansList widens it only in a local copy, using the room template type.
     */
    public boolean isNewRadio = false;

    /**
     * Stored by the setter but not read by any code in this class.
     */
    public OnItemClickListener itemClickListener;

    /**
     * Tab views, each mapped by id in updateTabSelection and onClick; their ids double as the
     * selected type passed to the presenter.
     */
    public TextView nowTextView;
    public TextView sevenDaysTextView;
    public TextView thirtyDaysTextView;
    public TextView superTextView;
    public TextView contributeTextView;
    public TextView redTextView;
    public TextView radioCharmNowTextView;
    public TextView radioCharmWeekTextView;
    public TextView giftRankEmptyView;
    public ListView giftListView;
    public RelativeLayout giftListLayout;

    public RecyclerView fansRecyclerView;
    public MultiItemTypeAdapter<WrapFansBean> fansAdapter;
    public FansRankTop3Delegate top3Delegate;
    public FansRankTheRestDelegate theRestDelegate;
    public FansRankEmptyDelegate emptyDelegate;

    /**
     * Created on the first gift update and reused afterwards; later updates only notify it.
     */
    public BaseAdapter giftAdapter;

    public ImageView backView;
    public View dividerView;
    public LinearLayout indicatorLayout;
    public TextView resetTextView;

    // 当前是否选中“魅力（当前）”
    public boolean charmNowSelected = false;

    /**
     * Rows of the fans RecyclerView once updateFansList has run: index 0 is the top-3 block, then
     * one row per fan from the fourth on, then possibly one trailing empty row.
     */
    public List<WrapFansBean> wrapFansList;
    /**
     * Charm ranking converted from JSON; it replaces the presenter's fans list when the charm-now
     * tab is picked.
     */
    public List<FansBean> charmFansList;

    public interface OnItemClickListener {
        void onItemClick(String uid);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The activity must be a BaseFragmentActivity, because it is cast to one for the ViewModel,
     * the use case and later the bus holder id. initPresenter runs here, before any view exists,
     * which is why the viewable callbacks null-check the views.
     */
    public BaseFansDialog(@NonNull Activity context, LifecycleOwner owner) {
        super(context, R.style.Transparent_OutClose_NoTitle, owner);
        mActivity = context;
        roomBusinessViewModel = new ViewModelProvider((BaseFragmentActivity) mActivity).get(RoomBusinessViewModel.class);
        mWrapRoomInfo = roomBusinessViewModel.getWrapRoomInfo().getValue();
        infoUseCase = ((BaseFragmentActivity) mActivity).obtainUseCase(InfoUseCase.class);
        wrapFansList = new ArrayList<>();
        charmFansList = new ArrayList<>();
        initPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there reads from
        // it.
        setContentView(LayoutInflater.from(mActivity).inflate(R.layout.dialog_fans, null));

        // The order matters: initListener and loadFansData use views found by initView, and
        // loadFansData uses nowTextView's id as the first request type.
        initView();
        initListener();
        subscribeOpenUserInfoEvent();
        loadFansData();
        setDialogLayout();
    }

    @Override
    public void onRoomTypeChange() {
        super.onRoomTypeChange();
        // 当房间类型变化时，关闭对话框
        if (mActivity != null && !mActivity.isFinishing() && isShowing()) {
            dismiss();
        }
    }

    public void setDialogLayout() {
        Window window = getWindow();
        if (window == null) return;
        // Requests a height of 480dp in pixels minus the navigation bar height. For example, at
        // density 3 with a 126px bar, that gives 1440 - 126 = 1314px.
        WindowManager.LayoutParams windowParams = RoomDialogLayoutParamsUtils.getDialogLayoutParams(
                window, DensityUtil.dip2px(480) - DensityUtil.getNavigationBarHeight(mActivity));
        window.setBackgroundDrawableResource(getBackgroundResId());
        window.setAttributes(windowParams);
    }
    
    /**
     * 子类提供各自的背景资源ID
     */
    public abstract int getBackgroundResId();

    public abstract boolean isRankCompact();

    public abstract boolean isRadioRoomStyle();

    /**
     * 是否为交友电台房间（子类重写），默认 false
     */
    public boolean isMakeFriendRadioRoom() {
        return false;
    }

    public abstract void onFansDataRequested();

    public abstract void setRankingShow(int selectedType);

    public abstract void restoreDefaultState();

    public final void initPresenter() {
        // Attaches this dialog as the presenter's view. Its callbacks are the only path by which
        // fetched fans and gift data reach the UI.
        presenter = FansPresenter.getInstance();
        presenter.setFansViewable(new FansViewable() {
            @Override
            public void showErrorToast(Throwable throwable) {
                HandleErrorUtils.showSystemErrorByRetrofit(throwable, mActivity, "BaseFansDialog");
            }

            @Override
            public void showErrorDialog(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, mActivity);
            }

            @Override
            public void updateFansView(List<FansBean> list, int selectedType) {
                LogUtils.e("BaseFansDialog", "updateFansView type : " + selectedType + ",listSize : " + list.size());
                updateFansList(list);
            }

            @Override
            public void updateGiftsView(List<GiftListItemBean> giftsBeans) {
                LogUtils.e("BaseFansDialog", "updateGiftsView");
                // Data can arrive before onCreate has found the views, so the call is dropped
                // until giftListView exists.
                if (giftListView == null) return;
                if (giftsBeans.isEmpty()) {
                    giftListView.setVisibility(View.GONE);
                    giftRankEmptyView.setVisibility(View.VISIBLE);
                } else {
                    giftListView.setVisibility(View.VISIBLE);
                    giftRankEmptyView.setVisibility(View.GONE);
                }
                if (giftAdapter == null) {
                    giftAdapter = new GiftListOfFullScreenAdapter(mActivity, giftsBeans);
                    giftListView.setAdapter(giftAdapter);
                } else {
                    giftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void sendGiftListSocket() {
                // Needs room info with a room bean; if it is missing, no gift list command is
                // sent.
                if (mWrapRoomInfo == null || mWrapRoomInfo.getRoominfoBean() == null) {
                    return;
                }
                // The command carries the room rid and one of two command names, chosen by
                // isNewRadio. It is tied to the dialog lifecycle by bindLifecycle, and its
                // response is only logged.
                TcpPipeBus.getInstance().sendTcpCmd(new GetGiftListConverter(mWrapRoomInfo.getRoominfoBean().getRid(), 
                        isNewRadio?"videoLoveProp_getprop":"prop_getprop"))
                        .doOnDispose(() -> LogUtils.d("BaseFansDialog", "doOnDispose"))
                        .as(bindLifecycle())
                        .subscribe(response -> LogUtils.d("BaseFansDialog", "response" + response));
            }

            @Override
            public void updateSelectedType(int selectedType) {
                if (theRestDelegate != null) {
                    // Passes the tab type to the rest-rows delegate. The delegate exists only
                    // after the first updateFansList call with a ready RecyclerView, so earlier
                    // calls are ignored.
                    theRestDelegate.setIndicatorType(selectedType);
                }
            }
        });
    }

    /**
     * 是否应显示动态头像框（仅在交友电台「魅力（当前）」榜时为 true）
     */
    public final boolean shouldShowHeadFrame() {
        // Both must be true: a subclass must report a make-friend radio room, and onClick must
        // have set charmNowSelected for the charm-now tab.
        return isMakeFriendRadioRoom() && charmNowSelected;
    }

    /**
     * Rebuilds wrapFansList in place rather than replacing the list; the same instance is handed
     * to the adapter on first creation. Fans 0 to 2 go into one top-3 block, and each later fan
     * becomes its own row. For example, 10 fans give 1 top block plus 7 rows, which is 8 rows and
     * no empty row; 8 fans give 1 + 5 = 6 rows, so an empty row is appended.
     */
    public final void updateFansList(List<FansBean> list) {
        wrapFansList.clear();
        WrapFansBean wrapFansBean = new WrapFansBean();
        for (int i = 0; i < list.size(); i++) {
            FansBean fansBean = list.get(i);
            if (i < 3) {
                wrapFansBean.addTop3List(fansBean);
            } else {
                // 用WrapFansBean再封装一层list
                WrapFansBean rowWrapFansBean = new WrapFansBean();
                rowWrapFansBean.setOriginFansBean(fansBean);
                wrapFansList.add(rowWrapFansBean);
            }
        }
        // top3不足3个时用空的FansBean补满
        if (wrapFansBean.getTop3FansList().size() < 3) {
            // Pads the top-3 block with blank FansBean entries. For example, 2 fans give 2 real
            // entries and 1 blank; an empty list gives 3 blanks, and the resulting 1-row list gets
            // the empty row.
            for (int i = wrapFansBean.getTop3FansList().size(); i < 3; i++) {
                wrapFansBean.addTop3List(new FansBean());
            }
        }
        wrapFansList.add(0, wrapFansBean);
        // 列表不足7项时在末尾添加一个type : empty
        if (wrapFansList.size() < 7) {
            WrapFansBean emptyFansBean = new WrapFansBean("empty");
            wrapFansList.add(emptyFansBean);
        }

        // The list data is still rebuilt when views are not ready; the adapter is created on the
        // first call after initView.
        if (fansRecyclerView == null) return;

        if (fansAdapter == null) {
            // 初始化fansAdapter
            fansAdapter = new MultiItemTypeAdapter<>(mActivity, wrapFansList);
            WrapRoomInfo wrapRoomInfo = roomBusinessViewModel.getWrapRoomInfo().getValue();
            boolean isNewRadio = this.isNewRadio;
            if (wrapRoomInfo != null) {
                // A room template type of "5" also switches the delegates to new-radio mode. Only
                // this local copy changes, and it is read once, because the delegates are built
                // only on the first call.
                isNewRadio = isNewRadio || "5".equals(wrapRoomInfo.getTplType());
            }
            // 添加adapter的Type：top3，剩余，空
            top3Delegate = new FansRankTop3Delegate(isRankCompact(), isRadioRoomStyle(), new FansRankTop3Delegate.OnTop3FansClickListener() {
                @Override
                public void onGiftListClick() {
                    // 显示礼物榜
                    showGiftRankPage();
                }

                @Override
                public void onTop3FansClick(int index) {
                    // Checks the index against the presenter's fans list, so padded blank cells
                    // beyond the real fans do nothing; with an empty list, size - 1 is -1 and
                    // every index is rejected.
                    if (presenter != null && index <= presenter.getFansBeans().size()-1) {
                        // 点击头像进入用户详情
                        if (!TextUtils.isEmpty(presenter.getFansBeans().get(index).getUid())) {
                            openFansUser(presenter.getFansBeans().get(index));
                        }
                    }
                }
            }, isNewRadio);
            theRestDelegate = new FansRankTheRestDelegate(isRadioRoomStyle(), isNewRadio);
            fansAdapter.addItemViewDelegate(top3Delegate);
            fansAdapter.addItemViewDelegate(theRestDelegate);
            // The empty-row delegate gets whether the source list was empty; the else branch keeps
            // this flag current on later updates.
            emptyDelegate = new FansRankEmptyDelegate(mActivity, list.isEmpty());
            fansAdapter.addItemViewDelegate(emptyDelegate);

            fansAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Position 0 is the top-3 block, whose cells report their own clicks. Row 1
                    // holds fan index 3, so position p maps to index p + 2, and the guard rejects
                    // the empty row and any position past the last fan.
                    if (position != 0) {
                        if (presenter == null || (position + 2) > presenter.getFansBeans().size()-1) {
                            return;
                        }
                        // 第0项是top3，其余项对应粉丝下标 position + 2
                        openFansUser(presenter.getFansBeans().get(position+2));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            fansRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            fansRecyclerView.setAdapter(fansAdapter);
        } else {
            // On later updates the head frame flag and empty flag are refreshed before notifying,
            // because the delegates were built once with the first values.
            top3Delegate.isShowDynamicHeadFrame(shouldShowHeadFrame());
            emptyDelegate.setShouldShowEmptyView(list.isEmpty());
            fansAdapter.notifyDataSetChanged();
        }
    }

    public final void openFansUser(FansBean fansBean) {
        openUserInfo(fansBean.getUid());
    }

    public final void openUserInfo(String uid) {
        // Both special id kinds show the same toast and return before dismiss, so the dialog stays
        // open.
        if (IdPropertyUtil.isMysteryMan(uid)) {
            ToastUtils.showToast(getContext().getString(R.string.special_identify_cannot_check_info));
            return;
        }
        if (IdPropertyUtil.isLegionRoomType(uid)) {
            ToastUtils.showToast(getContext().getString(R.string.special_identify_cannot_check_info));
            return;
        }
        // The dialog is dismissed before the event is posted. If the anchor uid is empty, it is
        // still dismissed but no event is sent.
        dismiss();
        // 获取主播uid，事件来源标记为"roomRank"
        String anchorId = roomBusinessViewModel.getAnchorUid();
        if (!TextUtils.isEmpty(anchorId)) {
            // The event carries whether the clicked uid is the anchor, plus the source tag
            // "roomRank".
            V6RxBus.INSTANCE.postEvent(new OpenUserInfoDialogEvent(uid, anchorId.equals(uid), "roomRank"));
        }
    }

    public final void subscribeOpenUserInfoEvent() {
        // Listens only to events under the host activity's holder id, delivers them on the main
        // thread and stops with the dialog lifecycle. This lets other views open a profile through
        // the same checks in openUserInfo.
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) mActivity).getHolderId(), OpenUserInfoEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(this::handleOpenUserInfoEvent);
    }

    private void handleOpenUserInfoEvent(OpenUserInfoEvent event) throws Exception {
        openUserInfo(event.getUid());
    }

    /**
     * Clears and refills charmFansList in place, mapping name to uname, headPic to picuser and
     * charm to contribution; uid is copied as is.
     */
    public final void convertCharmRank(List<CharmRankBean> charmRank) {
        if (charmFansList == null) {
            charmFansList = new ArrayList<>();
        }
        charmFansList.clear();
        for (CharmRankBean charm : charmRank) {
            FansBean fansBean = new FansBean();
            fansBean.setUid(charm.getUid());
            fansBean.setUname(charm.getName());
            fansBean.setPicuser(charm.getHeadPic());
            fansBean.setContribution(charm.getCharm());
            charmFansList.add(fansBean);
        }
    }

    public final void showGiftRankPage() {
        // 显示礼物榜，隐藏粉丝top3和剩余
        fansRecyclerView.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
        giftListLayout.setVisibility(View.VISIBLE);
    }

    public final void loadFansData() {
        // 加载默认数据
        if (presenter != null && mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            presenter.changeToFansList(nowTextView.getId(), mWrapRoomInfo.getRoominfoBean().getId(), isNewRadio);
        }
        onFansDataRequested();
    }

    /**
     * Marks exactly the tab whose id matches as selected, bold and 15sp, and the others as 14sp.
     * It then resets the scroll-driven header to its unscrolled look: white text, a transparent
     * bar and a hidden divider. scrollOffset returns to 0 to match the scroll to the top.
     */
    public void updateTabSelection(int selectedViewId) {
        nowTextView.setSelected(selectedViewId == R.id.tv_fans_now);
        sevenDaysTextView.setSelected(selectedViewId == R.id.tv_fans_7);
        thirtyDaysTextView.setSelected(selectedViewId == R.id.tv_fans_30);
        superTextView.setSelected(selectedViewId == R.id.tv_fans_super);
        contributeTextView.setSelected(selectedViewId == R.id.tv_fans_contribute);
        redTextView.setSelected(selectedViewId == R.id.tv_fans_red);
        radioCharmNowTextView.setSelected(selectedViewId == R.id.tv_fans_radio_charm_now);
        radioCharmWeekTextView.setSelected(selectedViewId == R.id.tv_fans_radio_charm_week);
        nowTextView.getPaint().setFakeBoldText(selectedViewId == R.id.tv_fans_now);
        sevenDaysTextView.getPaint().setFakeBoldText(selectedViewId == R.id.tv_fans_7);
        thirtyDaysTextView.getPaint().setFakeBoldText(selectedViewId == R.id.tv_fans_30);
        superTextView.getPaint().setFakeBoldText(selectedViewId == R.id.tv_fans_super);
        contributeTextView.getPaint().setFakeBoldText(selectedViewId == R.id.tv_fans_contribute);
        redTextView.getPaint().setFakeBoldText(selectedViewId == R.id.tv_fans_red);
        radioCharmNowTextView.getPaint().setFakeBoldText(selectedViewId == R.id.tv_fans_radio_charm_now);
        radioCharmWeekTextView.getPaint().setFakeBoldText(selectedViewId == R.id.tv_fans_radio_charm_week);
        nowTextView.setTextSize(selectedViewId == R.id.tv_fans_now?15:14);
        sevenDaysTextView.setTextSize(selectedViewId == R.id.tv_fans_7?15:14);
        thirtyDaysTextView.setTextSize(selectedViewId == R.id.tv_fans_30?15:14);
        superTextView.setTextSize(selectedViewId == R.id.tv_fans_super?15:14);
        contributeTextView.setTextSize(selectedViewId == R.id.tv_fans_contribute?15:14);
        redTextView.setTextSize(selectedViewId == R.id.tv_fans_red?15:14);
        radioCharmNowTextView.setTextSize(selectedViewId == R.id.tv_fans_radio_charm_now?15:14);
        radioCharmWeekTextView.setTextSize(selectedViewId == R.id.tv_fans_radio_charm_week?15:14);
        nowTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        sevenDaysTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        thirtyDaysTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        superTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        contributeTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        redTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        radioCharmNowTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        radioCharmWeekTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
        indicatorLayout.setBackgroundColor(0x00000000);
        dividerView.setVisibility(View.GONE);
        fansRecyclerView.scrollToPosition(0);
        scrollOffset = 0;
    }

    public final void initListener() {
        // 各个榜单tab和返回按钮的点击
        nowTextView.setOnClickListener(this);
        sevenDaysTextView.setOnClickListener(this);
        thirtyDaysTextView.setOnClickListener(this);
        superTextView.setOnClickListener(this);
        contributeTextView.setOnClickListener(this);
        redTextView.setOnClickListener(this);
        radioCharmNowTextView.setOnClickListener(this);
        radioCharmWeekTextView.setOnClickListener(this);
        backView.setOnClickListener(this);

        // 礼物榜item点击事件
        giftListView.setOnItemClickListener((parent, view, position, id) -> {
            Tracker.onItemClick(parent, view, position, id);
            // 处理礼物榜点击事件
            if (presenter == null || presenter.getGiftsBeans() == null) {
                return;
            }
            if (presenter.getGiftsBeans().size() == 0) {
                return;
            }
            GiftListItemBean itemBean = presenter.getGiftsBeans().get(position);
            if (itemBean == null) {
                return;
            }
            if (TextUtils.isEmpty(itemBean.getUid())) {
                return;
            }
            if (IdPropertyUtil.isMysteryMan(itemBean.getUid())) {
                return;
            }
            openUserInfo(itemBean.getUid());
        });
        resetTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Sends the clear-charm-rank command, tied to the dialog lifecycle; the response
                // is only logged, and nothing on screen is updated here.
                TcpPipeBus.getInstance().sendTcpCmd(new ClearCharmRankConverter())
                        .doOnDispose(() -> LogUtils.d("BaseFansDialog", "doOnDispose"))
                        .as(bindLifecycle())
                        .subscribe(response -> LogUtils.d("BaseFansDialog", "response" + response));
            }
        });
    }

    /**
     * Sum of vertical scroll deltas since the last updateTabSelection; it drives the tab bar fade.
     */
    public int scrollOffset;

    public final void initView() {
        fansRecyclerView = findViewById(R.id.rv_fans_rank);
        giftListView = findViewById(R.id.lv_gift_rank);
        indicatorLayout = findViewById(R.id.ll_indicator);
        nowTextView = findViewById(R.id.tv_fans_now);
        sevenDaysTextView = findViewById(R.id.tv_fans_7);
        thirtyDaysTextView = findViewById(R.id.tv_fans_30);
        superTextView = findViewById(R.id.tv_fans_super);
        contributeTextView = findViewById(R.id.tv_fans_contribute);
        redTextView = findViewById(R.id.tv_fans_red);
        radioCharmNowTextView = findViewById(R.id.tv_fans_radio_charm_now);
        radioCharmWeekTextView = findViewById(R.id.tv_fans_radio_charm_week);
        resetTextView = findViewById(R.id.tv_radio_reset);
        dividerView = findViewById(R.id.divider);
        giftListLayout = findViewById(R.id.rl_gift_list);
        backView = findViewById(R.id.iv_back);
        giftRankEmptyView = findViewById(R.id.tv_gift_rank_empty);

        // Runs after all views are found, so subclasses can set their default visibility on any of
        // them.
        restoreDefaultState();
        fansRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollOffset += dy;
                // The fade spans the first 200px of scroll and is capped at 1. For example, at
                // 60px alpha is 0.3, which is not above the threshold, so the text stays white; at
                // 80px alpha is 0.4, so the text turns black, the divider shows and the bar
                // background alpha is (int)(0.4 * 255) = 102.
                float alpha = scrollOffset / 200f;
                if (alpha > 1) {
                    alpha = 1;
                }
                nowTextView.setTextColor(alpha>0.3f?Color.BLACK:Color.WHITE);
                sevenDaysTextView.setTextColor(alpha>0.3f?Color.BLACK:Color.WHITE);
                thirtyDaysTextView.setTextColor(alpha>0.3f?Color.BLACK:Color.WHITE);
                superTextView.setTextColor(alpha>0.3f?Color.BLACK:Color.WHITE);
                contributeTextView.setTextColor(alpha>0.3f?Color.BLACK:Color.WHITE);
                redTextView.setTextColor(alpha>0.3f?Color.BLACK:Color.WHITE);
                radioCharmNowTextView.setTextColor(alpha>0.3f?Color.BLACK:Color.WHITE);
                radioCharmWeekTextView.setTextColor(alpha>0.3f?Color.BLACK:Color.WHITE);
                dividerView.setVisibility(alpha>0.3f?View.VISIBLE:View.GONE);
                indicatorLayout.setBackgroundColor(Color.argb((int)(alpha*255),255,255,255));
            }
        });
    }

    /**
     * Same display logic as the viewable's updateGiftsView, but it also requires
     * giftRankEmptyView. Only the first call creates the adapter with its list; later calls just
     * notify.
     */
    public void notifyGiftDataSetChanged(List<GiftListItemBean> giftsBeans) {
        LogUtils.e("BaseFansDialog", "updateGiftsView");
        if (giftListView == null || giftRankEmptyView == null) return;
        if (giftsBeans.isEmpty()) {
            giftListView.setVisibility(View.GONE);
            giftRankEmptyView.setVisibility(View.VISIBLE);
        } else {
            giftListView.setVisibility(View.VISIBLE);
            giftRankEmptyView.setVisibility(View.GONE);
        }
        if (giftAdapter == null) {
            giftAdapter = new GiftListOfFullScreenAdapter(mActivity, giftsBeans);
            giftListView.setAdapter(giftAdapter);
        } else {
            giftAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Reset on every click, so only the charm-now branch leaves it true. shouldShowHeadFrame
        // reads it on the next updateFansList.
        charmNowSelected = false;
        if (v.getId() == R.id.tv_fans_now
                || v.getId() == R.id.tv_fans_7
                || v.getId() == R.id.tv_fans_30
                || v.getId() == R.id.tv_fans_super
                || v.getId() == R.id.tv_fans_radio_charm_week) {
            updateTabSelection(v.getId());
            if (presenter != null) {
                String anchorUid = roomBusinessViewModel.getAnchorUid();
                if (!TextUtils.isEmpty(anchorUid)) {
                    // The tab view id is the request type, paired with the anchor uid. No request
                    // is sent if the anchor uid is empty, though the tab is still shown as
                    // selected.
                    presenter.changeToFansList(v.getId(), anchorUid, isNewRadio);
                }
            }
        } else if (v.getId() == R.id.tv_fans_radio_charm_now) {
            charmNowSelected = true;
            updateTabSelection(v.getId());
            // Charm-now is built locally with no network request: the use case's JSON is parsed by
            // Gson into a List<CharmRankBean>, converted, and copied into the presenter's fans
            // list.
            convertCharmRank(new Gson().fromJson(infoUseCase.getCharmRank(), new TypeToken<List<CharmRankBean>>() {}.getType()));
            presenter.getFansBeans().clear();
            presenter.getFansBeans().addAll(charmFansList);
            presenter.setmCharmNowList(charmFansList);
            // Type 5 is set and the list rendered directly, because the presenter is not asked to
            // fetch for this tab.
            presenter.setCurSelectedType(5);
            updateFansList(presenter.getFansBeans());
        } else if (v.getId() == R.id.tv_fans_contribute) {
            updateTabSelection(v.getId());
            if (presenter != null) {
                // The contribute and red tabs use the presenter's boolean overload, false for
                // contribute and true for red.
                presenter.changeToFansList(false);
            }
        } else if (v.getId() == R.id.tv_fans_red) {
            updateTabSelection(v.getId());
            if (presenter != null) {
                presenter.changeToFansList(true);
            }
        } else if (v.getId() == R.id.iv_back) {
            restoreDefaultState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter and activity references are released; onRoomTypeChange checks mActivity
        // for null after this.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        mActivity = null;
        if (giftAdapter != null) {
            giftAdapter = null;
        }
    }
}
