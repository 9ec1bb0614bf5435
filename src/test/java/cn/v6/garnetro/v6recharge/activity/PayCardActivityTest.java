/*
 * Each test opens the card recharge page through open(), which starts the stub backend, stores a
 * token and a user bean, and passes the isSixCoin and coinNum extras. The balance line shows the
 * coinNum value, and the account line shows the bean's alias. Both tests reach the carrier and
 * card lists through the activity's package-visible supplyPopup and payInfoPopup fields. The first
 * test switches carrier and then picks a card. The second picks a card first and then switches
 * carrier.
 */
package cn.v6.garnetro.v6recharge.activity;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6recharge.R;
import cn.v6.garnetro.v6recharge.bean.PaySelectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * The card-code recharge page shows the user's account and balance and the server's phone recharge
 * cards: Mobile's largest card first, and Unicom's cards once Unicom is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCardActivityTest {

    @Test
    public void showsTheServersCardsOfTheChosenCarrier() {
        PayCardActivity activity = open();
        assertEquals("充值账户：六间房用户", ((TextView) activity.findViewById(R.id.tv_account)).getText().toString());
        assertEquals("当前余额：1000六币", ((TextView) activity.findViewById(R.id.tv_coin6)).getText().toString());
        TextView cardInfo = activity.findViewById(R.id.tv_pay_info);
        // Blocks until the server's card list has arrived and the default card is shown. Clicks
        // made before that would work on an empty list.
        await(() -> "100元（10000六币）".equals(cardInfo.getText().toString()));

        activity.findViewById(R.id.rl_pay_supply).performClick();
        ListView supplies = activity.supplyPopup.getContentView().findViewById(R.id.mListView);
        // Position 1 selects the second carrier in the popup list. No row view is passed.
        supplies.performItemClick(null, 1, 1);
        assertEquals("联通充值卡", ((TextView) activity.findViewById(R.id.tv_pay_supply_content)).getText().toString());

        activity.findViewById(R.id.rl_pay_info_select).performClick();
        ListView cards = activity.payInfoPopup.getContentView().findViewById(R.id.mListView);
        assertEquals(3, cards.getAdapter().getCount());
        // Position 0 of the Unicom list is expected to be the 20 card, shown with its six-coin
        // amount.
        cards.performItemClick(null, 0, 20);
        assertEquals("20元（2000六币）", cardInfo.getText().toString());
    }

    @Test
    public void theCardListFollowsACarrierChosenAfterItWasOpened() {
        PayCardActivity activity = open();
        TextView cardInfo = activity.findViewById(R.id.tv_pay_info);
        await(() -> "100元（10000六币）".equals(cardInfo.getText().toString()));
        // A Mobile card is chosen before the carrier changes, so the earlier choice belongs to the
        // other carrier.
        activity.findViewById(R.id.rl_pay_info_select).performClick();
        ((ListView) activity.payInfoPopup.getContentView().findViewById(R.id.mListView)).performItemClick(null, 0, 30);
        assertEquals("30元（3000六币）", cardInfo.getText().toString());

        // After switching to the second carrier, the shown card is no longer the Mobile 30 card
        // but one from the new carrier's list.
        activity.findViewById(R.id.rl_pay_supply).performClick();
        ((ListView) activity.supplyPopup.getContentView().findViewById(R.id.mListView)).performItemClick(null, 1, 1);
        assertEquals("50元（5000六币）", cardInfo.getText().toString());
        activity.findViewById(R.id.rl_pay_info_select).performClick();
        ListView cards = activity.payInfoPopup.getContentView().findViewById(R.id.mListView);
        // Reopening the card popup shows the new carrier's list, whose first item is the 20 card,
        // so the list was rebuilt for the new carrier.
        assertEquals("20元（2000六币）", ((PaySelectBean) cards.getAdapter().getItem(0)).getContent());
    }

    /**
     * Starts the backend on every call rather than once per class. The token and the user bean are
     * both set before the activity is built, so they are in place while the page sets itself up.
     */
    private static PayCardActivity open() {
        Backend.start();
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayCardActivity.class)
                .putExtra("isSixCoin", true).putExtra("coinNum", "1000");
        return Robolectric.buildActivity(PayCardActivity.class, intent).setup().get();
    }
}
