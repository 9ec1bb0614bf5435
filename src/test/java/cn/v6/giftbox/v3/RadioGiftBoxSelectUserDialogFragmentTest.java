package cn.v6.giftbox.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.v6.garnetro.dialog.baseroom.RadioGiftBoxDialog;
import cn.v6.giftbox.R;
import cn.v6.giftbox.viewmodel.GiftBoxReceiveViewModel;
import cn.v6.garnetro.v6library.bean.RadioMICListBean;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.multivideo.util.room.RoomRadioMicUseCase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A tap on the voice room gift box's receiver opens the receiver choice with the mic users and their rooms; OK with
 * nobody ticked keeps it open, and OK after ticking a user hands just the ticked ones to the gift box
 * (its GiftBoxReceiveViewModel), which sends to them and names them, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioGiftBoxSelectUserDialogFragmentTest {

    @After
    public void resetClickClock() {
        RxJavaPlugins.reset();
    }

    @Test
    public void okHandsTheTickedMicUsersToTheGiftBox() {
        // the buttons take one tap a second: their clock is the test's, moved on between the taps
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RadioGiftBoxDialog giftBox = RadioGiftBoxDialog.getInstance(false);
        giftBox.show(activity.getSupportFragmentManager(), "giftBox");
        ShadowLooper.idleMainLooper();
        // the mic users as the room's mic list (905) gives them, each with his own room
        RoomRadioMicUseCase micList = new RoomRadioMicUseCase();
        micList.setMicList(JsonParseUtils.json2Obj("{\"wheatNum\":\"8\",\"content\":["
                + "{\"uid\":\"101\",\"alias\":\"user101\",\"flag\":\"2\",\"seat\":\"1麦\",\"rid\":\"201\"},"
                + "{\"uid\":\"102\",\"alias\":\"user102\",\"flag\":\"2\",\"seat\":\"2麦\",\"rid\":\"202\"}]}", RadioMICListBean.class));
        giftBox.updateOnlineAnchor(new ArrayList<>(micList.getConvertOnLineList()));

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
        assertEquals("房号：202", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_user_rid)).getText().toString());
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
        assertEquals("102", chosen.get(0).getUid());
        assertFalse(dialog.isAdded());
        assertEquals("送给: user102", receiver.getText().toString());
    }
}
