/*
 * Binds the recharge layout to BaseRechargeActivity. onCreate reads the extras, wires the grid of
 * amounts to the base's mAdapter and shows the balance. The overridden hooks then fill the event
 * banner, the pay type, the balance and the container from what they are given.
 */
package cn.v6.garnetro.v6recharge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.frameworks.recharge.bean.PayInfoBean;
import cn.v6.frameworks.recharge.ui.activity.BaseRechargeActivity;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6recharge.R;

import java.util.List;

/**
 * 六币充值页（Routers 的 ACTION_RECHARGE_ACTIVITY）：余额、服务端的充值金额，以服务端给出的第一种支付方式下单支付。
 * isSixCoin 为 false 时（语音的声币）余额取调用方给的 coinNum
 */
public class RechargeActivity extends BaseRechargeActivity {

    private boolean isSixCoin;
    private String coinNum;
    private TextView balanceTv;
    private TextView eventTv;
    private View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isSixCoin defaults to true when the extra is missing, and coinNum is null when its extra
        // is missing.
        isSixCoin = getIntent().getBooleanExtra("isSixCoin", true);
        coinNum = getIntent().getStringExtra("coinNum");
        setContentView(R.layout.activity_recharge);
        balanceTv = findViewById(R.id.banlanceTv);
        eventTv = findViewById(R.id.eventRl);
        container = findViewById(R.id.container);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.rechargeBtn).setOnClickListener(this);
        // This runs last because it writes to balanceTv, which is looked up above.
        setCoinBalance();
    }

    @Override
    public void initEvent(PayInfoBean payInfoBean) {
        List<PayInfoBean.PayEventBean> events = payInfoBean.getPayEventList();
        if (events == null || events.isEmpty()) {
            eventTv.setVisibility(View.GONE);
            return;
        }
        eventTv.setVisibility(View.VISIBLE);
        // Only the first event is shown; its getUrlh5 value is stored as the view's tag for
        // whatever handles the click.
        eventTv.setText(events.get(0).getText());
        eventTv.setTag(events.get(0).getUrlh5());
        eventTv.setOnClickListener(this);
    }

    @Override
    public void setPayType(String payType) {
        if (payType != null && !payType.isEmpty()) {
            // Keeps only the first entry of a comma-separated list; for example, "2,1" sets
            // mPayType to 2. Null or empty input leaves mPayType unchanged.
            mPayType = CharacterUtils.convertToInt(payType.split(",")[0]);
        }
    }

    @Override
    public void setCoinBalance() {
        // Six coins come from the logged-in user; otherwise the coinNum string from the intent is
        // parsed.
        long balance = isSixCoin ? UserInfoUtils.getLoginUserCoin6() : CharacterUtils.convertToLong(coinNum);
        balanceTv.setText(decimalFormat.format(balance));
    }

    @Override
    public void setContainerVisibility(boolean showContainer) {
        container.setVisibility(showContainer ? View.VISIBLE : View.GONE);
    }
}
