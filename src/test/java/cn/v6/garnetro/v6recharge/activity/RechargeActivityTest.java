/*
 * Logs user 10002 in with a token and gives the server's copy of the user a balance of 1000 while
 * the local bean says 5. It then opens the room gift box and waits until the local balance matches
 * the server's. The gift box's recharge button must start an intent that the package manager
 * resolves to RechargeActivity. The test builds that activity from the intent, selects the tier at
 * position 1 and orders it. The stored order and the unchanged balances on screen and on the
 * server are then checked.
 */
package cn.v6.garnetro.v6recharge.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.baseroom.RoomGiftBoxDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Backend;

/**
 * The room gift box's 充值 opens the six-coin recharge page by the RECHARGE action: it shows the
 * balance the server holds and its price tiers; a chosen tier is ordered with the server's first pay
 * type (WeChat, not installed here), so the order stays unpaid and the balance as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void theGiftBoxRechargeOrdersAChosenTierThatStaysUnpaid() throws Exception {
        Backend backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Points ARouter's internal context at this test's application, because each test gets a
        // new Application.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        Provider.writeEncpass(app, "seed-token-10002");
        backend.state.user("10002").put("coin6", "1000");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\",\"coin6\":\"5\"}", UserBean.class));
        // RUID is static state, set before the dialog is shown.
        HandleErrorUtils.RUID = "10001";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomGiftBoxDialog dialog = RoomGiftBoxDialog.getInstance();
        dialog.show(host.getSupportFragmentManager(), BaseGiftBoxDialogV2.FRAGMENT_TAG);
        // The wait ends only after the gift box's fetch has replaced the local 5 with the server's
        // 1000.
        waitFor(() -> UserInfoUtils.getLoginUserCoin6() == 1000);
        dialog.getView().findViewById(R.id.tv_gift_recharge).performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        // Resolving the intent checks that the manifest maps it to RechargeActivity. The class
        // name is then set on the intent so that Robolectric can build the activity from an
        // explicit component.
        ResolveInfo page = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(RechargeActivity.class.getName(), page.activityInfo.name);
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class,
                intent.setClassName(app, page.activityInfo.name)).setup().get();
        TextView balance = activity.findViewById(R.id.banlanceTv);
        // The balance is shown with a thousands separator, so 1000 becomes 1,000.
        assertEquals("1,000", balance.getText().toString());
        RecyclerView tiers = activity.findViewById(R.id.recyclerView);
        // The tier list is filled asynchronously, so the test waits until it holds six items.
        waitFor(() -> tiers.getAdapter().getItemCount() == 6);
        // RecyclerView creates no view holders until it is measured and laid out. This forced 1080
        // by 1920 pass lets findViewHolderForAdapterPosition(1) return the second tier's holder.
        tiers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tiers.layout(0, 0, 1080, 1920);
        tiers.findViewHolderForAdapterPosition(1).itemView.performClick();

        activity.findViewById(R.id.rechargeBtn).performClick();
        // The toast signals that the order flow has finished, and only then are the stored orders
        // read.
        waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> orders = backend.state.findAll("recharge_orders", "uid", "10002");
        // Exactly one order for this user is expected: money 30 for the tier at position 1, the
        // gift box module and status 0. Balances of 1000 both on screen and on the server confirm
        // that nothing was credited.
        assertEquals(1, orders.size());
        assertEquals("30", orders.get(0).get("money"));
        assertEquals("1", orders.get(0).get("paytype"));
        assertEquals("礼物宝箱", orders.get(0).get("module"));
        assertEquals("0", orders.get(0).get("status"));
        assertEquals("1,000", balance.getText().toString());
        assertEquals("1000", backend.state.user("10002").get("coin6"));
    }
}
