/*
 * A nine-slot room template laid out as a vertical three-column grid under the key "makefriend7".
 * seatIndexMap, filled in the constructor, maps seat numbers "1" to "7" to grid positions.
 * onCreate hands the map to RoomMultiUseCase, and updateVolume uses it to find which seat's volume
 * indicator to flip and rebind. initSoundCallback registers soundLevelCallback on the adapter's
 * call helper and onDestroy removes it. The callback sends positive local levels over TCP at most
 * once every 2000 ms.
 */
package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiMakeFriend7Adapter;
import cn.v6.multivideo.adapter.MultiVideoCallHelp;
import cn.v6.multivideo.bean.MultiVideoVolumeBean;
import cn.v6.multivideo.converter.MultiSendVolumeConverter;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.MultiCallBean;
import com.v6.room.usecase.RoomMultiUseCase;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ** 功能描述：7人相亲模板
 */
public class MultiMakeFriend7Fragment extends BaseVideoLoveFragment {

    public final String logTag = "MultiMakeFriend7Fragment";
    /**
     * A weak reference, so the fragment does not keep the adapter's call helper reachable; it
     * stays null until initSoundCallback runs.
     */
    public WeakReference<MultiVideoCallHelp> callHelpWeakReference;
    /**
     * Time of the last volume send in epoch milliseconds; because it starts at 0, the first
     * qualifying level goes out at once.
     */
    public long lastVolumeTime;
    public Map<String, Integer> seatIndexMap = new HashMap<>();

    public MultiMakeFriend7Fragment() {
        mRoomType = new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeNormal.INSTANCE);
        // Filled in the constructor so the map is complete before onCreate passes it on.
        initSeatIndexMap();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 房间的麦位按本页的 seatIndexMap 放 (RoomMultiUseCase.setCallUsers)
        obtainUseCase(RoomMultiUseCase.class).setSeatIndexMap(getHolderId(), seatIndexMap);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public String getTemplateValue() {
        return "makefriend7";
    }

    @Override
    public void initSubAdapter() {
        if (null != mRecyclerView) {
            // The cast requires the recycler view's layout params to be FrameLayout params; 4dp
            // side margins are set on those existing params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dip2px(4.0F);
            layoutParams.rightMargin = DensityUtil.dip2px(4.0F);
        }
        mAdapter = new MultiMakeFriend7Adapter(mMultiCallHandler, this, mMultiCallBeans);
    }

    @Override
    public int getSeatCount() {
        // Nine slots for seven seats. Per seatIndexMap, seat 1 is position 0, positions 1 and 2
        // have no seat, and seats 2 to 7 fill positions 3 to 8, the second and third rows.
        return 9;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        return gridLayoutManager;
    }

    @Override
    public void observeExtraData() {
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if ("makefriend7".equals(s)) {
                    releaseByChangeRoomType();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the callback so the call helper stops calling into this destroyed fragment.
        removeSoundLevelCallback();
    }

    /**
     * 移除音量大小动画的回调
     */
    public void removeSoundLevelCallback() {
        // Checks both the reference and its target, since initSoundCallback may never have run or
        // the helper may have been collected.
        if (null != callHelpWeakReference && null != callHelpWeakReference.get()) {
            callHelpWeakReference.get().removeSoundLevelCallback(soundLevelCallback);
        }
    }

    @Override
    public void initSoundCallback() {
        // mAdapter must already be built by initSubAdapter before this runs.
        callHelpWeakReference = new WeakReference<>(mAdapter.getMultiVideoCallHelp());
        setMSoundLevelCallback();
    }

    /**
     * 设置音量大小回调
     */
    public void setMSoundLevelCallback() {
        if (callHelpWeakReference.get() != null) {
            callHelpWeakReference.get().setSoundLevelCallback(soundLevelCallback);
        }
    }

    /**
     * 刷新音量显示的数据
     *
     * @param videoVolumeBeanList 坐席是否音量动画的数据
     */
    public void updateVolume(List<MultiVideoVolumeBean.MultiVideoVolumeContentBean> videoVolumeBeanList) {
        if (null == mRecyclerView || null == videoVolumeBeanList || videoVolumeBeanList.size() <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        for (int i = 0; i < videoVolumeBeanList.size(); i++) {
            MultiVideoVolumeBean.MultiVideoVolumeContentBean contentBean = videoVolumeBeanList.get(i);
            String sound = contentBean.getSeat();
            // The seat number becomes a position through seatIndexMap; for example seat "3" is
            // position 4, so the call bean and child view at 4 are used.
            int index = seatIndexMap.get(sound);
            MultiCallBean callBean = mMultiCallBeans.get(index);
            boolean isPlaySound = "1".equals(contentBean.getVolume());
            // When a seat whose sound is not "1" reports volume, that entry is skipped, and
            // later entries in the list are still applied.
            if (!"1".equals(callBean.getMultiUserBean().getSound()) && isPlaySound) {
                //如果麦禁音了   跳过
                continue;
            }

            // A rebind happens only when the flag changes, and the holder is rebound directly
            // through the adapter rather than through a change notification.
            if (isPlaySound != callBean.isShowVolume()) {
                callBean.setShowVolume(isPlaySound);
                View childAt = layoutManager.getChildAt(index);
                RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(childAt);
                mAdapter.onBindViewHolder(childViewHolder, index);
            }
        }
    }

    public final void initSeatIndexMap() {
        seatIndexMap.put("1", 0);
        seatIndexMap.put("2", 3);
        seatIndexMap.put("3", 4);
        seatIndexMap.put("4", 5);
        seatIndexMap.put("5", 6);
        seatIndexMap.put("6", 7);
        seatIndexMap.put("7", 8);

    }

    public MultiCallHandler.MVideoSoundLevelCallback soundLevelCallback = new MultiCallHandler.MVideoSoundLevelCallback() {
        @Override
        public void onReceiveSoundLevel(String id, float level) {
            // Only positive levels from the logged-in user or the id from getmSecretUid are sent;
            // other ids and zero levels are dropped.
            if (((UserInfoUtils.getLoginUID().equals(id)) || (getmSecretUid().equals(id))) && level > 0) {
                // Throttle example: after a send at time T, a level at T+1500 is dropped, and one
                // at T+2000 is sent and becomes the new T.
                if (System.currentTimeMillis() - lastVolumeTime >= 2000) {
                    lastVolumeTime = System.currentTimeMillis();
                    // The level is sent as text; the request is bound to ON_DESTROY so it is
                    // disposed with the fragment, with d logging the response and c logging the
                    // disposal.
                    TcpPipeBus.getInstance().sendTcpCmd(new MultiSendVolumeConverter(String.valueOf(level)))
                            .doOnDispose(this::c)
                            .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(this::d);
                }
            }

        }

        private void d(TcpResponse response) throws Exception {
            LogUtils.d(logTag, "response" + response);
        }

        private void c() throws Exception {
            LogUtils.d(logTag, "doOnDispose");
        }
    };

}
