/*
 * Sets one order on OrderStatusView twice, changing its status and canOp between the two calls,
 * and checks how the two action buttons' visibility follows. With status 6 and canOp 1 both
 * buttons show. With status 8 and canOp 0 both are gone.
 */
package cn.v6.voicechat.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderStatusViewTest {

    /** The customer asks for a refund while in service (6 -> 8): the refund and finish buttons go away. */
    @Test
    public void refundRequestedHidesInServiceButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderStatusView view = new OrderStatusView(activity);
        VoiceOrderBean order = new VoiceOrderBean();
        // The order's tsid, start time and hours are set along with status and canOp; they are not
        // changed between the two setOrder calls.
        order.setTsid("99999");
        order.setBtm("1500000000");
        order.setHours("1");
        order.setStatus("6");
        order.setCanOp("1");
        view.setOrder(order);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_left).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_right).getVisibility());

        // The same bean is changed and set again, so the view must update its buttons on a second
        // setOrder and not only on the first.
        order.setStatus("8");
        order.setCanOp("0");
        view.setOrder(order);
        assertEquals(View.GONE, view.findViewById(R.id.tv_left).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_right).getVisibility());
    }
}
