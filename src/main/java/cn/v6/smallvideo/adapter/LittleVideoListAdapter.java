/*
 * Drives a vertical list where each item is either a looping video or an image banner, with the
 * holder type chosen from each bean's image flag. Each video holder keeps a playAction state that
 * startPlay, prePlay, pausePlay, stopPlay and releasePlay set. The player's status listener reads
 * that state when the first frame arrives, then keeps playing, pauses, stops or releases. While a
 * video plays, a one-second handler tick posts watch events on the bus every five seconds, and
 * once more each time playback wraps back to the start. Image holders pass the same lifecycle
 * calls on to the banner, and both holder types hand download requests to the listener given to
 * the constructor.
 */
package cn.v6.smallvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.bean.DynamicImgBean;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.utils.CollectionUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.V6Inflater;
import cn.v6.smallvideo.event.VideoWatchEvent;
import cn.v6.smallvideo.widget.ImgDynamicBannerLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.util.DeviceFilterUtils;
import com.common.bus.V6RxBus;
import com.v6.core.gift.download.V6DownloadManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.example.mediaplay.V6Player;
import tv.danmaku.ijk.media.example.widget.media.IjKPlayerStatusListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 重复播放，视频播放，图片轮播适配器
 */
public class LittleVideoListAdapter extends BaseVideoListAdapter<BaseVideoListAdapter.BaseHolder> {

    /**
     * Stored as a Context, but cast to Activity to read intent extras, to finish on back clicks
     * and to measure the screen in layout checks.
     */
    public final Context context;
    public SmallVideoType type;
    /**
     * Taken from the launching intent's is_mute extra and applied once real playback starts;
     * pre-play always builds its player muted.
     */
    public boolean muted = false;
    public OnDownloadListener downloadListener;
    /**
     * Read in each holder's constructor, and true only when the show_download_btn extra is exactly
     * "1".
     */
    public boolean showDownloadButton = false;

    public LittleVideoListAdapter(Context context, SmallVideoType type, OnDownloadListener downloadListener) {
        super(context);
        this.context = context;
        this.type = type;
        this.downloadListener = downloadListener;

        // A non-Activity context makes this cast throw; the catch then leaves both flags false. A
        // missing extra reads as an empty string, which also leaves a flag false.
        try {
            Bundle bundle = ((Activity) context).getIntent().getExtras();
            if (bundle != null) {
                muted = TextUtils.equals("1", bundle.getString("is_mute", ""));
                showDownloadButton = TextUtils.equals("1", bundle.getString("show_download_btn", ""));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * These values must match the viewType test in onCreateViewHolder, where 1 builds an image
     * holder and anything else builds a video holder.
     */
    @Override
    public int getItemViewType(int position) {
        // 1 图片类型，0 视频类型
        return list.get(position).isImgType() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseVideoListAdapter.BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Holders are matched by class, not by view type, so any holder that is not an image
        // holder is cast to MyVideoHolder.
        SmallVideoBean bean = list.get(position);
        if (holder instanceof MyImgHolder) {
            ((MyImgHolder) holder).setImgList(bean.getPicList(), bean.getMid());
        } else {
            String playurl = bean.getPlayurl();
            MyVideoHolder videoHolder = (MyVideoHolder) holder;
            LogUtils.d("LittleVideoListAdapter", "onBindViewHolder playUrl = " + playurl + ",position = " + position);
            // index only identifies the position in log lines and in the report log.
            videoHolder.index = position;
            // Binding only stores the url, vid and duration; no player exists until prePlay or
            // startPlay.
            videoHolder.setPlayUrl(playurl);
            videoHolder.setVid(bean.getVid());
            videoHolder.setSecond(bean.getSec());
        }
    }

    @NonNull
    @Override
    public BaseVideoListAdapter.BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder holder;
        if (viewType == 1) {
            holder = new MyImgHolder(V6Inflater.inflateView(context, R.layout.item_img_pager, parent, false));
        } else {
            holder = new MyVideoHolder(V6Inflater.inflateView(context, R.layout.item_view_pager, parent, false));
        }
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull BaseHolder holder) {
        // Video holders stop their report timer and free the player, and image holders tear down
        // their banner, so a reused holder starts with nothing attached.
        super.onViewRecycled(holder);
        if (holder instanceof MyVideoHolder) {
            holder.releasePlay();
        }
        if (holder instanceof MyImgHolder) {
            holder.bannerDestroy();
        }
    }


    /**
     * Owns at most one player per item and tracks the last requested action in playAction, so that
     * the asynchronous first-frame callback can honour it. It also runs a per-holder heartbeat
     * that turns playback progress into watch events.
     */
    public final class MyVideoHolder extends BaseHolder {
        public V6Player player;
        public int videoWidth;
        public int videoHeight;
        /**
         * Width divided by height from the last size callback. It stays 0 until a size arrives,
         * and the fold and tablet layout multiplies it into the container width.
         */
        public float videoRatio;

        public final ImageView thumbView;
        public final FrameLayout infoContainer;
        public final FrameLayout playerContainer;

        public String playUrl;

        public int index;
        // 1 播放, 2 预播放, 3 停止, 4 暂停, 5 恢复, 6 释放
        public int playAction;

        /**
         * Set by prePlay and cleared by startPlay, stopPlay and releasePlay; it is only read in a
         * log line.
         */
        public boolean isPrePlay;
        /**
         * Becomes true only when a first frame arrives during pre-play. startPlay resumes the
         * player only in that case; otherwise the pending first frame sees playAction 1 and simply
         * keeps playing.
         */
        public boolean hasPrePlayed;
        /**
         * Seconds string from the bean. When it is null, reportPlayData fills it from the player's
         * duration on the first report.
         */
        public String duration;
        public String vid;


        // 心跳定时器相关
        public ReportHandler reportTimer;
        /**
         * Prevents a second tick chain from starting, and clearing it makes the handler stop
         * rescheduling.
         */
        public boolean timerRunning;
        /**
         * Elapsed-realtime of the last five-second report. It is reset on both start and stop, so
         * the first report comes about five seconds after playback starts.
         */
        public long lastReportTime = SystemClock.elapsedRealtime();
        /**
         * Position seen on the previous tick. 0 means no sample yet, so the first tick after a
         * start can never count as a loop.
         */
        public long lastPosition = 0;

        /**
         * 静态内部类 Handler，避免内存泄漏
         */
        public static class ReportHandler extends Handler {
            public final WeakReference<MyVideoHolder> holderRef;

            public ReportHandler(MyVideoHolder holder) {
                holderRef = new WeakReference<>(holder);
            }

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1001) {
                    MyVideoHolder holder = holderRef.get();
                    // The tick reschedules itself one second later only while the holder is still
                    // reachable, the timer flag is set and playAction is 1; if any of these fails,
                    // the chain ends without another message.
                    if (holder != null && holder.timerRunning && holder.playAction == 1) {
                        // 每5秒上报一次正常播放数据
                        holder.reportEveryFiveSeconds();
                        // 每次Handler调用时检查循环播放上报
                        holder.reportOnLoopComplete();
                        sendEmptyMessageDelayed(1001, 1000);
                    }
                }
            }
        }


        public MyVideoHolder(View itemView) {
            super(itemView);
            LogUtils.d("LittleVideoListAdapter", "new PlayerManager");

            thumbView = (ImageView) itemView.findViewById(R.id.img_thumb);
            infoContainer = (FrameLayout) itemView.findViewById(R.id.video_info_container);
            playerContainer = (FrameLayout) itemView.findViewById(R.id.player_container);

            // The handler is created once per holder and reused by every later start and stop of
            // the timer.
            initTimer();

            // The find-video list hides the back button; every other type shows it and finishes
            // the host activity on click.
            if (type == SmallVideoType.FIND_VIDEO) {
                itemView.findViewById(R.id.iv_back).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.iv_back).setOnClickListener(view -> {
                    Tracker.onClick(view);
                    ((Activity) context).finish();
                });
            }

            View downloadView = itemView.findViewById(R.id.iv_download);
            downloadView.setVisibility(showDownloadButton ? View.VISIBLE : View.GONE);
            // The click listener is attached even when the button is hidden.
            downloadView.setOnClickListener(this::onDownloadClick);
        }

        /**
         * 播放器创建
         */
        private void createPlayer(boolean mute) {
            // The previous player is released before its reference is replaced, so a holder never
            // drives two players at once.
            if (player != null) {
                player.release();
            }
            // 创建播放器
            player = new V6Player(false, mute, false, false, true);
            player.setAutoLoop(true);
            player.setVolume(mute);
            if (isFoldableDeviceExpand()) {
                player.setCurrentAspectRatio(0);
            } else {
                player.setCurrentAspectRatio(6);
            }
            player.attachVideoView(playerContainer);
            player.getVideoView().setFocusable(false);

            player.addIjKPlayerStatusListener(new IjKPlayerStatusListener() {
                // A new listener is created with each createPlayer, so this count starts at zero
                // for every play attempt.
                public int errorCount = 0;

                @Override
                public void onPlaying() {
                    // The cover is hidden on the first frame, even when that frame is about to be
                    // paused for pre-play.
                    thumbView.setVisibility(View.GONE);
                    LogUtils.d("LittleVideoListAdapter", "onPlaying playAction = " + playAction + ",index = " + index);
                    if (player == null) {
                        return;
                    }
                    // Example: prePlay sets 2, so the first frame pauses and marks hasPrePlayed.
                    // If startPlay has already set 1, the frame instead applies the muted setting
                    // and starts the report timer.
                    if (playAction == 1) {
                        player.setVolume(muted);
                        startReportTimer();
                    } else if (playAction == 2) {
                        LogUtils.d("LittleVideoListAdapter", "onPlaying isPrePlay = true, v6Player pause,index = " + index);
                        player.pause();
                        // 已经播放第一帧了才标记此为已经预播放
                        hasPrePlayed = true;
                    } else if (playAction == 4) {
                        player.pause();
                    } else if (playAction == 3) {
                        player.stop();
                    } else if (playAction == 6) {
                        player.release();
                    }
                }

                @Override
                public void onPlayComplete() {
                }

                @Override
                public void onError(IMediaPlayer mediaPlayer, int what, int extra) {
                    // The first three errors each show a toast; from the fourth error on, only the
                    // report timer is stopped.
                    if (errorCount < 3) {
                        errorCount++;
                        ToastUtils.showToast("播放错误，请观看其他视频～");
                    } else {
                        stopReportTimer();
                    }
                }

                @Override
                public void onVideoSizeChange(int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    // Float math avoids integer truncation: a 720 by 1280 video gives 0.5625.
                    videoRatio = 1.0f * videoWidth / videoHeight;
                    LogUtils.d("LittleVideoListAdapter", "onVideoSizeChange w:" + width + " h:" + height + " videoRatio:" + videoRatio);
                }

                @Override
                public void onRecError(int errorCode) {

                }
            });
        }

        /**
         * 静音或取消静音
         *
         * @param isMute true为静音, false为取消静音
         */
        @Override
        public void mute(boolean isMute) {
            // Before a player exists, or after release, the mute request does nothing and is not
            // remembered.
            if (player != null) {
                player.setVolume(isMute);
            }

        }

        @Override
        public ImageView getCoverView() {
            return thumbView;
        }

        @Override
        public ViewGroup getVideoInfoContainer() {
            return infoContainer;
        }


        @Override
        public boolean dealSingleClick() {
            return true;
        }

        @Override
        public boolean isVideoType() {
            return true;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public void setSecond(String sec) {
            this.duration = sec;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        @Override
        public void onConfigurationOrFoldStateChanged() {
            if (context == null) {
                return;
            }
            if (context instanceof Activity) {
                boolean deviceLandScape = DeviceFilterUtils.isDeviceLandScape((Activity) context);
                boolean deviceTablet = DeviceFilterUtils.isDeviceTablet((Activity) context);
                boolean isFoldableDevice = DeviceFilterUtils.isFoldableDevice;
                LogUtils.d("LittleVideoListAdapter", "onConfigurationChanged deviceLandScape= " + deviceLandScape + " deviceTablet= " + deviceTablet + " isFoldableDevice= " + isFoldableDevice + " mCurDeviceExpandState= " + isFoldableExpandState + "--position= " + index);

                // 折叠屏展开或平板横屏时调整宽度
                boolean needAdjust = isFoldableDevice && isFoldableExpandState || (deviceTablet && (isFoldableDevice ? isFoldableExpandState : deviceLandScape));

                // needAdjust is true for an expanded foldable, or for a tablet that is expanded
                // (if foldable) or in landscape (if not). The width then becomes screen height
                // times videoRatio, so a height of 2000 and a ratio of 0.5625 give 1125; otherwise
                // the width fills the parent. The cast requires a RelativeLayout parent.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                if (needAdjust) {
                    layoutParams.width = (int) (context.getResources().getDisplayMetrics().heightPixels * videoRatio);
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                playerContainer.setLayoutParams(layoutParams);
            }
        }

        /**
         * 播放视频
         */
        @Override
        public void startPlay() {
            // There are three paths, chosen by the previous playAction. A paused player (4)
            // resumes and restarts the timer. A pre-played holder (2) resumes only if a frame has
            // arrived, then applies muted. Anything else builds a fresh player.
            LogUtils.d("LittleVideoListAdapter", "startPlay isPrePlay = " + isPrePlay + ",hasPrePlay = " + hasPrePlayed + ",index = " + index + "playUrl =" + playUrl);
            // 从暂停状态直接恢复播放
            if (playAction == 4 && player != null) {
                LogUtils.d("LittleVideoListAdapter", "startPlay ACTION_PAUSE");
                player.resume();
                startReportTimer();
            } else if (playAction == 2) {
                //从预播状态切换到播放状态
                LogUtils.d("LittleVideoListAdapter", "startPlay ACTION_PRE_PLAY");
                if (hasPrePlayed) {
                    player.resume();
                }
                player.setVolume(muted);

            } else {
                //其他状态需要重新播放视频
                isPrePlay = false;
                startPlayInternal(false, true);
            }
            // Set only after the branch above has read the old value, so every path ends in the
            // playing state.
            playAction = 1;
        }

        /**
         * 重播视频
         */

        @Override
        public void pauseToStart() {
            // With a player present, the holder is released and rebuilt in pre-play, which leaves
            // playAction at 2 for the next startPlay. With no player it stays 4, and startPlay
            // then falls through to a fresh start.
            LogUtils.d("LittleVideoListAdapter", "pauseToStart index = " + index);
            playAction = 4;
            if (player != null) {
                releasePlay();
                prePlay();
            }
        }

        @Override
        public void prePlay() {
            LogUtils.d("LittleVideoListAdapter", "prePlay index = " + index);
            // The new player always starts muted. With an empty playUrl, no player is created but
            // playAction still becomes 2.
            hasPrePlayed = false;
            startPlayInternal(true, false);
            isPrePlay = true;
            playAction = 2;
        }

        /**
         * 暂停播放
         */
        @Override
        public void pausePlay() {
            // Setting 4 before pausing also makes a first frame that is still pending pause
            // itself.
            playAction = 4;
            if (player != null) {
                player.pause();
            }
            stopReportTimer();
        }

        @Override
        public void resumePlay() {
            // State 5 has no case in onPlaying, and this path does not restart the report timer.
            playAction = 5;
            if (player != null) {
                player.start();
            }
        }

        @Override
        public void stopPlay() {
            LogUtils.d("LittleVideoListAdapter", "stopPlay index = " + index);
            // Stopping clears both pre-play flags, so a later startPlay takes the fresh-start
            // path.
            playAction = 3;
            if (player != null) {
                player.stop();
            }
            isPrePlay = false;
            hasPrePlayed = false;
            // 停止播放时也停止心跳上报
            stopReportTimer();
        }

        /**
         * 释放播放器
         */
        @Override
        public void releasePlay() {
            playAction = 6;
            LogUtils.d("LittleVideoListAdapter", "releasePlay index = " + index);
            // The timer stops first, so no tick runs against a player being torn down. The player
            // is then stopped, released, detached from its container and dropped, and later calls
            // see null.
            stopReportTimer();
            if (player != null) {
                player.stop();
                player.release();
                player.detachVideoView(playerContainer);
                player = null;
            }
            isPrePlay = false;
            hasPrePlayed = false;
        }

        public final void startPlayInternal(boolean mute, boolean notifyStart) {
            LogUtils.d("LittleVideoListAdapter", "startPlayInternal,index = " + playUrl);
            // The cover stays visible until the first frame. With an empty url, nothing else
            // happens and no player is created.
            thumbView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(playUrl)) {
                createPlayer(mute);
                // The player receives the url returned by the download manager's proxy rather than
                // playUrl itself.
                String proxyUrl = V6DownloadManager.getProxy(context).getProxyUrl(playUrl);
                LogUtils.d("LittleVideoListAdapter", "startPlayInternal proxyUrl = " + proxyUrl + ",index = " + index);
                player.play(proxyUrl);
                player.requestAudioFocus();
            }
        }

        private void onDownloadClick(View v) {
            Tracker.onClick(v);
            // playUrl is passed as bound, even if it is null or empty.
            if (downloadListener != null) {
                downloadListener.onDownloadVideo(playUrl);
            }
        }

        public final void initTimer() {
            // 使用静态内部类 Handler，避免内存泄漏
            reportTimer = new ReportHandler(this);
        }

        public final void startReportTimer() {
            // Calling this again while running has no effect, which keeps a single message chain
            // alive.
            if (timerRunning) return;
            timerRunning = true;
            lastReportTime = SystemClock.elapsedRealtime();
            // Clearing the position baseline stops a resume at an earlier point from being read as
            // a loop.
            lastPosition = 0;
            if (reportTimer != null) {
                reportTimer.sendEmptyMessageDelayed(1001, 1000);
            }
        }

        public final void stopReportTimer() {
            timerRunning = false;
            lastReportTime = SystemClock.elapsedRealtime();
            lastPosition = 0;
            if (reportTimer != null) {
                reportTimer.removeMessages(1001);
            }
        }

        /**
         * This runs once per one-second tick, so reports arrive about every five to six seconds.
         * Example: a start at 10000 followed by ticks up to 15000 gives a gap of 5000, which
         * reports and moves lastReportTime to 15000.
         */
        public final void reportEveryFiveSeconds() {
            if (player == null) return;
            if (playAction == 1) {
                long now = SystemClock.elapsedRealtime();
                LogUtils.d("watchReport", "checkAndReportEvery5s " + now + " lastReportTime " + lastReportTime);
                if (now - lastReportTime >= 5000) {
                    lastReportTime = now;
                    reportPlayData(false);
                    LogUtils.d("watchReportTest", "upload inter 5 ");
                }
            }
        }


        /**
         * 如果position < lastPosition，即为“到头重播”，补传一次playFin=true数据
         */
        public final void reportOnLoopComplete() {
            if (player == null) return;
            if (playAction == 1) {
                // Example: positions 14800 and then 300 on the next tick mean 300 is below 14800,
                // so a finished report is sent and 300 becomes the new baseline.
                long currentPosition = player.getCurrentPosition();
                long duration = player.getDuration();
                LogUtils.d("watchReport", "checkAndReportOnLoopComplete position " + currentPosition + "  lastPosition = " + lastPosition + " duration " + duration);
                // With no known duration, the method returns before the baseline is updated.
                if (duration <= 0) return;
                // 检查是否需要上报（从结尾跳到开头时立即上报）
                if (lastPosition > 0 && currentPosition < lastPosition) {
                    reportPlayData(true);
                    LogUtils.d("watchReportTest", "playComplete ");
                }
                lastPosition = currentPosition;
            }
        }


        public final void reportPlayData(boolean playFin) {
            LogUtils.d("watchReport", "reportPlayData " + index + " vid: " + vid + " finished " + playFin);
            // An event is posted only while playing, with a player whose duration is positive. It
            // carries the finish flag, the vid and the duration string.
            if (playAction == 1 && player != null && player.getDuration() > 0) {
                if (duration == null) {
                    // Filled once; later reports reuse this string even if the player's duration
                    // changes.
                    duration = String.valueOf(player.getDuration());
                }
                V6RxBus.INSTANCE.postEvent(new VideoWatchEvent(playFin, vid, duration));
            }
        }
    }

    /**
     * Shows the bound images in a banner and maps the shared play, pause, resume and release calls
     * onto it. Downloads send the image urls instead of a video url.
     */
    public class MyImgHolder extends BaseHolder {
        public final FrameLayout infoContainer;
        public final ImgDynamicBannerLayout imgBanner;
        /**
         * Replaced by reference on each bind and empty until the first bind.
         */
        public List<DynamicImgBean> imgList = new ArrayList<>();

        public MyImgHolder(@NonNull View itemView) {
            super(itemView);
            infoContainer = (FrameLayout) itemView.findViewById(R.id.video_info_container);
            imgBanner = (ImgDynamicBannerLayout) itemView.findViewById(R.id.imgsBanner);
            if (type == SmallVideoType.FIND_VIDEO) {
                itemView.findViewById(R.id.iv_back).setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.iv_back).setOnClickListener(view -> {
                    Tracker.onClick(view);
                    ((Activity) context).finish();
                });
            }
            View downloadView = itemView.findViewById(R.id.iv_download);
            downloadView.setVisibility(showDownloadButton ? View.VISIBLE : View.GONE);
            downloadView.setOnClickListener(this::onDownloadClick);
        }


        @Override
        public void startPlay() {
            super.startPlay();
            // The base start runs first, then the banner starts over the currently bound images.
            imgBanner.startPlay(imgList, 3);
        }

        @Override
        public void releasePlay() {
            super.releasePlay();
            bannerDestroy();
        }

        @Override
        public void pausePlay() {
            // Only the banner is paused; unlike resumePlay, the base method is not called.
            bannerPause();
        }

        @Override
        public void resumePlay() {
            super.resumePlay();
            bannerResume();
        }

        private void onDownloadClick(View v) {
            Tracker.onClick(v);
            // Nothing is sent for an empty list. The urls are collected in list order.
            if (downloadListener != null && !CollectionUtils.isEmpty(imgList)) {
                List<String> picList = new ArrayList<>();
                imgList.forEach(dynamicImgBean -> picList.add(dynamicImgBean.getUrl()));
                downloadListener.onDownloadPics(picList);
            }
        }

        public void setImgList(List<DynamicImgBean> imgList, String mid) {
            this.imgList = imgList;
            imgBanner.initBannerView(imgList, true);
            // The listener captures the mid from this bind, so a double tap reports the item
            // currently shown.
            imgBanner.setBannerDoubleClickListener(() -> dispatchBannerDoubleClick(mid));
        }

        public final void dispatchBannerDoubleClick(String mid) {
            // The callback comes from the base holder; while it is unset, double taps are ignored.
            if (bannerDoubleClickCallBack != null) {
                bannerDoubleClickCallBack.onBannerDoubleClick(mid);
            }
        }

        @Override
        public void bannerDestroy() {
            super.bannerDestroy();
            imgBanner.onDestroy();
        }

        @Override
        public void bannerResume() {
            imgBanner.onResume();
        }

        @Override
        public void bannerPause() {
            imgBanner.onPause();
        }


        @Override
        public ImgDynamicBannerLayout bannerLayout() {
            return imgBanner;
        }

        @Override
        public View getBannerPager() {
            return imgBanner.getBannerPager();
        }

        @Override
        public boolean dealSingleClick() {
            return false;
        }

        @Override
        public ViewGroup getVideoInfoContainer() {
            return infoContainer;
        }

        @Override
        public void prePlay() {
            super.prePlay();
            // Uses the one-argument initializer, while binding uses the form with a boolean.
            imgBanner.initBannerView(imgList);
        }

        @Override
        public void onConfigurationOrFoldStateChanged() {
            if (context == null) {
                return;
            }
            if (context instanceof Activity) {
                boolean deviceLandScape = DeviceFilterUtils.isDeviceLandScape((Activity) context);
                boolean deviceTablet = DeviceFilterUtils.isDeviceTablet((Activity) context);
                boolean isFoldableDevice = DeviceFilterUtils.isFoldableDevice;
                LogUtils.d("LittleVideoListAdapter", "onConfigurationChanged deviceLandScape= " + deviceLandScape + " deviceTablet= " + deviceTablet + " isFoldableDevice= " + isFoldableDevice + " mCurDeviceExpandState= " + isFoldableExpandState);

                // 折叠屏展开或平板横屏时调整宽度
                boolean needAdjust = ((isFoldableDevice && isFoldableExpandState) || (deviceTablet && (isFoldableDevice ? isFoldableExpandState : deviceLandScape)));

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgBanner.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                if (needAdjust) {
                    // Expanded foldables and tablets in landscape get 60 percent of the screen
                    // width, so a 2000-pixel-wide screen gives 1200.
                    layoutParams.width = (int) (DensityUtil.getScreenWidth() * 0.6f);
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                imgBanner.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Implemented by the host; the video holder passes a single url and the image holder passes
     * the image urls.
     */
    public interface OnDownloadListener {
        void onDownloadVideo(String url);

        void onDownloadPics(List<String> pics);
    }
}
