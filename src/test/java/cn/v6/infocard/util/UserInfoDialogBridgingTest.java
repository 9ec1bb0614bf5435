/*
 * Exercises UserInfoDialogBridging on a bare BaseFragmentActivity whose RoomBusinessViewModel is
 * seeded by hand with room info and an auth key. The first test shows a card for 10002, then one
 * for 10003, and checks that a single dialog fragment remains, tagged with the second uid and
 * holding the alias the backend returns for 10003. The second test tears the activity down while a
 * card is open and checks that the bridging has cleared its dialog reference.
 */
package cn.v6.infocard.util;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

/**
 * The user card through its bridging: while the card is open on one user, asking for another
 * user's card turns it to him; a card still open when its page goes closes with it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDialogBridgingTest {

    @Test
    public void theOpenCardTurnsToAnotherUser() {
        Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        try {
            BaseFragmentActivity activity = controller.get();
            // Scoped to the activity, this is the RoomBusinessViewModel instance any other
            // ViewModelProvider on this activity returns; its values are set before any card is
            // shown.
            RoomBusinessViewModel room = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
            room.getWrapRoomInfo().setValue(JsonParseUtils.json2Obj("{\"roominfoBean\":{\"id\":\"10002\",\"rid\":\"20002\"}}", WrapRoomInfo.class));
            room.getAuthKeyBean().setValue(JsonParseUtils.json2Obj("{\"utype\":0}", AuthKeyBean.class));
            FragmentManager fragments = activity.getSupportFragmentManager();
            UserInfoDialogBridging card = new UserInfoDialogBridging(fragments);

            card.show("10002");
            // The first card's user info must be loaded before the switch, so the second show acts
            // on a fully opened card.
            await(() -> card.dialogFragment != null && card.dialogFragment.mUserInfoBean != null);
            card.show("10003", false);
            await(() -> card.dialogFragment != null && card.dialogFragment.mUserInfoBean != null);

            // After the switch the bridging holds one fragment whose tag is the new uid, and the
            // old tag no longer resolves in the manager.
            assertEquals("10003", card.dialogFragment.getTag());
            assertEquals(card.dialogFragment, fragments.findFragmentByTag("10003"));
            assertNull(fragments.findFragmentByTag("10002"));
            // The alias comes from the backend's answer for 10003, showing the card reloaded its
            // data for the new user.
            assertEquals("舞蹈小美", card.dialogFragment.mUserInfoBean.getUser().getAlias());
            card.dismiss();
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aCardStillOpenClosesWithItsPage() {
        Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        // No encpass is written in this test; it only needs a card to open.
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        // This constructor also receives the activity, and the test expects the card to close
        // along with that activity.
        UserInfoDialogBridging card = new UserInfoDialogBridging(controller.get().getSupportFragmentManager(), controller.get());
        card.show("10002");
        await(() -> card.dialogFragment != null && card.dialogFragment.mUserInfoBean != null);

        controller.pause().stop().destroy();

        // Destruction alone, with no dismiss call, must leave dialogFragment null.
        assertNull(card.dialogFragment);
    }
}
