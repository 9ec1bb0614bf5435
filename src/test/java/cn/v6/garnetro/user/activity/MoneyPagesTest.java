/*
 * Seeds user 19326 with a session and builds that user's personal center by signing in, loading
 * the user info through UserInfoEngine and adding MyPersonalFragment to a BaseFragmentActivity.
 * The withdrawal test rejects an empty amount and 500, withdraws 100, then checks the backend row,
 * the beans records and a freshly built tab. The other test checks the bill's gift row and that
 * the coins page's title-bar action resolves to RechargeActivity.
 */
package cn.v6.garnetro.user.activity;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.v6.garnetro.ui.fragment.MyPersonalFragment;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * The personal center's money pages: a withdrawal takes the six beans that the tab shows and shows in
 * my six beans' records (beside a gift received) and on the tab, while the star level, from what was
 * received, stays; the bill lists a gift sent, and my six coins shows the balance and leads to recharging.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyPagesTest {

    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        // The session row matches the "seed-token-" + uid token that MeTestSupport.login writes
        // for 19326.
        backend.state.insert("users", "uid", "19326", "rid", "29326", "alias", "有钱的人", "password", "p", "coin6", "800", "wealth", "300");
        backend.state.insert("sessions", "encpass", "seed-token-19326", "uid", "19326");
    }

    /** the personal center of the signed-in user, whose info came from the server as the login takes it */
    static BaseFragmentActivity personalCenter() {
        MeTestSupport.login("19326", "29326");
        AtomicReference<UserBean> info = new AtomicReference<>();
        // The info is fetched as the login fetches it, so the tab shows server values instead of
        // the bare id and rid that login sets.
        new UserInfoEngine(new UserInfoEngine.CallBack() {
            @Override
            public void handleInfo(UserBean userBean) {
                info.set(userBean);
            }

            @Override
            public void error(int errorCode) {
                throw new AssertionError("user info: " + errorCode);
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {
                throw new AssertionError("user info: " + errorMsg);
            }
        }).getUserInfo(Provider.readEncpass(), "");
        UserInfoUtils.setUserBean(await(info::get));
        BaseFragmentActivity hall = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be found as soon as this
        // returns.
        hall.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyPersonalFragment.newInstance()).commitNow();
        return hall;
    }

    @Test
    public void aWithdrawalTakesTheBeansAndShowsInTheBeansRecords() {
        // 50 of the 300 came as a gift in a room, an hour ago
        backend.state.insert("room_gift_records", "uid", "10001", "tuid", "19326", "rid", "20002", "coin", "50",
                "tm", System.currentTimeMillis() / 1000 - 3600);
        BaseFragmentActivity hall = personalCenter();
        assertEquals("300", ((TextView) hall.findViewById(R.id.current_bean6)).getText().toString());
        assertEquals("距离升级还差700六豆", ((TextView) hall.findViewById(R.id.current_star)).getText().toString());
        hall.findViewById(R.id.ll_withdrawals).performClick();
        BeanWithdrawalActivity withdrawal = MeTestSupport.open(hall);
        TextView balance = withdrawal.balanceText;
        await(() -> balance.getText().toString().equals("可提现六豆：300"));
        withdrawal.findViewById(R.id.tv_withdrawal_commit).performClick();
        // An empty amount is refused without waiting: the toast is read at once.
        assertEquals("请输入提现的六豆数", ShadowToast.getTextOfLatestToast());
        withdrawal.amountEdit.setText("500");
        withdrawal.findViewById(R.id.tv_withdrawal_commit).performClick();
        // 500 is more than the 300 shown, and this refusal is awaited instead of read at once.
        await(() -> "六豆不足".equals(ShadowToast.getTextOfLatestToast()));
        withdrawal.amountEdit.setText("100");
        withdrawal.findViewById(R.id.tv_withdrawal_commit).performClick();
        // 300 − 100 leaves 200 once the withdrawal is accepted.
        await(() -> balance.getText().toString().equals("可提现六豆：200"));
        assertEquals("100", backend.state.find("bean6_withdrawals", "uid", "19326").get("bean6"));

        hall.findViewById(R.id.ll_bean6).performClick();
        BeanCategoryActivity beans = MeTestSupport.open(hall);
        // Two records, with the newer withdrawal ahead of the gift from an hour ago.
        await(() -> beans.headerText.getText().toString().equals("六豆余额：200") && beans.adapter.getCount() == 2);
        assertEquals("提现", beans.adapter.getItem(0).get("title"));
        assertEquals("-100", beans.adapter.getItem(0).get("amount"));
        assertEquals("收到六间房用户的礼物", beans.adapter.getItem(1).get("title"));
        assertEquals("+50", beans.adapter.getItem(1).get("amount"));
        // the tab shown again reads the same balance, and the star level, from what was received, stays
        BaseFragmentActivity again = personalCenter();
        assertEquals("200", ((TextView) again.findViewById(R.id.current_bean6)).getText().toString());
        assertEquals("距离升级还差700六豆", ((TextView) again.findViewById(R.id.current_star)).getText().toString());
    }

    @Test
    public void theBillListsAGiftAndMyCoinsLeadToRecharging() {
        backend.state.insert("room_gift_records", "uid", "19326", "tuid", "10002", "rid", "20002", "coin", "50",
                "tm", System.currentTimeMillis() / 1000);
        BaseFragmentActivity hall = personalCenter();
        hall.findViewById(R.id.ll_bill).performClick();
        BillActivity bill = MeTestSupport.open(hall);
        await(() -> bill.adapter.getCount() == 1);
        assertEquals("送礼给主播小六", bill.adapter.getItem(0).get("title"));

        hall.findViewById(R.id.ll_coin6).performClick();
        CoinCategoryActivity coins = MeTestSupport.open(hall);
        // 800 is the coin6 seeded before the class; the withdrawal takes beans, not coins.
        await(() -> coins.headerText.getText().toString().equals("六币余额：800"));
        coins.findViewById(R.id.titlebar_right).performClick();
        Intent recharge = shadowOf(coins).getNextStartedActivity();
        assertEquals("cn.v6.garnetro.v6recharge.activity.RechargeActivity",
                coins.getPackageManager().resolveActivity(recharge, 0).activityInfo.name);
    }
}
