/*
 * Consumer for a delayed tick after recording completes. Each tick it receives resets the
 * controller view to its initial state.
 */
package cn.v6.smallvideo.widget;

import io.reactivex.functions.Consumer;

/**
 * 完成录制之后回到可以重新拍的初始状态
 */
final class CompleteDelayObserver implements Consumer<Long> {

    private final RecControllerView view;

    CompleteDelayObserver(RecControllerView view) {
        this.view = view;
    }

    @Override
    public void accept(Long tick) {
        RecControllerView.resetRecordState(view);
    }
}
