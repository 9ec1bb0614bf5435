package cn.v6.garnetro.v6streamer.ui;

import android.widget.TextView;

final class BetaHintHideListener extends HintHideListener {

    BetaHintHideListener(BeautyDialogFragment fragment) {
        super(fragment);
    }

    @Override
    TextView hintView() {
        return fragment.betaText;
    }
}
