/*
 * Hosts one multi-user room page and can switch it to another room. onCreate reads rid and ruid,
 * registers observers and calls enterRoom. Each room info that arrives records the room's rid and
 * anchor id in RoomBusinessViewModel and in two global holders. It adds the room page only if none
 * exists, then republishes the info through RoomBusinessViewModel for the page. A reset request
 * removes the current page, clears the published info and loads the new room. A loading error
 * shows a toast and closes the activity, and finish clears the global holders.
 */
package cn.v6.multivideo.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.v6.room.bean.ResetData;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.RoomRadioType;
import com.v6.room.util.RoomTypeHelper;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.BaseRoomFragment;
import cn.v6.garnetro.user.bean.HttpErrorBean;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.viewmodel.RoomInfoViewModel;
import cn.v6.multivideo.fragment.MultiVideoFragment;
import cn.v6.multivideo.fragment.RadioFragment;

/**
 * 多人房间(相亲视频房)的宿主: 按 rid/ruid 取房间信息交给 RoomBusinessViewModel, 放上房间页
 * (createRoomFragment), 房间页再按房间信息布置自己.
 */
@Route(path = "/garnetro/room_control_activity")
public class RoomControlActivity extends BaseFragmentActivity {

    public static final String KEY_RID = "rid";
    public static final String KEY_RUID = "ruid";
    private static final String TAG_ROOM = "room_fragment";

    private RoomBusinessViewModel mRoomBusinessViewModel;
    private RoomInfoViewModel roomInfoViewModel;
    private BaseRoomFragment<?> roomFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setDarkFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_control);
        String rid = getIntent().getStringExtra(KEY_RID);
        String ruid = getIntent().getStringExtra(KEY_RUID);
        // Either id alone is enough to load; the activity closes without loading only when both
        // are missing.
        if (TextUtils.isEmpty(rid) && TextUtils.isEmpty(ruid)) {
            finish();
            return;
        }
        mRoomBusinessViewModel = new ViewModelProvider(this).get(RoomBusinessViewModel.class);
        roomInfoViewModel = new ViewModelProvider(this).get(RoomInfoViewModel.class);
        // All three observers are bound to this activity's lifecycle.
        roomInfoViewModel.getWrapRoomInfo().observe(this, this::onRoomInfo);
        roomInfoViewModel.getHttpErrorBean().observe(this, this::onRoomInfoError);
        mRoomBusinessViewModel.getResetData().observe(this, this::onResetData);
        enterRoom(rid, ruid);
    }

    /**
     * 记下要进的房间, 取它的房间信息
     */
    private void enterRoom(String rid, String ruid) {
        // The intent's ids, either of which may be null, are stored first; onRoomInfo later
        // overwrites both with the server's values.
        mRoomBusinessViewModel.setAnchorRid(rid);
        mRoomBusinessViewModel.setAnchorUid(ruid);
        roomInfoViewModel.getRoomInfo(rid, Provider.readEncpass(), UserInfoUtils.getLoginUID(), ruid);
    }

    /**
     * 房间页要去另一个房间: 拿掉旧的房间页, 按新房间重新取信息
     */
    private void onResetData(ResetData resetData) {
        // A null reset value is ignored.
        if (resetData == null) {
            return;
        }
        // commitNow removes the old page synchronously, and roomFragment is nulled, so the next
        // onRoomInfo builds a fresh page for the new room instead of reusing the old one.
        if (roomFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(roomFragment).commitNow();
            roomFragment = null;
        }
        // Clearing the published info first keeps a page created for the new room from receiving
        // the old room's info.
        mRoomBusinessViewModel.getWrapRoomInfo().setValue(null);
        enterRoom(resetData.getRid(), resetData.getUid());
    }

    private void onRoomInfo(WrapRoomInfo wrapRoomInfo) {
        // Info without a room bean is ignored, and the current page stays as it is.
        if (wrapRoomInfo == null || wrapRoomInfo.getRoominfoBean() == null) {
            return;
        }
        mRoomBusinessViewModel.setAnchorRid(wrapRoomInfo.getRoominfoBean().getRid());
        mRoomBusinessViewModel.setAnchorUid(wrapRoomInfo.getRoominfoBean().getId());
        // 礼物盒默认送给房间的主播 (BaseGiftBoxDialogV2.getRoomUid); 语音房的 socket 进这个房间号 (RadioMsgSocket)
        HandleErrorUtils.RUID = wrapRoomInfo.getRoominfoBean().getId();
        // The global room id follows the server's rid, not the intent's.
        Provider.writeRoomId(wrapRoomInfo.getRoominfoBean().getRid());
        // A page is created only for the first info after entering or after a reset; later infos
        // for the same room are just republished. commitNow attaches the page before the setValue
        // below.
        if (roomFragment == null) {
            roomFragment = createRoomFragment(wrapRoomInfo);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.room_content, roomFragment, TAG_ROOM)
                    .commitNow();
        }
        // Published after the page is attached, so the page receives this info through
        // RoomBusinessViewModel.
        mRoomBusinessViewModel.getWrapRoomInfo().setValue(wrapRoomInfo);
    }

    /**
     * 这个房间的房间页
     */
    private BaseRoomFragment<?> createRoomFragment(WrapRoomInfo wrapRoomInfo) {
        // The radio template type gets RadioFragment; every other type gets MultiVideoFragment.
        if (RoomTypeHelper.getRoomType(wrapRoomInfo.getTplType()) == RoomRadioType.INSTANCE) {
            return new RadioFragment();
        }
        return new MultiVideoFragment();
    }

    /**
     * 房间信息取不到(房间不存在、网络错误)时提示并退出
     */
    private void onRoomInfoError(HttpErrorBean httpErrorBean) {
        // Each of the three error kinds toasts differently, and any other kind shows nothing; the
        // activity finishes in every case.
        if (httpErrorBean instanceof HttpErrorBean.ErrorHttpResult) {
            ToastUtils.showToast(((HttpErrorBean.ErrorHttpResult) httpErrorBean).getMessage());
        } else if (httpErrorBean instanceof HttpErrorBean.ThrowableHttpResult) {
            ToastUtils.showToast(((HttpErrorBean.ThrowableHttpResult) httpErrorBean).getThrowable().getMessage());
        } else if (httpErrorBean instanceof HttpErrorBean.ErrorCodeResult) {
            HandleErrorUtils.showErrorToast(((HttpErrorBean.ErrorCodeResult) httpErrorBean).getErrCode());
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The page gets the first chance at back; true means it consumed the event.
        if (roomFragment != null && roomFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The page is told before the global holders are cleared and the activity finishes.
        if (roomFragment != null) {
            roomFragment.onActivityFinish();
        }
        // Clearing the holders stops later code from treating this room as the current one.
        HandleErrorUtils.RUID = "";
        Provider.writeRoomId("");
        super.finish();
    }
}
