/*
 * Drives a RecyclerView of multi-person video call seats, where subclasses create and bind each
 * seat's views and this base class lays a blurred avatar overlay over seats whose video is
 * switched off. The adapter holds the call list, a MultiVideoCallHelp built from the fragment's
 * activity, and an activity-scoped room view model. CallViewHolder hides its cover once the first
 * video frame for its uid arrives, through a callback registered on that helper. The other methods
 * are shared helpers for subclasses: blurred-image publishing, pendant Lottie loading,
 * truth-or-dare highlight, bitrate lookup and contribution number formatting.
 */
package cn.v6.multivideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.bean.MultiCallState;
import cn.v6.multivideo.util.MultiCallHandler;
import cn.v6.multivideo.view.MultiTruthOrDareShiningView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.GiftBoxEvent;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.RadioSiteLottieView;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageInfo;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.bean.MultiLayoutBean;
import com.v6.room.util.MultiRoomType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class BaseVideoLoveAdapter extends RecyclerView.Adapter {
    public boolean mIsInLeft = true;
    public MultiVideoCallHelp mMultiVideoCallHelp;
    public List<MultiCallBean> mMultiVideoBeans;
    /**
     * Final and used both to build the helper and view model and as the lifecycle owner that ends
     * blurred-image subscriptions on ON_DESTROY.
     */
    public final Fragment mFragment;
    public MultiRoomDataViewModel mRoomDataViewModel;
    /**
     * Both first-uid fields start as empty strings and change only through their setters.
     */
    public String mFirstFansUid = "";
    public String mFirstReceiveGiftUid = "";
    public boolean isVideoOpen = true;

    /**
     * Starts as an empty map; setVideoSwitchMap replaces the reference with the caller's map
     * rather than copying its entries.
     */
    public Map<String, String> mVideoSwitchMap = new HashMap<>();


    /**
     * requireActivity throws if the fragment is not attached, so the adapter must be built after
     * attachment. The view model comes from the activity's ViewModelProvider, so it is the same
     * instance other components of that activity get.
     */
    public BaseVideoLoveAdapter(@NonNull MultiCallHandler multiCallHandler,
                                @NonNull Fragment fragment,
                                @NonNull List<MultiCallBean> multiCallBeans, MultiRoomType multiRoomType) {
        mFragment = fragment;
        mMultiVideoBeans = multiCallBeans;
        mMultiVideoCallHelp =
                new MultiVideoCallHelp(fragment.requireActivity(), multiCallHandler, multiRoomType);
        mRoomDataViewModel =
                new ViewModelProvider(fragment.requireActivity()).get(MultiRoomDataViewModel.class);
    }


    public void setFirstReceiveGiftUid(String firstReceiveGiftUid) {
        mFirstReceiveGiftUid = firstReceiveGiftUid;
    }

    public void setFirstFansUid(String firstFansUid) {
        mFirstFansUid = firstFansUid;
    }

    @Override
    public int getItemCount() {
        // Null-safe count, so an adapter with no list shows no rows.
        return mMultiVideoBeans != null ? mMultiVideoBeans.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Subclass binding runs first, so the overlay handling below always has the last word on
        // the three hide-video views.
        subOnBindViewHolder(holder, position);
        // Only CallViewHolder rows at a valid position get the overlay; other holder types stop
        // after subclass binding.
        if (position < 0 || position >= mMultiVideoBeans.size() || !(holder instanceof CallViewHolder)) {
            return;
        }
        MultiUserBean userBean = mMultiVideoBeans.get(position).getMultiUserBean();
        if (userBean == null) {
            return;
        }
        CallViewHolder callViewHolder = (CallViewHolder) holder;
        // A uid of "0" or a videoSwitch of "1" hides the overlay. Any videoSwitch other than "1"
        // or "2" matches neither branch, so a recycled holder keeps whatever visibility it had
        // before.
        if ("0".equals(userBean.getUid()) || "1".equals(userBean.getVideoSwitch())) {
            callViewHolder.hideVideoBlurView.setVisibility(View.GONE);
            callViewHolder.hideVideoPicLayout.setVisibility(View.GONE);
            callViewHolder.hideVideoPicView.setVisibility(View.GONE);
        } else if ("2".equals(userBean.getVideoSwitch())) {
            callViewHolder.hideVideoBlurView.setVisibility(View.VISIBLE);
            callViewHolder.hideVideoPicLayout.setVisibility(View.VISIBLE);
            callViewHolder.hideVideoPicView.setVisibility(View.VISIBLE);
            // For the logged-in user the overlay views are made visible, but no image is loaded
            // here.
            if (!userBean.getUid().equals(UserInfoUtils.getLoginUID())) { //隐藏头像通过这里加载即可
                showBlurredImage(callViewHolder.hideVideoBlurView, userBean.getPicuser());
                callViewHolder.hideVideoPicView.setImageURI(userBean.getPicuser());
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only a positive subclass type is used; zero or negative falls back to the RecyclerView
        // default type. The subclass method is called twice, so it should return the same value
        // for the same position.
        if (subGetItemViewType(position) > 0) {
            return subGetItemViewType(position);
        } else
            return super.getItemViewType(position);
    }

    /**
     * 具体类的获取ItemViewType
     *
     * @param position
     * @return
     */
    abstract public int subGetItemViewType(int position);


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return subOnCreateViewHolder(parent, viewType);
    }

    /**
     * 具体类的OnCreateViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    abstract public RecyclerView.ViewHolder subOnCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    abstract public void subOnBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * A null bitmap returns without publishing. Otherwise the bitmap is passed through
     * BitmapUtils.bitmapScale with 720 by 720 before going to the helper, and String.valueOf turns
     * a null picuser into the text "null".
     */
    public final void publishHideVideoBitmap(Bitmap bitmap, FrameLayout fl_video_view, String uid, String text, String picuser) {
        if (bitmap == null) {
            return;
        }

        Bitmap coverBitmap = BitmapUtils.bitmapScale(bitmap, 720, 720);

        mMultiVideoCallHelp.startPublishHideVideo(fl_video_view, uid, text, String.valueOf(picuser), coverBitmap);
    }

    /**
     * 从本地图片路径读取位图并发布隐藏视频
     *
     * @param fl_video_view
     * @param uid
     * @param text
     * @param picuser
     * @param imageInfo
     */
    private void publishHideVideoFromPath(FrameLayout fl_video_view, String uid, String text, String picuser, V6ImageInfo imageInfo) throws Exception {
        // Reads the bitmap from the local file the image loader reports, so the publish step uses
        // the loaded image rather than the URL.
        Bitmap coverBitmap = BitmapUtils.getHightQualityBitmapFromLocalPath(imageInfo.getPath());
        publishHideVideoBitmap(coverBitmap, fl_video_view, uid, text, picuser);
    }

    public static class CallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public LinearLayout progressLayout;
        public ImageView micBorderView;
        // 隐藏自己的视频的遮挡图
        public V6ImageView hideVideoCover;
        public FrameLayout videoLayout;
        public V6ImageView hideVideoBlurView;
        public RelativeLayout hideVideoPicLayout;
        public V6ImageView hideVideoPicView;
        public ImageView secretPicView;
        public List<MultiCallBean> callBeans;
        public WeakReference<Context> contextRef;
        /**
         * Created once per holder, so registerCallback and unregisterCallback add and remove the
         * same instance on the helper.
         */
        public final MultiCallHandler.MVideoCallback videoCallback = new MultiCallHandler.MVideoCallback() {
            @Override
            public void onRecvFirstVideo(String id) {
                // The callback can arrive off the UI thread; the view changes are posted to the UI
                // thread before touching views.
                RxSchedulersUtil.doOnUiThreadBySubscriber(() -> hideCoverForUid(id));
            }

            private void hideCoverForUid(String uid) {
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                // The cover and progress views are hidden only when the call state stored on
                // videoLayout has state 2, its uid matches the frame's uid, and the layout already
                // holds at least two children; a frame for any other uid leaves the cover in
                // place.
                MultiCallState callState = MultiVideoCallHelp.getOldMultiCallState(videoLayout);
                if (callState != null) {
                    int oldCallState = callState.getState();
                    String oldCallUid = callState.getUid();
                    if (oldCallState == 2 && uid.equals(oldCallUid)) {
                        if (videoLayout.getChildCount() >= 2) {
                            if (hideVideoCover.isShown()) {
                                hideVideoCover.setVisibility(View.GONE);
                            }
                            if (progressLayout.isShown()) {
                                progressLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        };
        /**
         * Weak references, so a holder does not keep the helper or the context alive; each use
         * must handle a cleared reference, as the register methods do.
         */
        public WeakReference<MultiVideoCallHelp> callHelpRef;


        public CallViewHolder(View itemView, MultiVideoCallHelp multiVideoCallHelp, List<MultiCallBean> callBeans,
                       Context context) {
            super(itemView);
            progressLayout = itemView.findViewById(R.id.progress_layout);
            micBorderView = itemView.findViewById(R.id.view_mic_border);
            secretPicView = itemView.findViewById(R.id.iv_secret_pic);

            hideVideoBlurView = itemView.findViewById(R.id.iv_hide_video_blur);
            hideVideoPicLayout = itemView.findViewById(R.id.rl_hide_video_pic);
            hideVideoPicView = itemView.findViewById(R.id.iv_hide_video_pic);

            callHelpRef = new WeakReference<>(multiVideoCallHelp);
            contextRef = new WeakReference<>(context);

            this.callBeans = callBeans;
        }

        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
        }

        /**
         * 拉流时先盖上封面, 收到这一路的第一帧后拿掉
         */
        public void showCover() {
            // Registration comes before the cover is shown, so a first-frame event for this seat
            // is caught once the cover is up. hideVideoCover is null-checked because the
            // constructor does not look it up.
            registerCallback();
            if (hideVideoCover != null) {
                hideVideoCover.setVisibility(View.VISIBLE);
            }
        }

        public void unregisterCallback() {
            if (callHelpRef.get() != null) {
                callHelpRef.get().removeMVideoCallback(videoCallback);
            }
        }

        public void registerCallback() {
            if (callHelpRef.get() != null) {
                callHelpRef.get().setMVideoCallback(videoCallback);
            }
        }


    }

    public static boolean isNullCallBean(@Nullable MultiCallBean bean) {
        return bean == null || bean.getMultiUserBean() == null;
    }

    @Nullable
    public static MultiCallBean getMultiCallBean(List<MultiCallBean> multiCallBeans, int position) {
        // Returns null when the list is null or the position is not below its size.
        if (multiCallBeans != null && multiCallBeans.size() > position) {
            return multiCallBeans.get(position);
        }
        return null;
    }

    public void showUrlBlurAndPublish(final V6ImageView v6ImageView, final FrameLayout frameLayout, String url, final String uid, final String uName, final String picUser) {
        // Fresco's IterativeBoxBlurPostProcessor with 1 iteration and blur radius 10.
        IterativeBoxBlurPostProcessor postprocessor = new IterativeBoxBlurPostProcessor(1, 10);
        // The loaded image info is delivered on the main thread and dropped when the fragment
        // reaches ON_DESTROY; it is then read back from its local path and published as the
        // hidden-video cover. Load or read errors are only printed.
        V6ImageLoader.getInstance().disPlayFromUrl(v6ImageView, url, postprocessor).observeOn(AndroidSchedulers.mainThread()).as(RxLifecycleUtilsKt.bindLifecycle(mFragment, Lifecycle.Event.ON_DESTROY)).subscribe(v6ImageInfo -> publishHideVideoFromPath(frameLayout, uid, uName, picUser, v6ImageInfo), Throwable::printStackTrace);
    }

    public Disposable subscribe;

    public final void showBlurredImage(final V6ImageView v6ImageView, String picUrl) {
        IterativeBoxBlurPostProcessor postprocessor = new IterativeBoxBlurPostProcessor(1, 10);
        // Same blur as showUrlBlurAndPublish, but display only, with no subscription and nothing
        // published.
        V6ImageLoader.getInstance().disPlayFromUrl(v6ImageView, picUrl, postprocessor);
    }

    public static void openGiftBox(@NonNull String userName, @NonNull String uid) {
        GiftBoxEvent giftBoxEvent = new GiftBoxEvent();
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUname(userName);
        userInfoBean.setUid(uid);
        giftBoxEvent.setUserInfoBean(userInfoBean);
        // Wraps the name and uid in a fresh UserInfoBean inside a GiftBoxEvent and hands it to the
        // shared EventManager with "0" as the second argument.
        EventManager.getDefault().nodifyObservers(giftBoxEvent, "0");
    }

    public void setVideoOpen(boolean videoOpen) {
        isVideoOpen = videoOpen;
    }

    public void setVideoSwitchMap(Map<String, String> videoSwitchMap) {
        this.mVideoSwitchMap = videoSwitchMap;
    }

    public MultiVideoCallHelp getMultiVideoCallHelp() {
        return mMultiVideoCallHelp;
    }

    public void truthOrDareShineBg(MultiUserBean multiUserBean, MultiTruthOrDareShiningView truthOrDareShineByView) {
        // An animation already playing is left alone unless the choose-seat flag is set. The flag
        // is passed to startAnim and then cleared, so the next bind of the same user does not
        // start it with the flag again.
        if (!truthOrDareShineByView.isPlaying() || multiUserBean.isChooseSeatDoTruthOrDare()) {
            truthOrDareShineByView.setVisibility(multiUserBean.isShowTruthOrDareBg() ? View.VISIBLE : View.GONE);
            if (truthOrDareShineByView.getVisibility() == View.VISIBLE) {
                truthOrDareShineByView.startAnim(multiUserBean.isChooseSeatDoTruthOrDare());
                multiUserBean.setChooseSeatDoTruthOrDare(false);
            }
        }
    }

    public void setIsInLeft(boolean isInLeft) {
        this.mIsInLeft = isInLeft;
    }

    public void showPendantLottieView(@NonNull MultiCallBean bean, RadioSiteLottieView radioSiteLottieView) {

        // The view's tag holds the URL currently loaded. Level 0 or an empty URL hides the view,
        // clears the tag and cancels the animation; a URL equal to the tag skips reloading, so
        // rebinding the same seat does not restart the Lottie.
        if (bean.getPendantLevel() == 0) {
            radioSiteLottieView.setVisibility(View.GONE);
            radioSiteLottieView.setTag(null);
            radioSiteLottieView.cancelAnimation();
        } else {
            radioSiteLottieView.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(bean.getPendantLottieUrl())) {
                if (radioSiteLottieView.getTag() == null || !bean.getPendantLottieUrl().equals((String) radioSiteLottieView.getTag())) {
                    radioSiteLottieView.setVisibility(View.VISIBLE);
                    // Loads the URL with -1 as the second argument, then stores the URL as the tag
                    // for the next comparison.
                    radioSiteLottieView.loadLottie(bean.getPendantLottieUrl(), -1);
                    radioSiteLottieView.setTag(bean.getPendantLottieUrl());
                }
            } else {
                radioSiteLottieView.setTag(null);
                radioSiteLottieView.setVisibility(View.GONE);
                radioSiteLottieView.cancelAnimation();
            }
        }
    }

    /**
     * 获取码率
     *
     * @param multiCallBean
     * @return
     */
    public String getBitRate(@Nullable MultiCallBean multiCallBean) {
        // Returns an empty string when the bean, its layout or the layout's live data is missing;
        // otherwise the bitrate's decimal text.
        if (multiCallBean == null) {
            return "";
        }

        MultiLayoutBean multiLayoutBean = multiCallBean.getLayout();
        if (multiLayoutBean != null && multiLayoutBean.getLive() != null) {
            return String.valueOf(multiLayoutBean.getLive().getBitrate());
        }

        return "";
    }

    public String getContributionNum(String number) {
        // Non-numeric input gives "0". Values below 10000 come back unchanged, as the input
        // string.
        if (CharacterUtils.isNumeric(number)) {
            String results = number;
            long num = Long.parseLong(number);
            if (num >= 10000) {
                // Keeps one truncated decimal of ten-thousands: 123456 gives i1 = 12 and i2 = 3,
                // so "12.3万"; 19999 gives "1.9万" with no rounding.
                int i1 = (int) (num / 10000);
                int i2 = (int) ((num % 10000) / 1000);
                results = String.format("%s.%s万", i1, i2);
            }

            return results;
        } else {
            return "0";
        }
    }

    public  void  updata( List<MultiCallBean>  newlist){
        // Clears and refills the adapter's own list in place without notifying the adapter, so
        // callers must trigger the RecyclerView update themselves. Passing the adapter's own list
        // leaves it empty, since clear runs before addAll.
        mMultiVideoBeans.clear();
        mMultiVideoBeans.addAll(newlist);
    }

}
