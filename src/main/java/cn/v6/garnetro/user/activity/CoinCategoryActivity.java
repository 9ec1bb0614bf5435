/*
 * Narrows the inherited bill list to six-coin records and adds a recharge button on the right of
 * the title bar. onResume lets BillActivity reload the bills first. It then reads the balance from
 * user-getBean6.php and shows that reply's coin6 field in the header, so one endpoint serves both
 * the six-bean and six-coin pages.
 */
package cn.v6.garnetro.user.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.request.UserCenterRequest;
import cn.v6.garnetro.v6library.routers.Routers;

import java.util.Map;

/**
 * 我的六币 (Routers.Action.ACTION_COIN_CATEGORY_ACTIVITY): 六币余额与六币的收支记录, 右上角去充值
 */
public class CoinCategoryActivity extends BillActivity {

    @Override
    protected String currency() {
        return "coin6";
    }

    @Override
    protected void initTitleBar() {
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), getString(R.string.coin_category_recharge), null,
                getString(R.string.coin_category_title), v -> finish(),
                v -> Routers.routeActivity(this, Routers.Action.ACTION_RECHARGE_ACTIVITY, null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserCenterRequest.send(UserCenterRequest.api().map("user-getBean6.php", UserCenterRequest.params()),
                new UserCenterRequest.Result<Map<String, String>>() {
                    @Override
                    public void onSucceed(Map<String, String> balance) {
                        // If the reply has no coin6 key, the header shows null.
                        headerText.setVisibility(View.VISIBLE);
                        headerText.setText(getString(R.string.coin_category_balance, balance.get("coin6")));
                    }
                });
    }
}
