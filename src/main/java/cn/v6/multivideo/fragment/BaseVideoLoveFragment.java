/*
 * Runs a fixed-size grid of seats for a multi-user video room: it keeps one seat entry per seat,
 * shows them through a subclass-supplied adapter and RecyclerView, and keeps them in step with a
 * view model scoped to the activity. The calls must run in order: onCreateView builds or inflates
 * the view, then onViewCreated installs the layout manager, runs initData and then initViewModel.
 * Socket and bus events about countdowns and gifts go through the room use case, which posts a
 * fresh seat list to the view model, and its observer rebinds the visible rows. release stops
 * local publishing and remote playback for every occupied seat, and a Handler drives a per-second
 * countdown label.
 */
package cn.v6.multivideo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.BaseVideoLoveAdapter;
import cn.v6.multivideo.event.ClickPKInfoEvent;
import cn.v6.multivideo.event.MultiStickGiftEvent;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.view.MultiMicLottieView;
import cn.v6.multivideo.view.MultiRoomPKProgress;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.event.LoveCountDownEndEvent;
import cn.v6.garnetro.event.LoveCountDownEvent;
import cn.v6.garnetro.usecase.MultiVideoUseCase;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.taldevo.listener.OnCameraListener;
import com.v6.room.bean.LoveCountDownBean;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.usecase.RoomMultiUseCase;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the layout, seat count, adapter and layout manager. This class owns the seat
 * list, the call handler that publishes and plays streams, the bus subscriptions and the teardown.
 */
public abstract class BaseVideoLoveFragment extends BaseFragment implements OnCameraListener, View.OnClickListener {
    public TextView nameText;
    public TextView statusText;
    public V6ImageView giftIconView;
    public V6ImageView sendIconView;

    public V6ImageView emojiIconView;
    public ImageView muteIconView;
    public ImageView micIconView;
    public ImageView cameraIconView;

    public LinearLayout leftContainer;
    public LinearLayout rightContainer;
    public TextView hintText;
    public TextView subtitleText;
    public FrameLayout videoContainer;
    public TextView countdownText;
    public TextView tipText;
    public MultiRoomPKProgress pkProgress;
    public MultiCallHandler mMultiCallHandler;
    public BaseVideoLoveAdapter mAdapter;

    /**
     * Seat entries in seat order. initData fills it with getSeatCount() empty entries, and the
     * observer replaces its contents only with lists of exactly that size, so index i stays seat i
     * for isMic, release and showGiftOnMic.
     */
    public List<MultiCallBean> mMultiCallBeans = new ArrayList<>();

    public MultiVideoUseCase videoUseCase;
    public RoomMultiUseCase roomUseCase;
    public String roomId;

    public RecyclerView mRecyclerView;

    public MultiRoomDataViewModel mRoomDataViewModel;

    /**
     * Passed to the call handler in initData. The gift stream and the socket countdown stream are
     * subscribed only while its function is TypeNormal.
     */
    public MultiRoomType mRoomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);

    /**
     * Set on the first release call so a second call, from the view-model flag or from
     * releaseFragment, skips the teardown.
     */
    public boolean isReleased = false;

    public boolean isInLeft = true;

    public String firstFansUid = "";

    public String firstReceiveGiftUid = "";

    public String mSecretUid = "";

    public boolean isVideoOpen = false;

    /**
     * Keyed by uid. release and releaseByChangeRoomType read the login user's entry to choose
     * which publish-stop method to call.
     */
    public Map<String, String> videoSwitchMap = new HashMap<>();


    @LayoutRes
    public abstract int getLayoutId();

    public abstract String getTemplateValue();

    /**
     * 麦位数量
     */
    public abstract int getSeatCount();


    public abstract void initView(View view);


    public abstract void initSubAdapter();

    /**
     * Hook called by the seat-list observer with each accepted, non-empty list. The default does
     * nothing.
     */
    public void gameStates(List<MultiCallBean> callBeanList) {

    }

    public abstract RecyclerView.LayoutManager createLayoutManager();


    /**
     * Hook called from initData after the subclass adapter exists and before the stored uids are
     * pushed into it.
     */
    public void initSoundCallback() {

    }

    /**
     * Static entry point used by the release observer.
     */
    public static void releaseFragment(BaseVideoLoveFragment fragment) {
        fragment.release();
    }

    /**
     * Placeholder seats are added before initSubAdapter runs. The values pushed into the adapter
     * afterwards may have been stored by setters before the adapter existed. Every bus
     * subscription here ends at ON_DESTROY.
     */
    public final void initData() {
        for (int i = 0; i < getSeatCount(); i++) {
            mMultiCallBeans.add(new MultiCallBean());
        }
        // getContext() is cast to Activity, so the fragment must be hosted directly by an
        // activity.
        mMultiCallHandler = new MultiCallHandler((Activity) getContext(), mRoomType);
        mMultiCallHandler.setOnCameraListener(this);
        initSubAdapter();
        // Must follow initSubAdapter, because syncAdapterVideoState does nothing while mAdapter is
        // null.
        syncAdapterVideoState();
        initSoundCallback();
        mAdapter.setFirstFansUid(firstFansUid);
        mAdapter.setFirstReceiveGiftUid(firstReceiveGiftUid);
        mAdapter.setIsInLeft(isInLeft);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        videoUseCase = obtainUseCase(MultiVideoUseCase.class);
        roomUseCase = obtainUseCase(RoomMultiUseCase.class);
        // The gift and socket countdown streams are wired only for the TypeNormal function. The
        // two bus countdown streams below are wired for every room type.
        if (mRoomType != null && mRoomType.getF() instanceof MultiTypeFunction.TypeNormal) {
            // Events are filtered by this holder's id and delivered on the main thread, because
            // showGiftOnMic touches views.
            V6RxBus.INSTANCE
                    .toObservable(getHolderId(), MultiStickGiftEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(multiStickGiftEvent -> {
                        if (multiStickGiftEvent != null && multiStickGiftEvent.getGift() != null) {
                            showGiftOnMic(multiStickGiftEvent.getGift());
                        }
                    });

            // Socket messages with code 3379 arrive as LoveCountDownBean. A bean with content
            // updates the use case's countdown state, and the use case's reset seat list is posted
            // to the view model, so the change reaches the screen through the seat-list observer.
            // Errors are only printed.
            TcpPipeBus.getInstance().<LoveCountDownBean>toObservable(3379, LoveCountDownBean.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(
                            loveCountDownBean -> {
                                if (loveCountDownBean != null && loveCountDownBean.getContent() != null) {
                                    roomUseCase.updateLoveCountDown(loveCountDownBean);
                                    mRoomDataViewModel.getCallBeanList().setValue(roomUseCase.getResetCallBean());

                                }
                            }, Throwable::printStackTrace
                    );
        }

        // Each LoveCountDownEvent asks the video use case for a countdown of the event's duration.
        // No error consumer is given.
        V6RxBus.INSTANCE
                .toObservable(getHolderId(), LoveCountDownEvent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(
                        this::startLoveCountDown
                );

        // Each end event is handled by handleCountDownEnd on the main thread.
        V6RxBus.INSTANCE
                .toObservable(getHolderId(), LoveCountDownEndEvent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(this::handleCountDownEnd);
    }


    /**
     * Codes 106, 107 and 108 each show a countdown in countdownText with their own label, then
     * re-post the same code one second later with the value minus one, stopping after 0 is shown.
     * For example, code 107 with obj 3L shows "3s", "2s", "1s" and "0s", one second apart.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 106) {
                // The (long) cast unboxes a Long, so msg.obj must be a Long; an Integer would
                // throw ClassCastException.
                long currentSecond = (long) msg.obj;
                countdownText.setText("准备: " + currentSecond + "s");
                if (currentSecond > 0) {
                    Message message = Message.obtain();
                    message.what = 106;
                    message.obj = currentSecond - 1;
                    handler.sendMessageDelayed(message, 1000);
                }
            } else if (msg.what == 107) {
                long currentSecond = (long) msg.obj;
                countdownText.setText(currentSecond + "s");
                if (currentSecond > 0) {
                    Message message = Message.obtain();
                    message.what = 107;
                    message.obj = currentSecond - 1;
                    handler.sendMessageDelayed(message, 1000);
                }
            } else if (msg.what == 108) {
                long currentSecond = (long) msg.obj;
                countdownText.setText("惩罚: " + currentSecond + "s");
                if (currentSecond > 0) {
                    Message message = Message.obtain();
                    message.what = 108;
                    message.obj = currentSecond - 1;
                    handler.sendMessageDelayed(message, 1000);
                }
            }
        }
    };


    /**
     * The view model is fetched from the activity once and kept across view recreation. The
     * observers below are tied to the current view's lifecycle.
     */
    public final void initViewModel() {
        if (mRoomDataViewModel == null) {
            mRoomDataViewModel = new ViewModelProvider(requireActivity()).get(MultiRoomDataViewModel.class);
        }
            // The view model belongs to the activity, so other fragments can push seat lists and
            // release requests here. These observers follow the current view and are registered
            // again each time the view is created.
            mRoomDataViewModel.getCallBeanList().observe(getViewLifecycleOwner(), new Observer<List<MultiCallBean>>() {
                @Override
                public void onChanged(List<MultiCallBean> multiCallBeans) {
                    // Lists of any other size are ignored, which keeps seat indices aligned with
                    // getSeatCount(). The size > 0 check below fails only when getSeatCount() is
                    // 0.
                    if (multiCallBeans != null && multiCallBeans.size() == getSeatCount()) {
                        mMultiCallBeans.clear();
                        mMultiCallBeans.addAll(multiCallBeans);
                        mAdapter.updata(multiCallBeans);
                        if (multiCallBeans.size() > 0) {
                            gameStates(multiCallBeans);
                        }
                        //遍历当前显示的子view，重新绑定数据
                        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                        for (int i = 0; i < layoutManager.getChildCount(); i++) {
                            View view = layoutManager.getChildAt(i);
                            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                            mAdapter.onBindViewHolder(holder, i);
                        }
                    }

                }
            });

            // A true value releases this fragment's streams through releaseFragment.
            mRoomDataViewModel.getIsNeedRelease().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean isNeedRelease) {
                    if (isNeedRelease) {
                        releaseFragment(BaseVideoLoveFragment.this);
                    }
                }
            });

            // Subclass hook that runs after the two base observers so subclasses can add their
            // own.
            observeExtraData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A zero layout id makes the whole view a bare RecyclerView (full width, wrapped height)
        // and skips initView. Otherwise initView must assign mRecyclerView, because
        // setupRecyclerView uses it next.
        if (layoutId == 0) {
            mRecyclerView = new RecyclerView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mRecyclerView.setLayoutParams(params);
            return mRecyclerView;
        }
        View view = inflater.inflate(layoutId, container, false);
        initView(view);
        return view;
    }

    /**
     * Returns true when any seat's user has this uid. An empty or null uid returns false without
     * scanning.
     */
    public boolean isMic(@NonNull String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        for (MultiCallBean callBean : mMultiCallBeans) {
            MultiUserBean multiUserBean = callBean.getMultiUserBean();
            if (multiUserBean != null && uid.equals(multiUserBean.getUid())) {
                return true;
            }
        }
        return false;
    }

    public abstract void observeExtraData();

    /**
     * Passes the map by reference, so later changes to the same map object are seen by the
     * adapter.
     */
    public final void syncAdapterVideoState() {
        if (mAdapter != null) {
            mAdapter.setVideoOpen(isVideoOpen);
            mAdapter.setVideoSwitchMap(videoSwitchMap);
        }
    }

    /**
     * Runs before initData so the layout manager is in place before the adapter is attached.
     */
    public final void setupRecyclerView() {
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(createLayoutManager());
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        initData();
        initViewModel();

    }

    /**
     * Same rebind loop as the seat-list observer, for callers outside it. It does nothing before a
     * RecyclerView exists.
     */
    public void notifyChanged() {
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View view = layoutManager.getChildAt(i);
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                mAdapter.onBindViewHolder(holder, i);
            }
        }
    }


    /**
     * Pending ticks for all three countdown codes are removed before the handler is dropped. Video
     * containers in attached seat views are emptied, and all countdowns in the room use case are
     * cleared. Stream release itself is left to release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(108);
            handler.removeMessages(107);
            handler.removeMessages(106);
            handler = null;
        }
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                for (int i = 0; i < layoutManager.getChildCount(); i++) {
                    View view = layoutManager.getChildAt(i);
                    ViewGroup flVideoLayout = view.findViewById(R.id.fl_video_layout);
                    if (flVideoLayout != null) {
                        flVideoLayout.removeAllViews();
                    }
                }
            }
        }

        if (roomUseCase != null) {
            roomUseCase.cleanAllLoveCountDown();
        }
    }

    /**
     * Returns the current socket held by the view model, which may be null; release checks for
     * null before using it.
     */
    public MultiVideoSocket getMultiChatSocket() {
        return mRoomDataViewModel.getChatSocket().getValue();
    }

    /**
     * Returns 0 for null or unparsable text, since NumberFormatException and NullPointerException
     * are both caught. For example, "12.5" gives 12.5f and "abc" gives 0.
     */
    public float getSafeFloat(String chips) {
        try {
            return Float.parseFloat(chips);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Replaces a null value with "" and stores it, so callers never receive null.
     */
    public String getmSecretUid() {
        if (mSecretUid == null) {
            mSecretUid = "";
        }
        return mSecretUid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The call handler exists only after initData, hence the null check.
        if (mMultiCallHandler != null) {
            mMultiCallHandler.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause to the call handler when it has been created.
        if (mMultiCallHandler != null) {
            mMultiCallHandler.onPause();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to the tracker first.
        Tracker.onClick(v);
        int id = v.getId();
        // Only the four PK info views post an event. Their tag must be a ClickPKInfoEvent, and a
        // null tag posts nothing.
        if (id == R.id.right_info_container || id == R.id.pk_right_user_icon || id == R.id.left_info_container || id == R.id.pk_left_user_icon) {
            if (v.getTag() != null) {
                V6RxBus.INSTANCE.postEvent((ClickPKInfoEvent) v.getTag());
            }
        }
    }

    /**
     * Camera size changes and preview restarts need no handling here.
     */
    @Override
    public void onCameraSizeChange() {

    }

    @Override
    public void onRestartPreview() {

    }

    /**
     * For each occupied seat except uid "0": your own seat, or your secret seat, stops local
     * publishing with the matching method, while other users' seats stop remote playback. The call
     * handler is then destroyed, which is why the guard allows this only once.
     */
    public final void release() {
        if (!isReleased) {
            isReleased = true;
            for (MultiCallBean callBean : mMultiCallBeans) {
                MultiUserBean bean = callBean.getMultiUserBean();
                if (bean != null) {
                    String uid = bean.getUid();
                    if ("0".equals(uid)) {
                        //不需要进行释放
                        continue;
                    }
                    //如果是自己，将推流进行释放，如果是他人，直接释放流
                    if (callBean.isMyselfSecret() || uid.equals(UserInfoUtils.getLoginUID())) {
                        //如果是密语的按照密语处理
                        if (callBean.isMyselfSecret()) {
                            // A secret seat takes priority over the login-uid match and uses the
                            // secret publish stop.
                            mMultiCallHandler.stopSecretPublish();
                        } else {
                            // A "2" entry for the login user stops the hidden-video publish. Any
                            // other value, or no entry, stops the normal local publish.
                            if ("2".equals(videoSwitchMap.get(UserInfoUtils.getLoginUID()))) {
                                mMultiCallHandler.stopVideoHidePublish();
                            } else {
                                mMultiCallHandler.stopPublishByLocal();
                            }
                        }
                        // The socket is asked to cancel this user's seat only when the view model
                        // reports the user is not a manager or owner and a socket is present.
                        if (!(mRoomDataViewModel.getIsRoomMangerOrOwner().getValue()) && getMultiChatSocket() != null) {
                            getMultiChatSocket().cancelMultiVideoLoveUser(uid);
                        }
                    } else {
                        // Seats of other users only stop playing that uid's remote stream.
                        mMultiCallHandler.stopPlayOfRemoteVideo(uid);
                    }
                }
            }
            if (mMultiCallHandler != null) {
                mMultiCallHandler.onDestroy();
            }
        }
    }

    /**
     * Stops streams like release, but has no once-only guard, sends no socket cancel and keeps the
     * call handler alive. The secret check and the uid check are independent here, so a secret
     * seat also goes through the uid branch.
     */
    public void releaseByChangeRoomType() {
        for (MultiCallBean callBean : mMultiCallBeans) {
            MultiUserBean bean = callBean.getMultiUserBean();
            if (bean != null) {
                String uid = bean.getUid();
                if ("0".equals(uid)) {
                    //不需要进行释放
                    continue;
                }
                if (callBean.isMyselfSecret()) {
                    mMultiCallHandler.stopSecretPublish();
                }
                if (uid.equals(UserInfoUtils.getLoginUID())) {
                    if ("2".equals(videoSwitchMap.get(UserInfoUtils.getLoginUID()))) {
                        mMultiCallHandler.stopVideoHidePublish();
                    } else {
                        mMultiCallHandler.stopPublishByLocal();
                    }
                } else {
                    mMultiCallHandler.stopPlayOfRemoteVideo(uid);
                }
            }
        }
    }

    @Override
    public void onCameraError() {
        // A camera failure shows a message and closes the host activity.
        showErrorAndExit(R.string.live_camera_no_support);
    }

    public void showErrorAndExit(final int errorResid) {
        // Runs on the UI thread: it shows the toast, then finishes the activity unless there is
        // none or it is already finishing.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {

            @Override
            public void doOnUIThread() {
                ToastUtils.showToast(errorResid);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onInitBeautyError(int code) {
        // An effect plugin load failure is handled the same way as a camera error.
        showErrorAndExit(R.string.failed_to_load_effect_plugin);
    }

    public final void startLoveCountDown(LoveCountDownEvent event) {
        // Null events are ignored.
        if (event != null) {
            videoUseCase.requestLoveCountDown(event.getDuration());
        }
    }

    public final void handleCountDownEnd(LoveCountDownEndEvent event) {
        if (event != null) {
            // Updates the countdown state for the event's uid, then posts the reset seat list so
            // the observer rebinds the seats.
            roomUseCase.changeLoveCountDown(event.getUid());
            mRoomDataViewModel.getCallBeanList().setValue(roomUseCase.getResetCallBean());
        }
    }

    // 在收礼用户所在的麦位上播放礼物动画
    public final void showGiftOnMic(Gift mGiftForMic) {
        // Only attached children are searched, and the child index is used as the seat index. The
        // gift's tid, turned into a string, is matched against each seat's uid, and the gift is
        // queued on the first matching seat's animation view only.
        if (mMultiCallBeans != null && mMultiCallBeans.size() > 0) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            for (int i = 0; i < layoutManager.getChildCount(); i++) {
                View view = layoutManager.getChildAt(i);
                if (mMultiCallBeans.get(i) != null && mMultiCallBeans.get(i).getMultiUserBean() != null) {
                    MultiUserBean bean = mMultiCallBeans.get(i).getMultiUserBean();
                    if (bean != null && !TextUtils.isEmpty(bean.getUid()) && bean.getUid().equals(String.valueOf(mGiftForMic.getTid()))) {
                        MultiMicLottieView lottieView = view.findViewById(R.id.mic_lottie_gift);
                        lottieView.addGiftQuene(mGiftForMic);
                        break;
                    }
                }
            }
        }
    }


    public void setFirstFansUid(String uid) {
        // The value is stored even without an adapter, because initData pushes it into the adapter
        // when the adapter is created later.
        firstFansUid = uid;
        if (mAdapter != null) {
            mAdapter.setFirstFansUid(uid);
        }
    }


    public void setFirstReceiveGiftUid(String uid) {
        // Same pattern as setFirstFansUid: store the value, and forward it if the adapter already
        // exists.
        firstReceiveGiftUid = uid;
        if (mAdapter != null) {
            mAdapter.setFirstReceiveGiftUid(uid);
        }
    }

    public void setmSecretUid(String mSecretUid) {
        this.mSecretUid = mSecretUid;
    }


    public void setVideoInfo(boolean isVideoOpen, Map<String, String> mMap) {
        // Replaces the map reference, then pushes both values to the adapter if it exists.
        this.isVideoOpen = isVideoOpen;
        this.videoSwitchMap = mMap;
        syncAdapterVideoState();
    }


    /**
     * 依次在对应的麦位上显示真心话大冒险的背景
     */
    public void showTruthOrDareBg(boolean needMiss) {
        // Ticks start at once and repeat every 220 ms, size times in all. Each tick refreshes seat
        // shineList[count], and only the last tick passes the disappear flag. For example, [2,5,1]
        // refreshes seats 2, 5 and 1 at 0, 220 and 440 ms. An empty list completes without any
        // tick.
        List<Integer> shineList = roomUseCase.getFinalShineList();
        int size = shineList.size();
        Observable.interval(0, 220, TimeUnit.MILLISECONDS)//从0开始的数字序列，循环间隔，时间单位
                .take(size)
                .subscribeOn(Schedulers.io()) //将主逻辑切换到子线程执行
                .observeOn(AndroidSchedulers.mainThread()) //在主线程回调 UI 处理逻辑
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(
                        count -> {
                            refreshSeatItem(shineList.get(Integer.parseInt("" + count)), (count == size - 1), needMiss);
                        }
                );
    }

    /**
     * The seat's user bean must be non-null. Its flags are set, the row is rebound, and then both
     * flags are cleared right away, so they affect only this one bind. With needMiss and a
     * non-zero seat, the row used is micSeat + 2; for example, seat 3 rebinds child and position
     * 5. Seat 0 always uses its own index.
     */
    public final void refreshSeatItem(int micSeat, boolean showDisappearAudio, boolean needMiss) {
        if (mRecyclerView != null) {
            List<MultiCallBean> mCallBeans = roomUseCase.getCallBeans();
            mCallBeans.get(micSeat).getMultiUserBean().setShowTruthOrDareBg(true);
            if (showDisappearAudio) {
                mCallBeans.get(micSeat).getMultiUserBean().setChooseSeatDoTruthOrDare(true);
            }
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (needMiss && micSeat != 0) {
                View view = layoutManager.getChildAt(micSeat + 2);
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                mAdapter.onBindViewHolder(holder, micSeat + 2);
            } else {
                View view = layoutManager.getChildAt(micSeat);
                RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(view);
                mAdapter.onBindViewHolder(holder, micSeat);
            }
            mCallBeans.get(micSeat).getMultiUserBean().setShowTruthOrDareBg(false);
            mCallBeans.get(micSeat).getMultiUserBean().setChooseSeatDoTruthOrDare(false);
        }
    }
}
