/*
 * Shared flow for recharge pages. onCreate reads RechargeParams from the intent, observes the pay
 * info and starts the fetch; each result fills the amount adapter and hands pay types, events and
 * container visibility to the subclass. A tap on rechargeBtn builds an order from the selected
 * amount, the proxy fields and mPayType, then runs it through a PayHandle taken from PayService.
 * The order status is shown on the main thread, and a paid order reloads the user and calls
 * setCoinBalance. onDestroy stops the result query and drops the subscription.
 */
package cn.v6.frameworks.recharge.ui.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.api.recharge.RechargeParams;
import cn.v6.frameworks.recharge.R;
import cn.v6.frameworks.recharge.adapter.RechargePriceAdapter;
import cn.v6.frameworks.recharge.api.PayHandle;
import cn.v6.frameworks.recharge.api.PayService;
import cn.v6.frameworks.recharge.bean.OrderStatusBean;
import cn.v6.frameworks.recharge.bean.PayInfoBean;
import cn.v6.frameworks.recharge.viewmodel.PayInfoViewModel;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 充值页的基类：取充值金额和支付方式，点"充值"以选中的金额和支付方式经支付服务（/v6recharge/paymanager）下单支付，
 * 订单的状态回来后提示，已支付时刷新余额
 */
public abstract class BaseRechargeActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra key for a Parcelable RechargeParams; when the extra is absent, onCreate uses a
     * default RechargeParams.
     */
    public static final String KEY_RECHARGE_PARAMS = "RECHARGE_PARAMS";

    protected PayInfoViewModel mPayInfoViewModel;
    protected final RechargePriceAdapter mAdapter = new RechargePriceAdapter();
    /**
     * Groups thousands and shows no decimals; for example, 1234567 gives 1,234,567 where the
     * locale's grouping sign is a comma.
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

    private boolean multiLove;

    private RechargeParams rechargeParams;
    /**
     * Created on the first recharge and reused afterwards; it stays null if the user never
     * recharges, which onDestroy checks.
     */
    private PayHandle payHandle;
    /**
     * Subscription to the latest order only; each new recharge disposes the previous one.
     */
    private Disposable orderDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null, which is replaced with defaults so recharge can read
        // rechargeParams without a null check.
        rechargeParams = getIntent().getParcelableExtra(KEY_RECHARGE_PARAMS);
        if (rechargeParams == null) {
            rechargeParams = new RechargeParams();
        }
        initViewModel();
        mPayInfoViewModel.getPayInfo();
    }

    protected void initViewModel() {
        mPayInfoViewModel = new ViewModelProvider(this).get(PayInfoViewModel.class);
        // The observation follows this activity's lifecycle, so results arrive only while it is
        // started and stop after it is destroyed.
        mPayInfoViewModel.getPayInfoLiveData().observe(this, payInfoBean -> {
            List<PayInfoBean.PriceBean> prices = payInfoBean.getList();
            mAdapter.setData(prices);
            setPayType(payInfoBean.getPaytype());
            initEvent(payInfoBean);
            // Shows the container only for a list that is non-null and non-empty: a null or empty
            // list hides it, and a single price shows it.
            setContainerVisibility(prices != null && !prices.isEmpty());
        });
    }

    public RechargeParams getRechargeParams() {
        return rechargeParams;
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

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void jump2CustomerServiceActivity() {
        IntentUtils.goToServiceCenterActivity(this, "recharge");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rechargeBtn) {
            recharge();
        } else if (id == R.id.backIv) {
            finish();
        } else if (id == R.id.eventRl && v.getTag() instanceof String) {
            IntentUtils.gotoEvent(this, (String) v.getTag(), "recharge");
        }
    }

    /**
     * 以选中的金额和支付方式下单支付
     */
    protected void recharge() {
        PayInfoBean.PriceBean price = mAdapter.getSelected();
        if (price == null) {
            ToastUtils.showToast(R.string.recharge_select_money);
            return;
        }
        if (payHandle == null) {
            // ARouter finds the PayService provider by its interface; the handle is committed to
            // this activity once and then kept.
            payHandle = ARouter.getInstance().navigation(PayService.class).createPayHandle().commit(this);
        }
        // A fresh RechargeParams copies only module and source from the intent's params and then
        // takes this order's fields. For example, proxy rid "123", mPayType 2 and money "30" give
        // otherUid "123", payType "2" and money "30".
        RechargeParams params = new RechargeParams(rechargeParams.module, rechargeParams.source);
        params.otherUid = mRechargeProxyRid;
        params.agencyUid = mRechargeServiceUid;
        params.payType = String.valueOf(mPayType);
        params.money = price.getMoney();
        // Disposing first means a status from an earlier recharge is no longer delivered once a
        // new one starts.
        if (orderDisposable != null) {
            orderDisposable.dispose();
        }
        // observeOn moves delivery to the main thread, where onOrderStatus shows a toast.
        orderDisposable = payHandle.setRechargeParams(params).recharge(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrderStatus);
    }

    /**
     * 订单的状态：未支付时提示服务端的说明，已支付时刷新余额
     */
    protected void onOrderStatus(OrderStatusBean bean) {
        ToastUtils.showToast(bean.getMsg());
        // Paid means status equals "1"; any other status, null included, stops here after the
        // toast.
        if (!bean.isPaid()) {
            return;
        }
        // Reloads the user with the stored encpass and the logged-in uid; on success
        // UserInfoUtils.setUserBean runs before setCoinBalance.
        new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                UserInfoUtils.setUserBean(userBean);
                setCoinBalance();
            }

            @Override
            public void error(int errorCode) {
                HandleErrorUtils.handleErrorResult(String.valueOf(errorCode), null, BaseRechargeActivity.this);
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                HandleErrorUtils.handleErrorResult(errorCode, errorMsg, BaseRechargeActivity.this);
            }
        }).getUserInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }

    @Override
    protected void onDestroy() {
        if (payHandle != null) {
            // Stops the handle's result query for this activity before the activity is torn down.
            payHandle.stopQueryRechargeResult(this);
        }
        if (orderDisposable != null) {
            orderDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 充值活动
     */
    public abstract void initEvent(PayInfoBean payInfoBean);

    /**
     * 服务端给出的可用支付方式
     */
    public abstract void setPayType(String payType);

    /**
     * Called on the main thread after a paid order, once the reloaded UserBean has been stored.
     */
    public abstract void setCoinBalance();

    /**
     * 有充值金额时显示充值区
     */
    public abstract void setContainerVisibility(boolean showContainer);

    /**
     * 《充值协议》：点击打开充值协议页
     */
    public static class RechargeProtocalClickableSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            IntentUtils.gotoEvent(widget.getContext(), UrlStrs.URL_RECHARGE_PROTOCOL, "recharge");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Takes the paint's link color and removes the underline, so the span shows as colored
            // text.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
