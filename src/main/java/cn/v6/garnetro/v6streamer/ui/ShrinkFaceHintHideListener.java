package cn.v6.garnetro.v6streamer.ui;

import android.widget.TextView;

final class ShrinkFaceHintHideListener extends HintHideListener {

    ShrinkFaceHintHideListener(BeautyDialogFragment fragment) {
        super(fragment);
    }

    @Override
    TextView hintView() {
        return fragment.shrinkFaceText;
    }
}
