/*
 * Lists the logged-in user's coupons from BackpackRequest and sends every "use now" tap to the
 * recharge page, whichever coupon was tapped. onCreate finds the header, the empty text and the
 * adapter before starting the request, because the callbacks write to all three. A success fills
 * the adapter, shows the count header, and shows the empty text only when there are no coupons.
 * Both error paths reuse the empty text to show a reason through showTip.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.adapter.BackpackAdapter;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.request.BackpackRequest;
import cn.v6.garnetro.v6library.routers.Routers;

import java.util.List;

/**
 * 我的背包 (Routers.Action.ACTION_BACKPACK_ACTIVITY): 登录用户的卡券 (BackpackAdapter), 立即使用去充值
 */
public class BackpackActivity extends BaseFragmentActivity {
    public BackpackAdapter adapter;
    public TextView headerText;
    public TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.backpack_title), v -> finish(), null);
        headerText = findViewById(R.id.tv_user_list_header);
        emptyText = findViewById(R.id.tv_user_list_empty);
        emptyText.setText(R.string.backpack_empty);
        // couponId and couponType are ignored; every coupon leads to the same recharge route with
        // no extras.
        adapter = new BackpackAdapter(this, (couponId, couponType) ->
                Routers.routeActivity(this, Routers.Action.ACTION_RECHARGE_ACTIVITY, null));
        ((ListView) findViewById(R.id.lv_user_list)).setAdapter(adapter);
        new BackpackRequest(new CallBack<List<BackpackCouponBean>>() {
            @Override
            public void onSucceed(List<BackpackCouponBean> coupons) {
                adapter.setDataChanged(coupons);
                headerText.setVisibility(View.VISIBLE);
                headerText.setText(getString(R.string.backpack_count, adapter.getCount()));
                // Visibility is set again on each success, which also hides a reason that an
                // earlier error left in the empty text.
                emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            // 出错时请求已在本页提示, 列表处显示原因
            @Override
            public void error(int type) {
                showTip(getString(R.string.backpack_load_failed));
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                showTip(content);
            }
        }).getBackpackData(this);
    }

    /**
     * Replaces the empty-list text with the reason; the header keeps whatever it already showed.
     */
    public final void showTip(String tip) {
        emptyText.setText(tip);
        emptyText.setVisibility(View.VISIBLE);
    }
}
