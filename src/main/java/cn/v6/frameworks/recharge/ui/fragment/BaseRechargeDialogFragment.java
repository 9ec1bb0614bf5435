/*
 * A recharge dialog that loads the price list and payment type, places an order for the selected
 * price, and refreshes the coin balance once the order is paid. onCreate reads the RechargeParams
 * and starts the price request. PayInfoViewModel's LiveData then fills mAdapter and calls the
 * subclass hooks setPayType and setContainerVisibility. A tap on the recharge button runs
 * recharge, which builds a PayHandle once and sends each status to onOrderStatus. payHandle and
 * orderDisposable are shared between the order path and onDestroy, which stops the query and drops
 * the subscription.
 */
package cn.v6.frameworks.recharge.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.v6.api.recharge.RechargeParams;
import cn.v6.frameworks.recharge.R;
import cn.v6.frameworks.recharge.adapter.RechargePriceAdapter;
import cn.v6.frameworks.recharge.api.PayHandle;
import cn.v6.frameworks.recharge.api.PayService;
import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.frameworks.recharge.bean.PayInfoBean;
import cn.v6.frameworks.recharge.event.RechargeDialogDismissEvent;
import cn.v6.frameworks.recharge.ui.activity.BaseRechargeActivity;
import cn.v6.frameworks.recharge.viewmodel.PayInfoViewModel;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.bus.V6RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 充值弹窗的基类：同充值页（BaseRechargeActivity），在所在的页面里下单支付；关闭时发出 RechargeDialogDismissEvent
 */
public abstract class BaseRechargeDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in initViewModel, which onCreate runs before it requests prices, so it is non-null for
     * the rest of the lifecycle.
     */
    protected PayInfoViewModel mPayInfoViewModel;
    /**
     * Holds the current price list; recharge reads its selected item to decide the amount of the
     * order.
     */
    protected final RechargePriceAdapter mAdapter = new RechargePriceAdapter();
    /**
     * Groups thousands with no decimals; for example, 12345 formats as "12,345".
     */
    protected final DecimalFormat decimalFormat = new DecimalFormat("#,###");

    /**
     * 代充对象的 rid，空为给自己充值
     */
    protected String mRechargeProxyRid;

    /**
     * 代充时为代充服务者（当前登录用户）的 uid
     */
    protected String mRechargeServiceUid;

    /**
     * 1 微信，2 支付宝
     */
    protected int mPayType;

    /**
     * Only stored and read here through its getter and setter.
     */
    private boolean multiLove;
    /**
     * Non-null after onCreate; it supplies only module and source to each new order.
     */
    private RechargeParams rechargeParams;
    /**
     * Built on the first recharge and reused for later orders; onDestroy stops its result query.
     */
    private PayHandle payHandle;
    /**
     * Subscription of the latest order only; it is disposed before a new order starts and again in
     * onDestroy.
     */
    private Disposable orderDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, getTheme());
        // Uses the same argument key as BaseRechargeActivity; a missing Bundle or key leaves null
        // here.
        rechargeParams = getArguments() == null ? null : getArguments().getParcelable(BaseRechargeActivity.KEY_RECHARGE_PARAMS);
        // An empty RechargeParams stands in, so recharge can read module and source without a null
        // check.
        if (rechargeParams == null) {
            rechargeParams = new RechargeParams();
        }
        initViewModel();
        // Runs on every onCreate, including after recreation, and the observer registered just
        // above receives the result.
        mPayInfoViewModel.getPayInfo();
    }

    protected void initViewModel() {
        mPayInfoViewModel = new ViewModelProvider(this).get(PayInfoViewModel.class);
        // Observes with the fragment as owner, so updates arrive only while the fragment is at
        // least started.
        mPayInfoViewModel.getPayInfoLiveData().observe(this, payInfoBean -> {
            List<PayInfoBean.PriceBean> prices = payInfoBean.getList();
            mAdapter.setData(prices);
            setPayType(payInfoBean.getPaytype());
            // A null or empty price list hides the recharge area.
            setContainerVisibility(prices != null && !prices.isEmpty());
        });
    }

    public RechargeParams getRechargeParams() {
        return rechargeParams;
    }

    public GridLayoutManager getLayoutManager() {
        // Builds a new three-column manager on each call.
        return new GridLayoutManager(requireContext(), 3);
    }

    public boolean isMultiLove() {
        return multiLove;
    }

    public void setMultiLove(boolean multiLove) {
        this.multiLove = multiLove;
    }

    /**
     * 联运渠道：由渠道收款，不选支付方式
     */
    public boolean isLianyunChannel() {
        return ChannelUtil.isLianYunSpecialChannel();
    }

    public void jump2CustomerServiceActivity() {
        IntentUtils.goToServiceCenterActivity(requireActivity(), "recharge");
    }

    @Override
    public void onClick(View v) {
        // Only the recharge button is handled; clicks on other views do nothing.
        if (v.getId() == R.id.rechargeBtn) {
            recharge();
        }
    }

    /**
     * 以选中的金额和支付方式下单支付
     */
    protected void recharge() {
        PayInfoBean.PriceBean price = mAdapter.getSelected();
        // With no price selected, a toast asks for an amount and no order is placed.
        if (price == null) {
            ToastUtils.showToast(R.string.recharge_select_money);
            return;
        }
        if (payHandle == null) {
            // Committed to the host activity once; later orders reuse the same handle.
            payHandle = ARouter.getInstance().navigation(PayService.class).createPayHandle().commit(requireActivity());
        }
        // A new params object is built for each order, so proxy fields and amount never leak
        // between orders; for example, mPayType 2 becomes payType "2".
        RechargeParams params = new RechargeParams(rechargeParams.module, rechargeParams.source);
        params.otherUid = mRechargeProxyRid;
        params.agencyUid = mRechargeServiceUid;
        params.payType = String.valueOf(mPayType);
        params.money = price.getMoney();
        // A second tap cancels the earlier order's stream, so only the newest order reaches
        // onOrderStatus.
        if (orderDisposable != null) {
            orderDisposable.dispose();
        }
        // Status is observed on the main thread because onOrderStatus shows toasts and updates
        // views.
        orderDisposable = payHandle.setRechargeParams(params).recharge(requireActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderStatus);
    }

    /**
     * 订单的状态：未支付时提示服务端的说明，已支付时刷新余额
     */
    protected void onOrderStatus(OrderStatusBean bean) {
        // The server message is shown for every status, paid or not.
        ToastUtils.showToast(bean.getMsg());
        if (!bean.isPaid()) {
            return;
        }
        // After payment, fresh user info is fetched and stored before the balance is redrawn.
        new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                UserInfoUtils.setUserBean(userBean);
                // The callback can arrive after the view is destroyed, so the balance is redrawn
                // only while a view exists.
                if (getView() != null) {
                    setCoinBalance();
                }
            }

            @Override
            public void error(int errorCode) {
                // The int code is turned into a string so that both error callbacks share one
                // handler.
                HandleErrorUtils.handleErrorResult(String.valueOf(errorCode), null, getActivity());
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                HandleErrorUtils.handleErrorResult(errorCode, errorMsg, getActivity());
            }
        }).getUserInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whatever closed the dialog.
        V6RxBus.INSTANCE.postEvent(new RechargeDialogDismissEvent());
    }

    @Override
    public void onDestroy() {
        // Stopping the query needs the activity, so it is skipped once the fragment is detached.
        if (payHandle != null && getActivity() != null) {
            payHandle.stopQueryRechargeResult(getActivity());
        }
        if (orderDisposable != null) {
            orderDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 服务端给出的可用支付方式
     */
    public abstract void setPayType(String payType);

    /**
     * Called only after a paid order has refreshed the user info, and only while the view exists.
     */
    public abstract void setCoinBalance();

    /**
     * 有充值金额时显示充值区
     */
    public abstract void setContainerVisibility(boolean showContainer);
}
