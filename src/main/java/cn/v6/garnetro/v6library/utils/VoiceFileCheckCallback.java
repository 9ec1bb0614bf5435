package cn.v6.garnetro.v6library.utils;

import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;

import io.reactivex.observers.DisposableObserver;

import java.io.File;

/**
 * 语音礼物的声音文件校验(或下载)完: 可用时排进播放队列; 本地没有或不对时先下载一次
 */
final class VoiceFileCheckCallback extends DisposableObserver<DownInfo> {
    private final GiftVoiceManager manager;
    private final boolean downloaded;

    VoiceFileCheckCallback(GiftVoiceManager manager) {
        this(manager, false);
    }

    private VoiceFileCheckCallback(GiftVoiceManager manager, boolean downloaded) {
        this.manager = manager;
        this.downloaded = downloaded;
    }

    @Override
    public void onNext(DownInfo info) {
        if (info.isCorrect()) {
            manager.pendingFiles.add(new File(info.getFilePath(), info.getFileName()));
            manager.playNextInQueue();
        } else if (!downloaded) {
            FileLoader.downFile(info, new VoiceFileCheckCallback(manager, true));
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("GiftVoiceManager", "voice file: " + e.getMessage());
    }

    @Override
    public void onComplete() {
        dispose();
    }
}
