/*
 * Plays gift voice files one at a time through a single reused MediaPlayer, fed from a queue of
 * files. playerIdle gates playback: resetPlayer sets it to true, preparePlayback sets it to false,
 * and playNextInQueue starts a file only while it is true. When a file completes, the player is
 * reset and the next queued file is played. On an error, the player is reset and the current file
 * is passed through an Rx chain with FileReloadConsumer and GiftVoiceErrorObserver.
 */
package cn.v6.garnetro.v6library.utils;

import android.media.MediaPlayer;

import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class GiftVoiceManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private MediaPlayer mediaPlayer;

    private File currentFile;

    private boolean playerIdle;

    /**
     * The queue is package-visible, like playNextInQueue, so helper classes given this instance
     * can reach it.
     */
    List<File> pendingFiles = new LinkedList();

    public GiftVoiceManager() {
        this.resetPlayer();
    }

    /**
     * The first call creates the player and wires this object as its listener. Later calls reset
     * the player to the idle state, which MediaPlayer needs before setDataSource can be called
     * again.
     */
    private synchronized void resetPlayer() {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
        } else {
            this.mediaPlayer.reset();
        }

        this.playerIdle = true;
    }

    public void checkAndPlayVoiceGift(Gift gift) {
        VoiceFileCheckCallback callback = new VoiceFileCheckCallback(this);
        // The gift is converted into download info, and FileLoader checks the file with a callback
        // that holds this manager.
        FileLoader.getInstance().checkFile(GiftUtil.conversionDownInfo(gift), callback);
    }

    public void cleanSoundQueue() {
        this.pendingFiles.clear();
        this.resetPlayer();
    }

    public void destory() {
        this.pendingFiles.clear();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }

        // After this, resetPlayer, for example through cleanSoundQueue, creates and wires a new
        // player.
        this.mediaPlayer = null;
    }

    private synchronized void preparePlayback() {
        if (this.mediaPlayer != null) {
            try {
                // If the file cannot be set as the source, the player is reset and the next queued
                // file is tried. The early return leaves playerIdle true, as reset set it.
                this.mediaPlayer.setDataSource(this.currentFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                this.resetPlayer();
                this.playNextInQueue();
                return;
            }
            // Preparing asynchronously does not block the caller, and playback starts in
            // onPrepared.
            this.mediaPlayer.prepareAsync();
        }

        // Marking the player busy makes further playNextInQueue calls wait until completion or an
        // error resets it.
        this.playerIdle = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.resetPlayer();
        File file = this.currentFile;
        if (file != null) {
            Observable.just(file)
                    .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                    .doOnNext(new FileReloadConsumer(this))
                    .subscribe(new GiftVoiceErrorObserver(this));
        }

        // Returning false makes MediaPlayer also call onCompletion, which resets the player again
        // and moves on to the next queued file.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.resetPlayer();
        this.playNextInQueue();
    }

    final void playNextInQueue() {
        // Null or missing files are dropped as the loop goes, and it stops at the first file that
        // exists. For example, with a queue of a missing file and then file a, the missing one is
        // removed and a is prepared.
        while (this.playerIdle && this.pendingFiles.size() > 0) {
            this.currentFile = this.pendingFiles.remove(0);
            if (this.currentFile != null && this.currentFile.exists()) {
                this.preparePlayback();
                return;
            }
        }

    }
}
