package cn.v6.garnetro.v6streamer.ui;

import android.widget.TextView;

final class AlphaHintHideListener extends HintHideListener {

    AlphaHintHideListener(BeautyDialogFragment fragment) {
        super(fragment);
    }

    @Override
    TextView hintView() {
        return fragment.alphaText;
    }
}
