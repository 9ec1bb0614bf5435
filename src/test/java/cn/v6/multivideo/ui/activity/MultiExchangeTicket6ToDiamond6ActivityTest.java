/*
 * Opens MultiExchangeTicket6ToDiamond6Activity with a seed login and waits for the server's three
 * exchange options. It checks the balance line, picks the second option, commits the exchange, and
 * then checks both the updated balance on screen and the wallet row in the backend.
 */
package cn.v6.multivideo.ui.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import cn.v6.R;
import cn.v6.garnetro.v6library.provider.Provider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

/**
 * The exchange of 6-tickets for 6-diamonds: the options and the balance come from the server, and
 * the chosen option is paid there.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiExchangeTicket6ToDiamond6ActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void exchangesTheChosenOption() throws Exception {
        Provider.writeEncpass("seed-token-10001");
        MultiExchangeTicket6ToDiamond6Activity activity =
                Robolectric.buildActivity(MultiExchangeTicket6ToDiamond6Activity.class).setup().get();
        ListView options = activity.findViewById(R.id.lv_exchange_options);
        TextView balance = activity.findViewById(R.id.tv_exchange_balance);
        waitFor(() -> options.getAdapter().getCount() == 3);
        assertEquals("贡献票：1500，六钻：20", balance.getText().toString());
        TextView second = (TextView) options.getAdapter().getView(1, null, options).findViewById(R.id.get);
        assertEquals("100六钻", second.getText().toString());

        // Selects position 1 with id 1, the "100六钻" option.
        options.performItemClick(null, 1, 1);
        activity.findViewById(R.id.tv_exchange_commit).performClick();
        waitFor(() -> balance.getText().toString().startsWith("贡献票：500"));
        // From the asserted numbers, the second option costs 1000 tickets for 100 diamonds: 1500 −
        // 1000 = 500 tickets and 20 + 100 = 120 diamonds.
        assertEquals("贡献票：500，六钻：120", balance.getText().toString());
        // The backend stores the ticket balance as the string "500".
        assertEquals("500", backend.state.find("multi_wallets", "uid", "10001").get("six_wealth"));
    }
}
