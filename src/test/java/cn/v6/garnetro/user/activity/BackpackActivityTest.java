/*
 * Signs in as 10001 and has IntentUtils.goToMyPropActivity start the backpack from a plain
 * Activity, building the started page with MeTestSupport.open. It waits for three coupons, checks
 * the header and first title, and checks that the first row's use button starts an intent
 * resolving to RechargeActivity.
 */
package cn.v6.garnetro.user.activity;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.user.R;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My backpack: the user's coupons from the server, and a coupon's 立即使用 leads to recharging.
 */
@RunWith(RobolectricTestRunner.class)
public class BackpackActivityTest {

    @Test
    public void showsTheCouponsAndUsesOneToRecharge() {
        stubserver.Backend.start();
        MeTestSupport.login("10001", "20001");
        // A bare Activity only serves as the context the intent is started from.
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.goToMyPropActivity(room);
        BackpackActivity backpack = MeTestSupport.open(room);
        await(() -> backpack.adapter.getCount() == 3);
        assertEquals("共 3 张卡券", backpack.headerText.getText().toString());

        ListView list = backpack.findViewById(R.id.lv_user_list);
        assertEquals("30元充值卡", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btn_immediate_use).performClick();
        Intent recharge = shadowOf(backpack).getNextStartedActivity();
        // The class is read through resolveActivity, so the started intent may name an action
        // instead of a class.
        assertEquals("cn.v6.garnetro.v6recharge.activity.RechargeActivity",
                backpack.getPackageManager().resolveActivity(recharge, 0).activityInfo.name);
    }
}
