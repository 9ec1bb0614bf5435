package cn.v6.garnetro.v6streamer.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6streamer.bean.StickerBean;

import io.reactivex.observers.DisposableObserver;

/**
 * 点贴纸: 第 0 项取消贴纸; 已下载的贴纸选中后交给贴纸监听; 没下载的先下载到贴纸目录, 下载中显示进度,
 * 下载完成后选中.
 */
final class StickerItemClickListener implements AdapterView.OnItemClickListener {

    private final StickerDialog dialog;

    StickerItemClickListener(StickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            dialog.clearSelectState();
            return;
        }
        StickerBean bean = dialog.stickers.get(position);
        if (bean.isLoaded()) {
            select(position, bean);
        } else if (!bean.isShowProgress()) {
            download(position, bean);
        }
    }

    private void select(int position, StickerBean bean) {
        dialog.updateSelection(position);
        if (dialog.stickerListener != null) {
            String zipName = StickerDialog.getStickerZipName(bean.getDown());
            dialog.stickerListener.onItemSelect(StickerDialog.getStickerDirPath() + zipName, zipName);
        }
    }

    private void download(final int position, final StickerBean bean) {
        StickerDialog.updateItemLoadState(dialog, position, true, false);
        DownInfo info = new DownInfo();
        info.setDownUrl(bean.getDown());
        info.setFilePath(StickerDialog.getStickerDirPath());
        info.setFileName(StickerDialog.getStickerZipName(bean.getDown()));
        FileLoader.downFile(info, new DisposableObserver<DownInfo>() {
            @Override
            public void onNext(DownInfo value) {
                StickerDialog.updateItemLoadState(dialog, position, false, value.isCorrect());
                if (value.isCorrect() && dialog.isShowing()) {
                    select(position, bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                StickerDialog.updateItemLoadState(dialog, position, false, false);
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }
}
