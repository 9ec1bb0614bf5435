package cn.v6.garnetro.v6streamer.ui;

import android.widget.TextView;

final class ReddenHintHideListener extends HintHideListener {

    ReddenHintHideListener(BeautyDialogFragment fragment) {
        super(fragment);
    }

    @Override
    TextView hintView() {
        return fragment.reddenText;
    }
}
