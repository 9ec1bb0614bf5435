package cn.v6.garnetro.v6streamer.ui;

import android.widget.TextView;

final class EnlargeEyeHintHideListener extends HintHideListener {

    EnlargeEyeHintHideListener(BeautyDialogFragment fragment) {
        super(fragment);
    }

    @Override
    TextView hintView() {
        return fragment.enlargeEyeText;
    }
}
