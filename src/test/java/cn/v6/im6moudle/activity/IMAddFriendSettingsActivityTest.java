/*
 * Drives the message settings screen against the stub server as a signed-in user. It turns off
 * strangers' messages and expects the server row's stranger value to become "2". It then opens the
 * wealth-level list, picks its third level and expects chatRangeVal "5" and a tick on that row.
 * The settings are loaded through SettingManager with the local im_replace_private_chat flag set
 * to "1" before the screen is built. The @After step resets that flag to "0" and logs out.
 */
package cn.v6.im6moudle.activity;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import com.example.im6moudle.R;

import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/**
 * The message settings: turning off strangers' messages reaches the server, and the wealth-level
 * row opens the level list, where a level chosen is the one the server keeps and the list ticks.
 */
@RunWith(RobolectricTestRunner.class)
public class IMAddFriendSettingsActivityTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void logout() {
        // The flag lives in the local store and would otherwise carry over into later tests, so it
        // is put back to "0".
        LocalKVDataStore.put("im_replace_private_chat", "0");
        HandleErrorUtils.logout();
    }

    @Test
    public void strangerSwitchAndWealthLevelReachTheServer() {
        backend.state.insert("users", "uid", "10771", "rid", "20771", "alias", "设置用户");
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), backend.state.newSession("10771"));
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10771\",\"rid\":\"20771\"}", UserBean.class));
        // The flag must be set before initData, and the await waits for the loaded public-chat
        // setting, so the screen is built on loaded settings.
        LocalKVDataStore.put("im_replace_private_chat", "1");
        SettingManager.getInstance().initData();
        await(() -> SettingManager.getInstance().getPubchat());

        IMAddFriendSettingsActivity settings = Robolectric.buildActivity(IMAddFriendSettingsActivity.class).setup().get();
        // The awaits below poll this same map, so it has to be the row the server updates, not a
        // snapshot.
        Map<String, Object> row = backend.state.find("im_settings", "uid", "10771");
        settings.findViewById(R.id.switch_strange_message).performClick();
        // Turning the switch off shows up on the server as stranger "2".
        await(() -> "2".equals(row.get("stranger")) ? true : null);

        settings.findViewById(R.id.fl_receive_wealth_level).performClick();
        Intent intent = await(() -> shadowOf(settings).getNextStartedActivity());
        IMReceiveMsgWealthLevelActivity levels = Robolectric.buildActivity(IMReceiveMsgWealthLevelActivity.class, intent).setup().get();
        RecyclerView list = levels.findViewById(R.id.view_msg_wealth_level);
        // The list fills after a request, so it is polled until all four levels are there.
        await(() -> list.getAdapter().getItemCount() == 4 ? true : null);
        // Measuring and laying the list out makes it create its view holders; without layout,
        // findViewHolderForAdapterPosition returns null. 480x800 leaves room for position 2.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View level = list.findViewHolderForAdapterPosition(2).itemView;
        // Position 2 is "五富及以上", and choosing it stores chatRangeVal "5" on the server.
        assertEquals("五富及以上", ((TextView) level.findViewById(R.id.user_name)).getText().toString());
        level.performClick();
        await(() -> "5".equals(row.get("chatRangeVal")) ? true : null);
        // The holder is fetched again on every poll, since the list may rebind its rows after the
        // choice.
        await(() -> list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_select).getVisibility() == View.VISIBLE ? true : null);
    }
}
