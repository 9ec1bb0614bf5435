package cn.v6.infocard.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.infocard.R;
import cn.v6.infocard.entity.RightCustomBean;
import stubserver.Backend;

/**
 * Moderating a user from his card (jobs-rest 36): in his room 20002 the anchor (10002) opens the
 * manage panel for the viewer 10001 with the rights the card hands over, picks mute, and the
 * server keeps the viewer muted in the room; the panel closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomManagerDialogTest {

    @Test
    public void theAnchorMutesAViewer() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10002");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10002\",\"rid\":\"20002\",\"alias\":\"主播小六\"}", UserBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup().get();
        RoominfoBean roominfo = new RoominfoBean();
        roominfo.setId("10002");
        roominfo.setRid("20002");
        WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
        wrapRoomInfo.setRoominfoBean(roominfo);
        new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getWrapRoomInfo().setValue(wrapRoomInfo);

        // the anchor's rights over a viewer: admin, total manager, mute, kick
        BottomManagerDialog dialog = BottomManagerDialog.newInstance(BottomManagerDialog.SHOW_PERMISSION,
                new RightCustomBean("10001", "20002", 0x55, false), null);
        dialog.show(activity.getSupportFragmentManager(), "manager");
        ShadowLooper.idleMainLooper();
        View mute = dialog.requireView().findViewById(R.id.tv_mute);
        assertEquals(View.VISIBLE, mute.getVisibility());
        mute.performClick();

        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("已禁言", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.state.find("room_mutes", "uid", "10001"));
        assertEquals("20002", backend.state.find("room_mutes", "uid", "10001").get("rid"));
    }
}
