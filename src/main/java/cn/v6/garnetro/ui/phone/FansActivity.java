/*
 * Hosts FansListFragment in fans_container. The list kind comes from the TYPE_FANS extra and
 * defaults to "fans". "angel" selects the guardian title, and any other value selects the fans
 * title. The same value goes into the fragment's arguments under the same key.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.v6.garnetro.ui.fragment.FansListFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.xiuchang.R;

/**
 * 我的粉丝(type_fans 为 "angel" 时是我的守护)
 */
public class FansActivity extends BaseFragmentActivity {
    public static final String TYPE_FANS = "type_fans";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_fans);
        String type = getIntent().getStringExtra(TYPE_FANS);
        // A null or empty extra becomes "fans", so the fragment always receives a non-empty type.
        if (TextUtils.isEmpty(type)) {
            type = "fans";
        }
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString("angel".equals(type) ? R.string.fans_angel_title : R.string.fans_title), v -> finish(), null);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so no second copy is added.
        if (savedInstanceState == null) {
            FansListFragment fragment = FansListFragment.newInstance();
            Bundle args = new Bundle();
            args.putString(TYPE_FANS, type);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fans_container, fragment).commit();
        }
    }
}
