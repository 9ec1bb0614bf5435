/*
 * Shows the user's coin and ticket balance and a list of exchange options, lets the user check one
 * option, and submits it. onCreate wires the list and the commit button, then asks the rules
 * engine for the balance and options; its success fills the adapter. exchange reads the checked
 * option's "w" entry and sends it along with the coin value last saved by showBalance. The
 * exchange result then updates the balance again. sixCoin is the state shared by the two requests:
 * it holds the coin value reported most recently by either engine.
 */
package cn.v6.multivideo.ui.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.multivideo.bean.MultiExchangeRulesBean;
import cn.v6.multivideo.engine.MultiExchangeTicket6ToDiamon6Engine;
import cn.v6.multivideo.engine.MultiGetExchangeTicket6ToDiamond6RulesEngine;
import cn.v6.multivideo.ui.adapter.MultiExchangeTicket6ToDiamon6Adapter;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 贡献票兑换六钻: 当前贡献票和六钻, 兑换档位(选中一项), 兑换按钮
 */
public class MultiExchangeTicket6ToDiamond6Activity extends BaseFragmentActivity {
    public TextView balanceText;
    public MultiExchangeTicket6ToDiamon6Adapter adapter;
    /**
     * Starts empty, so an exchange sent before the rules request succeeds passes an empty coin
     * value.
     */
    public String sixCoin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_activity_exchange_ticket6);
        balanceText = findViewById(R.id.tv_exchange_balance);
        adapter = new MultiExchangeTicket6ToDiamon6Adapter(new ArrayList<>(), this);
        ListView options = findViewById(R.id.lv_exchange_options);
        options.setAdapter(adapter);
        options.setOnItemClickListener((parent, view, position, id) -> adapter.setCheckItem(position));
        findViewById(R.id.tv_exchange_commit).setOnClickListener(v -> exchange());
        new MultiGetExchangeTicket6ToDiamond6RulesEngine(new MultiGetExchangeTicket6ToDiamond6RulesEngine.CallBack() {
            @Override
            public void success(MultiExchangeRulesBean bean) {
                showBalance(bean.getSix_coin(), bean.getSix_wealth());
                // A missing list becomes an empty one, so the adapter count stays zero and
                // exchange returns early instead of reading an item.
                adapter.setList(bean.getList() == null ? new ArrayList<>() : bean.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(int errorCode) {
                HandleErrorUtils.showErrorToast(errorCode);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, MultiExchangeTicket6ToDiamond6Activity.this);
            }
        }).sendRequest(Provider.readEncpass(), UserInfoUtils.getLoginUID(), null, null);
    }

    public final void showBalance(String coin, String ticket) {
        sixCoin = coin;
        // The string resource receives the ticket value as its first argument and the coin as its
        // second, the reverse of this method's parameter order.
        balanceText.setText(getString(R.string.multi_exchange_balance, ticket, coin));
    }

    /** 兑换选中的档位 */
    public final void exchange() {
        // With no options loaded there is nothing to check, so no request is sent.
        if (adapter.getCount() == 0) {
            return;
        }
        // Each adapter item is cast to a string map, and checkedIndex must be a valid position in
        // the loaded list for getItem to return it.
        @SuppressWarnings("unchecked")
        Map<String, String> option = (Map<String, String>) adapter.getItem(adapter.checkedIndex);
        new MultiExchangeTicket6ToDiamon6Engine(new MultiExchangeTicket6ToDiamon6Engine.CallBack() {
            @Override
            public void result(String coin, String word, String msg) {
                // The result's coin and word become the shown coin and ticket, and coin replaces
                // sixCoin for the next exchange.
                showBalance(coin, word);
                ToastUtils.showToast(msg);
            }

            @Override
            public void error(int errorCode) {
                HandleErrorUtils.showErrorToast(errorCode);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, MultiExchangeTicket6ToDiamond6Activity.this);
            }
        }).sendRequest(Provider.readEncpass(), UserInfoUtils.getLoginUID(), option.get("w"), sixCoin);
    }
}
