/*
 * Joins room 20003 on the stub chat server with a bare ChatSocketService. Then shows the audience
 * dialog that SpectorsDialogHandleImpl builds and checks that its list holds that one user and its
 * title counts one. The handle is created with an activity whose RoomBusinessViewModel already
 * holds anchor uid 10003. waitFor drains the main looper between checks, since the socket and the
 * list fill asynchronously.
 */
package cn.v6.sixroom.guard.serviceimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.v6.room.api.SpectorDialogHandle;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.ChatSocketService;
import cn.v6.garnetro.v6library.socketcore.SocketResultInterface;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import stubserver.Backend;

/**
 * The audience list: the handle's dialog shows the users on the room's chat socket.
 */
@RunWith(RobolectricTestRunner.class)
public class SpectorsDialogHandleImplTest {

    @Test
    public void showsTheUsersInTheRoom() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        // Both callbacks are empty: the socket is only there to put one user into room 20003.
        ChatSocketService socket = new ChatSocketService("20003", new SocketResultInterface() {
            @Override
            public void dispatchMsg(String socketMessage) {
            }

            @Override
            public void onAuthChange(String auth) {
            }
        });
        socket.start();
        // Exactly one user must be in the room before the dialog asks for it, or the count of 1
        // below would not match.
        waitFor(() -> backend.chat.inRoom("20003").size() == 1);

        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // The anchor uid is set on the activity-scoped view model before create(), with the same
        // activity as the owner given to the builder.
        new ViewModelProvider(activity).get(RoomBusinessViewModel.class).setAnchorUid("10003");
        SpectorDialogHandle handle = new SpectorsDialogHandleImpl().setActivity(activity).setLifeCycleOwner(activity)
                .setViewModelStoreOwner(activity).create();
        handle.show();

        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_spectators);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A fixed 720x640 layout makes the RecyclerView create its first row, so the name can be
        // read from it.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 640);
        assertEquals("六间房用户", ((TextView) list.getChildAt(0).findViewById(R.id.tv_spectator_name)).getText().toString());
        assertEquals("在线观众 (1)", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_spectators_title)).getText().toString());
        handle.onDestroy();
        socket.stop();
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls up to 500 rounds of a looper drain and a 10 ms sleep, then asserts once more. holds
     * may throw, so an exception inside the condition ends the wait and fails the test.
     */
    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
