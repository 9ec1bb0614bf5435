/*
 * Seeds a user holding 1000 coin6 plus a session for his token, logs him in, and opens the shop.
 * The test waits for the period grid and renders its first cell through the adapter to check price
 * and period. It clicks that cell, confirms the dialog, and awaits both the server balance
 * dropping to 700 and the success toast before checking the stored order's prop. Switching to the
 * car tab must then fill carBean with the cars.
 */
package cn.v6.garnetro.ui.phone;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.xiuchang.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/**
 * The shop: a purple VIP period bought with six coins, and the cars by category.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @Test
    public void buyVipAndSeeCars() {
        Backend backend = Backend.start();
        backend.state.insert("users", "uid", "19303", "rid", "29303", "alias", "买家", "password", "p", "coin6", "1000");
        // The sessions row pairs the encpass token with uid 19303 in the backend state, for the
        // login set up on the next line.
        backend.state.insert("sessions", "encpass", "seed-token-19303", "uid", "19303");
        MeTestSupport.login("19303", "29303");

        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the page asks for its items 300 ms after it shows
        GridView periods = await(() -> {
            GridView grid = activity.findViewById(R.id.gridView);
            return grid != null && grid.getAdapter() != null ? grid : null;
        });
        // Calling getView with a null convertView renders the first cell directly, without a
        // layout pass on the grid.
        View first = periods.getAdapter().getView(0, null, periods);
        assertEquals("300六币", ((TextView) first.findViewById(R.id.price)).getText().toString());
        assertEquals("1个月", ((TextView) first.findViewById(R.id.period)).getText().toString());

        periods.performItemClick(first, 0, 0);
        // The latest dialog is the confirmation raised by the item click, and its positive button
        // sends the purchase.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 1000 minus the 300 shown as the first period's price gives 700, so this balance shows
        // that the server charged that period.
        await(() -> "700".equals(backend.state.user("19303").get("coin6")));
        // the page's answer arrives after the server's change: wait for it before leaving the page
        await(() -> activity.getString(R.string.shop_buy_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7104", backend.state.find("shop_orders", "uid", "19303").get("prop"));

        activity.findViewById(R.id.shop_tab_car).performClick();
        // The car tab's data arrives asynchronously, so the test waits until carBean's list is set
        // before reading its first car.
        await(() -> activity.carBean.getP() != null);
        assertEquals("专属跑车", activity.carBean.getP().get(0).getCar().getCarName());
    }
}
