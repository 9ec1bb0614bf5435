/*
 * Builds lottery game info from JSON with two prizes, two winner counts and one condition, and
 * opens the begin dialog on it. Each of the dialog's prize, count and condition fields starts on
 * the first entry of its list, a prize shown as name and price. Tapping the prize row opens a
 * popup list, read by reflection from the dialog's prizePopup field, and clicking its second row
 * replaces the shown prize.
 */
package cn.v6.garnetro.widgets.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LotteryGameInfoBean;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

/**
 * The anchor's turntable lottery: the begin dialog starts on the first prize,
 * count and condition of the room's game info, and a prize picked from its drop-down list takes
 * their place.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryBeginDialogTest {

    @Test
    public void showsTheFirstChoicesAndTakesAPickedPrize() {
        // ContextHolder gets the application before the JSON is parsed and the dialog is built.
        ContextHolder.init(RuntimeEnvironment.getApplication());
        LotteryGameInfoBean gameInfo = JsonParseUtils.json2Obj("{\"item\":[{\"id\":\"9901\",\"name\":\"玫瑰\",\"price\":\"10\"},"
                + "{\"id\":\"9902\",\"name\":\"跑车\",\"price\":\"500\"}],\"nums\":[\"3\",\"5\"],"
                + "\"type\":[{\"id\":\"0\",\"name\":\"所有观众\"}]}", LotteryGameInfoBean.class);
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();
        LotteryBeginDialog dialog = new LotteryBeginDialog(activity, gameInfo);
        dialog.show();
        // First item: name 玫瑰 and price 10 give "玫瑰 (10)"; the first count, 3, shows as "3人".
        assertEquals("玫瑰 (10)", ((TextView) dialog.findViewById(R.id.prize)).getText().toString());
        assertEquals("3人", ((TextView) dialog.findViewById(R.id.num)).getText().toString());
        assertEquals("所有观众", ((TextView) dialog.findViewById(R.id.require)).getText().toString());

        dialog.findViewById(R.id.prize_layout).performClick();
        // The popup is a private field of the dialog, so reflection is the way to its list.
        PopupWindow popup = ReflectionHelpers.getField(dialog, "prizePopup");
        ListView list = popup.getContentView().findViewById(R.id.lv_type);
        // populateItems creates the popup list's rows, so row 1 is the second prize, 跑车 priced
        // 500.
        shadowOf(list).populateItems();
        assertEquals("跑车 (500)", ((TextView) list.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());
        shadowOf(list).performItemClick(1);
        // Idling the main looper runs whatever the item click posted before the prize text is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("跑车 (500)", ((TextView) dialog.findViewById(R.id.prize)).getText().toString());
    }
}
