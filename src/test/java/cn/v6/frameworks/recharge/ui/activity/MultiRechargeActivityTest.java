/*
 * Two tests drive the recharge page against a Backend started in each test. Each seeds a session
 * token and a signed-in UserBean before building the page, because the page reads both once it
 * starts. The first test opens the page through its own starter, picks another recipient in a
 * dialog and pays with Alipay. It then checks the result on screen and in the backend's
 * recharge_orders table. The second test builds the intent by hand and checks that a rejected room
 * id leaves the recipient as it was.
 */
package cn.v6.frameworks.recharge.ui.activity;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.api.recharge.RechargeParams;
import cn.v6.frameworks.recharge.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Backend;

/**
 * A video-date anchor recharges for another user (by room id) with Alipay: the server's price list
 * shows, the order is made for that user, and as Alipay does not pay (no app here) the order stays
 * unpaid, which the page says, and the balance stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiRechargeActivityTest {

    @Test
    public void anchorRechargesForAnotherUserAndTheOrderStaysUnpaid() throws Exception {
        // The backend reference is kept here because the order it stores is inspected at the end
        // of this test.
        Backend backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // This writes the application into the static mContext field of ARouter's internal
        // launcher class by reflection; the second test skips this step.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        Provider.writeEncpass(app, "seed-token-10001");
        // The zuan6 value of 1200 is what the balance label must show at the start and again after
        // the unpaid order.
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\","
                + "\"zuan6\":\"1200\",\"isLoveAnchor\":\"1\"}", UserBean.class));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startSelf only asks the host to start the page, so the intent it built is captured from
        // the host and then used to build the page.
        MultiRechargeActivity.startSelf(host, new RechargeParams("多人视频", "主动点击"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        MultiRechargeActivity activity = Robolectric.buildActivity(MultiRechargeActivity.class, intent).setup().get();
        View container = activity.findViewById(R.id.container);
        // The container becomes visible only after the server's price list has arrived, so the
        // item count is checked after this wait.
        await(() -> container.getVisibility() == View.VISIBLE);
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        TextView balance = activity.findViewById(R.id.banlanceTv);
        // The 1200 from the seeded user appears with a thousands separator.
        assertEquals("1,200", balance.getText().toString());

        // Tapping the recipient row opens a dialog, and the room id typed into that dialog is
        // looked up when confirm is tapped.
        activity.findViewById(R.id.rechargeObjRl).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.ridEt).setText("20002");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        TextView nick = activity.findViewById(R.id.nickTv);
        // The nickname label switches to the account behind room 20002 only once that lookup
        // answers.
        await(() -> "主播小六".equals(nick.getText().toString()));

        activity.findViewById(R.id.aliPayIv).performClick();
        activity.findViewById(R.id.rechargeBtn).performClick();
        // With no Alipay app present, the payment is never completed, and the page reports the
        // order as unpaid in a toast.
        await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));

        // Exactly one order is expected for user 10001, so only this test's recharge may have
        // written to the table.
        List<Map<String, Object>> orders = backend.state.findAll("recharge_orders", "uid", "10001");
        assertEquals(1, orders.size());
        // The recipient is stored as user 10002, the owner of room 20002, while uid stays the
        // payer, 10001.
        assertEquals("10002", orders.get(0).get("touid"));
        assertEquals("6", orders.get(0).get("money"));
        assertEquals("2", orders.get(0).get("paytype"));
        // The paytype value of 2 matches the Alipay choice, and a status of 0 means the order
        // stays unpaid.
        assertEquals("0", orders.get(0).get("status"));
        assertEquals("1,200", balance.getText().toString());
    }

    @Test
    public void anUnknownRoomIdGetsTheServersErrorAndTheAnchorStaysTheOneRechargedFor() throws Exception {
        // Only the screen is checked in this test, so the returned backend is not kept.
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Provider.writeEncpass(app, "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\","
                + "\"isLoveAnchor\":\"1\"}", UserBean.class));
        // The intent is built directly, with the parameters under the RECHARGE_PARAMS extra,
        // instead of going through startSelf.
        MultiRechargeActivity activity = Robolectric.buildActivity(MultiRechargeActivity.class,
                new Intent(app, MultiRechargeActivity.class).putExtra("RECHARGE_PARAMS", new RechargeParams("多人视频", "主动点击")))
                .setup().get();

        activity.findViewById(R.id.rechargeObjRl).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.ridEt).setText("29999");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        // The error text comes from the server's answer and is shown as a toast.
        await(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The recipient stays the signed-in user's own alias, because the failed lookup changes
        // nothing.
        assertEquals("六间房用户", ((TextView) activity.findViewById(R.id.nickTv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.deleteIv).getVisibility());
    }
}
