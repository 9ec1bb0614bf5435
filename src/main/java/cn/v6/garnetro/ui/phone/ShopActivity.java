/*
 * Hosts the shop tabs: a RadioGroup picks the tab, and each pick replaces the container with a new
 * car fragment or a VIP fragment that is told through its arguments which item type to show. The
 * starting tab comes from the intent's "type" extra. The public beans live on the activity rather
 * than in the fragments, so they outlive tab switches, and the two helpers toggle the shared
 * loading view.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.v6.garnetro.bean.ShopItemBean;
import cn.v6.garnetro.bean.ShopItemCarBean;
import cn.v6.garnetro.ui.fragment.ShopCarFragment;
import cn.v6.garnetro.ui.fragment.ShopVipFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.xiuchang.R;

/**
 * 商城: 紫色VIP、黄金VIP、绿卡、黄卡和座驾; 商品数据取回后留在这里, 切换页时不再请求
 */
public class ShopActivity extends BaseFragmentActivity {
    public ShopItemBean vipBean = new ShopItemBean();
    public ShopItemCarBean carBean = new ShopItemCarBean();
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_shop);
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.shop_title), v -> finish(), null);
        loadingView = findViewById(R.id.shop_loading);
        RadioGroup tabs = findViewById(R.id.shop_tabs);
        // The listener is set before the check below, so the initial check already goes through
        // showTab and fills the container.
        tabs.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        String type = getIntent().getStringExtra("type");
        // A missing or unknown type falls back to the pvip tab; for example, "gcard" checks
        // shop_tab_gcard.
        tabs.check("car".equals(type) ? R.id.shop_tab_car : "gvip".equals(type) ? R.id.shop_tab_gvip
                : "gcard".equals(type) ? R.id.shop_tab_gcard : "ycard".equals(type) ? R.id.shop_tab_ycard : R.id.shop_tab_pvip);
    }

    /**
     * Every call builds a fresh fragment and replaces whatever is in shop_container. Every id
     * other than the car tab gets a VIP fragment, and any unmatched id maps to "pvip".
     */
    public final void showTab(int tabId) {
        Fragment fragment;
        String type;
        if (tabId == R.id.shop_tab_car) {
            fragment = ShopCarFragment.newInstance();
            type = "car";
        } else {
            fragment = ShopVipFragment.newInstance();
            type = tabId == R.id.shop_tab_gvip ? "gvip" : tabId == R.id.shop_tab_gcard ? "gcard"
                    : tabId == R.id.shop_tab_ycard ? "ycard" : "pvip";
        }
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.shop_container, fragment).commit();
    }

    /**
     * Both loading helpers need onCreate to have run first, since loadingView is only assigned
     * there.
     */
    public void showLoadingScreen() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingScreen() {
        loadingView.setVisibility(View.GONE);
    }
}
