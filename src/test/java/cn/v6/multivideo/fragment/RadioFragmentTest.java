package cn.v6.multivideo.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.v6.garnetro.R;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;

import stubserver.Backend;

/**
 * Entering a voice room (jobs-rest 25) through its host: RoomControlActivity puts up the voice room's page for the
 * radio template, which shows the room's title and its seats (the room's eight).
 */
@RunWith(RobolectricTestRunner.class)
public class RadioFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theVoiceRoomShowsItsTitleAndSeats() throws Exception {
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomControlActivity.class)
                .putExtra("rid", "20010").putExtra("ruid", "10004");
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        RoomControlActivity activity = controller.get();

        LoginActivityTest.waitFor(() -> room(activity) != null && room(activity).getView() != null);
        View page = room(activity).getView();
        TextView title = page.findViewById(R.id.tv_radio_room_title);
        LoginActivityTest.waitFor(() -> "今晚一起唱歌".equals(title.getText().toString()));
        LoginActivityTest.waitFor(() -> aliases(page).size() == 8);
        assertEquals("1号麦", aliases(page).get(0));
        assertEquals(8, aliases(page).size());
        controller.pause().stop().destroy();
    }

    private static RadioFragment room(RoomControlActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("room_fragment");
        return fragment instanceof RadioFragment ? (RadioFragment) fragment : null;
    }

    private static List<String> aliases(View page) {
        List<String> names = new ArrayList<>();
        collect(page.findViewById(R.id.radio_seat_container), names);
        return names;
    }

    private static void collect(View view, List<String> names) {
        if (view instanceof TextView && view.getId() == R.id.tv_seat_alias) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }
}
