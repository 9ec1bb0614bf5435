/*
 * Hosts a live room. enterRoom stores the room ids in RoomBusinessViewModel, gives the simple room
 * bean to SlideViewModel, and asks RoomInfoViewModel for room info. onRoomInfo takes the server's
 * ids, adds the video layer and RoomFragment once, and publishes the info to the business view
 * model. A ResetData from that model removes both fragments and calls enterRoom again. A room-info
 * error shows a toast and finishes. Back presses and finish go to roomFragment first.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.v6.room.bean.ResetData;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import cn.v6.garnetro.R;
import cn.v6.garnetro.user.bean.HttpErrorBean;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.viewmodel.RoomInfoViewModel;
import cn.v6.player.RoomVideoLayerFragment;
import cn.v6.roomslide.viewmodel.SlideViewModel;

/**
 * 看直播的宿主页面（RoomFragment 的宿主）：按 rid/ruid 取房间信息交给 RoomBusinessViewModel，
 * 下层放视频层 RoomVideoLayerFragment，上层放房间页 RoomFragment；房间页要切到别的房间（ResetData）时，
 * 两层按新房间重建。
 */
public class RoomContainerActivity extends BaseFragmentActivity {

    private static final String TAG = "RoomContainerActivity";
    /**
     * Public extra keys that launchers use to pass the room to open.
     */
    public static final String KEY_RID = "rid";
    public static final String KEY_RUID = "ruid";
    public static final String KEY_SIMPLE_ROOM = "simple_room";
    /**
     * These tags let onResetData find the video layer again.
     */
    private static final String TAG_VIDEO_LAYER = "room_video_layer";
    private static final String TAG_ROOM = "room_fragment";

    private RoomBusinessViewModel mRoomBusinessViewModel;
    private RoomInfoViewModel roomInfoViewModel;
    /**
     * Null before the first room info and after each reset. Back handling and finish check it.
     */
    private BaseRoomFragment<?> roomFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setDarkFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_container);
        mRoomBusinessViewModel = new ViewModelProvider(this).get(RoomBusinessViewModel.class);
        roomInfoViewModel = new ViewModelProvider(this).get(RoomInfoViewModel.class);
        // All three observers are registered before enterRoom starts the request.
        roomInfoViewModel.getWrapRoomInfo().observe(this, this::onRoomInfo);
        roomInfoViewModel.getHttpErrorBean().observe(this, this::onRoomInfoError);
        mRoomBusinessViewModel.getResetData().observe(this, this::onResetData);
        enterRoom(getIntent().getStringExtra(KEY_RID), getIntent().getStringExtra(KEY_RUID),
                (SimpleRoomBean) getIntent().getSerializableExtra(KEY_SIMPLE_ROOM));
    }

    /**
     * 记下要进的房间，取它的房间信息
     */
    private void enterRoom(String rid, String ruid, SimpleRoomBean simpleRoomBean) {
        LogUtils.d(TAG, "enterRoom rid: " + rid + " ruid: " + ruid);
        // At least one of rid and ruid is needed. If both are empty, the page closes without a
        // request.
        if (TextUtils.isEmpty(rid) && TextUtils.isEmpty(ruid)) {
            finish();
            return;
        }
        mRoomBusinessViewModel.setAnchorRid(rid);
        mRoomBusinessViewModel.setAnchorUid(ruid);
        // SlideViewModel comes from the same activity-scoped provider, so the room fragment side
        // can read the same instance.
        new ViewModelProvider(this).get(SlideViewModel.class).setRoomSlideInfo(simpleRoomBean);
        roomInfoViewModel.getRoomInfo(rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), ruid);
    }

    private void onRoomInfo(WrapRoomInfo wrapRoomInfo) {
        if (wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null) {
            return;
        }
        // The server's rid and id replace the values from the launch. For example, a launch with
        // only ruid gets its rid here.
        mRoomBusinessViewModel.setAnchorRid(wrapRoomInfo.getRoominfoBean().getRid());
        mRoomBusinessViewModel.setAnchorUid(wrapRoomInfo.getRoominfoBean().getId());
        // Fragments are created only for the first info after entering. Later info is only
        // republished.
        if (roomFragment == null) {
            roomFragment = new RoomFragment();
            // commitNow attaches both fragments synchronously, before the room info is published
            // below.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.room_video_layer, new RoomVideoLayerFragment(), TAG_VIDEO_LAYER)
                    .replace(R.id.room_content, roomFragment, TAG_ROOM)
                    .commitNow();
        }
        mRoomBusinessViewModel.getWrapRoomInfo().setValue(wrapRoomInfo);
    }

    /**
     * 房间信息取不到（房间不存在、网络错误）时提示并退出
     */
    private void onRoomInfoError(HttpErrorBean httpErrorBean) {
        // Each known error type shows its own message, and any other type shows no toast. The page
        // finishes in every case.
        if (httpErrorBean instanceof HttpErrorBean.ErrorHttpResult) {
            ToastUtils.showToast(((HttpErrorBean.ErrorHttpResult) httpErrorBean).getMessage());
        } else if (httpErrorBean instanceof HttpErrorBean.ThrowableHttpResult) {
            ToastUtils.showToast(((HttpErrorBean.ThrowableHttpResult) httpErrorBean).getThrowable().getMessage());
        } else if (httpErrorBean instanceof HttpErrorBean.ErrorCodeResult) {
            HandleErrorUtils.showErrorToast(((HttpErrorBean.ErrorCodeResult) httpErrorBean).getErrCode());
        }
        finish();
    }

    /**
     * 切到另一个房间：旧房间的两层拿掉，按新房间重新取信息
     */
    private void onResetData(ResetData resetData) {
        if (resetData == null) {
            return;
        }
        // Closes the drawer and removes the room fragment and, if found, the video layer in one
        // synchronous transaction. The reference is then cleared so the next room info builds
        // fresh fragments.
        if (roomFragment != null) {
            roomFragment.closeDrawerLayout();
            Fragment videoLayer = getSupportFragmentManager().findFragmentByTag(TAG_VIDEO_LAYER);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().remove(roomFragment);
            if (videoLayer != null) {
                transaction.remove(videoLayer);
            }
            transaction.commitNow();
            roomFragment = null;
        }
        // The old room's published info is cleared before the new room is requested.
        mRoomBusinessViewModel.getWrapRoomInfo().setValue(null);
        enterRoom(resetData.getRid(), resetData.getUid(), resetData.getSimpleRoomBean());
    }

    @Override
    public void onBackPressed() {
        // If the room fragment handles the back press and returns true, the activity stays open.
        if (roomFragment != null && roomFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every finish path, including the one from an error, lets the room fragment close its
        // drawer and run onActivityFinish first.
        if (roomFragment != null) {
            roomFragment.closeDrawerLayout();
            roomFragment.onActivityFinish();
        }
        super.finish();
    }
}
