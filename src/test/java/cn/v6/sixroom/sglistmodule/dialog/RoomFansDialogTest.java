package cn.v6.sixroom.sglistmodule.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.v6.room.bean.RoominfoBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.sixroom.sglistmodule.R;
import cn.v6.sixroom.sglistmodule.impl.GiftListDialogHandleImpl;
import stubserver.Backend;

/**
 * The room's fans ranking dialog (jobs-rest 32), made for a video room as FansDialogManager makes it and shown:
 * the show's fans of the anchor 10002, ranked by what they gave, the most first.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFansDialogTest {

    @Test
    public void theRoomDialogListsTheShowsFans() throws Exception {
        Backend backend = Backend.start();
        long now = System.currentTimeMillis() / 1000;
        backend.state.insert("users", "uid", "10098", "rid", "20098", "alias", "大粉丝");
        java.util.Map<String, Object> gift = backend.state.insert("room_gift_records", "uid", "10098", "tuid", "10002", "rid", "20002",
                "liveid", "30002", "coin", "1000000", "tm", now);
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup().get();
        RoominfoBean roominfo = new RoominfoBean();
        roominfo.setId("10002");
        roominfo.setRid("20002");
        WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
        wrapRoomInfo.setRoominfoBean(roominfo);
        new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getWrapRoomInfo().setValue(wrapRoomInfo);

        RoomFansDialog dialog = new RoomFansDialog(activity, activity);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rv_fans_rank);
        for (int i = 0; i < 500 && (dialog.presenter.getFansBeans().isEmpty() || list.getAdapter() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = list.getChildAt(0).findViewById(R.id.tv_top1_name);
        assertEquals("1 大粉丝  1000000", first.getText().toString());
        backend.state.table("room_gift_records").remove(gift); // the other tests' ranks stay as they were
    }

    @Test
    public void theRoomsHandleMakesTheRadioDialogForARadioRoom() throws Exception {
        Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        Provider.writeEncpass(ContextHolder.getContext(), "seed-token-10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseRoomActivity.class)
                .putExtra("rid", "20002").putExtra("ruid", "10002");
        BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class, intent).setup().get();
        RoominfoBean roominfo = new RoominfoBean();
        roominfo.setId("10002");
        roominfo.setRid("20002");
        WrapRoomInfo wrapRoomInfo = new WrapRoomInfo();
        wrapRoomInfo.setRoominfoBean(roominfo);
        wrapRoomInfo.setTplType("3");
        new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getWrapRoomInfo().setValue(wrapRoomInfo);

        GiftListDialogHandleImpl handle = new GiftListDialogHandleImpl();
        handle.setActivity(activity).setLifeCycleOwner(activity).setViewModelStoreOwner(activity).commit();
        handle.showFansDialog();
        RadioFansDialog dialog = (RadioFansDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && dialog.presenter.getFansBeans().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(dialog.isShowing());
        assertEquals("贡献(当前)", dialog.nowTextView.getText().toString());
        assertTrue(!dialog.presenter.getFansBeans().isEmpty());
    }
}
