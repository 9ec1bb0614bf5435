/*
 * Opens a URL through SoftDecoder when SoftDecoder.isLivePull accepts it, otherwise through an
 * Android MediaPlayer drawing on the given SurfaceView. Each open closes what was open before, so
 * one instance holds at most one decoder or player. MediaPlayer start and failure go to
 * AVSolution.postEvent, and completion goes to the listener. Each callback first checks that it
 * still belongs to the current player.
 */
package cn.v6.garnetro.avsolution.player;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.SurfaceView;

import cn.v6.garnetro.avsolution.common.AVSolution;
import cn.v6.garnetro.avsolution.common.ResultCode;
import cn.v6.garnetro.avsolution.common.SolutionException;

/**
 * 播放器封装：用系统的 MediaPlayer 打开地址（网络地址或本地文件），画面画在给出的 SurfaceView 上。
 * 拉流成功或失败作为事件交给当前的 AVSolution（ResultCode.SUCC_TYPE_RTMP_PULL / ERROR_TYPE_RTMP_PULL），
 * 播完回调 onPlayOver。房间的直播拉流（带 live=1 等播放参数的 RTMP 地址）由原生软解码器播放（SoftDecoder），
 * 它的事件同样交给当前的 AVSolution。
 */
public class PlayerManager {

    private final IPlayerManager listener;
    private MediaPlayer player;
    private SoftDecoder decoder;
    private String url;

    public PlayerManager(IPlayerManager listener) {
        this.listener = listener;
    }

    public PlayerManager(IPlayerManager listener, SurfaceView surfaceView, String url) throws SolutionException {
        this(listener);
        openPlayer(surfaceView, url);
    }

    public void openPlayer(SurfaceView surfaceView, String url) throws SolutionException {
        // Checked before anything is closed, so a rejected call leaves the current stream playing.
        if (listener == null || url == null) {
            throw new SolutionException("Invalid Parameter");
        }
        closePlayer();
        this.url = url;
        if (SoftDecoder.isLivePull(url)) {
            decoder = SoftDecoder.open(url);
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Stored before prepareAsync, so the identity checks in the listeners below match this
        // player.
        player = mediaPlayer;
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        // The display is attached only if the surface already exists; otherwise playback starts
        // with none.
        if (surfaceView != null && surfaceView.getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            if (mp != player) {
                return;
            }
            mp.start();
            AVSolution.postEvent(ResultCode.SUCC_TYPE_RTMP_PULL, this.url);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mp == player) {
                // closePlayer nulls player, so any later callback of mp fails the check.
                closePlayer();
                listener.onPlayOver(this.url);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mp == player) {
                closePlayer();
                AVSolution.postEvent(ResultCode.ERROR_TYPE_RTMP_PULL, this.url);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            closePlayer();
            AVSolution.postEvent(ResultCode.ERROR_TYPE_RTMP_PULL, url);
        }
    }

    /**
     * @param mute true 静音
     */
    public void setMute(boolean mute) {
        if (player != null) {
            player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
    }

    public void closePlayer() {
        if (decoder != null) {
            decoder.close();
            decoder = null;
        }
        // Cleared before stop and release, so this player's pending callbacks find a mismatch and
        // return.
        MediaPlayer mediaPlayer = player;
        player = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // 还没准备好时不能停，直接释放
            }
            mediaPlayer.release();
        }
    }
}
