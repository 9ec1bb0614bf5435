/*
 * Narrows the shared bill list to six-bean records by returning "bean6" from currency(), and swaps
 * in a title bar whose right button opens the bean-to-coin exchange. onResume runs the parent's
 * bill request first and then fetches user-getBean6.php to put the bean6 balance in the header.
 * Both refresh on every return to the page.
 */
package cn.v6.garnetro.user.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.request.UserCenterRequest;

import java.util.Map;

/**
 * 我的六豆 (Routers.Action.ACTION_BEAN_CATEGORY_ACTIVITY): 六豆余额与六豆的收支记录, 右上角去兑换六币
 */
public class BeanCategoryActivity extends BillActivity {

    @Override
    protected String currency() {
        return "bean6";
    }

    @Override
    protected void initTitleBar() {
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), getString(R.string.bean_category_exchange), null,
                getString(R.string.bean_category_title), v -> finish(),
                v -> startActivity(new Intent(this, ExchangeBean6ToCoin6Activity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserCenterRequest.send(UserCenterRequest.api().map("user-getBean6.php", UserCenterRequest.params()),
                new UserCenterRequest.Result<Map<String, String>>() {
                    @Override
                    public void onSucceed(Map<String, String> balance) {
                        // The header stays hidden until this reply arrives.
                        headerText.setVisibility(View.VISIBLE);
                        headerText.setText(getString(R.string.bean_category_balance, balance.get("bean6")));
                    }
                });
    }
}
