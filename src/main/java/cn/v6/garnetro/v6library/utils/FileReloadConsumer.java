/*
 * Handles a voice file that could not be played: it removes the file from the manager's shared
 * pendingFiles and deletes it from disk so the gift's sound is downloaded again. If the delete
 * fails, that is only logged.
 */
package cn.v6.garnetro.v6library.utils;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 放不出来的声音文件删掉, 下次收到这个礼物时重新下载
 */
final class FileReloadConsumer implements Consumer<File> {
    private final GiftVoiceManager manager;

    FileReloadConsumer(GiftVoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(File file) {
        manager.pendingFiles.remove(file);
        if (!file.delete()) {
            LogUtils.e("GiftVoiceManager", "cannot delete " + file);
        }
    }
}
