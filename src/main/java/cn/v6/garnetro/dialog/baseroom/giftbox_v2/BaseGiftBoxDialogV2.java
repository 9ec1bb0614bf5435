/*
 * Bottom-sheet dialog that lists gifts by category and lets the user pick a gift, a count and a
 * receiver, shows the coin balance, and opens recharge. Gift data comes from an activity-scoped
 * GiftReadViewModel: onViewCreated observes its types and then triggers a read, and each published
 * type list rebuilds the tabs and the grid. Selection state lives in fields (selectedGift,
 * sendNum, receiver, pendingGiftId), and the setters check for missing views, so callers may set
 * them before the view exists. Sending passes through sendGiftChecked, then the subclass's
 * sendGift, then fillSendGiftBean and sendBySocket, and finally onSendGiftResult. hide and show
 * toggle the Dialog without dismissing the fragment, so the choices survive.
 */
package cn.v6.garnetro.dialog.baseroom.giftbox_v2;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.base.autodispose.AutoDisposeDialogFragment;
import com.common.base.util.RxLifecycleUtilsKt;
import com.v6.room.converter.SendGiftConverter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.v6.api.recharge.OpenRechargeService;
import cn.v6.api.recharge.RechargeParams;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftTypeConfig;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 礼物宝箱: 按分类列出礼物, 选礼物、数量和接收者, 显示六币余额, 赠送与充值.
 * 赠送由子类完成 (房间经聊天 socket 送出, 结果交给 onSendGiftResult).
 */
public abstract class BaseGiftBoxDialogV2 extends AutoDisposeDialogFragment {

    /**
     * Tag under which callers can add or find the dialog in a FragmentManager; it is not final, so
     * it can be reassigned.
     */
    public static String FRAGMENT_TAG = "gift_box";

    /** 可选的赠送数量 */
    public static final int[] SEND_NUMS = {1, 10, 30, 66, 188, 520, 1314};

    /** 打开时是否显示礼物宝箱的新手引导 */
    public boolean isNeedGuide;

    /**
     * Null until onViewCreated runs; setGiftPosition checks this to decide whether to queue the
     * gift id.
     */
    protected GiftReadViewModel giftReadViewModel;
    protected TextView tvReceiver;
    protected LinearLayout llGiftTabs;
    protected RecyclerView rvGifts;
    protected TextView tvCoin;
    protected TextView tvRecharge;
    protected TextView tvNum;
    protected TextView tvSend;
    protected TextView tvGuide;

    /**
     * Created once per dialog and reused, so the grid keeps its adapter across type switches; only
     * its list is replaced.
     */
    protected final GiftAdapter giftAdapter = new GiftAdapter();
    /**
     * Null until the user taps a cell or a gift position is applied; sendGiftChecked refuses to
     * send while it is null.
     */
    protected Gift selectedGift;
    /**
     * Starts at 1, the first entry of SEND_NUMS. setGiftBoxEvent and the count menu change it.
     */
    protected int sendNum = 1;
    /** 礼物接收者, 为空时送给主播 */
    protected UserInfoBean receiver;
    protected Object onlineAnchor;
    protected GiftBoxEvent giftBoxEvent;
    /** 视图建好之前设置的礼物位置 */
    private String pendingGiftId;
    private String currentCid;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style comes from the app's resources; gravity BOTTOM pins the dialog to the bottom
        // of the screen.
        Dialog dialog = new Dialog(requireContext(), R.style.Transparent_OutClose_NoTitle);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gift_box_v2, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Width and height are applied here rather than in onCreateDialog, so the full-width,
            // content-high size is set each time the fragment starts.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvReceiver = view.findViewById(R.id.tv_gift_receiver);
        llGiftTabs = view.findViewById(R.id.ll_gift_tabs);
        rvGifts = view.findViewById(R.id.rv_gifts);
        tvCoin = view.findViewById(R.id.tv_gift_coin);
        tvRecharge = view.findViewById(R.id.tv_gift_recharge);
        tvNum = view.findViewById(R.id.tv_gift_num);
        tvSend = view.findViewById(R.id.tv_gift_send);
        tvGuide = view.findViewById(R.id.tv_gift_guide);

        // Four gift cells per row.
        rvGifts.setLayoutManager(new GridLayoutManager(requireContext(), 4));
        rvGifts.setAdapter(giftAdapter);
        tvRecharge.setOnClickListener(v -> recharge());
        tvNum.setOnClickListener(this::showNumMenu);
        tvSend.setOnClickListener(v -> sendGiftChecked());
        // Tapping the guide only hides it; nothing is recorded, so a later toGiftGuide call shows
        // it again.
        tvGuide.setOnClickListener(v -> tvGuide.setVisibility(View.GONE));
        // Shows a count or receiver that may have been set before the views existed; updateNum and
        // updateReceiverUI skip the view while it is null.
        updateNum(sendNum);
        updateReceiverUI();

        // Scoped to the activity, so other fragments of the same activity get the same instance
        // and its gift list.
        giftReadViewModel = new ViewModelProvider(requireActivity()).get(GiftReadViewModel.class);
        // Observer is registered before readGifts runs. If types were already published, LiveData
        // delivers them at once, and the new read delivers again when it finishes, each time
        // through showGiftTypes.
        giftReadViewModel.getGiftTypes().observe(getViewLifecycleOwner(), this::showGiftTypes);
        giftReadViewModel.readGifts();
        if (isNeedGuide) {
            toGiftGuide();
        }
        loadCoin();
    }

    /**
     * 礼物分类的标签; 第一个 (或礼物位置所在的) 分类显示出来
     */
    private void showGiftTypes(List<GiftTypeConfig> types) {
        // Called on every published type list, so old tabs are removed first to avoid duplicates.
        llGiftTabs.removeAllViews();
        for (GiftTypeConfig type : types) {
            TextView tab = new TextView(requireContext());
            tab.setText(type.title);
            tab.setTag(type.cid);
            tab.setPadding(24, 12, 24, 12);
            tab.setOnClickListener(v -> showGiftsOfType(type.cid));
            llGiftTabs.addView(tab);
        }
        // Default tab is the first type, or null for an empty list. getGiftsOfType(null) then
        // matches only gifts whose cid is null.
        String cid = types.isEmpty() ? null : types.get(0).cid;
        // A gift id queued by setGiftPosition overrides the default tab with that gift's category,
        // when the id is known.
        if (pendingGiftId != null) {
            Gift gift = giftReadViewModel.getGift(pendingGiftId);
            if (gift != null) {
                cid = gift.getCid();
            }
        }
        showGiftsOfType(cid);
        if (pendingGiftId != null) {
            // Selects the queued gift, or clears the selection if the id is unknown. The id is
            // then dropped, so only the first type list after the request applies it.
            selectGift(giftReadViewModel.getGift(pendingGiftId));
            pendingGiftId = null;
        }
    }

    protected void showGiftsOfType(String cid) {
        currentCid = cid;
        // Tabs carry their cid as the tag, so the matching tab gets the highlight colour and every
        // other tab is grey.
        for (int i = 0; i < llGiftTabs.getChildCount(); i++) {
            View tab = llGiftTabs.getChildAt(i);
            ((TextView) tab).setTextColor(TextUtils.equals(cid, (String) tab.getTag()) ? Color.parseColor("#FF4C3F") : Color.parseColor("#999999"));
        }
        giftAdapter.setGifts(giftReadViewModel.getGiftsOfType(cid));
    }

    protected void selectGift(Gift gift) {
        selectedGift = gift;
        // Rebinds every cell so that the old highlight is cleared and the new one is drawn.
        giftAdapter.notifyDataSetChanged();
    }

    public Gift getSelectedGift() {
        return selectedGift;
    }

    private void showNumMenu(View anchor) {
        PopupMenu menu = new PopupMenu(requireContext(), anchor);
        for (int num : SEND_NUMS) {
            // The item id is the count itself, so the click handler can pass getItemId straight to
            // updateNum; choosing 188 sets sendNum to 188.
            menu.getMenu().add(0, num, 0, String.valueOf(num));
        }
        menu.setOnMenuItemClickListener(item -> {
            updateNum(item.getItemId());
            return true;
        });
        menu.show();
    }

    public void updateNum(int num) {
        sendNum = num;
        if (tvNum != null) {
            tvNum.setText(String.valueOf(num));
        }
    }

    /**
     * 六币余额: 向服务端取最新的用户信息
     */
    public void loadCoin() {
        // Shows the cached balance right away, then refreshes it from the server for a logged-in
        // user. Both callbacks ignore errors, so the cached figure stays on screen.
        showCoin(UserInfoUtils.getLoginUserCoin6());
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                // Stores the fresh user before reading the balance back, because showCoin reads it
                // through UserInfoUtils rather than from userBean.
                UserInfoUtils.setUserBean(userBean);
                showCoin(UserInfoUtils.getLoginUserCoin6());
            }

            @Override
            public void error(int errorCode) {
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
            }
        }).getUserInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

    protected void showCoin(long coin6) {
        if (tvCoin != null) {
            tvCoin.setText(getString(R.string.gift_box_coin6, coin6));
        }
    }

    /**
     * 登录且选好礼物才能送; 余额由服务端检查
     */
    public final void sendGiftChecked() {
        // Login is checked before the gift, so a logged-out user gets the login dialog even with
        // no gift picked. The text passed on is always null here.
        if (!UserInfoUtils.isLogin()) {
            HandleErrorUtils.showLoginDialog(getActivity());
            return;
        }
        if (selectedGift == null) {
            ToastUtils.showToast(R.string.gift_box_select_gift);
            return;
        }
        sendGift(null);
    }

    /**
     * 要送的礼物: 房间 (主播 uid)、礼物、数量、接收者
     */
    public void fillSendGiftBean(SendGiftBean sendGiftBean, String text) {
        // Precondition: selectedGift is not null. sendGiftChecked guarantees this.
        sendGiftBean.setRid(getRoomUid());
        sendGiftBean.setGiftId(selectedGift.getId());
        sendGiftBean.setAid(selectedGift.getAid());
        sendGiftBean.setNum(sendNum);
        // Receiver uid if it is set and non-empty, otherwise the room uid; with receiver null the
        // tid equals the rid.
        sendGiftBean.setTid(receiver != null && !TextUtils.isEmpty(receiver.getUid()) ? receiver.getUid() : getRoomUid());
        sendGiftBean.setStockTag(0);
        if (!TextUtils.isEmpty(text)) {
            sendGiftBean.setText(text);
        }
    }

    /**
     * 经房间的聊天 socket 送出礼物, 服务端的回答交给 onSendGiftResult
     */
    protected void sendBySocket(SendGiftBean bean) {
        // Results are delivered on the main thread and the subscription is tied to this fragment's
        // lifecycle, so the callbacks touch views only on the UI thread.
        TcpPipeBus.getInstance().sendTcpCmd(new SendGiftConverter(false, bean))
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.<TcpResponse>bindLifecycle(this))
                .subscribe(response -> {
                    // The response content is parsed as JSON; a missing flag or content becomes an
                    // empty string through optString.
                    JSONObject answer = new JSONObject(response.getContent());
                    onSendGiftResult(answer.optString("flag"), answer.optString("content"));
                }, throwable -> {
                    LogUtils.e("giftBox", "sendGift: " + throwable);
                    // When the send fails, the balance is reloaded from the server before the
                    // toast is shown.
                    loadCoin();
                    ToastUtils.showToast("礼物发送失败, 请稍后再试");
                });
    }

    /**
     * 服务端的回答: 成功时取回新的余额; 余额不足时收起宝箱并提示充值, 其它错误按错误码提示
     */
    protected void onSendGiftResult(String flag, String content) {
        // Flag "001" only reloads the balance; every other flag goes to HandleErrorUtils for its
        // message.
        if ("001".equals(flag)) {
            loadCoin();
        } else {
            if (HandleErrorUtils.FLAG_COIN_NOT_ENOUGH.equals(flag)) {
                // Hides rather than dismisses, so the chosen gift and count are still there if the
                // user comes back after recharging.
                hide();
            }
            HandleErrorUtils.handleErrorResult(flag, content, getActivity());
        }
    }

    public void recharge() {
        if (!UserInfoUtils.isLogin()) {
            HandleErrorUtils.showLoginDialog(getActivity());
        } else {
            OpenRechargeService service = ARouter.getInstance().navigation(OpenRechargeService.class);
            if (service != null && getActivity() != null) {
                service.createOpenRechargeHandle().commit().setRechargeType(0)
                        .setRechargeParams(new RechargeParams("礼物宝箱", "主动点击"))
                        .openRecharge(getActivity());
            }
        }
        // Runs on both branches, including when the login dialog is shown or no recharge service
        // is found.
        hide();
    }

    /** 房间主播的 uid */
    protected String getRoomUid() {
        // Subclasses can override this to give a different room uid; both fillSendGiftBean fields
        // rid and the tid fallback use it.
        return HandleErrorUtils.RUID;
    }

    public void setGiftReceiver(UserInfoBean userInfoBean) {
        receiver = userInfoBean;
        updateReceiverUI();
    }

    public UserInfoBean getGiftReceiver() {
        return receiver;
    }

    private void updateReceiverUI() {
        if (tvReceiver == null) {
            return;
        }
        // A receiver with an empty name shows the anchor text, even though fillSendGiftBean may
        // still use that receiver's uid.
        if (receiver != null && !TextUtils.isEmpty(receiver.getUname())) {
            tvReceiver.setText(getString(R.string.gift_box_send_to, receiver.getUname()));
        } else {
            tvReceiver.setText(R.string.gift_box_send_to_anchor);
        }
    }

    /** 房间的在麦主播 (送礼的默认对象) */
    public void updateOnlineAnchor(Object anchor) {
        onlineAnchor = anchor;
    }

    public void setGiftBoxEvent(GiftBoxEvent giftBoxEvent) {
        this.giftBoxEvent = giftBoxEvent;
        // Only non-empty parts of the event are applied: a null user keeps the current receiver,
        // and a count of 0 or less keeps sendNum.
        if (giftBoxEvent != null) {
            if (giftBoxEvent.getUserInfoBean() != null) {
                setGiftReceiver(giftBoxEvent.getUserInfoBean());
            }
            if (giftBoxEvent.getSendNum() > 0) {
                updateNum(giftBoxEvent.getSendNum());
            }
        }
    }

    /**
     * 选中礼物 giftId, 并显示它所在的分类
     */
    public void setGiftPosition(String giftId) {
        // Before the view exists, or before the first type list arrives, the id is queued, and
        // showGiftTypes applies it later.
        if (giftReadViewModel == null || giftReadViewModel.getGiftTypes().getValue() == null) {
            pendingGiftId = giftId;
            return;
        }
        Gift gift = giftReadViewModel.getGift(giftId);
        // An unknown id leaves the current tab and selection unchanged, unlike the queued path,
        // which clears the selection.
        if (gift != null) {
            showGiftsOfType(gift.getCid());
            selectGift(gift);
        }
    }

    /** 礼物宝箱的新手引导: 提示选礼物后赠送 */
    public void toGiftGuide() {
        // Clearing the flag here keeps onViewCreated from showing the guide again once it has been
        // requested.
        isNeedGuide = false;
        if (tvGuide != null) {
            tvGuide.setVisibility(View.VISIBLE);
        }
    }

    /** 再次显示隐藏了的宝箱 */
    public void show() {
        // Only a dialog that already exists is shown again, and the balance is reloaded each time
        // because a send or a recharge may have changed it.
        if (getDialog() != null) {
            getDialog().show();
            loadCoin();
        }
    }

    /** 隐藏宝箱, 保留选择 */
    public void hide() {
        if (getDialog() != null) {
            getDialog().hide();
        }
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * 送出礼物 (text 为礼物附带的文字, 可为空)
     */
    public abstract void sendGift(String text);

    /**
     * 礼物的格子: 名字和价格, 选中的一格高亮
     */
    protected class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {
        /**
         * Owns its own list; setGifts copies the given elements into it, so later changes to the
         * caller's list do not change the grid.
         */
        private final List<Gift> gifts = new ArrayList<>();

        void setGifts(List<Gift> list) {
            gifts.clear();
            gifts.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_box_v2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Gift gift = gifts.get(position);
            holder.name.setText(gift.getTitle());
            holder.price.setText(getString(R.string.gift_box_price, gift.getPrice()));
            // Selection is matched by gift id rather than by object, so a gift re-read from a new
            // config still shows as selected.
            holder.itemView.setSelected(selectedGift != null && TextUtils.equals(selectedGift.getId(), gift.getId()));
            holder.itemView.setOnClickListener(v -> selectGift(gift));
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView price;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_gift_name);
                price = itemView.findViewById(R.id.tv_gift_price);
            }
        }
    }
}
