/*
 * Starts the stub backend once for the class and logs in by writing a session token. It builds the
 * backpack card view inside a plain activity and waits until the count text is filled in, which
 * marks the end of the asynchronous load. It then checks the count line and the two cards, in the
 * order given.
 */
package cn.v6.garnetro.v6recharge.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.BackpackCouponBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6recharge.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

/**
 * The backpack's recharge cards: of the logged-in user's coupons on the server only the cards
 * (ctype "3") are listed, with their count.
 */
@RunWith(RobolectricTestRunner.class)
public class BackCardListViewTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listsTheUsersRechargeCards() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The token is written before the view is created, so the view's request is made as this
        // user.
        Provider.writeEncpass(activity, "seed-token-10001");
        BackCardListView view = new BackCardListView(activity);
        TextView num = view.findViewById(R.id.tv_num);
        // Polls until the count text is non-empty. Reading the list before the load finishes would
        // find no items.
        waitFor(() -> num.getText().length() > 0);

        assertEquals("充值卡 2 张", num.getText().toString());
        ListView list = view.findViewById(R.id.lv_backpack);
        // The adapter holds two cards, and each item is a BackpackCouponBean whose formatted title
        // is compared.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("30元充值卡", ((BackpackCouponBean) list.getAdapter().getItem(0)).getTitleFormat());
        assertEquals("50元充值卡", ((BackpackCouponBean) list.getAdapter().getItem(1)).getTitleFormat());
    }
}
