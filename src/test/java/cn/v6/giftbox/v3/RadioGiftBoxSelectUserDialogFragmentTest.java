package cn.v6.giftbox.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.v6.garnetro.dialog.baseroom.RadioGiftBoxDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.login.activity.LoginActivityTest;
import cn.v6.giftbox.R;
import cn.v6.giftbox.viewmodel.GiftBoxReceiveViewModel;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.RoomControlActivity;
import cn.v6.multivideo.fragment.RadioFragment;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.sixroom.sglistmodule.bean.CharmRankBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * In voice room 20010 the bottom bar's gift opens the room's gift box; a tap on its receiver opens the receiver choice
 * with the room's mic users (from its mic list) and their own rooms; OK with nobody ticked keeps it open, and OK after
 * ticking a user hands just the ticked ones to the gift box (its GiftBoxReceiveViewModel), which sends to them and
 * names them, and closes. A gift sent then raises the ticked mic user's charm in the room by the gift's coins at
 * once (the room's 908), not only on the next entry.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioGiftBoxSelectUserDialogFragmentTest {

    @After
    public void resetClickClock() {
        RxJavaPlugins.reset();
    }

    @Test
    public void okHandsTheTickedMicUsersToTheGiftBox() throws Exception {
        Backend backend = Backend.start();
        String coin6 = String.valueOf(backend.state.user("10001").get("coin6"));
        String wealth = String.valueOf(backend.state.user("10003").get("wealth"));
        backend.state.user("10001").put("coin6", "1000");
        // the gift configuration, as the hall loads it at the start
        ConfigUpdataDispatcher.updateGiftConfig();
        LoginActivityTest.waitFor(() -> GiftJsonParser.getInstance().getGiftBeanById("2") != null);
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\"}", UserBean.class));
        IntentUtils.startVideoLoveActivity("20010", "10004", false, false);
        LoginActivityTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RoomControlActivity> controller = Robolectric.buildActivity(RoomControlActivity.class, intent).setup();
        try {
            // the room page goes up once the room info is in
            LoginActivityTest.waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("room_fragment") instanceof RadioFragment);
            Fragment room = controller.get().getSupportFragmentManager().findFragmentByTag("room_fragment");
            // the room's mic list: the anchor and 舞蹈小美 on the seats
            LoginActivityTest.waitFor(() -> ((RadioFragment) room).radioMicUseCase.getConvertOnLineList().size() == 2);
            // and their charm, asked for on the entry
            LoginActivityTest.waitFor(() -> ((RadioFragment) room).radioFunctionViewModel.getRadioGiftListBean().getValue() != null
                    && charm((RadioFragment) room, "10003") != null);
            long before = Long.parseLong(charm((RadioFragment) room, "10003"));

            // the buttons take one tap a second: their clock is the test's, moved on between the taps
            TestScheduler clock = new TestScheduler();
            RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
            room.requireView().findViewById(cn.v6.garnetro.R.id.iv_gift).performClick();
            ShadowLooper.idleMainLooper();
            RadioGiftBoxDialog giftBox = (RadioGiftBoxDialog) room.getChildFragmentManager().findFragmentByTag(BaseGiftBoxDialogV2.FRAGMENT_TAG);

            // a tap on the gift box's receiver opens the choice of the mic users
            TextView receiver = giftBox.requireView().findViewById(cn.v6.garnetro.R.id.tv_gift_receiver);
            receiver.performClick();
            ShadowLooper.idleMainLooper();
            RadioGiftBoxSelectUserDialogFragment dialog = (RadioGiftBoxSelectUserDialogFragment)
                    giftBox.getChildFragmentManager().findFragmentByTag("RadioGiftBoxSelectUserDialogFragment");
            GiftBoxReceiveViewModel receivers = new ViewModelProvider(giftBox).get(GiftBoxReceiveViewModel.class);

            RecyclerView list = dialog.requireView().findViewById(R.id.rv_receive);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1200);
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("房号：20003", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_user_rid)).getText().toString());
            dialog.requireView().findViewById(R.id.tv_ok).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(receivers.getChangeRadioReceiveUserLiveData().getValue());
            assertTrue(dialog.isAdded());

            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            dialog.requireView().findViewById(R.id.tv_ok).performClick();
            ShadowLooper.idleMainLooper();
            List<RadioUser> chosen = receivers.getChangeRadioReceiveUserLiveData().getValue();
            assertEquals(1, chosen.size());
            assertEquals("10003", chosen.get(0).getUid());
            assertFalse(dialog.isAdded());
            assertEquals("送给: 舞蹈小美", receiver.getText().toString());

            // a 棒棒糖 (10 coins) to her: her charm in the room grows by 10 while the room stays open
            RecyclerView gifts = giftBox.requireView().findViewById(cn.v6.garnetro.R.id.rv_gifts);
            LoginActivityTest.waitFor(() -> gifts.getAdapter().getItemCount() > 1);
            gifts.measure(0, 0);
            gifts.layout(0, 0, 1080, 600);
            gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("棒棒糖", giftBox.getSelectedGift().getTitle());
            giftBox.requireView().findViewById(cn.v6.garnetro.R.id.tv_gift_send).performClick();
            LoginActivityTest.waitFor(() -> "990".equals(backend.state.user("10001").get("coin6")));
            LoginActivityTest.waitFor(() -> String.valueOf(before + 10).equals(charm((RadioFragment) room, "10003")));
            assertEquals(String.valueOf(before + 10), charm((RadioFragment) room, "10003"));
        } finally {
            controller.pause().stop().destroy();
            synchronized (backend.state) {
                backend.state.table("room_gift_records").removeIf(r -> "10001".equals(r.get("uid")) && "10003".equals(r.get("tuid"))
                        && "20010".equals(r.get("rid")));
                backend.state.user("10001").put("coin6", coin6);
                backend.state.user("10003").put("wealth", wealth);
            }
        }
    }

    /** the charm the room page holds for the mic user uid (null before it has any) */
    private static String charm(RadioFragment room, String uid) {
        for (CharmRankBean bean : room.getCurrentCharmRankList()) {
            if (uid.equals(bean.getUid())) {
                return bean.getCharm();
            }
        }
        return null;
    }
}
