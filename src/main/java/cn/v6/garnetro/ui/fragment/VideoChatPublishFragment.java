/*
 * Fragment that runs the local camera preview and stream publishing for a two-party video call. It
 * places a full-screen GL preview and a small corner surface, and shows a coin balance and a
 * running call timer. onCreateView inflates the layout, then onActivityCreated runs initView,
 * initData and setListener in that order. startPublish turns the connect bean's layout into a
 * V6CallConfigBean, hands it to VideoChatHandler and starts a one-second RxJava counter;
 * stopPublish and onDestroy undo this. isPublishing and isPreviewSwapped are the shared state that
 * updatePreviewLayout reads, and much behaviour splits on UserInfoUtils.isVideoChatWaiter().
 */
package cn.v6.garnetro.ui.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.voicechat.AlterBean;
import cn.v6.garnetro.interfaces.VideoChatCallInterface;
import cn.v6.garnetro.manager.VideoChatPopMananger;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.CallConnnectBean;
import cn.v6.garnetro.v6library.bean.LayoutBean;
import cn.v6.garnetro.v6library.bean.V6LayoutUserListBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.VideoChatHandler;
import cn.v6.garnetro.v6streamer.bean.V6CallConfigBean;
import cn.v6.garnetro.v6streamer.bean.V6LayoutBean;
import cn.v6.garnetro.v6streamer.effect.BeautyDialogFragment;
import cn.v6.garnetro.v6streamer.live.V6CallStreamCallback;

import com.bytedance.applog.tracker.Tracker;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoChatPublishFragment extends BaseFragment implements VideoChatCallInterface {
    private static final String TAG = VideoChatPublishFragment.class.getName();

    private View rootView;

    private RelativeLayout videoChatContainer; // Whole Video Chat Layout
    private RelativeLayout previewContainer; // Preview Parent Layout

    private GLSurfaceView previewGlView; // PreView

    private View smallPreviewView; //  Preview Small Layout

    private SurfaceView localSurfaceView; // SurfaceView Of preview

    private LinearLayout textContainer; // coin text parent layout

    private TextView coinTextView; // Text Of coin
    private TextView timeTextView; // Text Of Count Time

    /**
     * Last alert received by showAlertMessage; its is_full value decides the waiter's timer
     * styling.
     */
    private AlterBean alterBean;

    private boolean isPreviewSwapped; // whether to set the preview is large

    private boolean isPublishing; // whether is publishing or not

    /**
     * Pixel size of the small corner window, loaded in initData and used both for its layout
     * params and for setSmallSize on the handler.
     */
    private int previewWidth;
    private int previewHeight;

    private ImageView beautyImageView;
    private ImageView blurImageView;

    private HashMap<String, Integer> userIndexMap = new HashMap<>();
    /**
     * Starts true and is flipped only by the blur button, which passes the new value to the
     * handler.
     */
    private boolean isBlurEnabled = true;
    private V6CallStreamCallback v6CallStreamCallback;
    private VideoChatHandler videoChatHandler;
    /**
     * Holds at most the timer subscription; startCountTime treats an empty set as "no timer
     * running".
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Seeded from chat_time on every alert, incremented once per tick, and reset to 0 by
     * stopCountTime.
     */
    private int countTimeSeconds;
    private final int themeColor = Color.parseColor("#f47439");
    /**
     * Semi-transparent black; used as the start colour of the pulse and as the fixed background
     * once the chat is full.
     */
    private final int maskColor = Color.parseColor("#80000000");
    private final int gradientEndColor = Color.parseColor("#4def4d2d");
    /**
     * Built lazily by startFullColorEval and set back to null on stop, so the next start creates a
     * fresh animator.
     */
    private ValueAnimator fullColorAnimator;
    private VideoChatPopMananger popManager;


    /**
     * Attaches an empty Bundle, so the fragment reads no arguments.
     */
    public static VideoChatPublishFragment newInstance() {
        Bundle args = new Bundle();
        VideoChatPublishFragment fragment = new VideoChatPublishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * format the seconds to 00:00:00
     */
    public String formatSeconds(long seconds) {
        String hourIs00 = "00:00";
        String minuteIs00 = "00:%02d";
        String minutes = "%02d:%02d";
        String hours = "%02d:%02d:%02d";

        // Zero or negative input gives "00:00".
        if (seconds <= 0) {
            return hourIs00;
        } else if (seconds < 60) {
            // Under a minute only the seconds vary, e.g. 45 gives "00:45".
            return String.format(Locale.getDefault(), minuteIs00, seconds % 60);
        } else if (seconds < 3600) {
            // E.g. 125 seconds: 125/60 = 2 and 125%60 = 5, giving "02:05".
            return String.format(Locale.getDefault(), minutes, seconds / 60, seconds % 60);
        } else {
            // E.g. 3725 seconds: 3725/3600 = 1, 3725%3600 = 125, 125/60 = 2 and 3725%60 = 5,
            // giving "01:02:05".
            return String.format(Locale.getDefault(), hours, seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
    }

    private void initData() {
        previewWidth = getResources().getDimensionPixelSize(R.dimen.vchat_small_preview_width);
        previewHeight = getResources().getDimensionPixelSize(R.dimen.vchat_small_preview_height);
        // Both branches build the same handler on previewGlView; only the initial blur differs: on
        // for non-waiters, off for the waiter.
        if (!UserInfoUtils.isVideoChatWaiter()) {
            isPreviewSwapped = false;
            videoChatHandler = new VideoChatHandler(getActivity(), previewGlView);
            setBlur(true);
        } else {
            isPreviewSwapped = false;
            videoChatHandler = new VideoChatHandler(getActivity(), previewGlView);
            setBlur(false);
        }

        // Must follow handler creation, because updatePreviewLayout does nothing while
        // videoChatHandler is null.
        resetPublishState();
        // Shows the stored login balance at once; for the waiter the view is already hidden by
        // initTextViews.
        coinTextView.setText(CharacterUtils.formatStringWithComma(String.valueOf(UserInfoUtils.getLoginUserCoin6())));
    }

    private void initView() {
        videoChatContainer = rootView.findViewById(R.id.video_chat_container);
        previewGlView = rootView.findViewById(R.id.video_chat_preview);
        smallPreviewView = rootView.findViewById(R.id.video_chat_small_preview);
        // Created in code rather than from the layout; updatePreviewLayout adds it to
        // previewContainer and moves it between the full and small positions.
        localSurfaceView = new SurfaceView(getActivity());
        textContainer = rootView.findViewById(R.id.text_container);
        beautyImageView = rootView.findViewById(R.id.beauty_iv);
        blurImageView = rootView.findViewById(R.id.blur_iv);

        previewContainer = rootView.findViewById(R.id.preview_container);
        initTextViews();
        // Needs blurImageView to be looked up first, since the popup is anchored to it.
        showPopWindow();
    }

    private void initTextViews() {
        coinTextView = rootView.findViewById(R.id.vchat_tv_coin);
        timeTextView = rootView.findViewById(R.id.vchat_tv_time);
        if(UserInfoUtils.isVideoChatWaiter()){
            coinTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before initData, which reads previewGlView and coinTextView.
        initView();
        initData();
        setListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes in the XML are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_video_chat, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops publishing before destroying the handler; nulling it makes later
        // updatePreviewLayout and lifecycle calls no-ops.
        if (videoChatHandler != null) {
            videoChatHandler.stopCallPublish();
            videoChatHandler.destory();
            videoChatHandler = null;
        }
        if(popManager!=null) {
            popManager.onDestroy();
        }
        // Clears the timer subscription so no tick touches the views after destruction.
        stopCountTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause : ");
        // Forwards pause to the handler, which owns the camera and GL preview.
        if (videoChatHandler != null) {
            videoChatHandler.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        if (videoChatHandler != null) {
            videoChatHandler.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop");
    }

    private void resetPublishState() {
        // Leaves isPreviewSwapped unchanged; only the publishing flag and the layout are reset.
        isPublishing = false;
        updatePreviewLayout();
    }

    private void swapPreviewWindows() {
        // Reached only from a container tap while publishing, so it moves the surfaces only during
        // a call.
        isPreviewSwapped = !isPreviewSwapped;
        updatePreviewLayout();
    }

    private void setBlur(boolean blurEnabled) {
        if (videoChatHandler != null)
            videoChatHandler.setBlur(blurEnabled);
    }

    @Override
    public void releaseCamera() {
        if (videoChatHandler != null) {
            videoChatHandler.onPause();
        }
    }

    /**
     * Styles the time text depending on whether the chat is full.
     */
    private void updateTimeStyle(boolean isFull) {
        // Not full: theme-coloured text and the counting icon; full: white text, another icon and
        // a fixed mask background. The not-full branch leaves the background alone, because the
        // pulse animator drives it.
        if (!isFull) {
            timeTextView.setTextColor(themeColor);
            Drawable drawable = getResources().getDrawable(R.drawable.vchat_count_time);
            // setCompoundDrawables uses the bounds as given, so without setBounds the icon would
            // have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            timeTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            timeTextView.setTextColor(Color.WHITE);
            Drawable drawable = getResources().getDrawable(R.drawable.vchat_chat_tiem);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            timeTextView.setCompoundDrawables(drawable, null, null, null);
            textContainer.setBackgroundColor(Color.parseColor("#80000000"));
        }
    }

    private void setListener() {
        videoChatContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Taps do nothing until a call is publishing.
                if (isPublishing) {
                    swapPreviewWindows();
                }
            }
        });

        // The blur toggle is offered only to the non-waiter side.
        if(UserInfoUtils.isVideoChatWaiter()) {
            blurImageView.setVisibility(View.GONE);
        }else {
            blurImageView.setVisibility(View.VISIBLE);
        }

        blurImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Flips the flag, then syncs the icon and the handler to the new value.
                isBlurEnabled = !isBlurEnabled;
                blurImageView.setImageResource(isBlurEnabled ? R.drawable.ic_video_chat_blur : R.drawable.ic_video_chat_clear);
                setBlur(isBlurEnabled);
            }
        });
        beautyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                showBeautyDialog();
            }
        });
    }

    @Override
    public void setV6StreamCallBack(V6CallStreamCallback callStreamCallback) {
        // Only stored here; startPublish passes it to the handler, so it must be set before
        // startPublish to take effect.
        this.v6CallStreamCallback = callStreamCallback;
    }

    /**
     * 显示警告信息
     */
    @Override
    public void showAlertMessage(AlterBean bean) {
        this.alterBean = bean;
        String streamTime = bean.getChat_time();
        // Every alert reseeds the counter, so the next tick counts on from the server's chat_time,
        // not from the local count.
        countTimeSeconds = CharacterUtils.convertToInt(streamTime);
        if (UserInfoUtils.isVideoChatWaiter()) {
            // "1" gives the full style and stops the pulse; "0" gives the not-full style and
            // starts it; any other value gives the not-full style and stops the pulse.
            updateTimeStyle("1".equals(alterBean.getIs_full()));
            if ("0".equals(alterBean.getIs_full())) {
                startFullColorEval();
            } else {
                stopFullColorEval();
            }

        } else {//发起者
            // The non-waiter's coin text changes only while publishing; an empty coin6 falls back
            // to the stored login balance.
            if (isPublishing) {
                String coin6 = bean.getCoin6();
                if (!TextUtils.isEmpty(coin6)) {
                    coinTextView.setText(CharacterUtils.formatStringWithComma(coin6));
                } else {
                    coinTextView.setText(CharacterUtils.formatStringWithComma(String.valueOf(UserInfoUtils.getLoginUserCoin6())));
                }
            }
        }
    }

    @Override
    public void showGiftAlertMessage(AlterBean bean) {
        // Gift alerts update only the non-waiter's coins and leave the timer alone.
        if (isPublishing) {
            if(!UserInfoUtils.isVideoChatWaiter()){
                String coin6 = bean.getCoin6();
                if (!TextUtils.isEmpty(coin6)) {
                    coinTextView.setText(CharacterUtils.formatStringWithComma(coin6));
                } else {
                    coinTextView.setText(CharacterUtils.formatStringWithComma(String.valueOf(UserInfoUtils.getLoginUserCoin6())));
                }
            }
        }
    }

    public void startFullColorEval() {
        // Returns if a pulse is already running; an existing stopped animator is reused rather
        // than rebuilt.
        if (fullColorAnimator != null && fullColorAnimator.isStarted()) return;
        if (fullColorAnimator == null) {
            // Animates textContainer through setBackgroundColor by property name; ArgbEvaluator
            // blends each ARGB channel, whereas plain int interpolation of packed colours would
            // yield wrong colours.
            fullColorAnimator = ObjectAnimator.ofInt(textContainer, "backgroundColor", maskColor, gradientEndColor);
            fullColorAnimator.setDuration(1000);
            fullColorAnimator.setRepeatMode(ValueAnimator.RESTART);
            // One-second pulse that restarts indefinitely until stopFullColorEval cancels it.
            fullColorAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fullColorAnimator.setEvaluator(new ArgbEvaluator());
        }
        fullColorAnimator.start();
    }

    @Override
    public void startPublish(CallConnnectBean bean) {
        // Guards against repeated calls while a call is already publishing.
        if (isPublishing) {
            //防止重复调用
            return;
        }

        LogUtils.e(TAG, "START PUBLISH ");

        isPublishing = true;
        // Swapped means the local SurfaceView fills the container and the GL preview moves to the
        // small corner.
        isPreviewSwapped = true;
        updatePreviewLayout();

        V6LayoutBean.V6PlBean pl, pb;
        pl = new V6LayoutBean.V6PlBean();
        pb = new V6LayoutBean.V6PlBean();
        LayoutBean layoutBean = bean.getLayout();
        if (layoutBean != null) {
            LayoutBean.LiveBean live = layoutBean.getLive();
            if (live != null) {
                // Integer.valueOf parses the server strings and throws NumberFormatException on
                // non-numeric input; a missing live or publish section leaves pl or pb at its
                // defaults.
                pl.width = Integer.valueOf(live.getWidth());
                pl.height = Integer.valueOf(live.getHeight());
                pl.bitrate = Integer.valueOf(live.getBitrate());
                pl.framerate = Integer.valueOf(live.getFramerate());
            }
            LayoutBean.PublishBean publish = layoutBean.getPublish();
            if (publish != null) {
                pb.width = Integer.valueOf(publish.getWidth());
                pb.height = Integer.valueOf(publish.getHeight());
                pb.bitrate = Integer.valueOf(publish.getBitrate());
                pb.framerate = Integer.valueOf(publish.getFramerate());
            }
        }
        V6CallConfigBean mConfigBean = new V6CallConfigBean();
        V6LayoutBean mLayout = new V6LayoutBean();
        mConfigBean.layout = mLayout;
        mLayout.live = pl;
        mLayout.publish = pb;
        mLayout.userlist = layoutBean != null ? layoutBean.getUserlist() : null;
        mConfigBean.uid = UserInfoUtils.getLoginUID();
        mConfigBean.uploadip = bean.getUploadip();
        mConfigBean.encpass = Provider.readEncpass();
        mConfigBean.streamname = bean.getFlvtitle();
        List<V6LayoutUserListBean> mList = mLayout.userlist;
        String pid = null;
        // pid ends up as the uid of the last list entry that differs from the login uid, e.g. [me,
        // A] gives A and [A, B] gives B.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (!mConfigBean.uid.equals(mList.get(i).getUid())) {
                    pid = mList.get(i).getUid();
                }
            }
        }

        // With no peer found the handler and timer are not started, though the layout above has
        // already switched.
        if (TextUtils.isEmpty(pid)) {
            return;
        }

        mConfigBean.channel = bean.getChannel();
        // The handler receives the config and the surface before the callback and before
        // startCallPublish.
        videoChatHandler.setCallPublish(mConfigBean, localSurfaceView);
        videoChatHandler.setV6CallStreamCallback(v6CallStreamCallback);
        videoChatHandler.startCallPublish();
        startCountTime();
    }


    public void stopFullColorEval() {
        if (fullColorAnimator != null) {
            // Cancel leaves the background at whatever colour the animation reached.
            fullColorAnimator.cancel();
            fullColorAnimator = null;
        }
    }

    @Override
    public void stopPublish() {
        LogUtils.e(TAG, "stopPublish");
        // The handler may already be null after onDestroy.
        if (videoChatHandler != null) {
            videoChatHandler.stopCallPublish();
        }

        isPublishing = false;
        // Clearing both flags returns the GL preview to full screen and hides the small window and
        // text.
        isPreviewSwapped = false;
        updatePreviewLayout();
        // Stops the ticks and zeroes the count for the next call.
        stopCountTime();
    }

    /**
     * 设置美颜
     */
    private void showBeautyDialog() {
        // Skips the dialog when the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        BeautyDialogFragment beautyFragment = new BeautyDialogFragment();
        beautyFragment.showSafe(getChildFragmentManager(), "BeautyDialogFragment");
    }

    private void showPopWindow() {
        // Posting defers the popup until blurImageView has been laid out, so the popup has a
        // positioned anchor.
        blurImageView.post(new Runnable() {
            @Override
            public void run() {
                if(popManager ==null) {
                    popManager = new VideoChatPopMananger(getContext());
                }
                popManager.show(blurImageView);

            }
        });


    }

    private void startCountTime() {
        LogUtils.e(TAG, "startCountTime");
        // Guards against starting a second timer; clear() in stopCountTime empties the set, so a
        // later call starts one again.
        if (disposables.size() == 0) {
            // The first tick arrives after one second; observeOn delivers ticks on the main thread
            // so the text view can be updated.
            Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering the Disposable here is what lets stopCountTime cancel
                            // the interval.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // E.g. a counter seeded with 59 becomes 60 on the next tick and shows
                            // "01:00".
                            countTimeSeconds++;
                            timeTextView.setText(formatSeconds(countTimeSeconds));
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    private void stopCountTime() {
        if (disposables != null) {
            LogUtils.e(TAG, "stopCountTime");
            disposables.clear();
            // The count restarts from zero unless a later alert reseeds it.
            countTimeSeconds = 0;
        }
    }

    /**
     * 更新预览界面
     */
    private void updatePreviewLayout() {
        // Does nothing before initData creates the handler or after onDestroy nulls it.
        if (videoChatHandler == null) {
            return;
        }
        // Both surfaces are hidden first, then shown again below according to the current state.
        previewGlView.setVisibility(View.GONE);
        localSurfaceView.setVisibility(View.GONE);
        if (isPublishing) {
            smallPreviewView.setVisibility(View.VISIBLE);
            textContainer.setVisibility(View.VISIBLE);
        } else {
            smallPreviewView.setVisibility(View.GONE);
            textContainer.setVisibility(View.GONE);
        }
        // Small window: previewWidth by previewHeight, pinned bottom-right with 15dp margins.
        RelativeLayout.LayoutParams smLayoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        smLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        smLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        smLayoutParams.bottomMargin = DensityUtil.dip2px(15);
        smLayoutParams.rightMargin = DensityUtil.dip2px(15);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Removing before re-adding is needed because addView throws if the view already has a
        // parent.
        previewContainer.removeView(localSurfaceView);
        // Swapped: the local surface fills the container and the GL preview sits in the corner;
        // setZOrderMediaOverlay(true) draws the small surface above the full one.
        if (isPreviewSwapped) {
            videoChatHandler.setSmallSize(0, 0, previewWidth, previewHeight);
            localSurfaceView.setLayoutParams(layoutParams);
            previewContainer.addView(localSurfaceView);
            if (isPublishing) {
                // While not publishing the local surface stays GONE from the earlier hide.
                localSurfaceView.setVisibility(View.VISIBLE);
            }
            localSurfaceView.setZOrderMediaOverlay(false);

            previewGlView.setLayoutParams(smLayoutParams);
            previewGlView.setVisibility(View.VISIBLE);
            previewGlView.setZOrderMediaOverlay(true);
        } else {
            // Not swapped: the handler gets a zero-size small box, the local surface becomes the
            // corner overlay, and the GL preview fills the container.
            videoChatHandler.setSmallSize(0, 0, 0, 0);
            localSurfaceView.setLayoutParams(smLayoutParams);
            previewContainer.addView(localSurfaceView);
            if (isPublishing) {
                localSurfaceView.setVisibility(View.VISIBLE);
            }
            localSurfaceView.setZOrderMediaOverlay(true);

            previewGlView.setLayoutParams(layoutParams);
            previewGlView.setVisibility(View.VISIBLE);
            previewGlView.setZOrderMediaOverlay(false);
        }
    }
}
