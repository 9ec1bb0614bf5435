/*
 * Shows a list of bill records and serves as the base for the per-currency pages. Those pages
 * override currency() and initTitleBar() and add their own balance header. onCreate calls
 * initTitleBar before finding views, then builds a UserListAdapter whose rows show the title plus
 * time, amount and unit. onResume requests user-getBillList.php again, with type set to
 * currency(), each time the page comes back to the front.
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

import java.util.List;
import java.util.Map;

/**
 * 交易明细 (Routers.Action.ACTION_BILL_ACTIVITY): 登录用户六币、六豆的收支记录, 最近的在前.
 * 我的六币、我的六豆两页只列出各自的货币, 并在头部显示余额
 */
public class BillActivity extends BaseFragmentActivity {
    public TextView headerText;
    public TextView emptyText;
    public UserListAdapter adapter;

    /**
     * 列出的货币: "coin6"、"bean6", 空为全部
     */
    protected String currency() {
        // Sent as the type parameter; for example, CoinCategoryActivity returns "coin6" here, so
        // its request carries type=coin6.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        initTitleBar();
        headerText = findViewById(R.id.tv_user_list_header);
        emptyText = findViewById(R.id.tv_user_list_empty);
        emptyText.setText(R.string.bill_empty);
        // Each row hides the shared row's icon. A missing time, amount or unit key prints as null
        // in the sub line.
        adapter = new UserListAdapter((position, item, row) -> {
            row.icon.setVisibility(View.GONE);
            row.title.setText(item.get("title"));
            row.sub.setText(getString(R.string.bill_line, item.get("time"), item.get("amount"), item.get("unit")));
        });
        ListView list = findViewById(R.id.lv_user_list);
        list.setAdapter(adapter);
    }

    protected void initTitleBar() {
        initDefaultTitleBar(null, ContextCompat.getDrawable(this, R.drawable.default_titlebar_back_selector), null, null,
                getString(R.string.bill_title), v -> finish(), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserCenterRequest.send(UserCenterRequest.api().list("user-getBillList.php", UserCenterRequest.params("type", currency())),
                new UserCenterRequest.Result<List<Map<String, String>>>() {
                    @Override
                    public void onSucceed(List<Map<String, String>> bills) {
                        adapter.setItems(bills);
                        emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
