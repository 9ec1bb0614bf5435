package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.bean.MultiCallConfigBean;
import com.v6.room.bean.ResetData;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.usecase.RoomMultiUseCase;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.socket.listener.MultiCallMsgListenerImpl;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;

/**
 * 相亲视频房的房间页: 按房间信息的模板(video_template)放上模板页(mCurVideoFragment), 建立房间的
 * MultiVideoSocket, 认证后查询连麦状态; 收到的麦上用户排进麦位(RoomMultiUseCase), 经
 * MultiRoomDataViewModel 交给模板页.
 */
public class MultiVideoFragment extends MultiBaseRoomFragment<ViewDataBinding> {

    private static final String TAG_VIDEO = "multi_video_template";

    public BaseVideoLoveFragment mCurVideoFragment;
    private MultiRoomType curRoomType;
    private MultiRoomDataViewModel roomDataViewModel;
    private RoomMultiUseCase roomUseCase;
    /**
     * 最近一次收到的麦上用户, 换模板时按新模板的麦位重排
     */
    private List<MultiUserBean> callUsers;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomDataViewModel = new ViewModelProvider(requireActivity()).get(MultiRoomDataViewModel.class);
        roomUseCase = obtainUseCase(RoomMultiUseCase.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = (ViewGroup) inflater.inflate(R.layout.fragment_multi_video, container, false);
        return mRootView;
    }

    @Override
    public void setWrapRoomInfoData() {
        setIds();
        roomDataViewModel.getWrapRoomInfo().setValue(mWrapRoomInfo);
        roomDataViewModel.getIsRoomMangerOrOwner().setValue(UserInfoUtils.getLoginUID().equals(ruid));
        if (mChatMsgSocket == null) {
            createChatMsgSocket(ruid);
        }
        if ("0".equals(mWrapRoomInfo.getVideo_template())) {
            changeVideoContainer(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
        }
    }

    /**
     * 换成 roomType 的模板页; 同一种模板和玩法不换. 旧模板页先停掉它的视频
     */
    public void changeVideoContainer(MultiRoomType roomType) {
        if (curRoomType != null && curRoomType.getClass() == roomType.getClass() && curRoomType.getF() == roomType.getF()) {
            return;
        }
        BaseVideoLoveFragment fragment = createVideoFragment(roomType);
        if (fragment == null) {
            return;
        }
        if (mCurVideoFragment != null) {
            roomDataViewModel.getLastRoomType().setValue(mCurVideoFragment.getTemplateValue());
        }
        curRoomType = roomType;
        mCurVideoFragment = fragment;
        getChildFragmentManager().beginTransaction().replace(R.id.fl_video_container, fragment, TAG_VIDEO).commitNow();
        if (callUsers != null) {
            updateCallUsers(callUsers);
        }
    }

    /**
     * 模板页: 现在只有盲约的普通模板在构建中(见 README "Left out of the build / multivf")
     */
    @Nullable
    private static BaseVideoLoveFragment createVideoFragment(MultiRoomType roomType) {
        if (roomType instanceof MultiRoomType.TypeBlindData && roomType.getF() instanceof MultiTypeFunction.TypeNormal) {
            return new MultiBlindDataFragment();
        }
        return null;
    }

    public MultiRoomType getCurRoomType() {
        return curRoomType;
    }

    public List<MultiCallBean> getResetCallBean() {
        return roomUseCase.getResetCallBean();
    }

    private void updateCallUsers(List<MultiUserBean> users) {
        callUsers = users;
        if (mCurVideoFragment == null) {
            return;
        }
        roomUseCase.setCallUsers(users, mCurVideoFragment.getSeatCount());
        roomDataViewModel.getCallBeanList().setValue(roomUseCase.getResetCallBean());
    }

    @Override
    public void startCreateSocket(WrapRoomInfo wrapRoomInfo) {
        MultiVideoSocket socket = new MultiVideoSocket(new ChatSocketCallBackImpl() {
            @Override
            public void onSocketInit(AuthKeyBean bean) {
                handler.post(() -> onSocketAuth(bean));
            }

            @Override
            public void receiveError(ErrorBean error) {
                super.receiveError(error);
                handler.post(() -> showSocketMsg(error));
            }
        }, UserInfoUtils.getLoginUID(), rid);
        socket.setMultiCallMsgListener(new MultiCallMsgListenerImpl() {
            @Override
            public void onReceiveStartCall(@NonNull MultiCallConfigBean configBean) {
                handler.post(() -> updateCallUsers(configBean.getUserlist()));
            }
        });
        mChatMsgSocket = socket;
        roomDataViewModel.getChatSocket().setValue(socket);
    }

    /**
     * 进房认证后: 记下权限, 查询麦位
     */
    private void onSocketAuth(AuthKeyBean bean) {
        mRoomBusinessViewModel.getAuthKeyBean().setValue(bean);
        processSpeakStateChange(bean, bean != null && bean.getUtype() == 7);
        if (mChatMsgSocket instanceof MultiVideoSocket) {
            ((MultiVideoSocket) mChatMsgSocket).getMultiVideoLoveState();
        }
    }

    /**
     * 主播本人在自己的房间里(进房认证时定下)
     */
    @Override
    public boolean isLoginUserInOwnRoom() {
        return mRoomBusinessViewModel.isLoginUserInOwnRoom();
    }

    /**
     * 去另一个房间: 宿主按新房间重新布置
     */
    @Override
    public void showEnterRoomDialog(ShowEnterRoom showEnterRoom) {
        SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
        simpleRoomBean.setRepeatFrom(showEnterRoom.getReplayFrom());
        simpleRoomBean.setRepeatEffects(showEnterRoom.isReplay());
        mRoomBusinessViewModel.getResetData().setValue(new ResetData(showEnterRoom.getRid(), showEnterRoom.getUid(), simpleRoomBean));
    }

    @Override
    public void processAnchorPrompt(AnchorPrompt anchorPrompt) {
        // 相亲视频房不显示主播提示
    }

    @Override
    public void onDestroy() {
        if (mCurVideoFragment != null) {
            BaseVideoLoveFragment.releaseFragment(mCurVideoFragment);
        }
        super.onDestroy();
    }
}
