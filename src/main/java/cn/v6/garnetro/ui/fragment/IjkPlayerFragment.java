/*
 * Hosts a live-stream player inside a fragment: onCreateView picks a holder id, obtains an
 * IV6Player from V6PlayerFlyweightFactory under it, attaches it to a new FrameLayout and starts
 * any URL that play stored earlier. The status listener counts errors, feeds buffering events to
 * FrameStatisticsPresenter and writes player states into the activity-scoped RoomPlayerViewModel.
 * The observer registered in onCreate then records the playing anchor and holder id in
 * PipModeCache. IPlayer calls are forwarded to the player once the view exists; before that, play
 * only stores the URL. onDestroyView detaches the view and the listener, and release cleans the
 * factory entry under this fragment's own id.
 */
package cn.v6.garnetro.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.player.viewmodel.RoomPlayerViewModel;
import cn.v6.garnetro.avsolution.common.IPlayer;
import cn.v6.garnetro.event.PlayExceptionEvent;
import cn.v6.garnetro.presenter.FrameStatisticsPresenter;
import cn.v6.garnetro.usecase.V6PlayerCacheUseCase;
import cn.v6.garnetro.v6library.bean.PlayerAnchorBean;
import cn.v6.garnetro.v6library.bean.RoomTypeBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PipModeCache;
import cn.v6.garnetro.v6library.utils.PipModeSwitch;
import cn.v6.garnetro.viewmodel.RoomTypeViewModel;

import com.common.base.ui.BaseBindingFragment;
import com.common.bus.V6RxBus;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import tv.danmaku.ijk.media.example.mediaplay.IV6Player;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerFlyweightFactory;
import tv.danmaku.ijk.media.example.mediaplay.V6PlayerHolder;
import tv.danmaku.ijk.media.example.widget.media.IjKPlayerStatusListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkPlayerFragment extends BaseBindingFragment<ViewDataBinding> implements IPlayer, V6PlayerHolder {
    private FrameLayout videoContainer;
    private String playUrl;
    /**
     * Set by the first error after playback and cleared by onPlaying, so onBufferEmpty is reported
     * once per stall rather than once per error.
     */
    public boolean buffering = false;
    /**
     * Errors since the last onPlaying or new URL; it climbs to 3 and stays there until one of
     * those resets it to 0.
     */
    private int errorCount;
    /**
     * True once state 4 has been posted, so it is posted only once until onPlaying, play or a
     * foreground event clears it.
     */
    public boolean isError = false;
    private final FrameStatisticsPresenter statisticsPresenter = new FrameStatisticsPresenter();

    private String playerHolderId;

    /**
     * Random id fixed for this instance; release and the factory cleanup are keyed by it, while
     * playerHolderId may name another holder's player.
     */
    private final String v6PlayerHolderId = UUID.randomUUID().toString();

    private IV6Player player;

    private RoomPlayerViewModel playerViewModel;

    private RoomBusinessViewModel roomBusinessViewModel;

    /**
     * Added to the player in onCreateView and removed in onDestroyView; its callbacks drive the
     * counters above and the shared player state.
     */
    private final IjKPlayerStatusListener statusListener = new IjKPlayerStatusListener() {

        // Example: errors one and two only increment errorCount; the third also posts a
        // PlayExceptionEvent, requests a new RTMP address for the room's uid and, since errorCount
        // is now above 2, posts state 4. Later errors leave errorCount at 3 and post nothing while
        // isError stays set.
        @Override
        public void onError(IMediaPlayer mp, int what, int extra) {
            // Cleared on every error; only state 3, reached through onPlaying, sets it back to
            // true.
            PipModeSwitch.setPlayerPlaying(false);
            if (errorCount < 3) {
                ++errorCount;
                // on the third error, report it and request a new stream address
                if (errorCount == 3) {
                    PlayExceptionEvent playExceptionEvent = new PlayExceptionEvent();
                    playExceptionEvent.setErrorCodeArg1(what);
                    playExceptionEvent.setErrorCodeArg2(extra);
                    V6RxBus.INSTANCE.postEvent(playExceptionEvent);
                    playerViewModel.getRTMPAddress(roomBusinessViewModel.getRioUid());
                }
            }

            if (statisticsPresenter != null && !buffering) {
                statisticsPresenter.onBufferEmpty();
                buffering = true;
            }
            LogUtils.eToFile("ijk-PlayerFragment","onError()--" + "isError : " + isError);
            if (!isError && errorCount > 2) {
                // postValue delivers the state on the main thread whichever thread this callback
                // runs on.
                playerViewModel.getCurPlayerState().postValue(4);
                isError = true;
            }

        }

        @Override
        public void onRecError(int errorCode) {
        }

        // State 3 set here reaches onPlayerStateChanged through the observer registered in
        // onCreate; setValue, unlike postValue, must be called on the main thread.
        @Override
        public void onPlaying() {
            LogUtils.eToFile("ijk-PlayerFragment","HallRootView--IjkPlayerFragment--onPlaying");
            errorCount = 0;
            playerViewModel.getCurPlayerState().setValue(3);
            if (statisticsPresenter != null) {
                statisticsPresenter.onBufferLoad();
            }
            buffering = false;
            isError = false;
        }

        // Keeps the latest video dimensions in PipModeCache and passes them to the statistics
        // presenter.
        @Override
        public void onVideoSizeChange(int width, int height) {
            PipModeCache.INSTANCE.setVideowidth(width);
            PipModeCache.INSTANCE.setVideoHeight(height);
            if (statisticsPresenter != null) {
                statisticsPresenter.onVideoSizeChange(width, height);
            }
        }

        @Override
        public void onPlayComplete() {
        }

    };

    /**
     * Only state 3, which onPlaying sets, is acted on: it marks the player as playing and stores
     * the anchor's uid and rid plus playerHolderId in PipModeCache; every other state is ignored.
     */
    private void onPlayerStateChanged(RoomTypeViewModel roomTypeViewModel, Integer playerState) {
        if (playerState == 3) {
            String uid = roomBusinessViewModel.getAnchorUid();
            String rid = roomBusinessViewModel.getAnchorRid();
            RoomTypeBean roomTypeBean = roomTypeViewModel.getRoomType().getValue();
            LogUtils.dToFile("ijk-PlayerFragment","playerState : Playing, inroom anchorUid = " + uid + ";anchorRid = " + rid + "，roomTypeBean = " + roomTypeBean);
            // fall back to the room type's anchor when the business model has none
            if (TextUtils.isEmpty(rid) || TextUtils.isEmpty(uid)) {
                // If the room type bean is also null, the empty uid or rid is stored as it is.
                if (roomTypeBean != null) {
                    uid = roomTypeBean.getUid();
                    rid = roomTypeBean.getRid();
                }
            }
            PipModeSwitch.setPlayerPlaying(true);
            PipModeCache.INSTANCE.setPlayerHolderId(playerHolderId);
            PipModeCache.INSTANCE.setPlayerAnchorBean(new PlayerAnchorBean(uid,rid));
        }
    }

    public IjkPlayerFragment() {
    }

    private EventObserver eventObserver = (obj, msg) -> {
        onAppStateEvent(obj, msg);
    };



    /**
     * A foreground event clears isError so a new run of errors can post state 4 again; errorCount
     * is left as it is.
     */
    private void onAppStateEvent(Object obj, String msg) {
        if (obj instanceof ToAppForegroundEvent) {
            isError = false;
            LogUtils.e("ijk-PlayerFragment","前台---");
        } else if (obj instanceof ToAppBackgroundEvent) {
            LogUtils.e("ijk-PlayerFragment","后台---");
        }
    }

    public final void unregisterEventReceiver() {
        EventManager.getDefault().detach(eventObserver, ToAppForegroundEvent.class);
    }

    public final void registerEventReceiver() {
        EventManager.getDefault().attach(eventObserver, ToAppForegroundEvent.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventReceiver();
        // All three view models come from the activity's provider, so their state is shared with
        // other fragments of that activity.
        playerViewModel = new ViewModelProvider(requireActivity()).get(RoomPlayerViewModel.class);
        RoomTypeViewModel roomTypeViewModel = new ViewModelProvider(requireActivity()).get(RoomTypeViewModel.class);
        roomBusinessViewModel = new ViewModelProvider(requireActivity()).get(RoomBusinessViewModel.class);
        // Observed with the fragment as lifecycle owner: values arrive only while it is at least
        // started, and the observer is removed when it is destroyed.
        playerViewModel.getCurPlayerState().observe(this, integer -> {
            onPlayerStateChanged(roomTypeViewModel, integer);
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A holder id left in PipModeCache wins over this fragment's own id, so createV6Player
        // gets the player kept under that id.
        // An id set through setPlayerHolderId before the view exists is kept.
        if (playerHolderId == null) {
            playerHolderId = getV6PlayerHolderId();
            // reuse the player kept for picture-in-picture, if any
            if(PipModeCache.INSTANCE.getPlayerHolderId()!=null){
                playerHolderId = PipModeCache.INSTANCE.getPlayerHolderId();
            }
        }
        player = V6PlayerFlyweightFactory.INSTANCE.createV6Player(playerHolderId, this);
        player.setVolume(false);
        // Shares the same player with the V6PlayerCacheUseCase obtained from the base fragment.
        obtainUseCase(V6PlayerCacheUseCase.class).setIv6player(player);
        // Passes this fragment's own id, not playerHolderId, to the factory cleanup.
        V6PlayerFlyweightFactory.INSTANCE.cleanV6PlayerExceptOneself(getV6PlayerHolderId());

        // Plays a URL that play received before the view existed, while player was still null.
        if (!TextUtils.isEmpty(playUrl)){
            player.play(playUrl);
        }

        player.addIjKPlayerStatusListener(statusListener);
        // A new container per view; onDestroyView passes this same instance to detachVideoView, so
        // it must stay in the field.
        videoContainer =new FrameLayout(requireActivity());
        player.attachVideoView(videoContainer);

        return videoContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statisticsPresenter != null) {
            statisticsPresenter.onActivityDestrory();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e("ijk-PlayerFragment","ijk-Singleton--onDestroyView--");
        unregisterEventReceiver();
        // player is null if onCreateView never ran.
        if (player!=null){
            player.detachVideoView(videoContainer);
            player.removeStatusListener(statusListener);
        }
    }

    /**
     * Usable before the view exists: the URL is kept and played in onCreateView. A new URL resets
     * errorCount and isError, so the three-error count starts over.
     */
    @Override
    public void play(String playUrl) {
        if (player!=null){
            player.play(playUrl);
        }
        this.playUrl=playUrl;
        errorCount=0;
        isError=false;

    }

    @Override
    public void stop() {
        if (player!=null){
            player.stop();
        }
    }

    /**
     * This and the following accessors return false or null while no player exists.
     */
    @Override
    public boolean isPlaying() {
        if (player!=null){
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void setVolume(Boolean b) {
        if (player!=null){
            player.setVolume(b);
        }
    }

    @Override
    public Bitmap getShortcut() {
        if (player!=null){
           return player.getShortcut();
        }
        return null;
    }

    @Override
    public String getVideoPath() {
        if (player!=null){
            return player.getVideoPath();
        }
        return null;
    }

    @Override
    public boolean getMuteStatus() {
        if (player!=null){
            return player.getMuteStatus();

        }
        return false;
    }

    @Override
    public void setPlayerParameter(String paramName, String paramValue) {
        if (statisticsPresenter != null) {
            statisticsPresenter.setParameter(paramName, paramValue);
        }
    }

    @Override
    public void release() {
        LogUtils.e("ijk-Singleton","IjkPlayerFragment--ijkPlayerSingleton.release()---333---");
        // Cleans only the entry under this fragment's own id; a player taken over through
        // PipModeCache under another id is not cleaned by this call.
        V6PlayerFlyweightFactory.INSTANCE.cleanV6Player(getV6PlayerHolderId());
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("ijk-PlayerFragment","ijk-Singleton--onStop--");

    }

    public String getPlayerHolderId() {
        return playerHolderId;
    }

    /**
     * Read by onCreateView only when the player is created, and stored in PipModeCache by
     * onPlayerStateChanged.
     */
    public void setPlayerHolderId(String playerHolderId) {
        this.playerHolderId = playerHolderId;
    }

    public IV6Player getCurPlayer() {
        return player;
    }

    @Override
    @NotNull
    public String getV6PlayerHolderId() {
        return v6PlayerHolderId;
    }
}
