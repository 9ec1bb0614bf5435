/*
 * Opens the user card through MultiUserInfoDialogBridging on user 10002 while user 10001 is logged
 * in to room 20002. It checks that the dialog shows, that the name comes from 10002's profile and
 * that the album page lists the one photo seeded for him. albumShown is the polling condition: it
 * is false until the dialog fragment, its photo fragment and that fragment's view all exist. It
 * becomes true once the album title carries the name with count 1 and the list adapter holds one
 * item.
 */
package cn.v6.garnetro.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import stubserver.Backend;

/**
 * The video-date user card (MultiUserInfoDialogFragment through its bridging): opened on another
 * user, it shows his name, and its album page his photos with his name and count from his profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiUserInfoDialogBridgingTest {

    @Test
    public void theCardShowsAnotherUsersAlbum() throws Exception {
        Backend backend = Backend.start();
        // Seeds exactly one photo for 10002, which is where the count of 1 in the album title and
        // in the adapter comes from.
        backend.state.insert("photo_wall", "uid", "10002", "id", "1", "url", "http://127.0.0.1/p1.jpg");
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"六间房用户\"}", UserBean.class));
        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        RoomBusinessViewModel room = new ViewModelProvider(activity).get(RoomBusinessViewModel.class);
        // The card reads the current room from the activity-scoped RoomBusinessViewModel, so room
        // info and auth key are set before the card is created.
        room.getWrapRoomInfo().setValue(JsonParseUtils.json2Obj("{\"roominfoBean\":{\"id\":\"10002\",\"rid\":\"20002\"}}", WrapRoomInfo.class));
        room.getAuthKeyBean().setValue(JsonParseUtils.json2Obj("{\"utype\":0}", AuthKeyBean.class));

        MultiUserInfoDialogBridging card = new MultiUserInfoDialogBridging(activity.getSupportFragmentManager());
        card.show("10002");
        // Polls up to 300 times at 20 ms, idling the main looper so the profile and album replies
        // are delivered, and stops early once albumShown holds.
        for (int i = 0; i < 300 && !albumShown(card); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(card.isShowing());
        // The name is checked after the wait because it is filled from the profile reply.
        assertEquals("主播小六", card.dialogFragment.dialogImp.tvUserName.getText().toString());
        assertTrue(albumShown(card));
        ListView photos = card.dialogFragment.personalPhotoFragment.requireView().findViewById(R.id.lv_photo);
        assertEquals(1, photos.getAdapter().getCount());
    }

    private static boolean albumShown(MultiUserInfoDialogBridging card) {
        // Each link is checked before use because the fragments and their view appear
        // asynchronously after show, and requireView would throw while the view is null.
        if (card.dialogFragment == null || card.dialogFragment.personalPhotoFragment == null
                || card.dialogFragment.personalPhotoFragment.getView() == null) {
            return false;
        }
        TextView title = card.dialogFragment.personalPhotoFragment.requireView().findViewById(R.id.tv_photo_title);
        ListView photos = card.dialogFragment.personalPhotoFragment.requireView().findViewById(R.id.lv_photo);
        return "主播小六的相册(1)".equals(title.getText().toString()) && photos.getAdapter().getCount() == 1;
    }
}
