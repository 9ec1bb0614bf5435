/*
 * Lists the bean-to-coin exchange tiers and lets the user exchange one tier at a time. onCreate
 * fires two independent requests, one for the balance and one for the tiers, and either may arrive
 * first. The balance is kept in the bean6 field and checked on each tap, so a tier that costs more
 * than the balance is refused locally. Each successful exchange replies with the new balances,
 * which go back through showBalance to refresh bean6, the header and the cached user's coin6.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.UserListAdapter;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.utils.DrawableResourceUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;
import java.util.Map;

/**
 * 六豆兑换六币: 当前六豆, 各兑换档位; 六豆不够的档位不发请求
 */
@Route(path = "/user6/six_beans_exchange")
public class ExchangeBean6ToCoin6Activity extends BaseFragmentActivity {
    public TextView balanceText;
    public UserListAdapter adapter;
    /**
     * Starts at 0, so until the balance reply arrives, every tier with a positive price is
     * refused.
     */
    public long bean6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.exchange_title), v -> finish(), null);
        balanceText = findViewById(R.id.tv_user_list_header);
        balanceText.setVisibility(View.VISIBLE);
        adapter = new UserListAdapter((position, item, row) -> {
            // The icon is chosen by row position, not by the tier's values.
            row.icon.setImageResource(DrawableResourceUtils.getBean6ImageResourceByPosition(position));
            row.title.setText(getString(R.string.exchange_option, item.get("bean6"), item.get("coin6")));
            row.sub.setText("");
            row.action.setVisibility(View.VISIBLE);
            row.action.setText(R.string.exchange_action);
            row.action.setOnClickListener(v -> exchange(item.get("bean6")));
        });
        ((ListView) findViewById(R.id.lv_user_list)).setAdapter(adapter);
        UserCenterRequest.send(UserCenterRequest.api().map("user-getBean6.php", UserCenterRequest.params()),
                new UserCenterRequest.Result<Map<String, String>>() {
                    @Override
                    public void onSucceed(Map<String, String> balance) {
                        showBalance(balance);
                    }
                });
        UserCenterRequest.send(UserCenterRequest.api().list("user-getBean6ExchangeOptions.php", UserCenterRequest.params()),
                new UserCenterRequest.Result<List<Map<String, String>>>() {
                    @Override
                    public void onSucceed(List<Map<String, String>> options) {
                        adapter.setItems(options);
                    }
                });
    }

    public final void showBalance(Map<String, String> balance) {
        bean6 = SafeNumberSwitchUtils.switchLongValue(balance.get("bean6"));
        balanceText.setText(getString(R.string.exchange_balance, String.valueOf(bean6)));
        UserBean user = UserInfoUtils.getUserBean();
        // A reply without coin6 leaves the cached user's coin6 untouched; with no cached user
        // bean, nothing is stored.
        if (user != null && balance.get("coin6") != null) {
            user.setCoin6(balance.get("coin6"));
        }
    }

    public final void exchange(String amount) {
        // Example: with bean6 at 500, a 1000-bean tier is refused here, while a 500-bean tier is
        // sent because equality passes.
        if (SafeNumberSwitchUtils.switchLongValue(amount) > bean6) {
            ToastUtils.showToast(getString(R.string.exchange_not_enough));
            return;
        }
        UserCenterRequest.send(UserCenterRequest.api().map("user-exchangeBean6ToCoin6.php", UserCenterRequest.params("bean6", amount)),
                new UserCenterRequest.Result<Map<String, String>>() {
                    @Override
                    public void onSucceed(Map<String, String> balance) {
                        showBalance(balance);
                        ToastUtils.showToast(getString(R.string.exchange_success));
                    }
                });
    }
}
