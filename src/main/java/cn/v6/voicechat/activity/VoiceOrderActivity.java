/*
 * Lists the logged-in user's voice orders in pages, with pull-to-refresh, a type filter chosen
 * from a popup, and actions on each order. loadOrders sets the page and the isRefresh flag, then
 * asks the presenter. The presenter answers through voiceOrderList, handleErrorInfo or error.
 * Cancel, refuse and finish first open a confirm dialog, while accept goes straight to
 * presenter.operateOrder. orderOperateHandleInfo reloads page 1 and continues from the shared
 * selectedOrder and operateType. Page 1 is also reloaded on resume, on a NewOrderEvent, on a
 * net-error retry and on a type change.
 */
package cn.v6.voicechat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.OrderAdapter;
import cn.v6.voicechat.bean.OrderType;
import cn.v6.voicechat.bean.ResponseBean;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.VoiceOrderBean;
import cn.v6.voicechat.event.NewOrderEvent;
import cn.v6.voicechat.mvp.interfaces.VoiceOrderViewable;
import cn.v6.voicechat.presenter.VoiceOrderPresenter;
import cn.v6.voicechat.widget.BlankView;
import cn.v6.voicechat.widget.NetErrorView;
import cn.v6.voicechat.widget.OrderTypePop;
import cn.v6.garnetro.v6library.widget.decoration.DividerDecoration;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;


import java.util.ArrayList;
import java.util.List;

/**
 * 声优全部订单
 */
public class VoiceOrderActivity extends BaseFragmentActivity implements View.OnClickListener, OrderAdapter.OnOrderOperateClickListener, VoiceOrderViewable, NetErrorView.OnNetClickListener, OrderTypePop.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Operation codes stored in operateType; orderOperateHandleInfo checks ORDEROPERATE_2 and
     * ORDEROPERATE_12 to choose the follow-up screen.
     */
    public static final int ORDEROPERATE_1 = 1;
    public static final int ORDEROPERATE_2 = 2;
    public static final int ORDEROPERATE_3 = 3;
    public static final int ORDEROPERATE_8 = 8;
    public static final int ORDEROPERATE_12 = 12;

    /**
     * Intent extra key under which an order is passed to AddProfileCommentActivity.
     */
    public static String VOICE_ORDER_BEAN = "VoiceOrderBean";

    // 元素
    private TextView titleName;
    private ImageView titleBack;
    private PullToRefreshRecyclerView orderList;
    private LinearLayout titleParent;
    private BlankView blankView;
    private NetErrorView netErrorView;
    private OrderTypePop orderTypePop; // 类型
    /**
     * Built once, when the type popup is first opened.
     */
    private List<OrderType> orderTypes; // 类型数据集
    /**
     * Text for the blank view; onItemClick changes it to match the selected type.
     */
    private String emptyHint;
    View progressBar; // 加载

    // 数据集
    private List<VoiceOrderBean> orders = new ArrayList<VoiceOrderBean>();
    private OrderAdapter adapter;

    /**
     * Status filter sent with every list request. "0" matches the "all orders" entry in the type
     * popup.
     */
    private String orderTypeId = "0";
    /**
     * Whether the pending list request is a pull-down; voiceOrderList and the error callbacks read
     * it to decide whether to clear the list or roll back the page.
     */
    private boolean isRefresh;
    /**
     * 1 after a pull-down, one higher after each pull-up, and one lower after a failed pull-up.
     * For example, pull-ups from page 1 request 2 and then 3; if page 3 fails, the next pull-up
     * asks for 3 again.
     */
    private int page; // 页码

    /**
     * Set by each action callback before any confirm dialog or presenter call, and read later by
     * orderOperateHandleInfo.
     */
    VoiceOrderBean selectedOrder; // 当前操作的订单

    int operateType = 0; // 操作类型

    private DialogUtils dialogUtils;// 对话框

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, VoiceOrderActivity.class);
        context.startActivity(intent);
    }

    VoiceOrderPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_order);

        presenter = new VoiceOrderPresenter();
        presenter.setVoiceOrderViewable(this);

        netErrorView = (NetErrorView) findViewById(R.id.mNetErrorView);
        blankView = (BlankView) findViewById(R.id.mBlankView);
        blankView.setHintBackground(R.drawable.voice_empty);
        titleParent = (LinearLayout) findViewById(R.id.title_parent_name);
        progressBar = findViewById(R.id.rl_progressBar);
        progressBar.setVisibility(View.GONE);
        titleName = (TextView) findViewById(R.id.title_name);
        titleBack = (ImageView) findViewById(R.id.title_back);
        orderList = (PullToRefreshRecyclerView) findViewById(R.id.pullToRefreshRecyclerView);
        // Both directions start enabled; the empty, net-error and last-page views later limit this
        // to pull-down.
        orderList.setMode(Mode.BOTH);

        RecyclerView recyclerView = orderList.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration divider = new DividerDecoration(getResources().getColor(R.color.room_chat_list_item_bg_press), DensityUtil.dip2px(10));
        recyclerView.addItemDecoration(divider);
        adapter = new OrderAdapter(this, orders);

        recyclerView.setAdapter(adapter);

        titleName.setText(getString(R.string.voice_all_order));

        dialogUtils = new DialogUtils(this);

        orderList.setOnRefreshListener(this);
        titleBack.setOnClickListener(this);
        titleParent.setOnClickListener(this);
        adapter.setOnOrderOperateClickListener(this);
        netErrorView.setOnNetClickListener(this);
        emptyHint = getString(R.string.voice_none_order_information_hint);

        // onResume runs right after onCreate and also reloads page 1.
        showLoding();
        loadOrders(true, orderTypeId);

        // Detached in onDestroy; between those calls, a new-order event reloads page 1.
        EventManager.getDefault().attach(newOrderObserver, NewOrderEvent.class);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadOrders(true, orderTypeId);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadOrders(false, orderTypeId);

    }

    private void loadOrders(boolean isPullDown, String orderStatus) {
        // Re-enables pull-up, which showEmptyView, showNetErrorView and showLastView switch off.
        orderList.setMode(Mode.BOTH);
        isRefresh = isPullDown;

        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        presenter.getVoiceOrderList(Provider.readEncpass(this), UserInfoUtils.getLoginUID(), orderStatus, page);

    }

    @Override
    public void voiceOrderList(List<VoiceOrderBean> result) {
        hideNetErrorView();
        dismissEmptyView();
        orderList.onRefreshComplete();
        if (result != null) {
            // A pull-down replaces the list. An empty answer there shows the blank view, while an
            // empty pull-up answer only signals the last page. A null result changes no data.
            if (isRefresh) {
                // 下拉刷新清空数据
                orders.clear();
                if (result.size() == 0) {
                    showEmptyView();
                }
            } else {
                if (result.size() == 0) {
                    showLastView();
                }
            }

            orders.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleErrorInfo(String flag, String content) {
        // Only a failed pull-up (still refreshing) takes back its page, not an order operation's error.
        if (!isRefresh && orderList.isRefreshing()) {
            page--;
        }
        orderList.onRefreshComplete();
        HandleErrorUtils.handleVoiceErrorResult(flag, content, this);
    }

    @Override
    public void error(int error) {
        // Only a failed pull-up (still refreshing) takes back its page, not an order operation's error.
        if (!isRefresh && orderList.isRefreshing()) {
            page--;
        }
        orderList.onRefreshComplete();
        HandleErrorUtils.showErrorToast(error);

        // The net-error view appears only when nothing is loaded, so a failed pull-up keeps the
        // existing orders on screen.
        if (orders.size() == 0) {
            showNetErrorView();
        }

    }

    @Override
    public void showLoding() {
        // The visibility checks keep each view unchanged if it is already in the requested state.
        if (!progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void dismissLoding() {
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void showEmptyView() {
        // Pull-up is disabled while the list is empty, and the net-error view is hidden so only
        // the blank view shows.
        orderList.setMode(Mode.PULL_FROM_START);
        blankView.setHintContent(emptyHint);
        if (netErrorView.isShown()) {
            netErrorView.setVisibility(View.GONE);
        }

        if (!blankView.isShown()) {
            blankView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissEmptyView() {
        if (blankView.isShown()) {
            blankView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetErrorView() {
        orderList.setMode(Mode.PULL_FROM_START);
        if (blankView.isShown()) {
            blankView.setVisibility(View.GONE);
        }
        if (!netErrorView.isShown()) {
            netErrorView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void hideNetErrorView() {
        if (netErrorView.isShown()) {
            netErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void orderOperateHandleInfo(ResponseBean bean) {
        // The list is reloaded whatever the flag. The follow-up screen opens only when the flag is
        // "001" and an order was selected.
        ToastUtils.showToast(bean.getContent());
        loadOrders(true, orderTypeId);
        if ("001".equals(bean.getFlag()) && selectedOrder != null) {
            if (operateType == ORDEROPERATE_2) {
                // 接单成功后与对方聊天
                String targetId = VoiceUserInfoUtils.getLoginSid().equals(selectedOrder.getTsid()) ? selectedOrder.getSid() : selectedOrder.getTsid();
                ConversationActivity.startPrivateChat(this, targetId, selectedOrder.getName());
            } else if (operateType == ORDEROPERATE_12) {
                // 订单完成后去评论
                Intent intent = new Intent(this, AddProfileCommentActivity.class);
                intent.putExtra(VOICE_ORDER_BEAN, selectedOrder);
                startActivity(intent);
            }
        }
    }

    /**
     * Reached when a pull-up returns an empty page; pull-up stays off until the next loadOrders.
     */
    @Override
    public void showLastView() {
        orderList.setMode(Mode.PULL_FROM_START);
        ToastUtils.showToast(getResources().getString(R.string.voice_no_more_data));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) { // 返回
            finish();
        } else if (id == R.id.title_parent_name) { // 类型
            // The popup and its four types ("0" all, selected first; "1" to "3") are created on
            // the first click only and reused afterwards.
            if (orderTypePop == null) {
                orderTypePop = new OrderTypePop(this);
                orderTypePop.setOnItemClickListener(this);

                orderTypes = new ArrayList<OrderType>();
                orderTypes.add(new OrderType("0", true, getResources().getString(R.string.voice_all_order)));
                orderTypes.add(new OrderType("1", false, getResources().getString(R.string.voice_pending)));
                orderTypes.add(new OrderType("2", false, getResources().getString(R.string.voice_unfinished)));
                orderTypes.add(new OrderType("3", false, getResources().getString(R.string.voice_finish)));

                orderTypePop.setData(orderTypes);
            }
            orderTypePop.show(v);
        }
    }

    /**
     * @param info 显示确定对话框
     */
    private void showConfirmDialog(String info) {
        // Nothing is shown when the order has no confirmation text or no order is selected. The
        // dialog's listener receives this activity.
        if (!TextUtils.isEmpty(info) && selectedOrder != null) {
            if (dialogUtils == null) {
                dialogUtils = new DialogUtils(this);
            }

            dialogUtils.createConfirmDialog(0, info, new ConfirmOrderListener(this)).show();
        }
    }

    @Override
    public void userUndoOrder(VoiceOrderBean bean) {
        // 用户取消订单
        operateType = ORDEROPERATE_1;
        this.selectedOrder = bean;
        showConfirmDialog(selectedOrder.getOrder_cancel_confirm_notice());
    }

    @Override
    public void voicevAcceptOrder(VoiceOrderBean bean) {
        // 声优接收订单
        operateType = ORDEROPERATE_2;
        this.selectedOrder = bean;
        presenter.operateOrder(UserInfoUtils.getLoginUID(), Provider.readEncpass(this), bean.getOid(), operateType, "", "");
    }

    @Override
    public void voiceRefuseOrder(VoiceOrderBean bean) {
        // 声优拒绝订单
        operateType = ORDEROPERATE_3;
        this.selectedOrder = bean;
        showConfirmDialog(bean.getOrder_refuse_confirm_notice());
    }

    @Override
    public void userApplyRefund(VoiceOrderBean bean) {
        // 用户申请退款
        String url = "http://m.voice.example/yuliao/cancleapply?yav=1.1&type=0&oid=" + bean.getOid() + "&sid=" + bean.getTsid();
        VoiceWebActivity.startVoiceWebActivity(mActivity, getResources().getString(R.string.voice_apply_refund), url);
    }

    @Override
    public void userOrderAppeal(VoiceOrderBean bean) {
        // 用户订单申诉
        String url = "http://m.voice.example/yuliao/cancleapply?yav=1.1&type=1&oid=" + bean.getOid() + "&sid=" + bean.getTsid();
        VoiceWebActivity.startVoiceWebActivity(mActivity, getResources().getString(R.string.voice_order_complaint), url);
    }

    @Override
    public void voiceActorUndoOrder(VoiceOrderBean bean) {
        // 声优取消订单
        operateType = ORDEROPERATE_8;
        this.selectedOrder = bean;
        showConfirmDialog(selectedOrder.getOrder_cancel_confirm_notice());
    }

    @Override
    public void refundDetails(VoiceOrderBean bean) {
        // 退款详情
        String identity = "0";
        // identity is "0" when the logged-in user's sid equals the order's tsid and "1" otherwise.
        // The initial value is always overwritten.
        if (VoiceUserInfoUtils.getLoginSid().equals(bean.getTsid())) {
            identity = "0";
        } else {
            identity = "1";
        }
        String url = "http://m.voice.example/yuliao/refund?type=0&oid=" + bean.getOid() + "&identity=" + identity;
        VoiceWebActivity.startVoiceWebActivity(mActivity, getResources().getString(R.string.voice_refund_details), url);
    }

    @Override
    public void orderAppealDetails(VoiceOrderBean bean) {
        // 订单申述详情
        String identity = "0";
        if (VoiceUserInfoUtils.getLoginSid().equals(bean.getTsid())) {
            identity = "0";
        } else {
            identity = "1";
        }
        String url = "http://m.voice.example/yuliao/refund?type=1&oid=" + bean.getOid() + "&identity=" + identity;
        VoiceWebActivity.startVoiceWebActivity(mActivity, getResources().getString(R.string.voice_complaint_details), url);
    }

    @Override
    public void orderComment(VoiceOrderBean bean) {
        // 订单评论
        Intent intent = new Intent(this, AddProfileCommentActivity.class);
        intent.putExtra(VOICE_ORDER_BEAN, bean);
        startActivity(intent);
    }

    @Override
    public void vocieActorChat(VoiceOrderBean bean) {
        // 咨询声优
        String targetId = VoiceUserInfoUtils.getLoginSid().equals(bean.getTsid()) ? bean.getSid() : bean.getTsid();// 对方的 sid

        ConversationActivity.startPrivateChat(this, targetId, bean.getName());

    }

    @Override
    public void placeOrder(VoiceOrderBean bean) {
        // 再次下单
        if (bean.getSkill() != null && bean.getSkills() != null && bean.getSkills().size() > 0) {
            List<SkillsBean> skillsBeans = bean.getSkills();
            for (SkillsBean skills : skillsBeans) {
                skills.setSelect(false);
                if (bean.getSkill().getSid().equals(skills.getSid())) {
                    skills.setSelect(true);
                }
            }
            VoicePlaceAnOrderActivity.startActivity(this, bean.getTsid(), skillsBeans, bean.getName());
        }
    }

    @Override
    public void onItemClickListener(VoiceOrderBean bean) {
        // 聊天
        String targetId = VoiceUserInfoUtils.getLoginSid().equals(bean.getTsid()) ? bean.getSid() : bean.getTsid();// 对方的 sid
        ConversationActivity.startPrivateChat(this, targetId, bean.getName());
    }

    @Override
    public void onClickHead(VoiceOrderBean bean) {
        // A utype of "1" only shows a toast; any other value opens the other party's voice-actor
        // page.
        if ("1".equals(bean.getUtype())) { // 用户
            ToastUtils.showToast(getString(R.string.voice_player_header));
        } else { // 声优
            String targetId = VoiceUserInfoUtils.getLoginSid().equals(bean.getTsid()) ? bean.getSid() : bean.getTsid();
            VoiceActorActivity.startSelf(this, targetId);
        }
    }

    @Override
    public void finishOrder(VoiceOrderBean bean) {
        // 订单完成
        operateType = ORDEROPERATE_12;
        this.selectedOrder = bean;
        showConfirmDialog(bean.getPay_confirm_notice());
    }

    @Override
    public void onItemClick(OrderType orderType) {
        if (orderType != null) {
            dismissEmptyView();
            hideNetErrorView();
            titleName.setText(orderType.content);
            // The blank-view hint follows the type: all orders use the resource text, any other
            // type becomes "暂无" + name + "订单", e.g. "暂无X订单" for a type named X.
            if (getResources().getString(R.string.voice_all_order).equals(orderType.content)) {
                emptyHint = getResources().getString(R.string.voice_none_order_information_hint);
            } else {
                emptyHint = "暂无" + orderType.content + "订单";
            }
            orderTypeId = orderType.typeId;
            showLoding();
            // Reloads from page 1 with the new type, since orderTypeId has just been replaced.
            AutoRefresh();
        }
    }

    private EventObserver newOrderObserver = new EventObserver() {
        @Override
        public void onEventChange(Object be, String tag) {
            if (be instanceof NewOrderEvent) {
                AutoRefresh();
            }
        }
    };

    /**
     * Pull-down style reload: restores both directions and requests page 1 for the current type.
     */
    public void AutoRefresh() {
        orderList.setMode(Mode.BOTH);
        loadOrders(true, orderTypeId);
    }

    @Override
    public void onNetClick() {
        showLoding();
        AutoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads page 1, so changes made on screens it opened show up
        // here.
        AutoRefresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getDefault().detach(newOrderObserver, NewOrderEvent.class);
    }
}
