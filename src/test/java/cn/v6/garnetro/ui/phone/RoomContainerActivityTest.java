package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

/**
 * The room host: opened for a room with the extras the room intent carries (rid, ruid), it loads the
 * room's info from the server and shows the video layer under the room page with the anchor's name.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomContainerActivityTest {

    @Test
    public void theRoomPageShowsTheAnchor() {
        Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomContainerActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        ActivityController<RoomContainerActivity> controller = Robolectric.buildActivity(RoomContainerActivity.class, intent).setup();
        RoomContainerActivity room = controller.get();

        View content = room.findViewById(R.id.room_content);
        waitFor(() -> text(content, "主播小六") != null);
        assertNotNull(text(content, "主播小六"));
        assertTrue(((ViewGroup) room.findViewById(R.id.room_video_layer)).getChildCount() > 0);
        // the room's chat socket, its static state and the page's app-wide events leave with the activity
        controller.pause().stop().destroy();
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
