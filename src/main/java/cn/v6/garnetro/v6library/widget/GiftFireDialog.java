package cn.v6.garnetro.v6library.widget;

import android.content.Context;

import cn.v6.garnetro.v6library.R;

/**
 * The input of the message that goes with a firework gift; the same form as the shout.
 */
public class GiftFireDialog extends ShoutDialog {

    public GiftFireDialog(Context context) {
        super(context, 1);
        titleView.setText(R.string.gift_fire_title);
        inputView.setHint(R.string.gift_fire_hint);
    }
}
