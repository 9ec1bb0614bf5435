/*
 * On each tick, compares the capture sound level with the threshold and sends the seat's volume
 * flag over the room socket, but only when the flag differs from the last value stored on the
 * presenter.
 */
package cn.v6.voicechat.presenter;

import cn.v6.voicechat.bean.MICListBean;
import cn.v6.voicechat.socket.VoiceSocketHandler;

import io.reactivex.observers.DisposableObserver;

/**
 * 开麦期间每 3 秒看一次本人的采音分贝：有声与无声之间变化时把音量（"1" 或 "0"）报给房间。
 */
final class SoundLevelObserver extends DisposableObserver<Long> {

    /**
     * 高于这个分贝算作在说话
     */
    static final float SPEAKING_LEVEL = 5f;

    private final MICListPresenter presenter;
    private final MICListBean seatBean;

    SoundLevelObserver(MICListPresenter presenter, MICListBean seatBean) {
        this.presenter = presenter;
        this.seatBean = seatBean;
    }

    @Override
    public void onNext(Long tick) {
        // A level of exactly 5 counts as silent, because the test is strictly greater than.
        String flag = presenter.micControl.getCaptureSoundLevel() > SPEAKING_LEVEL ? "1" : "0";
        VoiceSocketHandler socket = presenter.sessionBussiness.getSocket();
        // Because it sends only on change, a steady level costs one message. With no socket the
        // flag is not recorded, so it is sent once a socket exists.
        if (!flag.equals(presenter.seatFlag) && socket != null) {
            presenter.seatFlag = flag;
            socket.sendVolume(seatBean.getSeat(), flag);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
